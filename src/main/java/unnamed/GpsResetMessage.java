package unnamed;

/**
 * GPS reset on the SSB channel (0xEE, id 0x80), body [reset mode]:
 * 0 the configured reset, 1 the other one.
 */
public final class GpsResetMessage extends ChannelMessage
{
    public byte resetMode;

    public GpsResetMessage(byte resetMode)
    {
        messageType = (byte) 0xEE;
        messageId = (byte) 0x80;
        this.resetMode = resetMode;
    }

    public final byte[] toBytes()
    {
        return new byte[] { resetMode };
    }
}
