package unnamed;

/**
 * Reads a PER encoded bit stream, most significant bit first.
 * Only the unaligned variant is used (ULP and RRLP), so the alignment calls do nothing.
 */
public final class BitReader
{
    private final byte[] data;
    private final boolean aligned;

    /** current bit position */
    long position;

    public BitReader(byte[] data, boolean aligned)
    {
        this.data = data;
        this.aligned = aligned;
        position = 0L;
    }

    /** Reads nBits (0..64) as an unsigned number. */
    private long take(int nBits) throws DecodeException
    {
        if (position + nBits > (long) data.length * 8L)
            throw new DecodeException("End of data at bit " + position);

        long v = 0L;
        for (int i = 0; i < nBits; i++)
        {
            int b = data[(int) (position >> 3)] >> (7 - (int) (position & 7L));
            v = (v << 1) | (b & 1);
            position++;
        }
        return v;
    }

    public boolean readBit() throws DecodeException
    {
        return take(1) != 0L;
    }

    public boolean readBoolean() throws DecodeException
    {
        return readBit();
    }

    public boolean readExtensionBit() throws DecodeException
    {
        return readBit();
    }

    /** Constrained whole number with n possible values (0 bits if n is 1). */
    public long readBits(long n) throws DecodeException
    {
        return take(EventLog.bitsFor(n - 1L));
    }

    public long readBits(long n, String name) throws DecodeException
    {
        return readBits(n);
    }

    public long readChoiceIndex(long n, String name) throws DecodeException
    {
        return readBits(n);
    }

    public long readIndex(long n, String name) throws DecodeException
    {
        return readBits(n);
    }

    public long readEnumerated(long n) throws DecodeException
    {
        return readBits(n);
    }

    public long readConstrainedNumber(int n) throws DecodeException
    {
        return readBits(n);
    }

    /** Constrained length or size in [min,max]. */
    public long readRange(long min, long max) throws DecodeException
    {
        return min + readBits(max - min + 1L);
    }

    public long readConstrainedLength(long min, long max) throws DecodeException
    {
        return readRange(min, max);
    }

    /** Normally small non-negative whole number (X.691 10.6). */
    public int readSmallNumber() throws DecodeException
    {
        if (!readBit())
            return (int) take(6);
        return (int) readBits((int) readUnconstrainedLength(), false);
    }

    public long readCount() throws DecodeException
    {
        return readSmallNumber();
    }

    public int readLength() throws DecodeException
    {
        return readSmallNumber();
    }

    /** General length determinant (X.691 10.9); a fragment gives its size, a multiple of 16K. */
    public long readUnconstrainedLength() throws DecodeException
    {
        long b = take(8);
        if ((b & 0x80L) == 0L)
            return b;
        if ((b & 0x40L) == 0L)
            return ((b & 0x3fL) << 8) | take(8);
        return (b & 0x3fL) * 16384L;
    }

    public long readSegmentLength() throws DecodeException
    {
        return readUnconstrainedLength();
    }

    /** Integer held in nOctets octets (after its length). */
    public long readBits(int nOctets, boolean signed) throws DecodeException
    {
        if (nOctets < 1 || nOctets > 8)
            throw new DecodeException("Integer of " + nOctets + " octets");
        long v = take(nOctets * 8);
        if (signed && nOctets < 8 && (v >> (nOctets * 8 - 1)) != 0L)
            v -= 1L << (nOctets * 8);
        return v;
    }

    /** Reads nBits into dst from byte byteOff on; a last partial byte is filled from the top. */
    public void readBits(byte[] dst, int byteOff, int nBits) throws DecodeException
    {
        for (int i = 0; i < nBits; i += 8)
        {
            int n = Math.min(8, nBits - i);
            dst[byteOff + i / 8] = (byte) (take(n) << (8 - n));
        }
    }

    public void readBytes(byte[] dst, int byteOff, int nBits) throws DecodeException
    {
        readBits(dst, byteOff, nBits);
    }

    /** Octet alignment: none in unaligned PER. */
    public void align()
    {
        if (aligned)
            position = (position + 7L) & ~7L;
    }

    public void alignToByte()
    {
        align();
    }

    public void closeSequence()
    {
        align();
    }

    /** End of the extension additions: nothing is left to read in unaligned PER. */
    public void endExtensions()
    {
        align();
    }

    public void finishExtensions()
    {
        align();
    }

    /** Reads the length of an open type; returns the bit position where it ends. */
    public long beginOpenType() throws DecodeException
    {
        long length = readUnconstrainedLength();
        return position + length * 8L;
    }

    /** Skips to the end of the open type, over what was not decoded. */
    public void endOpenType(long end) throws DecodeException
    {
        if (end > (long) data.length * 8L)
            throw new DecodeException("Open type beyond the end of data");
        position = end;
    }
}
