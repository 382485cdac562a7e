package unnamed;

import java.io.IOException;

/** FrequencyInfoFDD {uarfcn-UL OPTIONAL, uarfcn-DL, ...}, UARFCN INTEGER(0..16383). */
public final class TwoWayFirstOption extends Asn1Type
{
    public Asn1Integer uplink;
    public Asn1Integer downlink;

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(false);     // no extensions
        writer.writeBit(uplink != null);
        if (uplink != null)
            uplink.encodeRange(writer, 0L, 16383L);
        if (downlink == null)
            throw new ConstraintException("uarfcn-DL");
        downlink.encodeRange(writer, 0L, 16383L);
    }
}
