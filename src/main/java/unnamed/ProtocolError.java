package unnamed;

import java.io.IOException;

// ProtocolError: errorCause (ErrorCodes), extensionContainer, rel-5-ProtocolError-Extension (payloadItem)
public final class ProtocolError extends Asn1Type {
    public int errorCause;
    public IonoField extensionContainer;
    public ProtocolErrorExtension payloadItem;

    public final void decode(BitReader reader) throws DecodeException, IOException {
        boolean hasExtensions = reader.readBit();
        boolean containerPresent = reader.readBit();

        // ErrorCodes: 6 root values, extensible
        if (reader.readBit())
            errorCause = reader.readSmallNumber() + 6;
        else
            errorCause = (int) reader.readBits(6L);

        extensionContainer = null;
        if (containerPresent) {
            extensionContainer = new IonoField();
            extensionContainer.decode(reader);
        }

        payloadItem = null;
        if (hasExtensions) {
            int count = reader.readSmallNumber() + 1;
            boolean[] present = new boolean[count];
            for (int i = 0; i < count; i++)
                present[i] = reader.readBit();
            for (int i = 0; i < count; i++) {
                if (!present[i])
                    continue;
                long end = reader.beginOpenType();
                if (i == 0) {
                    payloadItem = new ProtocolErrorExtension();
                    payloadItem.decode(reader);
                }
                reader.endOpenType(end);
            }
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(payloadItem != null);
        writer.writeBit(extensionContainer != null);
        writer.writeBit(errorCause > 5);
        if (errorCause > 5)
            writer.writeSmallNumber(errorCause - 6);
        else
            writer.writeBits(errorCause, 6L);
        if (extensionContainer != null)
            extensionContainer.encode(writer);
        if (payloadItem != null) {
            writer.writeSmallNumber(0);
            writer.writeBit(true);
            BitWriter extensionWriter = new BitWriter(writer.options);
            payloadItem.encode(extensionWriter);
            writer.writeOpenType(extensionWriter);
        }
    }
}
