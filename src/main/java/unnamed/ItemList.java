/*
 * Reads and writes a list of 1 to 16 AcquisitionElement entries as a range-coded count followed by
 * each element in order.
 */
package unnamed;

import java.io.IOException;

public final class ItemList extends Asn1Type {

  public AcquisitionElement[] items = null;

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    int size, i;
    // sequence of: items
    size = (int)decoder.readRange(1L, 16L);

    // decode replaces items with a new array sized from the count, discarding any earlier entries.
    items = new AcquisitionElement[size];
    for (i=0; i<items.length; i++) {
      items[i] = new AcquisitionElement();
      items[i].decode(decoder);
    }
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    int i;
    // sequence of: items
    encoder.writeRange(items.length, 1L, 16L);

    for (i=0; i<items.length; i++) {
      items[i].encode(encoder);
    }
  }
}
