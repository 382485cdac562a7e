package unnamed;

import java.io.IOException;

public final class TwoWayChoice extends Choice {
    public final void writeTo(BitWriter writer) throws DecodeException, IOException {
        final boolean isExtended = choiceIndex > 2;
        writer.writeBit(isExtended);
        if ( !isExtended ) {
            // one of the two root alternatives
            writer.writeConstrainedNumber(choiceIndex - 1, 2, "index");
            switch ( choiceIndex ) {
                case 1: {
                    final TwoWayFirstOption choice = (TwoWayFirstOption) choiceValue;
                    choice.encode(writer);
                    break;
                }
                case 2: {
                    final TwoWaySecondOption choice = (TwoWaySecondOption) choiceValue;
                    choice.encode(writer);
                    break;
                }
                default: throw new UnknownChoiceException();
            }
        } else {
            // extension alternative
            writer.writeSmallNumber(choiceIndex - 3);
            final ListEntry extension = (ListEntry) choiceValue;
            writer.beginExtension();
            extension.encode(writer);
        }
    }
}
