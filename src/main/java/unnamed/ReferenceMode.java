package unnamed;

import java.io.IOException;

/** Status ENUMERATED {stale, current, unknown, ...} */
public final class ReferenceMode extends SignField
{
    public ReferenceMode(int value)
    {
        super(value);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writeValue(writer, 3, true);
    }
}
