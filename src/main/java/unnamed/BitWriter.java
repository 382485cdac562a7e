package unnamed;

/**
 * Writes a PER encoded bit stream, most significant bit first.
 * Only the unaligned variant is used (ULP and RRLP), so the alignment calls do nothing.
 * options, config and buffer are the settings a sub-writer for an open type is built with.
 */
public final class BitWriter
{
    public final boolean options;
    public final boolean config;
    public final boolean buffer;

    private byte[] data = new byte[64];
    private long count;

    public BitWriter(boolean aligned)
    {
        options = config = buffer = aligned;
        count = 0L;
    }

    /** Appends the low nBits (0..64) of v. */
    private void put(long v, int nBits)
    {
        for (int i = nBits - 1; i >= 0; i--)
        {
            int at = (int) (count >> 3);
            if (at >= data.length)
            {
                byte[] bigger = new byte[data.length * 2];
                System.arraycopy(data, 0, bigger, 0, data.length);
                data = bigger;
            }
            int mask = 0x80 >> (int) (count & 7L);
            if (((v >> i) & 1L) != 0L)
                data[at] |= mask;
            else
                data[at] &= ~mask;
            count++;
        }
    }

    public void writeBit(boolean b)
    {
        put(b ? 1L : 0L, 1);
    }

    public void writeBoolean(boolean b)
    {
        writeBit(b);
    }

    /** Constrained whole number v out of n possible values (0 bits if n is 1). */
    public void writeBits(long v, long n)
    {
        put(v, EventLog.bitsFor(n - 1L));
    }

    public void writeBits(long v, long n, String name)
    {
        writeBits(v, n);
    }

    public void writeChoiceIndex(int v, long n, String name)
    {
        writeBits(v, n);
    }

    public void writeIndex(int v, long n, String name)
    {
        writeBits(v, n);
    }

    public void writeConstrainedNumber(int v, int n, String name)
    {
        writeBits(v, n);
    }

    /** Constrained length or size v in [min,max]. */
    public void writeRange(int v, long min, long max)
    {
        writeBits(v - min, max - min + 1L);
    }

    public void writeConstrainedLength(int v, long min, long max)
    {
        writeRange(v, min, max);
    }

    public void writeConstrained(int v, long min, long max)
    {
        writeRange(v, min, max);
    }

    /** Normally small non-negative whole number (X.691 10.6). */
    public void writeSmallNumber(int v)
    {
        writeBit(v > 63);
        if (v <= 63)
            put(v, 6);
        else
            writeBits(v, true, false);
    }

    public void writeLength(int v)
    {
        writeSmallNumber(v);
    }

    /** Integer in the fewest octets (two's complement if signed), preceded by their count if withLength. */
    public void writeBits(long v, boolean withLength, boolean signed)
    {
        int bits = signed ? EventLog.bitsFor(v < 0L ? ~v : v) + 1 : EventLog.bitsFor(v);
        int octets = Math.max(1, (bits + 7) / 8);
        if (withLength)
            writeSegment(octets);
        put(v, octets * 8);
    }

    /**
     * Length determinant (X.691 10.9) for a part of pending units: up to 16383 the whole count,
     * otherwise a fragment of 16K..64K. Returns the number of units the determinant covers.
     */
    public long writeSegment(int pending)
    {
        if (pending < 128)
            put(pending, 8);
        else if (pending < 16384)
            put(0x8000L | pending, 16);
        else
        {
            int m = Math.min(4, pending / 16384);
            put(0xC0L | m, 8);
            return m * 16384L;
        }
        return pending;
    }

    /** A string of total units that ended with a fragment needs a closing zero length. */
    public void writeTerminatingLength(long total)
    {
        if (total > 0L && total % 16384L == 0L)
            put(0L, 8);
    }

    /** Octets preceded by a general length determinant, fragmented when needed. */
    public void writeUnconstrainedOctets(byte[] b, int off, int len)
    {
        int pending = len;
        do
        {
            int seg = (int) writeSegment(pending);
            writeBits(b, off, seg * 8);
            off += seg;
            pending -= seg;
        }
        while (pending > 0);
        writeTerminatingLength(len);
    }

    /** Writes nBits from src, starting at byte byteOff. */
    public void writeBits(byte[] src, int byteOff, int nBits)
    {
        for (int i = 0; i < nBits; i += 8)
        {
            int n = Math.min(8, nBits - i);
            put((src[byteOff + i / 8] & 0xff) >> (8 - n), n);
        }
    }

    public void writeBytes(byte[] src, int byteOff, int nBits)
    {
        writeBits(src, byteOff, nBits);
    }

    /** Octet alignment: none in unaligned PER. */
    public void align()
    {
        if (options)
            count = (count + 7L) & ~7L;
    }

    public void alignToByte()
    {
        align();
    }

    public void beginExtension()
    {
        align();
    }

    /** Writes what sub holds as an open type: its octets (at least one) with their length. */
    public void writeOpenType(BitWriter sub)
    {
        byte[] b = sub.toByteArray();
        if (b.length == 0)
            b = new byte[1];
        writeUnconstrainedOctets(b, 0, b.length);
    }

    public void append(BitWriter sub)
    {
        writeOpenType(sub);
    }

    public void reset()
    {
        count = 0L;
    }

    /** Length of the output in octets. */
    public int getLength()
    {
        return (int) ((count + 7L) >> 3);
    }

    /** The output, padded with zero bits to whole octets. */
    public byte[] toByteArray()
    {
        byte[] out = new byte[getLength()];
        System.arraycopy(data, 0, out, 0, out.length);
        if ((count & 7L) != 0L)
            out[out.length - 1] &= (byte) (0xff00 >> (int) (count & 7L));
        return out;
    }
}
