/*
 * Decodes and encodes a choice with two root alternatives and an open set of extension
 * alternatives. A leading bit selects between them. Root alternatives carry a 0-based index on the
 * wire that is stored 1-based in index. Extension alternatives store a small number plus 3 and
 * hold a byte-aligned ExtensionField.
 */
package unnamed;

import java.io.IOException;

final public class SlpIdentity extends Choice {

    /**
     * Characters allowed for the second alternative: hyphen, dot, digits and ASCII letters, used
     * by both decode and encode.
     */
    public static final ExtensionMarker alphabet;

    static {
        alphabet = new CharacterSet("-.0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
    }

    public SlpIdentity() {
    }

    @Override

    public final void decode(BitReader reader)

            throws DecodeException, IOException {

        boolean isExtensionHeaderPresent;

        isExtensionHeaderPresent = reader.readBit();

        if (!isExtensionHeaderPresent) {

            int index = (int) reader.readIndex(2L, "index");

            // Example: a wire index of 1 is stored as 2, which encode maps back to case 2.
            this.index = index + 1;

            switch (index) {

                case 0: {
                    IpAddress ic = new IpAddress();

                    ic.decode(reader);
                    this.payload = ic;
                    break;
                }

                case 1: {
                    SecondAlternative secondAlternative = new SecondAlternative();
                    secondAlternative.decodeWithAlphabet(reader, alphabet, 1L, 255L);
                    this.payload = secondAlternative;
                    break;
                }
                default:
                    throw new UnknownChoiceException(reader, index);
            }
        } else {
            /*
             * Extension alternatives are numbered from 3 upwards.
             */
            this.index = reader.readSmallNumber() + 3;

            // The extension field starts on a byte boundary, matching the alignment encode
            // performs before writing it.
            reader.alignToByte();

            ExtensionField extension = new ExtensionField();
            extension.decode(reader);
            setElement(this.index, extension);

            return;
        }
    }

    @Override
    public final void encode(BitWriter bitwriter)
            throws DecodeException, IOException {

        // Stored indices 1 and 2 are root alternatives; an index of 0 or below reaches the default
        // case and throws.
        boolean extended = this.index > 2;

        bitwriter.writeBit(extended);
        if (!extended) {
            bitwriter.writeIndex(this.index - 1, 2L, "index");
            switch (this.index) {
                case 1: {
                    IpAddress ipAddress = (IpAddress) payload;
                    ipAddress.encode(bitwriter);
                    break;
                }

                case 2: {
                    SecondAlternative secondalternative = (SecondAlternative) payload;
                    secondalternative.encodeWithAlphabet(bitwriter, alphabet, 1L, 255L);
                    break;
                }

                default:
                    throw new UnknownChoiceException();
            }
        } else {
            // Example: stored index 4 is written as small number 1, which decode turns back into
            // 4.
            bitwriter.writeSmallNumber(this.index - 3);

            ExtensionField extension = (ExtensionField) payload;
            bitwriter.alignToByte();
            extension.encode(bitwriter);
        }
    }
}
