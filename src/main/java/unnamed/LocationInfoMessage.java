package unnamed;

import java.io.IOException;

public final class LocationInfoMessage extends Asn1Type
{
    @Override
    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        boolean encodeExtension = extensionList != null &&
                !extensionList.items.isEmpty();
        writer.writeBit(encodeExtension);

        boolean hasOptionalPart = optionalPart != null;
        writer.writeBit(hasOptionalPart);

        if (modeSettings != null)
        {
            modeSettings.encode(writer);

            if (locationId != null)
            {
                (locationId).encode(writer);


                if (hasOptionalPart)
                {
                    optionalPart.encode(writer);
                }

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
                throw new ConstraintException("locationId");
        }
        else
            throw new ConstraintException("sETCapabilities");
    }

    public ModeSettings modeSettings;
    public CellStatusReport locationId;
    public UncertaintyData optionalPart;
    public OptionalItemList extensionList;
}
