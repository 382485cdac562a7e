package unnamed;

import java.io.IOException;

/** altitudeDirection ENUMERATED {height, depth} */
public final class AngleHolder extends SignField
{
    public final void readFrom(BitReader reader) throws DecodeException, IOException
    {
        readValue(reader, 2, false);
    }

    public final void writeTo(BitWriter writer) throws DecodeException, IOException
    {
        writeValue(writer, 2, false);
    }
}
