/*
 * Builds a message with id 0 whose encoded body is exactly one byte, the value given at
 * construction.
 */
package unnamed;

public final class SessionOpenRequest extends FMessage {

    private byte value;

    public SessionOpenRequest(byte value) {
        messageId = 0;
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
