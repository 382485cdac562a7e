package unnamed;

public final class EmptyPayload extends FMessage
{
    public EmptyPayload()
    {
        messageId = 0x13;
    }

    public EmptyPayload(byte[] data, int length)
    {
        this();
    }

    public final byte[] toBytes()
    {
        return null;
    }

    public final int getSize()
    {
        return 0;
    }
}
