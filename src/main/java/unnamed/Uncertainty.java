/*
 * Decodes and encodes three mandatory integers, each in 0..255, always in the order majorVersion,
 * minorVersion, serviceIndicator. decode clears all three before reading, and encode throws
 * ConstraintException at the first null field after writing the ones before it.
 */
package unnamed;

import java.io.IOException;

final public class Uncertainty extends Asn1Type
{

  public Asn1Integer majorVersion;   // INTEGER(0..255)
  public Asn1Integer minorVersion;   // INTEGER(0..255)
  public Asn1Integer serviceIndicator;// INTEGER(0..255)
    
   
  private void clear()
  {
    majorVersion = null;
    minorVersion = null;
    serviceIndicator = null;
  
  }

  @Override
  public final void decode(BitReader reader) throws DecodeException, IOException
  {

    clear();
    majorVersion = new Asn1Integer();
    majorVersion.decodeRange(reader, 0L, 255L);
    minorVersion = new Asn1Integer();
    minorVersion.decodeRange(reader, 0L, 255L);
    serviceIndicator = new Asn1Integer();
    serviceIndicator.decodeRange(reader, 0L, 255L);
    
  }

  @Override
  public final void encode(BitWriter writer) throws DecodeException, IOException
  {
   
    
    if (majorVersion != null)
    {
    majorVersion.encodeRange(writer, 0L, 255L);
    

    }
    else
      throw new ConstraintException("maj");
    if (minorVersion != null)
    {
        minorVersion.encodeRange(writer, 0L, 255L);
        
        
    }
    
    else
      throw new ConstraintException("min");
    if (serviceIndicator != null)
    {
    serviceIndicator.encodeRange(writer, 0L, 255L);
    
        
    }
    else
      throw new ConstraintException("servind");
  }

}
