/*
 * Decodes and encodes four mandatory parts in a fixed order: a length limited to 0..65535, then
 * version, payloadInfo and message. decode builds each part fresh.
 */
package unnamed;

import java.io.IOException;

/**
 * Message envelope holding length, version, session ID and message.
 */
public final class MessageHeader extends Asn1Type {
    public Asn1Integer length;
    public Uncertainty version;
    public OptionalPair payloadInfo;
    public ReportChoice message;

    private void clearFields() {
        length = null;
        version = null;
        payloadInfo = null;
        message = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        length = new Asn1Integer();
        // These bounds must equal the ones used in encode, or the two sides will disagree on how
        // the length is laid out.
        length.decodeRange(reader, 0L, 65535L);
        version = new Uncertainty();
        version.decode(reader);
        payloadInfo = new OptionalPair();
        payloadInfo.decode(reader);
        message = new ReportChoice();
        message.decode(reader);
    }

    /**
     * Each part is written before the next one is checked, so a null later part throws
     * ConstraintException after the earlier parts are already in the writer. A missing payloadInfo
     * is reported under the name sessionID.
     */
    public final void encode(BitWriter writer) throws DecodeException, IOException {
        if (length != null) {
            length.encodeRange(writer, 0L, 65535L);
            if (version != null) {
                version.encode(writer);
                if (payloadInfo != null) {
                    payloadInfo.encode(writer);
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
