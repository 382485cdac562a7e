package unnamed;

import java.io.IOException;

/** FQDN: VisibleString written with a permitted alphabet. */
public final class SecondAlternative extends IdMessage
{
    public SecondAlternative()
    {
        super((short) 26);
    }

    public void decodeWithAlphabet(BitReader reader, ExtensionMarker alphabet, long min, long max)
    throws DecodeException, IOException
    {
        decode(reader, alphabet, min, max);
    }

    public void encodeWithAlphabet(BitWriter writer, ExtensionMarker alphabet, long min, long max)
    throws DecodeException, IOException
    {
        encode(writer, alphabet, min, max);
    }
}
