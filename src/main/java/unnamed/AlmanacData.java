package unnamed;

import java.io.IOException;

/**
 * Almanac week (0..255) followed by the almanac list. Encode must write them in the same order
 * decode reads them.
 */
public final class AlmanacData extends Asn1Type {

  public Asn1Integer almanacWeek;
  public AlmanacList almanacList;

  private void reset() {
    almanacWeek = null;
    almanacList = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    reset();
    // seq component: almanacWeek (TYPE Asn1Integer)
    almanacWeek = new Asn1Integer();
    almanacWeek.decodeRange(decoder, 0L, 255L);

    // seq component: almanacList (TYPE AlmanacList)
    almanacList = new AlmanacList();
    almanacList.decode(decoder);
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    // seq component: almanacWeek (TYPE Asn1Integer)
    if (almanacWeek == null) {
      // A missing mandatory component fails before any of its bits are written.
      throw new ConstraintException("alamanacWNa");
    }
    almanacWeek.encodeRange(encoder, 0L, 255L);

    // seq component: almanacList (TYPE AlmanacList)
    if (almanacList == null) {
      throw new ConstraintException("almanacList");
    }
    almanacList.encode(encoder);
  }
}
