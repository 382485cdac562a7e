/*
 * Encodes a request made of nine mandatory flags, an optional header and optional extension items
 * into a bit stream. write first emits the extension bit and the header's presence bit. It then
 * writes the flags in fixed order, then the header if present, then the extension block. Every
 * flag must be set before calling, because a null flag aborts with a ConstraintException that
 * names it.
 */
package unnamed;

import java.io.IOException;

public final class AssistanceRequest extends Asn1Type
{
  public BooleanValue almanac;
  public BooleanValue utcModel;
  public BooleanValue ionosphericModel;
  public BooleanValue dgpsCorrections;
  public BooleanValue referenceLocation;
  public BooleanValue referenceTime;
  public BooleanValue acquisitionAssistance;
  public BooleanValue realTimeIntegrity;
  public BooleanValue navigationModel;
  public GpsToeRecord sessionHeader;
  public OptionalItemList satelliteList;
  
  public final void write(BitWriter writer)
    throws DecodeException, IOException
  {
    // The extension bit is set only for a non-empty list, so an empty list encodes exactly like a
    // null one.
    boolean hasExtensions = (satelliteList != null) && (!satelliteList.items.isEmpty());
    
    writer.writeBit(hasExtensions);
    writer.writeBit(sessionHeader != null);
    // A missing flag throws after the two header bits and any earlier flags are already in the
    // writer, so the writer is left partly filled.
    if (almanac == null) {
      throw new ConstraintException("almanacRequested");
    }
    almanac.encode(writer);
    if (utcModel == null) {
      throw new ConstraintException("utcModelRequested");
    }
    utcModel.encode(writer);
    if (ionosphericModel == null) {
      throw new ConstraintException("ionosphericModelRequested");
    }
    ionosphericModel.encode(writer);
    if (dgpsCorrections == null) {
      throw new ConstraintException("dgpsCorrectionsRequested");
    }
    dgpsCorrections.encode(writer);
    if (referenceLocation == null) {
      throw new ConstraintException("referenceLocationRequested");
    }
    referenceLocation.encode(writer);
    if (referenceTime == null) {
      throw new ConstraintException("referenceTimeRequested");
    }
    referenceTime.encode(writer);
    if (acquisitionAssistance == null) {
      throw new ConstraintException("acquisitionAssistanceRequested");
    }
    acquisitionAssistance.encode(writer);
    if (realTimeIntegrity == null) {
      throw new ConstraintException("realTimeIntegrityRequested");
    }
    realTimeIntegrity.encode(writer);
    if (navigationModel == null) {
      throw new ConstraintException("navigationModelRequested");
    }
    navigationModel.encode(writer);
    // The header is written only when its presence bit above was true, which keeps the bit and the
    // body consistent.
    if (sessionHeader != null) {
      sessionHeader.writeTo(writer);
    }
    if (hasExtensions)
    {
      int count = 0;
      if (satelliteList != null) {
        count += satelliteList.items.size();
      }
      // The count goes out as count minus one, matching the decoder's plus one; for example, three
      // items write 2. The presence flags for all slots come before any item body.
      writer.writeSmallNumber(count - 1);
      if ((satelliteList != null) && (satelliteList.items.size() > 0)) {
        satelliteList.writePresenceFlags(writer);
      }
      if ((satelliteList != null) && (satelliteList.items.size() > 0)) {
        satelliteList.writeItems(writer);
      }
    }
  }
}
