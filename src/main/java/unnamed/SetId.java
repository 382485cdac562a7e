/*
 * Decodes and encodes a choice with six root alternatives plus extensions; the first bit tells
 * which kind follows. A root alternative is stored as index 1 to 6, with a payload type fixed by
 * the index. An extension is stored as index 7 or more, with an ExtensionField payload. read and
 * write must stay mirrored, mapping each index to the same payload type and bounds.
 */
package unnamed;

import java.io.IOException;

public final class SetId extends Choice
{
  public final void setImsi(Asn1OctetString imsi)
  {
    // Index 4 is written as root alternative 3, an eight-octet string, so the given string must be
    // exactly eight octets.
    setChoice(4, imsi);
  }
  
  public final void read(BitReader reader)
    throws DecodeException, IOException
  {
    if (!reader.readBit())
    {
      int choice = (int)reader.readChoiceIndex(6L, "index");
      // The stream index starts at zero and the stored index at one; for example, a stream value
      // of 2 becomes index 3, a 34-bit string.
      index = choice + 1;
      switch (choice)
      {
      case 0: 
      {
        Asn1OctetString bounded = new Asn1OctetString();
        bounded.decode(reader, 8L, 8L);
        payload = bounded;
        break;
      }
      case 1: 
      {
        Asn1OctetString bounded = new Asn1OctetString();
        bounded.decode(reader, 8L, 8L);
        payload = bounded;
        break;
      }
      case 2: 
      {
        Asn1BitString bitString = new Asn1BitString();
        bitString.decode(reader, 34L, 34L);
        payload = bitString;
        break;
      }
      case 3: 
      {
        Asn1OctetString bounded = new Asn1OctetString();
        bounded.decode(reader, 8L, 8L);
        payload = bounded;
        break;
      }
      case 4: 
      {
        ModeMessage mode = new ModeMessage();
        mode.decode(reader, null, 1L, 1000L);
        payload = mode;
        break;
      }
      case 5: 
      {
        IpAddress ipAddress = new IpAddress();
        ipAddress.decode(reader);
        payload = ipAddress;
        break;
      }
      default: 
        throw new UnknownChoiceException(reader, choice);
      }
    }
    else
    {
      // The stream holds index minus 7, so 0 means index 7. The extension body starts on a byte
      // boundary.
      index = reader.readSmallNumber() + 7;
      reader.align();
      ExtensionField extension = new ExtensionField();
      extension.read(reader);
      setChoice(index, extension);
    }
  }
  
  public final void write(BitWriter writer)
    throws DecodeException, IOException
  {
    // Any index above 6 takes the extension path; all others are written as root alternatives.
    boolean extended = index > 6;
    writer.writeBit(extended);
    if (!extended)
    {
      writer.writeChoiceIndex(index - 1, 6L, "index");
      switch (index)
      {
      case 1: 
      {
        // Each cast throws ClassCastException if setChoice stored a payload type that does not
        // match this index.
        Asn1OctetString bounded = (Asn1OctetString)payload;
        bounded.encode(writer, 8L, 8L);
        break;
      }
      case 2: 
      {
        Asn1OctetString bounded = (Asn1OctetString)payload;
        bounded.encode(writer, 8L, 8L);
        break;
      }
      case 3: 
      {
        Asn1BitString bitString = (Asn1BitString)payload;
        bitString.encode(writer, 34L, 34L);
        break;
      }
      case 4: 
      {
        Asn1OctetString bounded = (Asn1OctetString)payload;
        bounded.encode(writer, 8L, 8L);
        break;
      }
      case 5: 
      {
        ModeMessage mode = (ModeMessage)payload;
        mode.encode(writer, null, 1L, 1000L);
        break;
      }
      case 6: 
      {
        IpAddress ipAddress = (IpAddress)payload;
        ipAddress.encode(writer);
        break;
      }
      default: 
        throw new UnknownChoiceException();
      }
    }
    else
    {
      writer.writeSmallNumber(index - 7);
      ExtensionField extension = (ExtensionField)payload;
      // Alignment comes after the small number and before the body, in the same order read uses.
      writer.align();
      extension.write(writer);
    }
  }
}
