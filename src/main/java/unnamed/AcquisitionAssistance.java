package unnamed;

import java.io.IOException;

public final class AcquisitionAssistance extends Asn1Type
{
    private void clear()
    {
        timeRelation = null;
        acquisList = null;
    }

    @Override
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        clear();

        timeRelation = new TimeRelation();
        timeRelation.readFrom(reader);

        acquisList = new ItemList();
        acquisList.decode(reader);
    }

    @Override
    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        if (timeRelation != null)
        {
            timeRelation.writeTo(writer);

            if (acquisList != null)
                acquisList.encode(writer);
            else
                throw new ConstraintException("acquisList");
        }
        else
            throw new ConstraintException("timeRelation");
    }

    public TimeRelation timeRelation;
    public ItemList acquisList;
}
