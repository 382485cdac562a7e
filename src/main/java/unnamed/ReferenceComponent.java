/*
 * Reads and writes a pair made of an integer limited to 0 to 7 and a message choice, in that order
 * in both directions. Reading replaces both fields. Writing checks the integer before any bits go
 * out, but a missing component is found only after the integer is written.
 */
package unnamed;

import java.io.IOException;

public final class ReferenceComponent extends Asn1Type
{
  public Asn1Integer referenceNumber;
  public MessageChoice component;
  
  private void clear()
  {
    referenceNumber = null;
    component = null;
  }
  
  public final void read(BitReader reader)
    throws DecodeException, IOException
  {
    clear();
    referenceNumber = new Asn1Integer();
    referenceNumber.decodeRange(reader, 0L, 7L);
    component = new MessageChoice();
    component.decode(reader);
  }
  
  public final void write(BitWriter writer)
    throws DecodeException, IOException
  {
    if (referenceNumber == null) {
      throw new ConstraintException("referenceNumber");
    }
    referenceNumber.encodeRange(writer, 0L, 7L);
    if (component == null) {
      throw new ConstraintException("component");
    }
    component.encode(writer);
  }
}
