package unnamed;

import java.io.IOException;

// ExtensionContainer (MAP): privateExtensionList and pcs-Extensions are read past, not kept;
// so one is always encoded empty
public final class IonoField extends Asn1Type {

    public final void decode(BitReader reader) throws DecodeException, IOException {
        boolean hasExtensions = reader.readBit();
        boolean privatePresent = reader.readBit();
        boolean pcsPresent = reader.readBit();

        if (privatePresent) {
            // SIZE(1..10) OF {extId OBJECT IDENTIFIER, extType open type OPTIONAL}: both length + octets
            int count = (int) reader.readRange(1L, 10L);
            for (int i = 0; i < count; i++) {
                boolean typePresent = reader.readBit();
                reader.endOpenType(reader.beginOpenType());
                if (typePresent)
                    reader.endOpenType(reader.beginOpenType());
            }
        }
        if (pcsPresent && reader.readBit()) {
            skipExtensions(reader);
        }
        if (hasExtensions) {
            skipExtensions(reader);
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(false);
        writer.writeBit(false);
        writer.writeBit(false);
    }

    /** Reads past the extension additions of a SEQUENCE whose extension bit is set. */
    static void skipExtensions(BitReader reader) throws DecodeException, IOException {
        int count = reader.readSmallNumber() + 1;
        boolean[] present = new boolean[count];
        for (int i = 0; i < count; i++)
            present[i] = reader.readBit();
        for (int i = 0; i < count; i++)
            if (present[i])
                reader.endOpenType(reader.beginOpenType());
    }
}
