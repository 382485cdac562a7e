/*
 * Encodes one satellite entry. First comes a presence bit, set only when clockData exists and has
 * items. Then satelliteId in 0..63 and issueOfDataEphemeris in 0..255, both required. When
 * clockData is present, its item count minus one follows, then its presence flags, then its items.
 * For example, three items write 2. A missing required field throws ConstraintException after the
 * presence bit has been written.
 */
package unnamed;

import java.io.IOException;

public final class SatelliteEntry extends Asn1Type {

	public RangedField satelliteId;
    public RangedField issueOfDataEphemeris;
    public OptionalItemList clockData;

    public final void encode(BitWriter bitwriter) throws DecodeException, IOException {
        boolean flag = clockData != null && !clockData.items.isEmpty();
        bitwriter.writeBit(flag);
        if (satelliteId != null) {
            satelliteId.encodeRange(bitwriter, 0L, 63L);
            if (issueOfDataEphemeris != null) {
                issueOfDataEphemeris.encodeRange(bitwriter, 0L, 255L);
                if (flag) {
                    int i = 0;
                    if (clockData != null)
                        i += clockData.items.count();
                    bitwriter.writeSmallNumber(i - 1);
                    if (clockData != null && clockData.items.count() > 0)
                        clockData.writePresenceFlags(bitwriter);
                    if (clockData != null && clockData.items.count() > 0)
                        clockData.writeItems(bitwriter);
                }
            } else {
                throw new ConstraintException("iODE");
            }
        } else {
            throw new ConstraintException("satId");
        }
    }
}
