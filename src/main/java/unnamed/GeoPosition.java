/*
 * Reads and writes a position record. Four presence bits come first, then the mandatory
 * latitudeSign, latitude and longitude. After them come the optional uncertainty ellipse,
 * confidence and nested Altitude record, and finally the extension items. Each optional field is
 * built only when its bit is set. writeTo derives the same bits from which fields are non-null and
 * emits everything in the order readFrom expects.
 */
package unnamed;

import java.io.IOException;

public final class GeoPosition extends Asn1Type {
    public LatitudeHolder latitudeSign;
    public Asn1Integer latitude;
    public Asn1Integer longitude;
    public UncertaintyEllipse uncertainty;
    public Asn1Integer confidence;
    public Altitude altitude;
    public OptionalItemList extensions;

    private void clearFields() {
        latitudeSign = null;
        latitude = null;
        longitude = null;
        uncertainty = null;
        confidence = null;
        altitude = null;
        extensions = null;
    }

    public final void readFrom(BitReader reader) throws DecodeException, IOException {
        clearFields();
        // The presence bits are read in this fixed order: extensions, uncertainty, confidence,
        // altitude.
        boolean hasItems = reader.readBit();
        boolean hasUncertainty = reader.readBit();
        boolean hasConfidence = reader.readBit();
        boolean hasAltitude = reader.readBit();
        latitudeSign = new LatitudeHolder();
        latitudeSign.decode(reader);
        latitude = new Asn1Integer();
        // 0..8388607 is 0 to 2^23-1, a non-negative span; only longitude below has a signed range,
        // -2^23 to 2^23-1.
        latitude.decodeRange(reader, 0, 8388607); // minimum allowed value 0, range span 8388608
        longitude = new Asn1Integer();
        longitude.decodeRange(reader, -8388608, 8388607); // minimum allowed value -8388608, range span 16777216
        if ( hasUncertainty )
        {
            uncertainty = new UncertaintyEllipse();
            uncertainty.readFrom(reader);
        }
        else uncertainty = null;
        if ( hasConfidence )
        {
            confidence = new Asn1Integer();
            confidence.decodeRange(reader, 0, 100); // minimum allowed value 0, range span 101
        }
        else confidence = null;
        if ( hasAltitude )
        {
            altitude = new Altitude();
            // The nested Altitude reads its own extension bit and block here, before this record's
            // own extension block is reached.
            altitude.readFrom(reader);
        }
        else altitude = null;

        if ( hasItems )
        {
            final int count = reader.readSmallNumber() + 1; // minimum allowed length 1

            // presence flags of all extension items come first
            boolean[] flags = new boolean[count];
            for ( int i = 0; i < count; ) flags[ i++ ] = reader.readBit();

            if ( count > 0 )
            {
                extensions = new OptionalItemList();
                for ( int i = 0; i < count; i++ )
                {
                    // A null placeholder keeps each absent item at its index.
                    if ( flags[ i ] ) extensions.readItem(reader, true, i);
                    else extensions.setItem(null, i);
                }
            }
            reader.endExtensions();
        }
    }

    public final void writeTo(BitWriter writer) throws DecodeException, IOException {
        // Presence bits come from which fields are non-null, so setting an optional field to null
        // is how it is left out.
        final boolean hasItems = extensions != null && !extensions.items.isEmpty();
        writer.writeBit(hasItems);
        writer.writeBit(uncertainty != null);
        writer.writeBit(confidence != null);
        writer.writeBit(altitude != null);
        // Mandatory fields are checked in wire order; a null one throws with its name after the
        // presence bits and earlier fields have been written.
        if ( latitudeSign != null ) {
            latitudeSign.encode(writer);
            if ( latitude != null ) {
                latitude.encodeRange(writer, 0, 8388607); // minimum allowed value 0, range span 8388608
                if ( longitude != null ) {
                    longitude.encodeRange(writer, -8388608, 8388607); // minimum allowed value -8388608, range span 16777216
                    if ( uncertainty != null ) uncertainty.writeTo(writer);
                    if ( confidence != null ) confidence.encodeRange(writer, 0, 100); // minimum allowed value 0, range span 101
                    if ( altitude != null ) altitude.writeTo(writer);
                    if ( hasItems ) {
                        int count = 0;
                        if ( extensions != null ) count += extensions.items.size();
                        // Three items are written as 2, and readFrom adds the one back.
                        writer.writeSmallNumber(count - 1); // minimum length 1
                        if ( extensions != null && extensions.items.size() > 0 ) extensions.writePresenceFlags(writer);
                        if ( extensions != null && extensions.items.size() > 0 ) extensions.writeItems(writer);
                    }
                } else throw new ValidationException("longitude");
            } else throw new ValidationException("latitude");
        } else throw new ValidationException("latitudeSign");
    }
}
