package unnamed;

public final class EmptyPayload extends PayloadBase
{
    public EmptyPayload()
    {
        type = 0x13;
    }

    public EmptyPayload(byte[] data, int offset)
    {
        this();
    }

    public final byte[] getBytes()
    {
        return null;
    }

    public final int getSize()
    {
        return 0;
    }
}
