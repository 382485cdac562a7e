package unnamed;

import java.io.IOException;

// FixType: twoDFix (1), threeDFix (2)
public final class FixType extends RangedField {

    public FixType() {
    }

    public FixType(long value) {
        super(value);
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        decodeRange(reader, 1L, 2L);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        encodeRange(writer, 1L, 2L);
    }
}
