package unnamed;

/**
 * Base of the messages on the logical channels: the SLC serial channels
 * (0x01 AI3, 0x02 F, 0xDD NMEA text, 0xEE SSB) and the SUPL network channel (0xAF).
 */
public abstract class ChannelMessage
{
    /** Logical channel of the message */
    public byte messageType;

    /** Id of the message within its channel */
    public byte messageId;

    /**
     * Bytes of the message that follow the channel and the id.
     */
    public byte[] toBytes()
    {
        return new byte[0];
    }

    /**
     * Serial frame of the message: channel, id and body framed by frame().
     */
    public byte[] encode()
    {
        byte[] body = toBytes();
        int bodyLength = (body == null) ? 0 : body.length;
        byte[] payload = new byte[bodyLength + 2];

        payload[0] = messageType;
        payload[1] = messageId;
        if (bodyLength > 0)
            System.arraycopy(body, 0, payload, 2, bodyLength);

        return frame(payload, payload.length);
    }

    /**
     * Frames a payload for the serial link:
     * A0 A2, length (2), payload, checksum (2), B0 B3.
     */
    public static byte[] frame(byte[] payload, int length)
    {
        byte[] frame = new byte[length + 8];
        int checksum = SerialChecksum.compute(payload, 0, length);

        frame[0] = (byte) 0xA0;
        frame[1] = (byte) 0xA2;
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) length;
        System.arraycopy(payload, 0, frame, 4, length);
        frame[length + 4] = (byte) (checksum >> 8);
        frame[length + 5] = (byte) checksum;
        frame[length + 6] = (byte) 0xB0;
        frame[length + 7] = (byte) 0xB3;

        return frame;
    }

    /**
     * Writes the low size bytes of value big-endian at off.
     */
    public static void put(byte[] buf, int off, long value, int size)
    {
        for (int i = size - 1; i >= 0; i--)
        {
            buf[off + i] = (byte) value;
            value >>= 8;
        }
    }

    /**
     * Reads a big-endian signed value of size bytes at off.
     */
    public static long get(byte[] buf, int off, int size)
    {
        long value = buf[off];

        for (int i = 1; i < size; i++)
            value = (value << 8) | (buf[off + i] & 0xFF);

        return value;
    }

    public static int toUnsigned(byte b)
    {
        return b & 0xFF;
    }

    /**
     * Scales a value of 0..max to a byte of 0..254 (0xFF is left for "unknown").
     */
    public static byte encodeScaled(long value, int max)
    {
        if (value < 0)
            value = 0;

        if (value > max)
            value = max;

        return (byte) (value * 254 / max);
    }
}
