/*
 * Decodes and encodes a navigation block of seven optional root members, two named extension
 * additions carried as open types (extensionA and rel5Extension) and a list of further unnamed
 * additions. In both directions the layout is an extension bit and seven presence bits, then the
 * present root members in field order, then, if the extension bit is set, a count, a presence
 * bitmap and the additions. encode derives the extension bit from the addition fields, so setting
 * any of them is enough to emit the block.
 */
package unnamed;

import java.io.IOException;

public final class GpsNavBlock extends BaseMessage {

    public RangedField clock;
    public RangedField orbit;
    public RangedField health;
    public PositionData locationInfo;
    public RangedField utc;
    public LocationError locationError;
    public IonoField iono;
    public RangedField extensionA;
    public Registry rel5Extension;
    public OptionalItemList extensionList;

    private void clearFields() {
        this.clock = null;
        this.orbit = null;
        this.health = null;
        this.locationInfo = null;
        this.utc = null;
        this.locationError = null;
        this.iono = null;
        this.extensionA = null;
        this.rel5Extension = null;
        this.extensionList = null;
    }

    /**
     * Fields are cleared first, so every member whose presence bit is false ends up null.
     */
    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.clearFields();
        // Eight bits precede any body: the extension marker, then presence flags for clock, orbit,
        // health, locationInfo, utc, locationError and iono in that order.
        boolean hasExtensionMarker = bitReader.readBoolean();
        boolean presentClock = bitReader.readBoolean();
        boolean presentOrbit = bitReader.readBoolean();
        boolean presentHealth = bitReader.readBoolean();
        boolean presentLocationInfo = bitReader.readBoolean();
        boolean presentUtc = bitReader.readBoolean();
        boolean presentLocationError = bitReader.readBoolean();
        boolean presentIono = bitReader.readBoolean();
        if (presentClock) {
            this.clock = new RangedField();
            this.clock.decode(bitReader);
        } else {
            this.clock = null;
        }
        if (presentOrbit) {
            this.orbit = new RangedField();
            this.orbit.decode(bitReader);
        } else {
            this.orbit = null;
        }
        if (presentHealth) {
            this.health = new RangedField();
            this.health.decode(bitReader);
        } else {
            this.health = null;
        }
        if (presentLocationInfo) {
            this.locationInfo = new PositionData();
            this.locationInfo.decode(bitReader);
        } else {
            this.locationInfo = null;
        }
        if (presentUtc) {
            this.utc = new RangedField();
            this.utc.decode(bitReader);
        } else {
            this.utc = null;
        }
        if (presentLocationError) {
            this.locationError = new LocationError();
            this.locationError.decode(bitReader);
        } else {
            this.locationError = null;
        }
        if (presentIono) {
            this.iono = new IonoField();
            this.iono.decode(bitReader);
        } else {
            this.iono = null;
        }
        if (hasExtensionMarker) {
            // extension additions: a presence bitmap followed by the present values
            int version2Length = bitReader.readLength() + 1;
            int flagIndex = 0;
            boolean[] presenceFlags = new boolean[version2Length];
            while (flagIndex < version2Length) {
                presenceFlags[flagIndex++] = bitReader.readBoolean();
            }
            int extensionIndex = 0;
            // Short-circuit evaluation advances extensionIndex only when a flag exists at this
            // position. The first flag always belongs to extensionA and the second to
            // rel5Extension, whether or not the addition is present.
            if (extensionIndex < version2Length && presenceFlags[extensionIndex++]) {
                // Named additions are wrapped as open types: the position returned by
                // beginOpenType is handed to endOpenType after the inner decode.
                long position = bitReader.beginOpenType();
                this.extensionA = new RangedField();
                this.extensionA.decode(bitReader);
                bitReader.endOpenType(position);
            }
            if (extensionIndex < version2Length && presenceFlags[extensionIndex++]) {
                long position = bitReader.beginOpenType();
                this.rel5Extension = new Registry();
                this.rel5Extension.decode(bitReader);
                bitReader.endOpenType(position);
            }
            // Flags past the second describe additions this class does not name. They are stored
            // by position in extensionList, with null for absent ones, so with four flags the list
            // gets items 0 and 1 for flags 2 and 3.
            if (extensionIndex < version2Length) {
                this.extensionList = new OptionalItemList();
                int itemIndex = 0;
                for (; extensionIndex < version2Length; extensionIndex++) {
                    if (presenceFlags[extensionIndex]) {
                        this.extensionList.readItem(bitReader, true, itemIndex++);
                    } else {
                        this.extensionList.setItem(null, itemIndex++);
                    }
                }
            }
            // Alignment closes the extension block on a byte boundary.
            bitReader.alignToByte();
        }
    }

    /**
     * Writes the layout that decode reads: marker, seven presence bits, present root members, then
     * the extension block.
     */
    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        // The marker is true when either named addition is set or extensionList has items; a
        // non-null but empty list alone does not set it.
        boolean hasExtensionMarker = (extensionA != null)||(rel5Extension != null)||(extensionList != null && !extensionList.items.isEmpty());
        bitWriter.writeBoolean(hasExtensionMarker);
        bitWriter.writeBoolean(clock != null);
        bitWriter.writeBoolean(orbit != null);
        bitWriter.writeBoolean(health != null);
        bitWriter.writeBoolean(locationInfo != null);
        bitWriter.writeBoolean(utc != null);
        bitWriter.writeBoolean(locationError != null);
        bitWriter.writeBoolean(iono != null);
        if( clock != null) {
            this.clock.encode(bitWriter);
        }
        if (orbit != null) {
            this.orbit.encode(bitWriter);
        }
        if (health != null) {
            this.health.encode(bitWriter);
        }
        if( locationInfo != null) {
            this.locationInfo.encode(bitWriter);
        }
        if(utc != null) {
            this.utc.encode(bitWriter);
        }
        if (locationError != null) {
            this.locationError.encode(bitWriter);
        }
        if (iono != null) {
            this.iono.encode(bitWriter);
        }
        if (hasExtensionMarker) {
            // The count always includes the two named addition slots, even when one is null, plus
            // one slot per list item. It is written minus one, so with three list items the wire
            // value is 4 and decode rebuilds five flags.
            int length = 2;
            if (extensionList != null) length += extensionList.items.size();
            bitWriter.writeLength(length - 1);
            // Flag order must match decode: extensionA, then rel5Extension, then the list's own
            // flags.
            bitWriter.writeBoolean(extensionA != null);
            bitWriter.writeBoolean(rel5Extension != null);
            if (extensionList != null && extensionList.items.size() > 0) {
                extensionList.writePresenceFlags(bitWriter);
            }
            // A second writer over the same buffer encodes each named addition on its own so that
            // writeOpenType can emit it as one open-type value; the writer is reset before each
            // use.
            BitWriter versionWriter = new BitWriter(bitWriter.buffer);
            if (extensionA != null) {
                versionWriter.reset();
                extensionA.encode(versionWriter);
                bitWriter.writeOpenType(versionWriter);
            }
            if (rel5Extension != null) {
                versionWriter.reset();
                rel5Extension.encode(versionWriter);
                bitWriter.writeOpenType(versionWriter);
            }
            if (extensionList != null && extensionList.items.size() > 0) {
                extensionList.writeItems(bitWriter);
            }
        }
    }
}
