/*
 * Encodes and decodes a pair of optional components, a SessionIdMessage and a SessionInfo, as two
 * presence bits followed by each present component in order.
 */
package unnamed;

import java.io.IOException;

public final class OptionalPair extends Asn1Type {

  public SessionIdMessage sessionId;
  public SessionInfo sessionInfo;

  private void reset() {
    sessionId = null;
    sessionInfo = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    boolean flag0, flag1;
    reset();
    // Both presence flags come before either component, matching encode, which writes both bits
    // first; a present component is rebuilt fresh and an absent one stays null.
    flag0 = decoder.readBoolean();

    flag1 = decoder.readBoolean();

    if (flag0) {
      // seq component: sessionId (TYPE SessionIdMessage)
      sessionId = new SessionIdMessage();
      sessionId.read(decoder);
    }
    else {
      sessionId = null;
    }

    if (flag1) {
      // seq component: sessionInfo (TYPE SessionInfo)
      sessionInfo = new SessionInfo();
      sessionInfo.read(decoder);
    }
    else {
      sessionInfo = null;
    }
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    encoder.writeBit(sessionId != null);

    encoder.writeBit(sessionInfo != null);

    // seq component: sessionId (TYPE SessionIdMessage)
    if (sessionId != null)
      sessionId.write(encoder);

    // seq component: sessionInfo (TYPE SessionInfo)
    if (sessionInfo != null)
      sessionInfo.write(encoder);
  }
}
