package unnamed;

/** Bit counts of PER encodings. */
public final class EventLog
{
    /** Number of bits needed to write v as an unsigned binary number (0 for 0). */
    public static int bitsFor(long v)
    {
        int bits = 0;
        while (v != 0L)
        {
            v >>>= 1;
            bits++;
        }
        return bits;
    }
}
