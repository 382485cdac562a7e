package unnamed;

public final class OneTypeByte extends ByteTypeBase {

    private byte value;

    public OneTypeByte(byte byte0) {
        type = 1;
        value = byte0;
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
