/*
 * Carries a horizontal velocity as two fixed-size bit strings, a 9-bit bearing and a 16-bit
 * horizontal speed. An extension bit precedes them, and they are optionally followed by a list of
 * unnamed extension additions. decode and encode keep the same order, and encode emits the
 * extension block only when the list holds items.
 */
package unnamed;

import java.io.IOException;

public final class HorizontalVelocity extends BaseMessage {

    public Asn1BitString bearing;
    public Asn1BitString horSpeed;
    public OptionalItemList extensions;

    private void clearFields() {
        this.bearing = null;
        this.horSpeed = null;
        this.extensions = null;
    }

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.clearFields();
        boolean hasExtensionMarker = bitReader.readBoolean();
        bearing = new Asn1BitString();
        // Minimum and maximum size are both 9, so the bit string has exactly nine bits; horSpeed
        // likewise has exactly sixteen.
        bearing.decode(bitReader, 9, 9);
        horSpeed = new Asn1BitString();
        horSpeed.decode(bitReader, 16, 16);
        // The count is read minus one and one presence bit per addition follows; an addition whose
        // bit is false becomes a null item at its position.
        if (hasExtensionMarker) {
            // extension additions: a presence bitmap followed by the present values
            int version2Length = bitReader.readLength() + 1;
            int flagIndex = 0;
            boolean[] presenceFlags = new boolean[version2Length];
            while (flagIndex < version2Length) {
                presenceFlags[flagIndex++] = bitReader.readBoolean();
            }
            int extensionIndex = 0;
            if (0 < version2Length) {
                this.extensions = new OptionalItemList();
                int itemIndex = 0;
                for (; extensionIndex < version2Length; extensionIndex++) {
                    if (presenceFlags[extensionIndex]) {
                        this.extensions.readItem(bitReader, true, itemIndex++);
                    } else {
                        this.extensions.setItem(null, itemIndex++);
                    }
                }
            }
            bitReader.alignToByte();
        }
    }

    /**
     * The marker bit is written before the mandatory members are checked, so a null bearing throws
     * ConstraintException after one bit is already in the writer.
     */
    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        boolean hasExtensionMarker = (extensions != null && !extensions.items.isEmpty());
        bitWriter.writeBoolean(hasExtensionMarker);
        if (bearing != null) {
            bearing.encode(bitWriter, 9, 9);
            if (horSpeed != null) {
                horSpeed.encode(bitWriter, 16, 16);
                if (hasExtensionMarker) {
                    // Only unnamed additions exist here, so the count is the list size, written
                    // minus one: two items put 1 on the wire.
                    int length = 0;
                    if (extensions != null) length += extensions.items.size();
                    bitWriter.writeLength(length - 1);
                    if (extensions != null && extensions.items.size() > 0) {
                        extensions.writePresenceFlags(bitWriter);
                    }
                    if (extensions != null && extensions.items.size() > 0) {
                        extensions.writeItems(bitWriter);
                    }
                    return;
                }
                return;
            } else throw new ConstraintException("horspeed");
        } else throw new ConstraintException("bearing");
    }
}
