package unnamed;

import java.io.IOException;

/** FrequencyInfoTDD {uarfcn-Nt, ...}, UARFCN INTEGER(0..16383). */
public final class TwoWaySecondOption extends Asn1Type
{
    public Asn1Integer frequency;

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(false);     // no extensions
        if (frequency == null)
            throw new ConstraintException("uarfcn-Nt");
        frequency.encodeRange(writer, 0L, 16383L);
    }
}
