package unnamed;

public final class OneTypeByte extends FMessage {

    private byte value;

    public OneTypeByte(byte value) {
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
