package unnamed;

import java.io.IOException;

/** PrefMethod ENUMERATED {agpsSETassistedPreferred, agpsSETBasedPreferred, noPreference} */
public final class ModeLimit extends SignField
{
    public ModeLimit(int value)
    {
        super(value);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writeValue(writer, 3, false);
    }
}
