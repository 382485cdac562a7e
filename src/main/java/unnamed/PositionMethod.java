package unnamed;

import java.io.IOException;

// PositionMethod: eotd (0), gps (1), gpsOrEOTD (2)
public final class PositionMethod extends SignField {

    public final void decode(BitReader reader) throws DecodeException, IOException {
        readValue(reader, 3, false);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writeValue(writer, 3, false);
    }
}
