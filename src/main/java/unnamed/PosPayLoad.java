package unnamed;

import java.io.IOException;

/** PosPayLoad CHOICE {tia801payload, rrcPayload, rrlpPayload OCTET STRING(SIZE(1..8192)), ...}. */
public final class PosPayLoad extends Choice
{
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        if (reader.readExtensionBit())
        {
            index = reader.readSmallNumber() + 4;
            ExtensionField extension = new ExtensionField();
            extension.decode(reader);
            payload = extension;
            return;
        }
        index = (int) reader.readChoiceIndex(3L, "index") + 1;
        if (index > 3)
            throw new UnknownChoiceException(reader, index - 1);
        Asn1OctetString octets = new Asn1OctetString();
        octets.decode(reader, 1L, 8192L);
        payload = octets;
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        if (index < 1 || payload == null)
            throw new UnknownChoiceException();
        writer.writeBit(index > 3);
        if (index > 3)
        {
            writer.writeSmallNumber(index - 4);
            ((ExtensionField) payload).encode(writer);
            return;
        }
        writer.writeChoiceIndex(index - 1, 3L, "index");
        ((Asn1OctetString) payload).encode(writer, 1L, 8192L);
    }
}
