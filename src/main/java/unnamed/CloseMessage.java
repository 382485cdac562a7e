package unnamed;

/**
 * F channel close request (0x21), body [reserved][channel]: asks the SLC to
 * close a logical channel (0xEE SSB, 0xDD NMEA); answered by F 0xA1.
 */
public final class CloseMessage extends FMessage
{
    public byte reserved;
    public byte channel;

    public CloseMessage(byte reserved, byte channel)
    {
        messageId = 0x21;
        this.reserved = reserved;
        this.channel = channel;
    }

    public final byte[] toBytes()
    {
        return new byte[] { reserved, channel };
    }
}
