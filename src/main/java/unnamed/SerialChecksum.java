package unnamed;

/**
 * Checksum of the serial frames: the 15-bit sum of the payload bytes.
 */
public final class SerialChecksum
{
    public static int compute(byte[] buf, int off, int len)
    {
        int sum = 0;

        for (int i = off; i < off + len; i++)
            sum += buf[i] & 0xFF;

        return sum & 0x7FFF;
    }
}
