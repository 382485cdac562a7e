/*
 * Writes a set of seven mandatory boolean flags preceded by one bit telling whether a non-empty
 * extension list follows; only encoding is present here. When that bit is set, it appends the item
 * count minus one, then the items' presence flags, then the items themselves.
 */
package unnamed;

import java.io.IOException;

final public class ModeFlags extends Asn1Type
{

  public BooleanValue agpsSetAssisted;
  public BooleanValue agpsSetBased;
  public BooleanValue autonomousGps;
  public BooleanValue aflt;
  public BooleanValue ecid;
  public BooleanValue eotd;
  public BooleanValue otdoa;
  public OptionalItemList extension;

  @Override
  public final void encode(BitWriter writer) throws DecodeException, IOException
  {
 
    // An existing but empty list counts as absent, so when the bit is set the count is at least 1
    // and count - 1 is never negative.
    boolean extensionPresent = (extension != null) && !extension.items.isEmpty();
    writer.writeBit(extensionPresent);
    
    // A null flag throws after the leading bit and any earlier flags have already been written.
    if (agpsSetAssisted != null)
    {
      agpsSetAssisted.encode(writer);
      
   
    }
    else
      throw new ConstraintException("agpsSETassisted");
    if (agpsSetBased != null)
    agpsSetBased.encode(writer);
    else
      throw new ConstraintException("agpsSETBased");
    if (autonomousGps != null)
    autonomousGps.encode(writer);
    else
      throw new ConstraintException("autonomousGPS");
    if (aflt != null)
    aflt.encode(writer);
    else
      throw new ConstraintException("aFLT");
    if (ecid != null)
    ecid.encode(writer);
    else
      throw new ConstraintException("eCID");
    if (eotd != null)
    eotd.encode(writer);
    else
      throw new ConstraintException("eOTD");
    if (otdoa != null)
    otdoa.encode(writer);
    else
      throw new ConstraintException("oTDOA");
    
    if (extensionPresent)
    {
        int count = 0;
    	if (extension != null)
            count += extension.items.size();
    	// The count is sent reduced by one, so three items are written as 2.
    	writer.writeSmallNumber(count - 1);
        
    	if (extension != null && extension.items.size() > 0)
         extension.writePresenceFlags(writer);
    	
        if (extension != null && extension.items.size() > 0)
         extension.writeItems(writer);
     
    } 
      
    
  }

}
