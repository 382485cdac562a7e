/*
 * Encodes a choice among three root alternatives plus extensions. A bit marks the extension case,
 * followed either by the alternative number and its payload, or by an extension number and an
 * extension field.
 */
package unnamed;

import java.io.IOException;

public final class ThreeWayChoice extends Choice {
    public final void setChoice(ReferenceValues r) {
        // Selects alternative 1, which writeTo encodes as a ReferenceValues.
        select(1, r);
    }

    public final void writeTo(BitWriter writer) throws DecodeException, IOException {
        final boolean isExtended = index > 3;
        writer.writeBit(isExtended);
        if ( !isExtended ) {
            // Indices 1..3 are sent as 0..2; payload must be the class that matches index, or the
            // cast throws ClassCastException.
            writer.writeConstrainedNumber(index - 1, 3, "index");
            switch ( index ) {
                case 1: {
                    final ReferenceValues choice = (ReferenceValues) payload;
                    choice.encode(writer);
                    break;
                }
                case 2: {
                    final ThreeWaySecondOption choice = (ThreeWaySecondOption) payload;
                    choice.encode(writer);
                    break;
                }
                case 3: {
                    final ThreeWayThirdOption choice = (ThreeWayThirdOption) payload;
                    choice.encode(writer);
                    break;
                }
                default: throw new UnknownChoiceException();
            }
        } else {
            // Index 4 is sent as 0 and index 5 as 1; payload must then be an ExtensionField.
            writer.writeSmallNumber(index - 4);
            final ExtensionField extension = (ExtensionField) payload;
            writer.beginExtension();
            extension.encode(writer);
        }
    }
}
