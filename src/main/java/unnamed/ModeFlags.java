package unnamed;

import java.io.IOException;

final public class ModeFlags extends Asn1Type
{

  public BooleanValue flagA; // agpsSetAssisted
  public BooleanValue flagB; // agpsSetBased
  public BooleanValue flagC; // autonomousGps
  public BooleanValue flagD; // aflt
  public BooleanValue flagE; // ecid
  public BooleanValue flagF; // eotd
  public BooleanValue flagG; // otdoa
  public OptionalItemList extension;

  @Override
  public final void encode(BitWriter writer) throws DecodeException, IOException
  {
 
    boolean extensionPresent = (extension != null) && !extension.items.isEmpty();
    writer.writeBit(extensionPresent);
    
    if (flagA != null)
    {
      flagA.encode(writer);
      
   
    }
    else
      throw new ConstraintException("agpsSETassisted");
    if (flagB != null)
    flagB.encode(writer);
    else
      throw new ConstraintException("agpsSETBased");
    if (flagC != null)
    flagC.encode(writer);
    else
      throw new ConstraintException("autonomousGPS");
    if (flagD != null)
    flagD.encode(writer);
    else
      throw new ConstraintException("aFLT");
    if (flagE != null)
    flagE.encode(writer);
    else
      throw new ConstraintException("eCID");
    if (flagF != null)
    flagF.encode(writer);
    else
      throw new ConstraintException("eOTD");
    if (flagG != null)
    flagG.encode(writer);
    else
      throw new ConstraintException("oTDOA");
    
    if (extensionPresent)
    {
        int count = 0;
    	if (extension != null)
            count += extension.items.size();
    	writer.writeSmallNumber(count - 1);
        
    	if (extension != null && extension.items.size() > 0)
         extension.writePresenceFlags(writer);
    	
        if (extension != null && extension.items.size() > 0)
         extension.writeItems(writer);
     
    } 
      
    
  }

}
