package unnamed;

import java.io.IOException;

public final class IndexedChoice2 extends Choice {

  public final void encode(BitWriter encoder) throws DecodeException, IOException {

    // Generate index:

    encoder.writeIndex(index - 1, 2L, "index");

    // Encode chosen value:

    switch (index) {

    case 1: // chosen: variantA is MessageVariantA
      MessageVariantA variantA = (MessageVariantA)payload;
      variantA.encode(encoder);
      break;

    case 2: // chosen: variantB is MessageVariantB
      MessageVariantB variantB = (MessageVariantB)payload;
      variantB.encode(encoder);
      break;

    default: throw new UnknownChoiceException();
    }
  }
}
