/*
 * Holds a byte array and moves it to and from a bit stream in two forms. The unconstrained form
 * reads and writes length-prefixed fragments. The bounded form writes a length within min..max and
 * switches to the unconstrained form once max reaches 65536. Decoding allocates or grows data as
 * fragments arrive, encoding treats null data as empty, and the two-argument alias methods only
 * forward to the bounded ones.
 */
package unnamed;

import java.io.IOException;

public class Asn1OctetString extends Asn1Type
{
  static
  {
    new Presets((short)0x0000, (short)0x0000, 4);
  }
  
  /**
   * Null until a constructor, decode or caller sets it; both encode paths replace null with an
   * empty array before writing.
   */
  public transient byte data[];
  
  /*
   * Class constructors
   */
  
  public Asn1OctetString()
  {
    data = null;
  }

  public Asn1OctetString(byte[] b)
  {
    data = b;
  }
  
  
  @Override
  public final void decode(BitReader reader) throws DecodeException, IOException
  {
    int total = 0;
    int fragmentLength = 0;
    
    // Fragments of 16384 or more bytes are followed by further fragments
    do 
    {
      // Example: fragments of 16384 and then 100 bytes give total 16484; the first pass allocates
      // 16384 bytes, the second grows the array and reads 100 bytes at offset 16384.
      fragmentLength = (int)reader.readUnconstrainedLength();
      if (fragmentLength > 0)
      {
        total += fragmentLength;
        int byteCount = fragmentLength;
        reader.alignToByte();
        // The totals are equal only for the first non-empty fragment, so later fragments grow the
        // array and keep earlier bytes.
        if (total == byteCount)
          allocate(total);
        else
          resize(total);
        reader.readBits(data, total - byteCount, byteCount * 8);
      }
    }
    while (fragmentLength >= 16384);
    
    // nothing received: a zero length string
    if (total == 0)
      data = new byte[0];
  }

  public final void decodeConstrained(BitReader reader, long min, long max) throws DecodeException, IOException
  {
    
    if (max < 65536)
    {
      int byteCount = (int)reader.readConstrainedLength(min, max);
      if (byteCount > 0)
      {
        // Alignment is skipped only for a fixed size of at most 2 bytes, e.g. min = max = 2 reads
        // its 16 bits unaligned.
        if (min != max || max > 2)
          reader.alignToByte();
        allocate(byteCount);
        reader.readBits(data, 0, byteCount * 8);
      }
      else
      {
        data = new byte[0];
      }
    }
    else
    {
      // For large bounds the length is read unconstrained, so min and max are not checked on this
      // path.
      decode(reader);
    }
  }

  public void encode(BitWriter writer) throws DecodeException, IOException
  {
    if (data == null)
      data = new byte[0];
    writer.writeUnconstrainedOctets(data, 0, data.length);
  }

  public final void encodeConstrained(BitWriter writer, long min, long max) throws DecodeException, IOException
  {
    if (data == null)
      data = new byte[0];
    // The range check runs before anything is written, so an out-of-range length leaves the writer
    // untouched.
    if (data.length < min || data.length > max)
      throw new ValueOutOfRangeException("Asn1OctetString.length", data.length);
    if (max < 65536)
    {
      writer.writeConstrainedLength(data.length, min, max);
      if (data.length > 0)
      {
        if (min != max || max > 2)
          writer.alignToByte();
        writer.writeBits(data, 0, data.length * 8);
      }
    }
    else
    {
      encode(writer);
    }
  }
  
  public final void decode(BitReader reader, long min, long max) throws DecodeException, IOException
  {
    decodeConstrained(reader, min, max);
  }

  public final void decodeSized(BitReader reader, long min, long max) throws DecodeException, IOException
  {
    decodeConstrained(reader, min, max);
  }

  public final void encode(BitWriter writer, long min, long max) throws DecodeException, IOException
  {
    encodeConstrained(writer, min, max);
  }

  public final void encodeSized(BitWriter writer, long min, long max) throws DecodeException, IOException
  {
    encodeConstrained(writer, min, max);
  }

  public final boolean contentEquals(byte[] b)
  {
      // Two nulls compare equal, but null and an empty array do not.
      if (b == null || data == null)
          return b == data;
      if (b.length != data.length) 
          return false;
    for (int i=0; i<b.length; i++)
      if (b[i] != data[i])
        return false;
    return true;
  }
  
  @Override
  public boolean equals(Object obj) 
  {
      if (!(obj instanceof Asn1OctetString))
          return false;
      return contentEquals(((Asn1OctetString) obj).data);
  }  
  
  public final int length() throws Asn1RuntimeException
  {
    return data.length;
  }
  
  private void allocate(int length)
  {
    // An existing array of the right length is reused rather than replaced.
    if (data == null || data.length != length)
      data = new byte[length];
  }
  
  private void resize(int length)
  {
    byte[] tmp = data;
    data = new byte[length];
    if (tmp != null)
      System.arraycopy(tmp, 0, data, 0, tmp.length);
  }

}
