package unnamed;

import java.io.IOException;

// Rel-5-ProtocolError-Extension: the extended-reference, if the SMLC sent one
public final class ProtocolErrorExtension extends Asn1Type {
    public TransactionHeader reference;

    public final void decode(BitReader reader) throws DecodeException, IOException {
        boolean hasExtensions = reader.readBit();
        reference = null;
        if (reader.readBit()) {
            reference = new TransactionHeader();
            reference.decode(reader);
        }
        if (hasExtensions)
            IonoField.skipExtensions(reader);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(false);
        writer.writeBit(reference != null);
        if (reference != null)
            reference.encode(writer);
    }
}
