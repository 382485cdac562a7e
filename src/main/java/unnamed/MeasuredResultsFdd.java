package unnamed;

import java.io.IOException;

/** CellMeasuredResults fdd {primaryCPICH-Info, cpich-Ec-N0 (0..63), cpich-RSCP (0..127), pathloss (46..173) OPTIONAL}. */
public final class MeasuredResultsFdd extends Asn1Type
{
    public ScramblingCodeHolder primaryCpichInfo;
    public Asn1Integer ecN0;
    public Asn1Integer rscp;
    public Asn1Integer pathloss;

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(ecN0 != null);
        writer.writeBit(rscp != null);
        writer.writeBit(pathloss != null);
        if (primaryCpichInfo == null)
            throw new ConstraintException("primaryCPICH-Info");
        primaryCpichInfo.encode(writer);
        if (ecN0 != null)
            ecN0.encodeRange(writer, 0L, 63L);
        if (rscp != null)
            rscp.encodeRange(writer, 0L, 127L);
        if (pathloss != null)
            pathloss.encodeRange(writer, 46L, 173L);
    }
}
