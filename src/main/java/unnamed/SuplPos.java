package unnamed;

import java.io.IOException;

/** SUPLPOS: the positioning protocol payload and, optionally, the velocity. */
public final class SuplPos extends Asn1Type
{
    public PosPayLoad posPayLoad;
    public Velocity velocity;
    public OptionalItemList extensions;

    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        boolean hasExtensions = reader.readBit();
        boolean hasVelocity = reader.readBit();
        posPayLoad = new PosPayLoad();
        posPayLoad.decode(reader);
        velocity = null;
        if (hasVelocity)
        {
            velocity = new Velocity();
            velocity.decode(reader);
        }
        extensions = null;
        if (hasExtensions)
        {
            int count = reader.readSmallNumber() + 1;
            boolean[] present = new boolean[count];
            for (int i = 0; i < count; i++)
                present[i] = reader.readBit();
            extensions = new OptionalItemList();
            for (int i = 0; i < count; i++)
                extensions.readItem(reader, present[i], i);
            reader.endExtensions();
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        boolean hasExtensions = extensions != null && !extensions.items.isEmpty();
        writer.writeBit(hasExtensions);
        writer.writeBit(velocity != null);
        if (posPayLoad == null)
            throw new ConstraintException("posPayLoad");
        posPayLoad.encode(writer);
        if (velocity != null)
            velocity.encode(writer);
        if (hasExtensions)
        {
            writer.writeSmallNumber(extensions.items.size() - 1);
            extensions.writePresenceFlags(writer);
            extensions.writeItems(writer);
        }
    }
}
