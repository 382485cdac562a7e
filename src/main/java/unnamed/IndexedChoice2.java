package unnamed;

import java.io.IOException;

public final class IndexedChoice2 extends Choice {

  /**
   * The index is 1-based and written as index-1 with 2 alternatives. The payload must match the
   * chosen alternative or the cast throws.
   */
  public final void encode(BitWriter encoder) throws DecodeException, IOException {

    // Generate index:

    encoder.writeIndex(index - 1, 2L, "index");

    // Encode chosen value:

    switch (index) {

    case 1: // chosen: variantA is MeasuredResultsFdd
      MeasuredResultsFdd variantA = (MeasuredResultsFdd)payload;
      variantA.encode(encoder);
      break;

    case 2: // chosen: variantB is MeasuredResultsTdd
      MeasuredResultsTdd variantB = (MeasuredResultsTdd)payload;
      variantB.encode(encoder);
      break;

    default: throw new UnknownChoiceException();
    }
  }
}
