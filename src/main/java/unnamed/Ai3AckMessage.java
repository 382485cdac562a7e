package unnamed;

/**
 * AI3 acknowledgement (0x03), body [ackCode]; sent by the host for each
 * position response and received from the SLC.
 */
public final class Ai3AckMessage extends ChannelOneMessage
{
    public byte ackCode;

    public Ai3AckMessage(byte ackCode)
    {
        messageId = 0x03;
        this.ackCode = ackCode;
    }

    public Ai3AckMessage(byte[] data)
    {
        this(data[2]);
    }

    public final byte[] toBytes()
    {
        return new byte[] { ackCode };
    }
}
