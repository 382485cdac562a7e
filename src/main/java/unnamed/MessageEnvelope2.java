package unnamed;

import java.io.IOException;

/**
 * Message envelope holding length, version, session ID and message.
 */
public final class MessageEnvelope2 extends Asn1Type {
    public Asn1Integer length;
    public Uncertainty version;
    public OptionalPair sessionID;
    public ReportChoice message;

    private void clearFields() {
        length = null;
        version = null;
        sessionID = null;
        message = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        length = new Asn1Integer();
        length.decodeRange(reader, 0L, 65535L);
        version = new Uncertainty();
        version.decode(reader);
        sessionID = new OptionalPair();
        sessionID.decode(reader);
        message = new ReportChoice();
        message.decode(reader);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        if (length != null) {
            length.encodeRange(writer, 0L, 65535L);
            if (version != null) {
                version.encode(writer);
                if (sessionID != null) {
                    sessionID.encode(writer);
                    if (message != null) {
                        message.encode(writer);
                    } else {
                        throw new ConstraintException("message");
                    }
                } else {
                    throw new ConstraintException("sessionID");
                }
            } else {
                throw new ConstraintException("version");
            }
        } else {
            throw new ConstraintException("length");
        }
    }
}
