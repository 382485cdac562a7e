package unnamed;

import java.io.IOException;

public final class ThreeWayChoice extends Choice {
    public final void setChoice(ReferenceValues r) {
        select(1, r);
    }

    public final void writeTo(BitWriter writer) throws DecodeException, IOException {
        final boolean isExtended = choiceIndex > 3;
        writer.writeBit(isExtended);
        if ( !isExtended ) {
            writer.writeConstrainedNumber(choiceIndex - 1, 3, "index");
            switch ( choiceIndex ) {
                case 1: {
                    final ReferenceValues choice = (ReferenceValues) choiceValue;
                    choice.encode(writer);
                    break;
                }
                case 2: {
                    final ThreeWaySecondOption choice = (ThreeWaySecondOption) choiceValue;
                    choice.encode(writer);
                    break;
                }
                case 3: {
                    final ThreeWayThirdOption choice = (ThreeWayThirdOption) choiceValue;
                    choice.encode(writer);
                    break;
                }
                default: throw new UnknownChoiceException();
            }
        } else {
            writer.writeSmallNumber(choiceIndex - 4);
            final ListEntry extension = (ListEntry) choiceValue;
            writer.beginExtension();
            extension.encode(writer);
        }
    }
}
