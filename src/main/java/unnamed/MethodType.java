package unnamed;

import java.io.IOException;

// MethodType: msAssisted (accuracy optional), msBased, msBasedPref, msAssistedPref;
// payload is the accuracy (Asn1Integer 0..127), null when msAssisted has none
public final class MethodType extends Choice {

    public final void decode(BitReader reader) throws DecodeException, IOException {
        index = (int) reader.readBits(4L) + 1;
        payload = null;
        if (index == 1 && !reader.readBit())
            return;
        Asn1Integer accuracy = new Asn1Integer();
        accuracy.decodeRange(reader, 0L, 127L);
        payload = accuracy;
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        if (index < 1 || index > 4)
            throw new UnknownChoiceException();
        writer.writeBits(index - 1, 4L);
        if (index == 1)
            writer.writeBit(payload != null);
        if (payload != null)
            ((Asn1Integer) payload).encodeRange(writer, 0L, 127L);
        else if (index != 1)
            throw new ConstraintException("accuracy");
    }
}
