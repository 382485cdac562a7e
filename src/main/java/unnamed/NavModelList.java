package unnamed;

import java.io.IOException;

// SeqOfNavModelElement
public final class NavModelList extends Asn1Type {
    public SatelliteStatus[] items;

    public final void decode(BitReader reader) throws DecodeException, IOException {
        items = new SatelliteStatus[(int) reader.readRange(1L, 16L)];
        for (int i = 0; i < items.length; i++) {
            items[i] = new SatelliteStatus();
            items[i].decode(reader);
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeRange(items.length, 1L, 16L);
        for (int i = 0; i < items.length; i++) {
            items[i].encode(writer);
        }
    }
}
