package unnamed;

import java.io.IOException;

/**
 * Base of the ENUMERATED types: value is the enumeration number
 * (the root values 0..count-1, then the extension values).
 */
public abstract class SignField extends Asn1Type
{
    public int value;

    public SignField()
    {
        value = 0;
    }

    public SignField(int value)
    {
        this.value = value;
    }

    /** Reads an enumeration of count root values, behind an extension bit if extensible. */
    protected final void readValue(BitReader reader, int count, boolean extensible)
    throws DecodeException, IOException
    {
        if (extensible && reader.readExtensionBit())
            value = count + reader.readSmallNumber();
        else
            value = (int) reader.readEnumerated(count);
        if (!extensible && value >= count)
            throw new UnknownValueException(value);
    }

    protected final void writeValue(BitWriter writer, int count, boolean extensible)
    throws DecodeException, IOException
    {
        if (value < 0 || (!extensible && value >= count))
            throw new UnknownValueException(value);
        if (extensible)
            writer.writeBit(value >= count);
        if (value < count)
            writer.writeBits(value, count);
        else
            writer.writeSmallNumber(value - count);
    }
}
