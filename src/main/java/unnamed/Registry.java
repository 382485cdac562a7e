package unnamed;

import java.io.IOException;

// Rel-5-MsrPosition-Rsp-Extension: value is the extended-reference. It is always read from an
// open type, which skips what follows it (otd-MeasureInfo-5-Ext, ulPseudoSegInd, additions).
public final class Registry extends Asn1Type {
    public TransactionHeader value;

    public final void decode(BitReader reader) throws DecodeException, IOException {
        reader.readBit();
        boolean referencePresent = reader.readBit();
        reader.readBit();
        reader.readBit();
        value = null;
        if (referencePresent) {
            value = new TransactionHeader();
            value.decode(reader);
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        writer.writeBit(false);
        writer.writeBit(value != null);
        writer.writeBit(false);
        writer.writeBit(false);
        if (value != null)
            value.encode(writer);
    }
}
