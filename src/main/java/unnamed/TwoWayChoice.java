/*
 * Encodes a two-alternative choice with an extension case. Index 1 or 2 writes a clear extension
 * bit, index-1 and the matching payload. Any index above 2 sets the bit, writes index-3 and
 * encodes an ExtensionField.
 */
package unnamed;

import java.io.IOException;

public final class TwoWayChoice extends Choice {
    public final void writeTo(BitWriter writer) throws DecodeException, IOException {
        final boolean isExtended = index > 2;
        writer.writeBit(isExtended);
        if ( !isExtended ) {
            // one of the two root alternatives
            writer.writeConstrainedNumber(index - 1, 2, "index");
            switch ( index ) {
                case 1: {
                    // payload must be the class that matches index, or the cast throws
                    // ClassCastException.
                    final TwoWayFirstOption choice = (TwoWayFirstOption) payload;
                    choice.encode(writer);
                    break;
                }
                case 2: {
                    final TwoWaySecondOption choice = (TwoWaySecondOption) payload;
                    choice.encode(writer);
                    break;
                }
                default: throw new UnknownChoiceException();
            }
        } else {
            // extension alternative
            writer.writeSmallNumber(index - 3);
            // Index 3 is written above as 0 and index 4 as 1.
            final ExtensionField extension = (ExtensionField) payload;
            writer.beginExtension();
            extension.encode(writer);
        }
    }
}
