/*
 * Writes a mandatory two-way choice followed by an optional extension block. The extension bit
 * comes first and is set only when the extension list has items; then come the choice, the item
 * count minus one, the presence flags and the item bodies. Only encoding exists here, and a null
 * modeSpecificInfo throws ConstraintException after the extension bit is written.
 */
package unnamed;

import java.io.IOException;

public final class ModeSpecificContainer extends BaseMessage {

    public TwoWayChoice modeSpecificInfo;
    public OptionalItemList extensions;

    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        boolean hasExtensionMarker = (extensions != null && !extensions.items.isEmpty());
        bitWriter.writeBoolean(hasExtensionMarker);
        if (modeSpecificInfo != null) {
            modeSpecificInfo.writeTo(bitWriter);
            if (hasExtensionMarker) {
                int length = 0;
                if (extensions != null) length += extensions.items.size();
                bitWriter.writeLength(length - 1);
                if (extensions != null && extensions.items.size() > 0) {
                    extensions.writePresenceFlags(bitWriter);
                }
                if (extensions != null && extensions.items.size() > 0) {
                    extensions.writeItems(bitWriter);
                }
            }
        } else {
            throw new ConstraintException("modeSpecificInfo");
        }
    }
}
