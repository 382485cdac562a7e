/*
 * Reads and writes a record of nine optional parts, each guarded by one presence bit. All nine
 * bits come first, in field order, and then only the parts whose bit is set follow, in that same
 * order. encode derives each bit from whether the field is non-null, so decode and encode must
 * keep an identical field order. Unlike the other records here, there is no leading extension bit.
 */
package unnamed;

import java.io.IOException;

public final class ControlHeader extends Asn1Type {
    public HeaderLeadElement leadElement;
    public LocationMessage3D locationMessage;
    public TimeSatelliteMessage timeSatelliteMessage;
    public NavModelListHolder navModelList;
    public IonosphericModel ionosphericModel;
    public UtcModel utcModel;
    public AlmanacData almanacData;
    public AcquisitionAssistance acquisitionAssistance;
    public HeaderTailElement tailElement;

    /**
     * Nulls every part so that parts absent from new input, or never reached because a nested
     * decode throws, stay null instead of keeping values from an earlier decode.
     */
    private void clearFields() {
        leadElement = null;
        locationMessage = null;
        timeSatelliteMessage = null;
        navModelList = null;
        ionosphericModel = null;
        utcModel = null;
        almanacData = null;
        acquisitionAssistance = null;
        tailElement = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        // All nine presence bits must be consumed before any part body, because the bodies follow
        // the whole bitmap in the stream. Example: bits 0,0,0,0,0,1,0,0,1 mean only utcModel and
        // then tailElement follow.
        boolean present1 = reader.readBit();
        boolean present2 = reader.readBit();
        boolean present3 = reader.readBit();
        boolean present4 = reader.readBit();
        boolean present5 = reader.readBit();
        boolean present6 = reader.readBit();
        boolean present7 = reader.readBit();
        boolean present8 = reader.readBit();
        boolean present9 = reader.readBit();

        // Each present part is built fresh and decodes itself from the shared reader, leaving the
        // reader positioned at the next part.
        if (present1) {
            leadElement = new HeaderLeadElement();
            leadElement.decode(reader);
        } else {
            leadElement = null;
        }

        if (present2) {
            locationMessage = new LocationMessage3D();
            locationMessage.decode(reader);
        } else {
            locationMessage = null;
        }

        if (present3) {
            timeSatelliteMessage = new TimeSatelliteMessage();
            timeSatelliteMessage.decode(reader);
        } else {
            timeSatelliteMessage = null;
        }

        if (present4) {
            navModelList = new NavModelListHolder();
            navModelList.decode(reader);
        } else {
            navModelList = null;
        }

        if (present5) {
            ionosphericModel = new IonosphericModel();
            ionosphericModel.decode(reader);
        } else {
            ionosphericModel = null;
        }

        if (present6) {
            utcModel = new UtcModel();
            utcModel.decode(reader);
        } else {
            utcModel = null;
        }

        if (present7) {
            almanacData = new AlmanacData();
            almanacData.decode(reader);
        } else {
            almanacData = null;
        }

        if (present8) {
            acquisitionAssistance = new AcquisitionAssistance();
            acquisitionAssistance.decode(reader);
        } else {
            acquisitionAssistance = null;
        }

        if (present9) {
            tailElement = new HeaderTailElement();
            tailElement.decode(reader);
        } else {
            tailElement = null;
        }
    }

    /**
     * Writes the nine presence bits from the null state of the fields, then each non-null part in
     * the same order. A null field is simply omitted and is never an error, since every part of
     * this record is optional.
     */
    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(leadElement != null);
        writer.writeBit(locationMessage != null);
        writer.writeBit(timeSatelliteMessage != null);
        writer.writeBit(navModelList != null);
        writer.writeBit(ionosphericModel != null);
        writer.writeBit(utcModel != null);
        writer.writeBit(almanacData != null);
        writer.writeBit(acquisitionAssistance != null);
        writer.writeBit(tailElement != null);

        if (leadElement != null) {
            leadElement.encode(writer);
        }

        if (locationMessage != null) {
            locationMessage.encode(writer);
        }

        if (timeSatelliteMessage != null) {
            timeSatelliteMessage.encode(writer);
        }

        if (navModelList != null) {
            navModelList.encode(writer);
        }

        if (ionosphericModel != null) {
            ionosphericModel.encode(writer);
        }

        if (utcModel != null) {
            utcModel.encode(writer);
        }

        if (almanacData != null) {
            almanacData.encode(writer);
        }

        if (acquisitionAssistance != null) {
            acquisitionAssistance.encode(writer);
        }

        if (tailElement != null) {
            tailElement.encode(writer);
        }
    }
}
