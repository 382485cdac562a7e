package unnamed;

/**
 * F hardware configuration response (0x10), body [config][nominal frequency (5)];
 * config 0x30 standalone, 0x70 aided.
 */
public final class HardwareConfigMessage extends FMessage
{
    public byte config;
    public long nominalFrequency;

    public HardwareConfigMessage(byte config, long nominalFrequency)
    {
        messageId = 0x10;
        this.config = config;
        this.nominalFrequency = nominalFrequency;
    }

    public final byte[] toBytes()
    {
        byte[] body = new byte[6];

        body[0] = config;
        put(body, 1, nominalFrequency, 5);

        return body;
    }
}
