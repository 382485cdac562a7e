package unnamed;

import java.io.IOException;

public final class SuplEnd extends Asn1Type {
    public PositionReport clockModel;
    public ErrorCauseChoice orbitModel;
    public Asn1BitString almanacModel;
    public OptionalItemList extensions;

    private void clearFields() {
        clockModel = null;
        orbitModel = null;
        almanacModel = null;
        extensions = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        boolean hasExtensions = reader.readBit();
        boolean present1 = reader.readBit();
        boolean present2 = reader.readBit();
        boolean present3 = reader.readBit();
        boolean[] optionalFlags = null;

        if (present1) {
            clockModel = new PositionReport();
            clockModel.decode(reader);
        } else {
            clockModel = null;
        }

        if (present2) {
            orbitModel = new ErrorCauseChoice();
            orbitModel.decode(reader);
        } else {
            orbitModel = null;
        }

        if (present3) {
            almanacModel = new Asn1BitString();
            almanacModel.decode(reader, 64L, 64L);
        } else {
            almanacModel = null;
        }

        if (hasExtensions) {
            int numPresentExt = reader.readSmallNumber() + 1;
            optionalFlags = new boolean[numPresentExt];
            for (int i = 0; i < numPresentExt; i++) {
                optionalFlags[i] = reader.readBit();
            }

            int index = 0;
            if (index < numPresentExt) {
                extensions = new OptionalItemList();
                for (int i = 0; index < numPresentExt; index++) {
                    if (optionalFlags[index]) {
                        extensions.readItem(reader, true, i++);
                    } else {
                        extensions.setItem(null, i++);
                    }
                }
            }

            reader.endExtensions();
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        boolean hasExtensions = (extensions != null) && !extensions.items.isEmpty();
        writer.writeBit(hasExtensions);
        writer.writeBit(clockModel != null);
        writer.writeBit(orbitModel != null);
        writer.writeBit(almanacModel != null);

        if (clockModel != null) {
            clockModel.encode(writer);
        }

        if (orbitModel != null) {
            orbitModel.encode(writer);
        }

        if (almanacModel != null) {
            almanacModel.encode(writer, 64L, 64L);
        }

        if (hasExtensions) {
            int numPresentExt = 0;
            if (extensions != null) {
                numPresentExt += extensions.items.size();
            }
            writer.writeSmallNumber(numPresentExt - 1);
            if ((extensions != null) && (extensions.items.size() > 0)) {
                extensions.writePresenceFlags(writer);
            }

            if ((extensions != null) && (extensions.items.size() > 0)) {
                extensions.writeItems(writer);
            }
        }
    }
}
