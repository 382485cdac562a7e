package unnamed;

import java.io.IOException;

public final class OptionalPair extends Asn1Type {

  public SessionIdMessage first;
  public SessionInfo second;

  private void reset() {
    first = null;
    second = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    boolean flag0, flag1;
    reset();
    flag0 = decoder.readBoolean();

    flag1 = decoder.readBoolean();

    if (flag0) {
      // seq component: first (TYPE SessionIdMessage)
      first = new SessionIdMessage();
      first.read(decoder);
    }
    else {
      first = null;
    }

    if (flag1) {
      // seq component: second (TYPE SessionInfo)
      second = new SessionInfo();
      second.read(decoder);
    }
    else {
      second = null;
    }
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    encoder.writeBit(first != null);

    encoder.writeBit(second != null);

    // seq component: first (TYPE SessionIdMessage)
    if (first != null)
      first.write(encoder);

    // seq component: second (TYPE SessionInfo)
    if (second != null)
      second.write(encoder);
  }
}
