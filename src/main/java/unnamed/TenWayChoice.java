/*
 * Decodes an extensible enumerated value. If the extension bit is clear, an index from a ten-value
 * enumeration is stored as is. Indexes outside 0..9 raise UnknownValueException with the raw
 * index. If the bit is set, a small number is read and stored without a range check.
 */
package unnamed;

import java.io.IOException;

public final class TenWayChoice extends SignField {
	public final void decode(BitReader bitreader) throws DecodeException, IOException {
		boolean extended = bitreader.readExtensionBit();
		if (!extended) {
			final int index = (int) bitreader.readEnumerated(10L);
			switch (index) {
			case 0:
				value = 0;
				break;
			case 1:
				value = 1;
				break;
			case 2:
				value = 2;
				break;
			case 3:
				value = 3;
				break;
			case 4:
				value = 4;
				break;
			case 5:
				value = 5;
				break;
			case 6:
				value = 6;
				break;
			case 7:
				value = 7;
				break;
			case 8:
				value = 8;
				break;
			case 9:
				value = 9;
				break;
			default:
				throw new UnknownValueException(index);
			}
		} else {
			value = bitreader.readSmallNumber();
		}
	}
}
