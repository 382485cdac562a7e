package unnamed;

import java.io.IOException;

/** CdmaCellInformation: NID, SID, BASEID, BASELAT, BASELONG, REFPN, week number, seconds. */
public final class ThreeWayThirdOption extends Asn1Type
{
    private static final long[] UPPER = { 65535L, 32767L, 65535L, 4194303L, 8388607L, 511L, 65535L, 4194303L };

    /** refNID, refSID, refBASEID, refBASELAT, reBASELONG, refREFPN, refWeekNumber, refSeconds */
    public final Asn1Integer[] values = new Asn1Integer[UPPER.length];

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(false);     // no extensions
        for (int i = 0; i < UPPER.length; i++)
        {
            if (values[i] == null)
                throw new ConstraintException("cdmaCell");
            values[i].encodeRange(writer, 0L, UPPER[i]);
        }
    }
}
