/*
 * Holds two constrained integers and reads or writes them in the same order: the first in the
 * range 0 to 63, the second in 0 to 7. Reading replaces both fields. Writing throws a
 * ConstraintException for the first field that is null.
 */
package unnamed;

import java.io.IOException;

public final class DopplerInfo extends Asn1Type
{
  public Asn1Integer dopplerOne;
  public Asn1Integer dopplerUncertainty;
  
  private void clear()
  {
    dopplerOne = null;
    dopplerUncertainty = null;
  }
  
  public final void read(BitReader reader)
    throws DecodeException, IOException
  {
    clear();
    dopplerOne = new Asn1Integer();
    dopplerOne.decodeRange(reader, 0L, 63L);
    dopplerUncertainty = new Asn1Integer();
    dopplerUncertainty.decodeRange(reader, 0L, 7L);
  }
  
  public final void write(BitWriter writer)
    throws DecodeException, IOException
  {
    if (dopplerOne == null) {
      throw new ConstraintException("doppler1");
    }
    // The range bounds must match those used in read, or the encoded width and the decoded width
    // would differ.
    dopplerOne.encodeRange(writer, 0L, 63L);
    if (dopplerUncertainty == null) {
      throw new ConstraintException("dopplerUncertainty");
    }
    dopplerUncertainty.encodeRange(writer, 0L, 7L);
  }
}
