/*
 * Writes the entry count as a constrained number in 1..31, then each entry's encoding in array
 * order.
 */
package unnamed;

import java.io.IOException;

public final class SatelliteList extends Asn1Type {

	public SatelliteEntry[] entries = null;

	public final void encode(BitWriter bitwriter) throws DecodeException, IOException {
		bitwriter.writeConstrained(entries.length, 1L, 31L);
		for (int i = 0; i < entries.length; i++) {
			entries[i].encode(bitwriter);
		}
	}
}
