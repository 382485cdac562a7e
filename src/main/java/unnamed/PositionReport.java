package unnamed;

import java.io.IOException;

/**
 * Bit order is extension flag, velocity presence, then timestamp, position and optional velocity.
 * Extensions come last.
 */
public final class PositionReport extends Asn1Type {

  public UtcTimeString timestamp;
  public GeoPosition positionEstimate;
  public Velocity velocity;

  /** Extensions only! */
  public OptionalItemList extensionItems;

  private void reset() {
    timestamp = null;
    positionEstimate = null;
    velocity = null;
    extensionItems = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    boolean hasExtensions = false;
    boolean hasVelocity;
    reset();
    // The extension flag comes before the velocity presence bit.
    hasExtensions = decoder.readBoolean();

    hasVelocity = decoder.readBoolean();

    // seq component: timestamp (TYPE UtcTimeString)
    timestamp = new UtcTimeString(true);
    timestamp.decode(decoder, null);

    // seq component: positionEstimate (TYPE GeoPosition)
    positionEstimate = new GeoPosition();
    positionEstimate.readFrom(decoder);

    if (hasVelocity) {
      // seq component: velocity (TYPE Velocity)
      velocity = new Velocity();
      velocity.decode(decoder);
    }
    else {
      velocity = null;
    }

    // sequence extension: extensionItems (TYPE OptionalItemList)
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
        // create extensionItems if necessary
        if (extensionItems == null) extensionItems = new OptionalItemList();
        // Absent extensions are stored as null so each item keeps its position.
        if (extPresence[extIndex]) {
					// read item:
					extensionItems.readItem(decoder, true, nextItem);
					++nextItem;
        } else {
					// write "none" for extension:
					extensionItems.setItem(null, nextItem);
					++nextItem;
        }
      }
      // end extensions:
      decoder.align();
    }
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    // An empty list counts as no extensions and sets the flag to false.
    boolean hasExtensions = extensionItems != null && !extensionItems.items.isEmpty();
    encoder.writeBit(hasExtensions);

    encoder.writeBit(velocity != null);

    // seq component: timestamp (TYPE UtcTimeString)
    if (timestamp == null) {
      throw new ConstraintException("timestamp");
    }
    timestamp.encode(encoder, null);

    // seq component: positionEstimate (TYPE GeoPosition)
    if (positionEstimate == null) {
      throw new ConstraintException("positionEstimate");
    }
    positionEstimate.writeTo(encoder);

    // seq component: velocity (TYPE Velocity)
    if (velocity != null)
      velocity.encode(encoder);

    // sequence extension: extensionItems (TYPE OptionalItemList)
    if (hasExtensions) {
      // The count is written minus one: 3 items give 2. hasExtensions guarantees at least one
      // item.
      int extensionCount = 0;
      // count number of extension components:
      if (extensionItems != null)
        extensionCount += extensionItems.items.size();
      // write extension count:
      encoder.writeLength(extensionCount - 1);
      // write presence map:
      if (extensionItems != null && extensionItems.items.size() > 0) extensionItems.writePresenceFlags(encoder);
      // write items:
      if (extensionItems != null && extensionItems.items.size() > 0) extensionItems.writeItems(encoder);
    }
  }
}
