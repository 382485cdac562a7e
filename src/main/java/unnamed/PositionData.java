package unnamed;

import java.io.IOException;

/**
 * refFrame 0..65535, optional referenceTime 0..14399999, fixType, then posEstimate of 1..20
 * octets.
 */
public final class PositionData extends Asn1Type {

  public Asn1Integer refFrame;
  public Asn1Integer referenceTime;
  public FixType fixType;
  public Asn1OctetString posEstimate;

  private void reset() {
    refFrame = null;
    referenceTime = null;
    fixType = null;
    posEstimate = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    boolean referenceTimePresent;
    reset();
    // The only presence bit, read before refFrame even though referenceTime comes after it.
    referenceTimePresent = decoder.readBoolean();

    // seq component: refFrame (TYPE Asn1Integer)
    refFrame = new Asn1Integer();
    refFrame.decodeRange(decoder, 0L, 65535L);

    if (referenceTimePresent) {
      // seq component: referenceTime (TYPE Asn1Integer)
      referenceTime = new Asn1Integer();
      referenceTime.decodeRange(decoder, 0L, 14399999L);
    }
    else {
      referenceTime = null;
    }

    // seq component: fixType (TYPE FixType)
    fixType = new FixType();
    fixType.decode(decoder);

    // seq component: posEstimate (TYPE Asn1OctetString)
    posEstimate = new Asn1OctetString();
    posEstimate.decode(decoder, 1L, 20L);
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    // Written first, matching the bit decode reads before refFrame.
    encoder.writeBit(referenceTime != null);

    // seq component: refFrame (TYPE Asn1Integer)
    if (refFrame == null) {
      throw new ConstraintException("refFrame");
    }
    refFrame.encodeRange(encoder, 0L, 65535L);

    // seq component: referenceTime (TYPE Asn1Integer)
    if (referenceTime != null)
      referenceTime.encodeRange(encoder, 0L, 14399999L);

    // seq component: fixType (TYPE FixType)
    if (fixType == null) {
      throw new ConstraintException("fixType");
    }
    fixType.encode(encoder);

    // seq component: posEstimate (TYPE Asn1OctetString)
    if (posEstimate == null) {
      throw new ConstraintException("posEstimate");
    }
    // Length bounds 1..20 must match decode.
    posEstimate.encode(encoder, 1L, 20L);
  }
}
