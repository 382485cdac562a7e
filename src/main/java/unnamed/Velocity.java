package unnamed;

import java.io.IOException;

/** Velocity CHOICE {horvel, horandvervel, horveluncert, horandveruncert, ...}. */
public final class Velocity extends Choice
{
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        if (reader.readExtensionBit())
        {
            index = reader.readSmallNumber() + 5;
            ExtensionField extension = new ExtensionField();
            extension.decode(reader);
            payload = extension;
            return;
        }
        int choice = (int) reader.readChoiceIndex(4L, "index");
        index = choice + 1;
        switch (choice)
        {
            case 0:
                payload = new HorizontalVelocity();
                break;
            case 1:
                payload = new VelocityDirection();
                break;
            case 2:
                payload = new VelocityEstimate();
                break;
            default:
                payload = new VelocityRecord();
        }
        ((Asn1Type) payload).read(reader);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        if (index < 1 || payload == null)
            throw new UnknownChoiceException();
        writer.writeBit(index > 4);
        if (index > 4)
            writer.writeSmallNumber(index - 5);
        else
            writer.writeChoiceIndex(index - 1, 4L, "index");
        ((Asn1Type) payload).write(writer);
    }
}
