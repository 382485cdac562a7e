package unnamed;

import java.io.IOException;

// UseMultipleSets: multipleSets (0), oneSet (1)
public final class MultipleSets extends SignField {

    public final void decode(BitReader reader) throws DecodeException, IOException {
        readValue(reader, 2, false);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writeValue(writer, 2, false);
    }
}
