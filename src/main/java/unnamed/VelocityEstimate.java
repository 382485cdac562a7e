/*
 * Reads and writes three fixed-width bit strings of 9, 16 and 8 bits, in that order, followed by
 * optional extension items. Both directions begin with the extension bit. When it is set, the item
 * count minus one, one presence bit per slot and the present items follow, and read then aligns to
 * a byte boundary. read gives every absent slot a null entry, so each item keeps its stream
 * position in the list.
 */
package unnamed;

import java.io.IOException;

public final class VelocityEstimate extends Asn1Type
{
  public Asn1BitString bearing;
  public Asn1BitString horizontalSpeed;
  public Asn1BitString uncertaintySpeed;
  public OptionalItemList extensions;
  
  private void clear()
  {
    bearing = null;
    horizontalSpeed = null;
    uncertaintySpeed = null;
    extensions = null;
  }
  
  public final void read(BitReader reader)
    throws DecodeException, IOException
  {
    clear();
    boolean hasExtensions = reader.readBit();
    
    bearing = new Asn1BitString();
    bearing.decode(reader, 9L, 9L);
    horizontalSpeed = new Asn1BitString();
    horizontalSpeed.decode(reader, 16L, 16L);
    uncertaintySpeed = new Asn1BitString();
    uncertaintySpeed.decode(reader, 8L, 8L);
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
        extensions = new OptionalItemList();
        int slot = 0;
        for (; index < count; index++)
        {
          if (present[index]) {
            extensions.readItem(reader, true, slot++);
          } else {
            extensions.setItem(null, slot++);
          }
        }
      }
      reader.align();
    }
  }
  
  public final void write(BitWriter writer)
    throws DecodeException, IOException
  {
    // An empty list writes a clear extension bit, exactly as a null list does.
    boolean hasExtensions = (extensions != null) && (!extensions.items.isEmpty());
    
    writer.writeBit(hasExtensions);
    // A missing field throws only after the bits before it are written; for example, a null
    // horizontalSpeed is found after the extension bit and the 9 bearing bits.
    if (bearing == null) {
      throw new ConstraintException("bearing");
    }
    bearing.encode(writer, 9L, 9L);
    if (horizontalSpeed == null) {
      throw new ConstraintException("horspeed");
    }
    horizontalSpeed.encode(writer, 16L, 16L);
    if (uncertaintySpeed == null) {
      throw new ConstraintException("uncertspeed");
    }
    uncertaintySpeed.encode(writer, 8L, 8L);
    if (hasExtensions)
    {
      int count = 0;
      if (extensions != null) {
        count += extensions.items.size();
      }
      // This mirrors the plus one in read, so a list of three items writes 2.
      writer.writeSmallNumber(count - 1);
      if ((extensions != null) && (extensions.items.size() > 0)) {
        extensions.writePresenceFlags(writer);
      }
      if ((extensions != null) && (extensions.items.size() > 0)) {
        extensions.writeItems(writer);
      }
    }
  }
}
