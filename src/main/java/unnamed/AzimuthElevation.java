package unnamed;

import java.io.IOException;

/**
 * Azimuth 0..31 then elevation 0..7. Encode writes them in the order decode reads them.
 */
public final class AzimuthElevation extends Asn1Type {

  public Asn1Integer azimuth;
  public Asn1Integer elevation;

  private void reset() {
    azimuth = null;
    elevation = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    reset();
    // seq component: azimuth (TYPE Asn1Integer)
    azimuth = new Asn1Integer();
    azimuth.decodeRange(decoder, 0L, 31L);

    // seq component: elevation (TYPE Asn1Integer)
    elevation = new Asn1Integer();
    elevation.decodeRange(decoder, 0L, 7L);
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    // seq component: azimuth (TYPE Asn1Integer)
    if (azimuth == null) {
      // A missing component fails before anything is written for it.
      throw new ConstraintException("azimuth");
    }
    azimuth.encodeRange(encoder, 0L, 31L);

    // seq component: elevation (TYPE Asn1Integer)
    if (elevation == null) {
      throw new ConstraintException("elevation");
    }
    elevation.encodeRange(encoder, 0L, 7L);
  }
}
