package unnamed;

import java.io.IOException;

public class Bounded50 extends Asn1Type
{
  static
  {
    new Presets((short)0x0000, (short)0x0000, 4);
  }
  
  public transient byte bytes[];
  
  /*
   * Class constructors
   */
  
  public Bounded50()
  {
    bytes = null;
  }

  public Bounded50(byte[] b)
  {
    bytes = b;
  }
  
  
  @Override
  public final void decode(BitReader reader) throws DecodeException, IOException
  {
    int base[] = new int[1];
    int codewordLength = 0;
    
    // Fragments of 16384 or more bytes are followed by further fragments
    do 
    {
      codewordLength = (int)reader.readUnconstrainedLength();
      if (codewordLength > 0)
      {
        base[0] += codewordLength;
        int byteCount = codewordLength;
        reader.alignToByte();
        if (base[0] == byteCount)
          allocate(base[0]);
        else
          resize(base[0]);
        reader.readBits(bytes, base[0] - byteCount, byteCount * 8);
      }
    }
    while (codewordLength >= 16384);
    
    // treat null as zero length string
    if (bytes == null)
      bytes = new byte[0];
  }

  public final void decodeConstrained(BitReader reader, long min, long max) throws DecodeException, IOException
  {
    
    if (max < 65536)
    {
      int byteCount = (int)reader.readConstrainedLength(min, max);
      if (byteCount > 0)
      {
        if (min != max || max > 2)
          reader.alignToByte();
        allocate(byteCount);
        reader.readBits(bytes, 0, byteCount * 8);
      }
      else
      {
        bytes = new byte[0];
      }
    }
    else
    {
      decode(reader);
    }
  }

  public void encode(BitWriter writer) throws DecodeException, IOException
  {
    if (bytes == null)
      bytes = new byte[0];
    writer.writeUnconstrainedOctets(bytes, 0, bytes.length);
  }

  public final void encodeConstrained(BitWriter writer, long min, long max) throws DecodeException, IOException
  {
    if (bytes == null)
      bytes = new byte[0];
    if (bytes.length < min || bytes.length > max)
      throw new ValueOutOfRangeException("Asn1OctetString.length", bytes.length);
    if (max < 65536)
    {
      writer.writeConstrainedLength(bytes.length, min, max);
      if (bytes.length > 0)
      {
        if (min != max || max > 2)
          writer.alignToByte();
        writer.writeBits(bytes, 0, bytes.length * 8);
      }
    }
    else
    {
      encode(writer);
    }
  }
  
  public final boolean contentEquals(byte[] b)
  {
      if (b.length != bytes.length) 
          return false;
    for (int i=0; i<b.length; i++)
      if (b[i] != bytes[i])
        return false;
    return true;
  }
  
  @Override
  public boolean equals(Object obj) 
  {
      if (!(obj instanceof Bounded50))
          return false;
      return contentEquals(((Bounded50) obj).bytes);
  }  
  
  public final int length() throws Asn1RuntimeException
  {
    return bytes.length;
  }
  
  private void allocate(int length)
  {
    if (bytes == null)
      bytes = new byte[length];
  }
  
  private void resize(int length)
  {
    byte[] tmp = bytes;
    bytes = new byte[length];
    if (tmp != null)
      System.arraycopy(tmp, 0, bytes, 0, tmp.length);
  }

}
