/*
 * Reads and writes one record of ranged integers plus two optional nested parts as a bit stream.
 * The stream opens with two presence bits, extraDoppler first and azimuthElevation second,
 * followed by the fields in declaration order, with the optional parts written in place only when
 * present. decode clears every field, reads both flags and then each field, leaving absent parts
 * null. encode derives the flags from which optional fields are non-null and writes the same
 * sequence, so the two methods must keep the same field order and bounds.
 */
package unnamed;

import java.io.IOException;

final public class AcquisitionElement extends Asn1Type
{

  public Asn1Integer svid;                    // INTEGER(0..63)
  public Asn1Integer doppler;                 // INTEGER(-2048..2047)
  public DopplerInfo extraDoppler;            // OPT
  public Asn1Integer codePhase;               // INTEGER(0..1022)
  public Asn1Integer intCodePhase;            // INTEGER(0..19)
  public Asn1Integer gpsBitNumber;            // INTEGER(0..3)
  public Asn1Integer codePhaseSearchWindow;   // INTEGER(0..15)
  public AzimuthElevation azimuthElevation;   // OPT

  private void clear()
  {
    svid = null;
    doppler = null;
    extraDoppler = null;
    codePhase = null;
    intCodePhase = null;
    gpsBitNumber = null;
    codePhaseSearchWindow = null;
    azimuthElevation = null;
  }

  @Override
  public final void decode(BitReader reader) throws DecodeException, IOException
  {
    boolean extraDopplerPresent;
    boolean azimuthElevationPresent;
   
    // Resetting first means a decode that fails partway leaves only the fields read so far set,
    // never values left over from an earlier decode.
    clear();
    
    // Both flags precede every field, so they have to be read before svid, in the same order
    // encode writes them.
    extraDopplerPresent = reader.readBit();
    
   azimuthElevationPresent = reader.readBit();
    svid = new Asn1Integer();
    svid.decodeRange(reader, 0L, 63L);
    doppler = new Asn1Integer();
    doppler.decodeRange(reader, -2048L, 2047L);
    // The optional part sits between doppler and codePhase in the stream, so this branch must stay
    // at this point even though it may read nothing.
    if (extraDopplerPresent)
    {
      extraDoppler = new DopplerInfo();
      extraDoppler.read(reader);
      
    }
    else
      extraDoppler = null;
    codePhase = new Asn1Integer();
    codePhase.decodeRange(reader, 0L, 1022L);
    intCodePhase = new Asn1Integer();
    intCodePhase.decodeRange(reader, 0L, 19L);
    gpsBitNumber = new Asn1Integer();
    gpsBitNumber.decodeRange(reader, 0L, 3L);
    
    codePhaseSearchWindow = new Asn1Integer();
    codePhaseSearchWindow.decodeRange(reader, 0L, 15L);
 
    if (azimuthElevationPresent)
    {
      azimuthElevation = new AzimuthElevation();
      azimuthElevation.decode(reader);
    }
    else
      azimuthElevation = null;
  }

  @Override
  public final void encode(BitWriter writer) throws DecodeException, IOException
  {
    
    /*
     * The first two bits flag (in this order) whether the optional extraDoppler
     * and azimuthElevation fields are present.
     */
    writer.writeBit(extraDoppler != null);
    writer.writeBit(azimuthElevation != null);
    // Mandatory fields are checked only as they are reached, so a null one throws
    // ConstraintException after the presence bits and any earlier fields are already in the
    // writer.
    if (svid != null)
    {
      svid.encodeRange(writer, 0L, 63L);
      
      
    }
    else
      throw new ConstraintException("svid");
    if (doppler != null)
    {
      doppler.encodeRange(writer, -2048L, 2047L);
      
      
      
    }
    else
      throw new ConstraintException("doppler0");
    // An absent optional part writes nothing here; the reader skips it because of the presence bit
    // written above.
    if (extraDoppler != null)
      extraDoppler.write(writer); // OPT
    if (codePhase != null)
    {
      codePhase.encodeRange(writer, 0L, 1022L);
     
    }
    else
      throw new ConstraintException("codePhase");
    if (intCodePhase != null)
    {
      intCodePhase.encodeRange(writer, 0L, 19L);
    }
    else
      throw new ConstraintException("intCodePhase");
    if (gpsBitNumber != null)
    {
      gpsBitNumber.encodeRange(writer, 0L, 3L);
      
    }
    else
      throw new ConstraintException("gpsBitNumber");
    if (codePhaseSearchWindow != null)
    {
      
      codePhaseSearchWindow.encodeRange(writer, 0L, 15L);
      
    }
    else
      throw new ConstraintException("codePhaseSearchWindow");
    if (azimuthElevation != null)
      azimuthElevation.encode(writer); // OPT
  }

}
