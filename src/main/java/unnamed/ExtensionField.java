package unnamed;

import java.io.IOException;

/** Extension addition or alternative this side does not know: kept as the octets of its open type. */
public class ExtensionField extends Asn1Type
{
    public byte[] data;

    public ExtensionField()
    {
        data = new byte[0];
    }

    public void decode(BitReader reader) throws DecodeException, IOException
    {
        long end = reader.beginOpenType();
        data = new byte[(int) ((end - reader.position) / 8L)];
        reader.readBits(data, 0, data.length * 8);
    }

    public void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeUnconstrainedOctets(data, 0, data.length);
    }
}
