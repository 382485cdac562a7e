package unnamed;

import java.io.IOException;

final public class Uncertainty extends Asn1Type
{

  public Asn1Integer majorAxis;   // INTEGER(0..255)
  public Asn1Integer minorAxis;   // INTEGER(0..255)
  public Asn1Integer servingIndex;// INTEGER(0..255)
    
   
  private void clear()
  {
    majorAxis = null;
    minorAxis = null;
    servingIndex = null;
  
  }

  @Override
  public final void decode(BitReader reader) throws DecodeException, IOException
  {

    clear();
    majorAxis = new Asn1Integer();
    majorAxis.decodeRange(reader, 0L, 255L);
    minorAxis = new Asn1Integer();
    minorAxis.decodeRange(reader, 0L, 255L);
    servingIndex = new Asn1Integer();
    servingIndex.decodeRange(reader, 0L, 255L);
    
  }

  @Override
  public final void encode(BitWriter writer) throws DecodeException, IOException
  {
   
    
    if (majorAxis != null)
    {
    majorAxis.encodeRange(writer, 0L, 255L);
    

    }
    else
      throw new ConstraintException("maj");
    if (minorAxis != null)
    {
        minorAxis.encodeRange(writer, 0L, 255L);
        
        
    }
    
    else
      throw new ConstraintException("min");
    if (servingIndex != null)
    {
    servingIndex.encodeRange(writer, 0L, 255L);
    
        
    }
    else
      throw new ConstraintException("servind");
  }

}
