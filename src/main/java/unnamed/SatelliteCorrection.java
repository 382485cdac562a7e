/*
 * Decodes and encodes nine mandatory ranged integers in a fixed order, with no presence bits since
 * no field is optional. decode clears all fields and then reads each one with its bounds. encode
 * writes them in the same order with the same bounds, which it must keep matching, or every field
 * after the first mismatch would be read from the wrong bits. A null field stops encoding with
 * ConstraintException.
 */
package unnamed;

import java.io.IOException;

final public class SatelliteCorrection extends Asn1Type
{

  public Asn1Integer satelliteId;// INTEGER(0..63)
  public Asn1Integer iode;       // INTEGER(0..239)
  public Asn1Integer udre;       // INTEGER(0..3)
  public Asn1Integer pseudoRangeCor;// INTEGER(-2047..2047)
  public Asn1Integer rangeRateCor;   // INTEGER(-127..127)
  public Asn1Integer deltaPseudoRangeCor2;   // INTEGER(-127..127)
  public Asn1Integer deltaRangeRateCor2;     // INTEGER(-7..7)
  public Asn1Integer deltaPseudoRangeCor3;   // INTEGER(-127..127)
  public Asn1Integer deltaRangeRateCor3;//INTEGER(-7..7)
  



  private void clear()
  {
    satelliteId = null;
    iode = null;
    udre = null;
    pseudoRangeCor = null;
    rangeRateCor = null;
    deltaPseudoRangeCor2 = null;
    deltaRangeRateCor2 = null;
    deltaPseudoRangeCor3 = null;
    deltaRangeRateCor3 = null;
    
    
  }

  @Override
  public final void decode(BitReader reader) throws DecodeException, IOException
  {

    // Clearing first means a decode that fails partway leaves later fields null instead of holding
    // values from a previous decode.
    clear();
    satelliteId = new Asn1Integer();
    satelliteId.decodeRange(reader, 0L, 63L);
    iode = new Asn1Integer();
    iode.decodeRange(reader, 0L, 239L);
    udre = new Asn1Integer();
    udre.decodeRange(reader, 0L, 3L);
    pseudoRangeCor = new Asn1Integer();
    // This range is symmetric, -2047..2047, unlike the wider correction fields elsewhere; encode
    // uses the same bounds.
    pseudoRangeCor.decodeRange(reader, -2047L, 2047L);
    rangeRateCor = new Asn1Integer();
    rangeRateCor.decodeRange(reader, -127L, 127L);
    deltaPseudoRangeCor2 = new Asn1Integer();
    deltaPseudoRangeCor2.decodeRange(reader, -127L, 127L);
    deltaRangeRateCor2 = new Asn1Integer();
    // The second and third sets of delta fields share bounds: -127..127 for the pseudo-range
    // deltas and -7..7 for the rate deltas.
    deltaRangeRateCor2.decodeRange(reader, -7L, 7L);
    deltaPseudoRangeCor3 = new Asn1Integer();
    deltaPseudoRangeCor3.decodeRange(reader, -127L, 127L);
    deltaRangeRateCor3 = new Asn1Integer();
    deltaRangeRateCor3.decodeRange(reader, -7L, 7L);
   
  
    
  
  }

  @Override
  public final void encode(BitWriter writer) throws DecodeException, IOException
  {
    
    // Each check throws ConstraintException carrying a label string; the fields written before a
    // null one remain in the writer.
    if (satelliteId != null)
    {
      satelliteId.encodeRange(writer, 0L, 63L);
      

    }
    else
      throw new ConstraintException("satelliteID");
    if (iode != null)
    {
        iode.encodeRange(writer, 0L, 239L);
      
    }
    else
      throw new ConstraintException("iode");
    if (udre != null)
    {
        udre.encodeRange(writer, 0L, 3L);
      
    }
    else
      throw new ConstraintException("udre");
    if (pseudoRangeCor != null)
    {
        pseudoRangeCor.encodeRange(writer, -2047L, 2047L);
      
    }
    else
      throw new ConstraintException("pseudoRangeCor");
    if (rangeRateCor != null)
    {
        rangeRateCor.encodeRange(writer, -127L, 127L);
      
    }
    else
      throw new ConstraintException("rangeRateCor");
    if (deltaPseudoRangeCor2 != null)
    {
        deltaPseudoRangeCor2.encodeRange(writer, -127L, 127L);
      
    }
    else
      throw new ConstraintException("deltaPseudoRangeCor2");
    if (deltaRangeRateCor2 != null)
    {
        deltaRangeRateCor2.encodeRange(writer, -7L, 7L);
      
    }
    else
      throw new ConstraintException("deltaRangeRateCor2");
    if (deltaPseudoRangeCor3 != null)
    {
        deltaPseudoRangeCor3.encodeRange(writer, -127L, 127L);
      
    }
    else
      throw new ConstraintException("deltaPseudoRangeCor3");
    if (deltaRangeRateCor3 != null)
    {
        deltaRangeRateCor3.encodeRange(writer, -7L, 7L);
      
    }
    else
      throw new ConstraintException("deltaRangeRateCor3");
   
   
    
  }

}
