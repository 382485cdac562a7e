/*
 * Encodes a presence bit for the optional sequenceNumber, then the number in 0..268435455, then
 * the required modeSpecificInfo. If modeSpecificInfo is null, ConstraintException is thrown after
 * the earlier bits are already written.
 */
package unnamed;

import java.io.IOException;

public final class ModeSpecificChoice extends Asn1Type {

	public RangedField sequenceNumber;
	public IndexedChoice2 modeSpecificInfo;

	public final void encode(BitWriter bitwriter) throws DecodeException, IOException {
		bitwriter.writeBit(sequenceNumber != null);
		if (sequenceNumber != null)
			sequenceNumber.encodeRange(bitwriter, 0L, 268435455L);
		if (modeSpecificInfo != null) {
			modeSpecificInfo.encode(bitwriter);
			return;
		} else {
			throw new ConstraintException("modeSpecificInfo");
		}
	}
}
