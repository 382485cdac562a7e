package unnamed;

import java.io.IOException;

// ReferenceTime: gpsTime; gsmTime and gpsTowAssist are read past, not kept
public final class HeaderLeadElement extends Asn1Type {
    public GpsTimeOfWeek time;

    public final void decode(BitReader reader) throws DecodeException, IOException {
        boolean gsmTimePresent = reader.readBit();
        boolean towAssistPresent = reader.readBit();

        time = new GpsTimeOfWeek();
        time.decode(reader);

        if (gsmTimePresent) {
            // bcchCarrier, bsic, frameNumber, timeSlot, bitNumber
            reader.readBits(1024L);
            reader.readBits(64L);
            reader.readBits(2097152L);
            reader.readBits(8L);
            reader.readBits(157L);
        }

        if (towAssistPresent) {
            // per satellite: satelliteID, tlmWord, antiSpoof, alert, tlmRsvdBits
            int count = (int) reader.readRange(1L, 16L);
            for (int i = 0; i < count; i++) {
                reader.readBits(64L);
                reader.readBits(16384L);
                reader.readBits(2L);
                reader.readBits(2L);
                reader.readBits(4L);
            }
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(false);
        writer.writeBit(false);
        if (time != null) {
            time.encode(writer);
        } else {
            throw new ConstraintException("gpsTime");
        }
    }
}
