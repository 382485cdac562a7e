package unnamed;

import java.io.IOException;

/** Base of every ASN.1 type: decodes from and encodes to a PER bit stream. */
public class Asn1Type
{
    public void decode(BitReader reader) throws DecodeException, IOException
    {
        throw new DecodeException(getClass().getName() + " has no decoder");
    }

    public void encode(BitWriter writer) throws DecodeException, IOException
    {
        throw new DecodeException(getClass().getName() + " has no encoder");
    }

    public void read(BitReader reader) throws DecodeException, IOException
    {
        decode(reader);
    }

    public void write(BitWriter writer) throws DecodeException, IOException
    {
        encode(writer);
    }
}
