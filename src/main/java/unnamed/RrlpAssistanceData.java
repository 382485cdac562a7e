/*
 * Decodes and encodes a record with six optional root parts and an extendable tail. The stream
 * starts with an extension bit and six presence bits, followed by the present root parts in field
 * order. When the extension bit is set, a count and one flag per addition follow. The first two
 * flags cover extensionInteger and extendedReference, each carried as a separately wrapped open
 * type, and any further flags map by position into optionalItems.
 */
package unnamed;

import java.io.IOException;

public final class RrlpAssistanceData extends Asn1Type {
    public Asn1Integer firstInteger;
    public Asn1Integer secondInteger;
    public Asn1Integer thirdInteger;
    public ControlHeaderMessage controlHeader;
    public TwoValueChoice twoValueChoice;
    public IonoField ionoField;
    public Asn1Integer extensionInteger;
    public ExtendedReference extendedReference;
    public OptionalItemList optionalItems;

    private void clearFields() {
        firstInteger = null;
        secondInteger = null;
        thirdInteger = null;
        controlHeader = null;
        twoValueChoice = null;
        ionoField = null;
        extensionInteger = null;
        extendedReference = null;
        optionalItems = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        // The extension bit comes before the root presence bits, so it must be read first to stay
        // aligned with what encode writes.
        boolean hasExtensions = reader.readBit();
        boolean present1 = reader.readBit();
        boolean present2 = reader.readBit();
        boolean present3 = reader.readBit();
        boolean present4 = reader.readBit();
        boolean present5 = reader.readBit();
        boolean present6 = reader.readBit();
        boolean[] optionalFlags = null;
        long lengthPosition = 0L;

        if (present1) {
            firstInteger = new Asn1Integer();
            firstInteger.decode(reader);
        } else {
            firstInteger = null;
        }

        if (present2) {
            secondInteger = new Asn1Integer();
            secondInteger.decode(reader);
        } else {
            secondInteger = null;
        }

        if (present3) {
            thirdInteger = new Asn1Integer();
            thirdInteger.decode(reader);
        } else {
            thirdInteger = null;
        }

        if (present4) {
            controlHeader = new ControlHeaderMessage();
            controlHeader.decode(reader);
        } else {
            controlHeader = null;
        }

        if (present5) {
            twoValueChoice = new TwoValueChoice();
            twoValueChoice.decode(reader);
        } else {
            twoValueChoice = null;
        }

        if (present6) {
            ionoField = new IonoField();
            ionoField.decode(reader);
        } else {
            ionoField = null;
        }

        if (hasExtensions) {
            // extension additions: presence flags first, then each present one as an open type
            int numPresentExt = reader.readSmallNumber() + 1;
            optionalFlags = new boolean[numPresentExt];
            for (int i = 0; i < numPresentExt; i++) {
                optionalFlags[i] = reader.readBit();
            }

            int index = 0;
            // Each fixed addition is examined only if the sender's count reaches it, so a sender
            // with fewer additions leaves the later fields null.
            if (index < numPresentExt) {
                if (optionalFlags[index++]) {
                    // beginOpenType returns a position that endOpenType needs to close the same
                    // wrapper, so the two calls must stay paired around the nested decode.
                    lengthPosition = reader.beginOpenType();
                    extensionInteger = new Asn1Integer();
                    extensionInteger.decode(reader);
                    reader.endOpenType(lengthPosition);
                }
            }
            if ((index < numPresentExt) && optionalFlags[index++]) {
                lengthPosition = reader.beginOpenType();
                extendedReference = new ExtendedReference();
                extendedReference.decode(reader);
                reader.endOpenType(lengthPosition);
            }
            // Flags past the first two become positions 0, 1, 2 and so on in optionalItems. An
            // absent one is stored as null so that later positions keep their index. Example: with
            // flags 1,0,1,0,1, positions 0 and 2 are read and position 1 is null.
            if (index < numPresentExt) {
                optionalItems = new OptionalItemList();
                for (int i = 0; index < numPresentExt; index++) {
                    if (optionalFlags[index]) {
                        optionalItems.readItem(reader, true, i++);
                    } else {
                        optionalItems.setItem(null, i++);
                    }
                }
            }
            reader.endExtensions();
        }
    }

    public final void encode(BitWriter writer) throws DecodeException, IOException {
        int numPresentExt;
        BitWriter extensionWriter;
        
        // Extensions are signalled only when at least one addition has content; an optionalItems
        // holding an empty list counts as none.
        boolean hasExtensions = (extensionInteger != null) || (extendedReference != null) || ((optionalItems != null) && !optionalItems.items.isEmpty());
        writer.writeBit(hasExtensions);
        writer.writeBit(firstInteger != null);
        writer.writeBit(secondInteger != null);
        writer.writeBit(thirdInteger != null);
        writer.writeBit(controlHeader != null);
        writer.writeBit(twoValueChoice != null);
        writer.writeBit(ionoField != null);

        if (firstInteger != null) {
            firstInteger.encode(writer);
        }

        if (secondInteger != null) {
            secondInteger.encode(writer);
        }

        if (thirdInteger != null) {
            thirdInteger.encode(writer);
        }

        if (controlHeader != null) {
            controlHeader.encode(writer);
        }

        if (twoValueChoice != null) {
            twoValueChoice.encode(writer);
        }

        if (ionoField != null) {
            ionoField.encode(writer);
        }

        if (hasExtensions) {
            // The count includes the two fixed additions even when both are null, because their
            // flag positions come first. Example: extensionInteger set plus three optional items
            // gives 5 flags, written as 4.
            numPresentExt = 2;
            if (optionalItems != null) {
                numPresentExt += optionalItems.items.size();
            }
            writer.writeSmallNumber(numPresentExt - 1);
            writer.writeBit(extensionInteger != null);
            writer.writeBit(extendedReference != null);
            if ((optionalItems != null) && (optionalItems.items.size() > 0)) {
                optionalItems.writePresenceFlags(writer);
            }

            // A separate writer, reset before each use, encodes one addition at a time so that
            // writeOpenType can emit it as a single wrapped unit.
            extensionWriter = new BitWriter(writer.options);
            if (extensionInteger != null) {
                extensionWriter.reset();
                extensionInteger.encode(extensionWriter);
                writer.writeOpenType(extensionWriter);
            }

            if (extendedReference != null) {
                extensionWriter.reset();
                extendedReference.encode(extensionWriter);
                writer.writeOpenType(extensionWriter);
            }

            if ((optionalItems != null) && (optionalItems.items.size() > 0)) {
                optionalItems.writeItems(writer);
            }
        }
    }
}
