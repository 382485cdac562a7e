package unnamed;

/**
 * F channel open request (0x20), body [reserved][channel][rate]: asks the SLC
 * to open a logical channel (0xDD NMEA text); answered by F 0xA0.
 */
public final class NmeaOpenMessage extends FMessage
{
    public byte reserved;
    public byte channel;
    public byte rate;

    public NmeaOpenMessage(byte reserved, byte channel, byte rate)
    {
        messageId = 0x20;
        this.reserved = reserved;
        this.channel = channel;
        this.rate = rate;
    }

    public final byte[] toBytes()
    {
        return new byte[] { reserved, channel, rate };
    }
}
