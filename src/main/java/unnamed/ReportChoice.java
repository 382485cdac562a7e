/*
 * Reads and writes a message choice that uses an 8-bit index for root alternatives and a
 * length-coded number for extensions. index is the wire value plus one for root alternatives, and
 * the extension number plus 9 otherwise. The setters store a payload under a fixed index; encode
 * writes index minus one and then the body chosen by index, while decode builds the body chosen by
 * the wire value.
 */
package unnamed;

import java.io.IOException;

public final class ReportChoice extends Choice {

    public final void setSuplStart(LocationInfoMessage locationInfoMessage) {
        // Index 2 is written as wire value 1.
        this.setValue(2, locationInfoMessage);
    }

    public final void setSuplPosInit(SetCapabilities setCapabilities) {
        this.setValue(4, setCapabilities);
    }

    public final void setSuplPos(SuplPos suplPos) {
        this.setValue(5, suplPos);
    }

    public final void setSuplEnd(SuplEnd suplEnd) {
        this.setValue(6, suplEnd);
    }

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        // A false first bit marks a root alternative.
        if (!bitReader.readBoolean()) {
            int choiceIndex = (int) bitReader.readBits(8, "index");
            this.index = choiceIndex + 1;
            switch (choiceIndex) {
                // Wire values 0, 2, 4 and 5 are decoded here, setting index 1, 3, 5 and 6; any
                // other value throws UnknownChoiceException.
                case 0: {
                    ReferenceHeader r1 = new ReferenceHeader();
                    r1.readFrom(bitReader);
                    this.payload = r1;
                    return;
                }
                case 2: {
                    AssistanceData a1 = new AssistanceData();
                    a1.read(bitReader);
                    this.payload = a1;
                    return;
                }
                case 4: {
                    SuplPos r2 = new SuplPos();
                    r2.decode(bitReader);
                    this.payload = r2;
                    return;
                }
                case 5: {
                    SuplEnd r3 = new SuplEnd();
                    r3.decode(bitReader);
                    this.payload = r3;
                    return;
                }
                default: {
                    throw new UnknownChoiceException(bitReader, choiceIndex);
                }
            }
        } else {
            int choiceIndex = bitReader.readLength();
            // Extension number 0 gives index 9, one above the root range that encode checks.
            this.index = choiceIndex + 9;
            bitReader.alignToByte();
            ExtensionField e1 = new ExtensionField();
            e1.decode(bitReader);
            this.setValue(this.index, e1);
            return;
        }
    }

    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        {
            // Indexes 1 to 8 are root alternatives, and 9 and above go through the extension
            // branch.
            boolean hasExtension = this.index > 8;
            bitWriter.writeBoolean(hasExtension);
            if (!hasExtension) {
                int wireIndex = (this.index - 1);
                bitWriter.writeBits(wireIndex, 8, "index");
                // This switch is keyed on index, not on the wire value, so setSuplPos (index 5)
                // writes wire value 4 followed by the SuplPos body.
                switch (this.index) {
                    case 2: {
                        LocationInfoMessage l1 = (LocationInfoMessage) this.payload;
                        l1.encode(bitWriter);
                        return;
                    }
                    case 4: {
                        SetCapabilities s1 = (SetCapabilities) this.payload;
                        s1.writeTo(bitWriter);
                        return;
                    }
                    case 5: {
                        SuplPos r4 = (SuplPos) this.payload;
                        r4.encode(bitWriter);
                        return;
                    }
                    case 6: {
                        SuplEnd r5 = (SuplEnd) this.payload;
                        r5.encode(bitWriter);
                        return;
                    }
                    default: {
                        throw new UnknownChoiceException();
                    }
                }
            } else {
                // Inverse of decode's mapping: index 10 writes extension number 1.
                int wireIndex = (this.index - 9);
                bitWriter.writeLength(wireIndex);
                ExtensionField e1 = (ExtensionField) this.payload;
                bitWriter.align();
                e1.encode(bitWriter);
                return;
            }
        }
    }
}
