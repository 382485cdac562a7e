/*
 * Wraps a single mandatory control header. decode always builds one from the reader, and encode
 * throws ConstraintException instead of writing anything when it is null.
 */
package unnamed;

import java.io.IOException;

public final class ControlHeaderMessage extends Asn1Type {
    public ControlHeader controlHeader;

    private void clearFields() {
        controlHeader = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        controlHeader = new ControlHeader();
        controlHeader.decode(reader);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        if (controlHeader != null) {
            controlHeader.encode(writer);
        } else {
            throw new ConstraintException("controlHeader");
        }
    }
}
