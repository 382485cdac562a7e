package unnamed;

import java.io.IOException;

public final class MessageChoice2 extends Choice
{
  public final void setSessionId(Bounded50 imsi)
  {
    setChoice(4, imsi);
  }
  
  public final void read(BitReader reader)
    throws DecodeException, IOException
  {
    if (!reader.readBit())
    {
      int choice = (int)reader.readChoiceIndex(6L, "index");
      index = choice + 1;
      switch (choice)
      {
      case 0: 
      {
        Bounded50 bounded = new Bounded50();
        bounded.decode(reader, 8L, 8L);
        payload = bounded;
        break;
      }
      case 1: 
      {
        Bounded50 bounded = new Bounded50();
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
        Bounded50 bounded = new Bounded50();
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
        IndexedChoice3 indexedChoice = new IndexedChoice3();
        indexedChoice.decode(reader);
        payload = indexedChoice;
        break;
      }
      default: 
        throw new UnknownChoiceException(reader, choice);
      }
    }
    else
    {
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
    boolean extended = index > 6;
    writer.writeBit(extended);
    if (!extended)
    {
      writer.writeChoiceIndex(index - 1, 6L, "index");
      switch (index)
      {
      case 1: 
      {
        Bounded50 bounded = (Bounded50)payload;
        bounded.encode(writer, 8L, 8L);
        break;
      }
      case 2: 
      {
        Bounded50 bounded = (Bounded50)payload;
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
        Bounded50 bounded = (Bounded50)payload;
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
        IndexedChoice3 indexedChoice = (IndexedChoice3)payload;
        indexedChoice.encode(writer);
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
      writer.align();
      extension.write(writer);
    }
  }
}
