package unnamed;

import java.io.IOException;

/** SLPMode ENUMERATED {proxy, nonProxy} */
public final class HeaderBody extends SignField
{
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        readValue(reader, 2, false);
    }
}
