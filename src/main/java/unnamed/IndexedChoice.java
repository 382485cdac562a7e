package unnamed;

import java.io.IOException;

public final class IndexedChoice extends Choice
{
    public IndexedChoice()
    {
    }

    @Override
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        boolean extended = reader.readBit();

        if (!extended)
        {
            int id = (int) reader.readBits(2L, "index");
            index = id + 1;

            switch (id)
            {
                case 0:
                    Asn1BitString bitStr0 = new Asn1BitString();
                    bitStr0.decode(reader, 128L, 128L);
                    payload = bitStr0;
                    break;
                case 1:
                    Asn1BitString bitStr1 = new Asn1BitString();
                    bitStr1.decode(reader, 256L, 256L);
                    payload = bitStr1;
                    break;
                default:
                    throw new UnknownChoiceException(reader, id);
            }
        }
        else
        {
            int length = reader.readLength();
            index = length + 3;
            reader.closeSequence();

            ExtensionField extension = new ExtensionField();
            extension.decode(reader);
            select(index, extension);
        }
    }
}
