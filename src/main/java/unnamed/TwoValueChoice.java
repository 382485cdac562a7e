/*
 * Maps a two-bit field to value 0 or 1 and back; codes 2 and 3 on decode, or any other value on
 * encode, raise InvalidValueException.
 */
package unnamed;

import java.io.IOException;

public final class TwoValueChoice extends SignField {

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    long v0;
    // root index encoding:
    v0 = decoder.readBits(2L);
    switch ((int)v0) {
    case 0: value = 0; return;
    case 1: value = 1; return;
    default: throw new InvalidValueException((int)v0);
    }
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    int v0;
    // root index encoding:
    switch (value) {
    case 0: v0 = 0; break;
    case 1: v0 = 1; break;
    default: throw new InvalidValueException(value);
    }
    // Two bits are always written, though only codes 0 and 1 are valid.
    encoder.writeBits(v0, 2L);
  }
}
