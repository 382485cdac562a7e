/*
 * Decodes an extensible sequence from a bit stream. It reads a leading extension bit and three
 * presence bits for the optional fields, then the mandatory choice, then each optional field whose
 * bit was set, then any extension additions. Every field is cleared first, so a field whose bit is
 * off stays null and an instance can be reused for repeated decodes.
 */
package unnamed;

import java.io.IOException;

public final class AssistanceData extends Asn1Type
{
  public TenWayChoice primaryData;
  public SlpIdentity secondaryData;
  public IndexedChoice tertiaryData;
  public Asn1BitString extraData;
  public OptionalItemList satelliteList;
  
  private void clear()
  {
    primaryData = null;
    secondaryData = null;
    tertiaryData = null;
    extraData = null;
    satelliteList = null;
  }
  
  public final void read(BitReader reader)
    throws DecodeException, IOException
  {
    clear();
    // The four header bits must all be read before any field body, because the field bodies follow
    // them in the stream.
    boolean hasExtensions = reader.readBit();
    
    boolean hasSecondary = reader.readBit();
    
    boolean hasTertiary = reader.readBit();
    
    boolean hasExtra = reader.readBit();
    primaryData = new TenWayChoice();
    primaryData.decode(reader);
    if (hasSecondary)
    {
      secondaryData = new SlpIdentity();
      secondaryData.read(reader);
    }
    else
    {
      secondaryData = null;
    }
    if (hasTertiary)
    {
      tertiaryData = new IndexedChoice();
      tertiaryData.decode(reader);
    }
    else
    {
      tertiaryData = null;
    }
    if (hasExtra)
    {
      extraData = new Asn1BitString();
      // Accepts exactly 128 bits, since the lower and upper bounds are equal.
      extraData.decode(reader, 128L, 128L);
    }
    else
    {
      extraData = null;
    }
    if (hasExtensions)
    {
      // Extension additions: a presence bitmap, then one item per slot
      int count = reader.readSmallNumber() + 1;
      int flagIndex = 0;
      boolean[] present = new boolean[count];
      while (flagIndex < count) {
        present[flagIndex++] = reader.readBit();
      }
      int index = 0;
      if (0 < count)
      {
        satelliteList = new OptionalItemList();
        int slot = 0;
        for (; index < count; index++)
        {
          if (present[index]) {
            satelliteList.readItem(reader, true, slot++);
          } else {
            // An absent slot still gets a null entry, so each item's slot number matches its
            // position in the stream.
            satelliteList.setItem(null, slot++);
          }
        }
      }
      // Alignment comes after the last extension item, so the next read starts on a byte boundary.
      reader.align();
    }
  }
}
