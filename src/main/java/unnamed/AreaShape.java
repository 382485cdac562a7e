/*
 * Decodes one record from a bit stream. A leading extension bit and five presence bits come first,
 * then a mandatory header choice, then each optional member in declaration order only if its bit
 * was set. When the extension bit is set, a block of extension additions follows and is collected
 * into an OptionalItemList. Only decoding exists here, and each call first resets every field, so
 * a reused instance never keeps values from an earlier message.
 */
package unnamed;

import java.io.IOException;

public final class AreaShape extends BaseMessage {

    public ChoiceDecoder header;
    public OptionalField optionalA;
    public Asn1OctetString uncertaintyA;
    public SevenBitCode optionalB;
    public Asn1OctetString uncertaintyB;
    public SevenBitCode optionalC;
    public OptionalItemList extensions;

    private void clearFields() {
        this.header = null;
        this.optionalA = null;
        this.uncertaintyA = null;
        this.optionalB = null;
        this.uncertaintyB = null;
        this.optionalC = null;
        this.extensions = null;
    }

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.clearFields();
        // All six flag bits must be read before any member body, because the bodies follow the
        // whole preamble on the wire; the first flag announces the extension block and the
        // remaining five map to optionalA through optionalC in order.
        boolean hasExtensionMarker = bitReader.readBoolean();
        boolean presentOptionalA = bitReader.readBoolean();
        boolean presentUncertaintyA = bitReader.readBoolean();
        boolean presentOptionalB = bitReader.readBoolean();
        boolean presentUncertaintyB = bitReader.readBoolean();
        boolean presentOptionalC = bitReader.readBoolean();
        // The header has no presence bit, so it is always created and read, even when every
        // optional member is absent.
        this.header = new ChoiceDecoder();
        this.header.decode(bitReader);
        if (presentOptionalA) {
            this.optionalA = new OptionalField();
            this.optionalA.decode(bitReader);
        } else {
            this.optionalA = null;
        }
        if (presentUncertaintyA) {
            this.uncertaintyA = new Asn1OctetString();
            // The octet string is decoded with a size bound of 1 to 50, the same bound used for
            // uncertaintyB.
            this.uncertaintyA.decode(bitReader, 1, 50);
        } else {
            this.uncertaintyA = null;
        }
        if (presentOptionalB) {
            this.optionalB = new SevenBitCode();
            this.optionalB.readFrom(bitReader);
        } else {
            this.optionalB = null;
        }
        if (presentUncertaintyB) {
            this.uncertaintyB = new Asn1OctetString();
            this.uncertaintyB.decode(bitReader, 1, 50);
        } else {
            this.uncertaintyB = null;
        }
        if (presentOptionalC) {
            this.optionalC = new SevenBitCode();
            this.optionalC.readFrom(bitReader);
        } else {
            this.optionalC = null;
        }
        // The count on the wire is one less than the number of additions, so a read value of 2
        // gives three presence flags, each read as one bit before any addition body.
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
                    // An absent addition still takes a slot through setItem(null, ...), so item
                    // positions stay equal to flag positions; flags true, false, true give a read
                    // item, a null and a read item at positions 0, 1 and 2.
                    if (presenceFlags[extensionIndex]) {
                        this.extensions.readItem(bitReader, true, itemIndex++);
                    } else {
                        this.extensions.setItem(null, itemIndex++);
                    }
                }
            }
            // Byte alignment follows the last addition, so the record ends on a whole byte after
            // its extension block.
            bitReader.alignToByte();
        }
    }
}
