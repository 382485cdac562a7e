/*
 * Builds a message with id 1 whose encoded body is exactly one byte, the value given at
 * construction.
 */
package unnamed;

public final class SessionCloseRequest extends FMessage {

    private byte value;

    public SessionCloseRequest(byte value) {
        messageId = 1;
        this.value = value;
    }

    public final byte[] toBytes() {
        byte retVal[] = new byte[encodedLength()];
        retVal[0] = value;
        return retVal;
    }

    public final int encodedLength() {
        return 1;
    }

}
