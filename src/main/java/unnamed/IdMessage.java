package unnamed;

import java.io.IOException;

/**
 * Character string (IA5String 22, UTCTime 23, VisibleString 26 by universal tag) held as text.
 * Unaligned PER: 7 bits a character, or the character's place in a permitted alphabet if one is given.
 */
public class IdMessage extends Asn1Type
{
    public String text;
    public StringBuffer buffer;

    private final short tag;

    public IdMessage(short universalTag)
    {
        tag = universalTag;
        text = "";
    }

    /** String whose size is limited to [min,max]. */
    public void decode(BitReader reader, ExtensionMarker alphabet, long min, long max)
    throws DecodeException, IOException
    {
        int length = (int) (max < 65536L ? reader.readRange(min, max) : reader.readUnconstrainedLength());
        int bits = alphabet == null ? 7 : EventLog.bitsFor(alphabet.size() - 1);
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < length; i++)
        {
            int v = (int) reader.readBits(1L << bits);
            if (alphabet == null)
                sb.append((char) v);
            else if (v < alphabet.size())
                sb.append(alphabet.charAt(v));
            else
                throw new DecodeException("IdMessage character " + v + " outside the alphabet");
        }
        text = sb.toString();
    }

    /** String of unlimited size. */
    public void decode(BitReader reader, ExtensionMarker alphabet)
    throws DecodeException, IOException
    {
        decode(reader, alphabet, 0L, Long.MAX_VALUE);
    }

    public void encode(BitWriter writer, ExtensionMarker alphabet, long min, long max)
    throws DecodeException, IOException
    {
        if (text == null)
            throw new ConstraintException("text");
        int length = text.length();
        if (length < min || length > max)
            throw new ValueOutOfRangeException("IdMessage.length", length);
        if (max < 65536L)
            writer.writeRange(length, min, max);
        else
            writer.writeSegment(length);
        int bits = alphabet == null ? 7 : EventLog.bitsFor(alphabet.size() - 1);
        int lowest = tag == 22 ? 0 : 32;
        for (int i = 0; i < length; i++)
        {
            char c = text.charAt(i);
            int v = alphabet == null ? (c < lowest || c > 127 ? -1 : c) : alphabet.indexOf(c);
            if (v < 0)
                throw new ConstraintException("IdMessage character " + c);
            writer.writeBits(v, 1L << bits);
        }
    }

    public void encode(BitWriter writer, ExtensionMarker alphabet)
    throws DecodeException, IOException
    {
        encode(writer, alphabet, 0L, Long.MAX_VALUE);
    }
}
