package unnamed;

import java.io.IOException;

/** latitudeSign ENUMERATED {north, south} */
public final class LatitudeHolder extends SignField
{
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        readValue(reader, 2, false);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writeValue(writer, 2, false);
    }
}
