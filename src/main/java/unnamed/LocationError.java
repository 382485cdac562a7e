package unnamed;

import java.io.IOException;

// LocationError: value is the locErrorReason; additionalAssistanceData is read past, not kept
public final class LocationError extends SignField {

    public LocationError() {
    }

    public LocationError(int reason) {
        super(reason);
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        boolean hasExtensions = reader.readBit();
        boolean additionalPresent = reader.readBit();

        readValue(reader, 11, true); // LocErrorReason: 11 root values, extensible

        if (additionalPresent) {
            // AdditionalAssistanceData {gpsAssistanceData OCTET STRING(1..40) OPT, extensionContainer OPT, ...}
            boolean addExtensions = reader.readBit();
            boolean gpsPresent = reader.readBit();
            boolean containerPresent = reader.readBit();
            if (gpsPresent)
                new Asn1OctetString().decode(reader, 1L, 40L);
            if (containerPresent)
                new IonoField().decode(reader);
            if (addExtensions)
                IonoField.skipExtensions(reader);
        }
        if (hasExtensions) {
            IonoField.skipExtensions(reader);
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(false);
        writer.writeBit(false);
        writeValue(writer, 11, true);
    }
}
