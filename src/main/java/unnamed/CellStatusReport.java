package unnamed;

import java.io.IOException;

public final class CellStatusReport extends Asn1Type
{
    @Override
    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        boolean encodeExtension = extensionList != null &&
                !extensionList.items.isEmpty();
        writer.writeBit(encodeExtension);

        if (cellInfo != null)
        {
            cellInfo.writeTo(writer);

            if (status != null)
            {
                status.encode(writer);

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
                throw new ConstraintException("status");
        }
        else
            throw new ConstraintException("cellInfo");
    }

    public ThreeWayChoice cellInfo;
    public ReferenceMode status;
    public OptionalItemList extensionList;
}
