/*
 * Holds a ranged time value and an optional unconstrained fraction; one presence bit for the
 * fraction precedes both.
 */
package unnamed;

import java.io.IOException;

public final class TimeRelation extends Asn1Type {
    public Asn1Integer gpsTow; // <0, 7559999>
    public Asn1Integer timeFraction;

    private void clearFields() {
        gpsTow = null;
        timeFraction = null;
    }

    public final void readFrom(BitReader reader) throws DecodeException, IOException {
        clearFields();
        boolean hasTimeFraction = reader.readBit();
        gpsTow = new Asn1Integer();
        // 0..7559999 spans 7560000 values.
        gpsTow.decodeRange(reader, 0, 7559999); // minimum allowed value 0, range span 7560000
        if ( hasTimeFraction ) {
            timeFraction = new Asn1Integer();
            // Unlike gpsTow, timeFraction is decoded with no bounds.
            timeFraction.decode(reader);
        } else timeFraction = null;
    }

    public final void writeTo(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(timeFraction != null);
        // A null gpsTow throws after the presence bit has already been written.
        if ( gpsTow != null ) {
            gpsTow.encodeRange(writer, 0, 7559999); // minimum allowed value 0, range span 7560000
            if ( timeFraction != null ) timeFraction.encode(writer);
        } else throw new ValidationException("gpsTOW");
    }
}
