/*
 * Holds a GPS time as a time-of-week count bounded 0 to 7559999 and a week number bounded 0 to
 * 1023, both mandatory. decode and encode handle them in that order with the same bounds, and
 * encode throws ConstraintException naming the first null member.
 */
package unnamed;

import java.io.IOException;

public final class GpsTimeOfWeek extends BaseMessage {

    public RangedField gpsTow23b;
    public RangedField gpsWeek;

    private void clearFields() {
        this.gpsTow23b = null;
        this.gpsWeek = null;
    }

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        clearFields();
        gpsTow23b = new RangedField();
        gpsTow23b.decodeRange(bitReader, 0L, 7559999L);
        gpsWeek = new RangedField();
        gpsWeek.decodeRange(bitReader, 0L, 1023L);
    }

    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        if (gpsTow23b != null) {
            gpsTow23b.encodeRange(bitWriter, 0L, 7559999L);
            if (gpsWeek != null) {
                gpsWeek.encodeRange(bitWriter, 0L, 1023L);
            } else throw new ConstraintException("gpsWeek");
        } else throw new ConstraintException("gpsTOW23b");
    }
}
