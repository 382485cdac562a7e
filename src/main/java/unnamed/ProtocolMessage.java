/*
 * Encodes three mandatory flags and optional extension items into a bit stream. It writes the
 * extension bit, then the flags in fixed order, then the count, presence flags and items if the
 * list is non-empty. A null flag throws a ConstraintException after the extension bit is already
 * written.
 */
package unnamed;

import java.io.IOException;

public final class ProtocolMessage extends Asn1Type
{
  public BooleanValue tia801Block;
  public BooleanValue rrlpBlock;
  public BooleanValue rrcBlock;
  public OptionalItemList extensions;
  
  public final void write(BitWriter writer)
    throws DecodeException, IOException
  {
    boolean hasExtensions = (extensions != null) && (!extensions.items.isEmpty());
    
    writer.writeBit(hasExtensions);
    if (tia801Block == null) {
      throw new ConstraintException("tia801");
    }
    tia801Block.encode(writer);
    if (rrlpBlock == null) {
      throw new ConstraintException("rrlp");
    }
    rrlpBlock.encode(writer);
    if (rrcBlock == null) {
      throw new ConstraintException("rrc");
    }
    rrcBlock.encode(writer);
    if (hasExtensions)
    {
      int count = 0;
      if (extensions != null) {
        count += extensions.items.size();
      }
      // The count is written minus one; for example, a single item writes 0.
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
