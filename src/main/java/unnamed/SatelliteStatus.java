/*
 * Encodes a pair of mandatory parts: a satellite id bounded to 0..63 (64 values), followed by its
 * status. encode throws ConstraintException for the first null part, after writing any earlier
 * part.
 */
package unnamed;

import java.io.IOException;

public final class SatelliteStatus extends Asn1Type {
    public Asn1Integer satelliteID;
    public SatStatus satStatus;

    private void clearFields() {
        satelliteID = null;
        satStatus = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        satelliteID = new Asn1Integer();
        // These bounds must match the ones in encode, or the status that follows is read from the
        // wrong position.
        satelliteID.decodeRange(reader, 0L, 63L);
        satStatus = new SatStatus();
        satStatus.decode(reader);
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        if (satelliteID != null) {
            satelliteID.encodeRange(writer, 0L, 63L);
            if (satStatus != null) {
                satStatus.encode(writer);
            } else {
                throw new ConstraintException("satStatus");
            }
        } else {
            throw new ConstraintException("satelliteID");
        }
    }
}
