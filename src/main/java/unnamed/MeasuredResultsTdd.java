package unnamed;

import java.io.IOException;

/**
 * CellMeasuredResults tdd {cellParametersID (0..127), proposedTGSN (0..14), primaryCCPCH-RSCP (0..127),
 * pathloss (46..173), timeslotISCP-List: all but the first OPTIONAL; the list is never sent}.
 */
public final class MeasuredResultsTdd extends Asn1Type
{
    public Asn1Integer cellParametersId;
    public Asn1Integer proposedTgsn;
    public Asn1Integer rscp;
    public Asn1Integer pathloss;

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(proposedTgsn != null);
        writer.writeBit(rscp != null);
        writer.writeBit(pathloss != null);
        writer.writeBit(false);     // timeslotISCP-List absent
        if (cellParametersId == null)
            throw new ConstraintException("cellParametersID");
        cellParametersId.encodeRange(writer, 0L, 127L);
        if (proposedTgsn != null)
            proposedTgsn.encodeRange(writer, 0L, 14L);
        if (rscp != null)
            rscp.encodeRange(writer, 0L, 127L);
        if (pathloss != null)
            pathloss.encodeRange(writer, 46L, 173L);
    }
}
