package unnamed;

import java.io.IOException;

public final class ReferenceWithExtension extends Asn1Type
{
    private void clear()
    {
        reference = null;
        extensionList = null;
    }

    @Override
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        clear();

        boolean extensionPresent = reader.readBit();

        reference = new TransactionHeader();
        reference.decode(reader);

        if (extensionPresent)
        {
            int optionCount = reader.readLength();
            optionCount += 1;
            boolean[] flags = new boolean[optionCount];
            for (int i = 0; i < optionCount; i++)
            {
                flags[i] = reader.readBit();
            }

            if (0 < optionCount)
            {
                extensionList = new OptionalItemList();
                for (int i = 0, itemIndex = 0; i < optionCount; i++)
                {
                    if (flags[i])
                        extensionList.readItem(reader, true, itemIndex++);
                    else
                        extensionList.setItem(null, itemIndex++);
                }
            }

            reader.closeSequence();
        }
    }

    @Override
    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        boolean encodeExtension = extensionList != null &&
                !extensionList.items.isEmpty();
        writer.writeBit(encodeExtension);

        if (reference != null)
        {
            reference.encode(writer);

            if (encodeExtension)
            {
                int numItems = 0;

                if (extensionList != null)
                    numItems += extensionList.items.size();

                writer.writeLength(numItems - 1);

                if (extensionList != null &&
                        extensionList.items.size() > 0)
                    extensionList.writePresenceFlags(writer);

                if (extensionList != null &&
                        extensionList.items.size() > 0)
                    extensionList.writeItems(writer);
            }
        }
        else
            throw new ConstraintException("extended_reference");
    }

    public TransactionHeader reference;
    public OptionalItemList extensionList;
}
