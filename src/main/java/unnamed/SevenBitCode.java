/*
 * Decodes an enumerated value: a leading bit chooses between an extension number and one of seven
 * root codes.
 */
package unnamed;

import java.io.IOException;

public final class SevenBitCode extends SignField {
    public final void readFrom(BitReader reader) throws DecodeException, IOException {
        boolean longForm = reader.readBit();
        if ( longForm ) value = reader.readSmallNumber(); // extension value
        else // Decode fixed values
        {
            // Root codes 0..6 map to the same value; any other result throws
            // InvalidEnumeratedException carrying the code.
            final int code = (int) reader.readConstrainedNumber(7);
            switch ( code ) {
                case 0: value = 0; break;
                case 1: value = 1; break;
                case 2: value = 2; break;
                case 3: value = 3; break;
                case 4: value = 4; break;
                case 5: value = 5; break;
                case 6: value = 6; break;
                default: throw new InvalidEnumeratedException(code);
            }
        }
    }
}
