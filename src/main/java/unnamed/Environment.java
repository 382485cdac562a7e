package unnamed;

import java.io.IOException;

// EnvironmentCharacter: badArea (0), notBadArea (1), mixedArea (2), extensible
public final class Environment extends SignField {

    public final void decode(BitReader reader) throws DecodeException, IOException {
        readValue(reader, 3, true);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writeValue(writer, 3, true);
    }
}
