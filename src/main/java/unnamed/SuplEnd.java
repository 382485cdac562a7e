/*
 * Decodes and encodes a record of three optional parts (position, errorCause and a version bit
 * string) plus an extension tail whose additions all live in one list. An extension bit and three
 * presence bits lead. They are followed by the present parts in order and then, if the record is
 * extended, a count, one flag per addition and the present additions.
 */
package unnamed;

import java.io.IOException;

public final class SuplEnd extends Asn1Type {
    public PositionReport position;
    public ErrorCauseChoice errorCause;
    public Asn1BitString version;
    public OptionalItemList extensions;

    private void clearFields() {
        position = null;
        errorCause = null;
        version = null;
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
            position = new PositionReport();
            position.decode(reader);
        } else {
            position = null;
        }

        if (present2) {
            errorCause = new ErrorCauseChoice();
            errorCause.decode(reader);
        } else {
            errorCause = null;
        }

        if (present3) {
            version = new Asn1BitString();
            // Lower and upper bounds are both 64, which fixes the size; encode passes the same
            // pair.
            version.decode(reader, 64L, 64L);
        } else {
            version = null;
        }

        if (hasExtensions) {
            int numPresentExt = reader.readSmallNumber() + 1;
            optionalFlags = new boolean[numPresentExt];
            for (int i = 0; i < numPresentExt; i++) {
                optionalFlags[i] = reader.readBit();
            }

            int index = 0;
            // Every flag maps to a list position. Absent ones are stored as null to keep later
            // indices aligned.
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
        // Extension is signalled only for a non-empty list, which also keeps the count written
        // below at one or more.
        boolean hasExtensions = (extensions != null) && !extensions.items.isEmpty();
        writer.writeBit(hasExtensions);
        writer.writeBit(position != null);
        writer.writeBit(errorCause != null);
        writer.writeBit(version != null);

        if (position != null) {
            position.encode(writer);
        }

        if (errorCause != null) {
            errorCause.encode(writer);
        }

        if (version != null) {
            version.encode(writer, 64L, 64L);
        }

        if (hasExtensions) {
            int numPresentExt = 0;
            if (extensions != null) {
                numPresentExt += extensions.items.size();
            }
            // The count is written as size minus one, matching decode's readSmallNumber() + 1.
            // Example: 3 items write 2, and decode then reads 3 flags.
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
