package unnamed;

import java.io.IOException;

/**
 * Four presence bits lead: extensions, verAccuracy, timeUncertainty, confidence. horAccuracy is
 * mandatory, and extensions come last.
 */
public final class UncertaintyData extends Asn1Type {

  public Asn1Integer horAccuracy;
  public Asn1Integer verAccuracy;
  public Asn1Integer timeUncertainty;
  public Asn1Integer confidence;

  /** Extensions only! */
  public OptionalItemList extraItems;

  private void reset() {
    horAccuracy = null;
    verAccuracy = null;
    timeUncertainty = null;
    confidence = null;
    extraItems = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    boolean hasExtensions = false;
    boolean hasVerAccuracy, hasTimeUncertainty, hasConfidence;
    reset();
    // The flags are read in the same order encode writes them.
    hasExtensions = decoder.readBoolean();

    hasVerAccuracy = decoder.readBoolean();

    hasTimeUncertainty = decoder.readBoolean();

    hasConfidence = decoder.readBoolean();

    // seq component: horAccuracy (TYPE Asn1Integer)
    horAccuracy = new Asn1Integer();
    // Accuracy 0..127, time uncertainty 0..65535, confidence 0..7; encode uses the same bounds.
    horAccuracy.decodeRange(decoder, 0L, 127L);

    if (hasVerAccuracy) {
      // seq component: verAccuracy (TYPE Asn1Integer)
      verAccuracy = new Asn1Integer();
      verAccuracy.decodeRange(decoder, 0L, 127L);
    }
    else {
      verAccuracy = null;
    }

    if (hasTimeUncertainty) {
      // seq component: timeUncertainty (TYPE Asn1Integer)
      timeUncertainty = new Asn1Integer();
      timeUncertainty.decodeRange(decoder, 0L, 65535L);
    }
    else {
      timeUncertainty = null;
    }

    if (hasConfidence) {
      // seq component: confidence (TYPE Asn1Integer)
      confidence = new Asn1Integer();
      confidence.decodeRange(decoder, 0L, 7L);
    }
    else {
      confidence = null;
    }

    // sequence extension: extraItems (TYPE OptionalItemList)
    if (hasExtensions) { // decode extensions
      // number of extensions (minus 1):
      int extCount = (int)decoder.readCount() + 1;
      // presence map:
      final boolean[] extPresence = new boolean[extCount];
      // The whole presence map is read before any extension item.
      for (int i=0; i<extPresence.length; i++) {
        extPresence[i] = decoder.readBoolean();
      }
      // items:
      for (int extIndex=0, nextItem=0; extIndex < extCount; ++extIndex) {
        // create extraItems if necessary
        if (extraItems == null) extraItems = new OptionalItemList();
        // Absent extensions are stored as null so each item keeps its position.
        if (extPresence[extIndex]) {
					// read item:
					extraItems.readItem(decoder, true, nextItem);
					++nextItem;
        } else {
					// write "none" for extension:
					extraItems.setItem(null, nextItem);
					++nextItem;
        }
      }
      // end extensions:
      decoder.align();
    }
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    // An empty list counts as no extensions and sets the flag to false.
    boolean hasExtensions = extraItems != null && !extraItems.items.isEmpty();
    encoder.writeBit(hasExtensions);

    encoder.writeBit(verAccuracy != null);

    encoder.writeBit(timeUncertainty != null);

    encoder.writeBit(confidence != null);

    // seq component: horAccuracy (TYPE Asn1Integer)
    if (horAccuracy == null) {
      // Only horAccuracy is mandatory; the optional fields are skipped when null.
      throw new ConstraintException("horacc");
    }
    horAccuracy.encodeRange(encoder, 0L, 127L);

    // seq component: verAccuracy (TYPE Asn1Integer)
    if (verAccuracy != null)
      verAccuracy.encodeRange(encoder, 0L, 127L);

    // seq component: timeUncertainty (TYPE Asn1Integer)
    if (timeUncertainty != null)
      timeUncertainty.encodeRange(encoder, 0L, 65535L);

    // seq component: confidence (TYPE Asn1Integer)
    if (confidence != null)
      confidence.encodeRange(encoder, 0L, 7L);

    // sequence extension: extraItems (TYPE OptionalItemList)
    if (hasExtensions) {
      // The count is written minus one: 2 items give 1. hasExtensions guarantees at least one
      // item.
      int extensionCount = 0;
      // count number of extension components:
      if (extraItems != null)
        extensionCount += extraItems.items.size();
      // write extension count:
      encoder.writeLength(extensionCount - 1);
      // write presence map:
      if (extraItems != null && extraItems.items.size() > 0) extraItems.writePresenceFlags(encoder);
      // write items:
      if (extraItems != null && extraItems.items.size() > 0) extraItems.writeItems(encoder);
    }
  }
}
