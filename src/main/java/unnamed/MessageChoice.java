/*
 * Selects one of five root alternatives of a message, or an extension alternative, and reads or
 * writes it. index is 1-based: root alternatives use indexes 1 to 5 and go on the wire as a 5-bit
 * value one less than the index. Extension alternatives start at index 6 and carry a length-coded
 * number followed by a byte-aligned ExtensionField. decode sets index and payload, and encode
 * casts payload to the type its index implies, so the two must stay consistent.
 */
package unnamed;

import java.io.IOException;

public final class MessageChoice extends Choice {

    public final void setNavBlock(GpsNavBlock gpsNavBlock) {
        // Index 2 is wire value 1, the GpsNavBlock alternative.
        this.setValue(2, gpsNavBlock);
    }

    public final void setNone() {
        // Index 4 is wire value 3, the alternative with no body; NoneValue.INSTANCE marks it.
        this.setValue(4, NoneValue.INSTANCE);
    }

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        // A leading bit chooses between a root alternative (false) and an extension (true).
        boolean hasExtension = bitReader.readBoolean();
        if (!hasExtension) {
            int choiceIndex = (int) bitReader.readBits(5, "index");
            this.index = choiceIndex + 1;
            switch (choiceIndex) {
                case 0: {
                    PositionMessage p1 = new PositionMessage();
                    p1.read(bitReader);
                    this.payload = p1;
                    return;
                }
                case 1: {
                    GpsNavBlock g1 = new GpsNavBlock();
                    g1.decode(bitReader);
                    this.payload = g1;
                    return;
                }
                case 2: {
                    RrlpAssistanceData m1 = new RrlpAssistanceData();
                    m1.decode(bitReader);
                    this.payload = m1;
                    return;
                }
                case 3: {
                    this.payload = NoneValue.INSTANCE;
                    return;
                }
                case 4: {
                    ProtocolError m2 = new ProtocolError();
                    m2.decode(bitReader);
                    this.payload = m2;
                    return;
                }
                default: {
                    throw new UnknownChoiceException(bitReader, choiceIndex);
                }
            }
        } else {
            // Extension number 0 maps to index 6, number 1 to index 7, and so on.
            int choiceIndex = bitReader.readLength();
            this.index = choiceIndex + 6;
            // The extension body starts on a byte boundary, so alignment must come before
            // ExtensionField.decode.
            bitReader.alignToByte();
            ExtensionField e = new ExtensionField();
            e.decode(bitReader);
            this.setValue(this.index, e);
            return;
        }
    }

    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        {
            // Indexes above 5 are extensions; for index 7 this writes a true bit, then length
            // value 1, aligns, and writes the ExtensionField.
            boolean hasExtension = this.index > 5;
            bitWriter.writeBoolean(hasExtension);
            if (!hasExtension) {
                int wireIndex = (this.index - 1);
                bitWriter.writeBits(wireIndex, 5, "index");
                switch (wireIndex) {
                    case 0: {
                        PositionMessage p2 = (PositionMessage) this.payload;
                        p2.write(bitWriter);
                        return;
                    }
                    case 1: {
                        GpsNavBlock g2 = (GpsNavBlock) this.payload;
                        g2.encode(bitWriter);
                        return;
                    }
                    case 2: {
                        RrlpAssistanceData m3 = (RrlpAssistanceData) this.payload;
                        m3.encode(bitWriter);
                        return;
                    }
                    case 3: {
                        // Wire value 3 has no body, so only the marker and index bits are written.
                        return;
                    }
                    case 4: {
                        ProtocolError m4 = (ProtocolError) this.payload;
                        m4.encode(bitWriter);
                        return;
                    }
                    default: {
                        throw new UnknownChoiceException();
                    }
                }
            } else {
                int wireIndex = (this.index - 6);
                bitWriter.writeLength(wireIndex);
                ExtensionField e1 = (ExtensionField) this.payload;
                bitWriter.align();
                e1.encode(bitWriter);
                return;
            }
        }
    }
}
