package unnamed;

import java.io.IOException;

// SeqOfAlmanacElement
public final class AlmanacList extends Asn1Type {
    public GpsAlmanacPage[] items;

    public final void decode(BitReader reader) throws DecodeException, IOException {
        items = new GpsAlmanacPage[(int) reader.readRange(1L, 64L)];
        for (int i = 0; i < items.length; i++) {
            items[i] = new GpsAlmanacPage();
            items[i].decode(reader);
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeRange(items.length, 1L, 64L);
        for (int i = 0; i < items.length; i++) {
            items[i].encode(writer);
        }
    }
}
