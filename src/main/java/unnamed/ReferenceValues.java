package unnamed;

import java.io.IOException;

/** GsmCellInformation: the serving GSM cell (nMR and tA are never sent). */
public final class ReferenceValues extends Asn1Type
{
    public Asn1Integer mcc;     // refMCC INTEGER(0..999)
    public Asn1Integer mnc;     // refMNC INTEGER(0..999)
    public Asn1Integer lac;     // refLAC INTEGER(0..65535)
    public Asn1Integer cellId;  // refCI INTEGER(0..65535)

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(false);     // no extensions
        writer.writeBit(false);     // nMR absent
        writer.writeBit(false);     // tA absent
        if (mcc == null)
            throw new ConstraintException("refMCC");
        mcc.encodeRange(writer, 0L, 999L);
        if (mnc == null)
            throw new ConstraintException("refMNC");
        mnc.encodeRange(writer, 0L, 999L);
        if (lac == null)
            throw new ConstraintException("refLAC");
        lac.encodeRange(writer, 0L, 65535L);
        if (cellId == null)
            throw new ConstraintException("refCI");
        cellId.encodeRange(writer, 0L, 65535L);
    }
}
