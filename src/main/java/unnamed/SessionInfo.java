/*
 * Pairs an octet string of exactly four octets with an SlpIdentity and reads or writes them in
 * that order. Writing throws a ConstraintException if either one is missing; a null slpId is found
 * only after the four octets are written.
 */
package unnamed;

import java.io.IOException;

public final class SessionInfo extends Asn1Type
{
  public Asn1OctetString sessionId;
  public SlpIdentity slpId;
  
  private void clear()
  {
    sessionId = null;
    slpId = null;
  }
  
  public final void read(BitReader reader)
    throws DecodeException, IOException
  {
    clear();
    sessionId = new Asn1OctetString();
    sessionId.decode(reader, 4L, 4L);
    slpId = new SlpIdentity();
    slpId.read(reader);
  }
  
  public final void write(BitWriter writer)
    throws DecodeException, IOException
  {
    if (sessionId == null) {
      throw new ConstraintException("sessionID");
    }
    sessionId.encode(writer, 4L, 4L);
    if (slpId == null) {
      throw new ConstraintException("slpId");
    }
    slpId.write(writer);
  }
}
