package unnamed;

import java.io.IOException;

/** EncodingType ENUMERATED {ucs2, gsmDefault, utf8, ...} */
public final class OptionalField extends SignField
{
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        readValue(reader, 3, true);
    }
}
