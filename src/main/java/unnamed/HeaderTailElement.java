package unnamed;

import java.io.IOException;

// SeqOf-BadSatelliteSet: the satellites not to use
public final class HeaderTailElement extends Asn1Type {
    public Asn1Integer[] items;

    public final void decode(BitReader reader) throws DecodeException, IOException {
        items = new Asn1Integer[(int) reader.readRange(1L, 16L)];
        for (int i = 0; i < items.length; i++) {
            items[i] = new Asn1Integer();
            items[i].decodeRange(reader, 0L, 63L);
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeRange(items.length, 1L, 16L);
        for (int i = 0; i < items.length; i++) {
            items[i].encodeRange(writer, 0L, 63L);
        }
    }
}
