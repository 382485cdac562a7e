/*
 * Reads and writes a choice among three root alternatives, plus extension alternatives; the first
 * and third root alternatives each carry an EphemerisRecord and the second carries no body. Root
 * alternatives use a 3-bit wire value equal to index minus one. Extensions start at index 4 and
 * are sent as a length-coded number followed by a byte-aligned ExtensionField.
 */
package unnamed;

import java.io.IOException;

public final class SatStatus extends Choice {

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        boolean hasExtension = bitReader.readBoolean();
        if (!hasExtension) {
            // Three bits allow values 0 to 7, but only 0, 1 and 2 are root alternatives; any other
            // value throws UnknownChoiceException.
            int choiceIndex = (int) bitReader.readBits(3, "index");
            this.index = choiceIndex + 1;
            switch (choiceIndex) {
                case 0: {
                    EphemerisRecord e1 = new EphemerisRecord();
                    e1.readFrom(bitReader);
                    this.setValue(this.index, e1);
                    return;
                }
                case 1: {
                    // Wire value 1 has no body, so nothing more is read and NoneValue.INSTANCE
                    // marks the empty alternative.
                    this.payload = NoneValue.INSTANCE;
                    return;
                }
                case 2: {
                    EphemerisRecord e1 = new EphemerisRecord();
                    e1.readFrom(bitReader);
                    this.setValue(this.index, e1);
                    return;
                }
                default: {
                    throw new UnknownChoiceException(bitReader, choiceIndex);
                }
            }
        } else {
            int choiceIndex = bitReader.readLength();
            // Extension number 0 becomes index 4, one past the root range.
            this.index = choiceIndex + 4;
            bitReader.alignToByte();
            ExtensionField e1 = new ExtensionField();
            e1.decode(bitReader);
            this.setValue(this.index, e1);
            return;
        }
    }

    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        {
            // Index 4 and above take the extension branch; for index 5 this writes a true bit,
            // then length value 1, aligns, and writes the ExtensionField.
            boolean hasExtension = this.index > 3;
            bitWriter.writeBoolean(hasExtension);
            if (!hasExtension) {
                int wireIndex = (this.index - 1);
                bitWriter.writeBits(wireIndex, 3, "index");
                switch (wireIndex) {
                    case 0: {
                        EphemerisRecord e2 = (EphemerisRecord) this.payload;
                        e2.writeTo(bitWriter);
                        return;
                    }
                    case 1: {
                        // Nothing follows the index bits for the empty alternative.
                        return;
                    }
                    case 2: {
                        EphemerisRecord e2 = (EphemerisRecord) this.payload;
                        e2.writeTo(bitWriter);
                        return;
                    }
                    default: {
                        throw new UnknownChoiceException();
                    }
                }
            } else {
                int wireIndex = (this.index - 4);
                bitWriter.writeLength(wireIndex);
                ExtensionField e2 = (ExtensionField) this.payload;
                bitWriter.align();
                e2.encode(bitWriter);
                return;
            }
        }
    }
}
