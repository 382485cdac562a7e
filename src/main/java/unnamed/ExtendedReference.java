/*
 * Wraps one mandatory transaction header with an optional extension block. The first bit tells
 * whether extension items follow. decode then reads the header and, if the bit was set, a count,
 * one presence flag per item and the present items; encode writes the same bits in the same order.
 */
package unnamed;

import java.io.IOException;

public final class ExtendedReference extends Asn1Type
{
	public OptionalItemList extensions;
	public TransactionHeader reference;

	private void clearFields()
	{
		reference = null;
		extensions = null;
	}

	public final void decode(BitReader reader) throws DecodeException, IOException
	{
		clearFields();

		// This bit is read before the header, although the block it announces comes after the
		// header.
		boolean hasItems = reader.readBit();

		reference = new TransactionHeader();
		reference.decode(reader);

		if ( hasItems )
		{
			final int count = reader.readSmallNumber() + 1; // minimum allowed length 1

			// presence flags of all extension items come first
			boolean[] flags = new boolean[count];
			for ( int i = 0; i < count; ) flags[ i++ ] = reader.readBit();

			if ( count > 0 )
			{
				extensions = new OptionalItemList();
				for ( int i = 0; i < count; i++ )
				{
					if ( flags[ i ] ) extensions.readItem(reader, true, i);
					else extensions.setItem(null, i);
				}
			}
			reader.endExtensions();
		}
	}

	public final void encode(BitWriter writer) throws DecodeException, IOException
	{
		boolean hasItems = extensions != null && !extensions.items.isEmpty();
		writer.writeBit(hasItems);
		// A null reference throws after the extension bit is already written.
		if ( reference != null )
		{
			reference.encode(writer);
			if ( hasItems )
			{
				int count = 0;
				if ( extensions != null ) count += extensions.items.size();
				// Two items are written as 1, and decode adds the one back.
				writer.writeSmallNumber(count - 1); // minimum length 1
				if ( extensions != null && extensions.items.size() > 0 ) extensions.writePresenceFlags(writer);
				if ( extensions != null && extensions.items.size() > 0 ) extensions.writeItems(writer);
			}
		}
		else throw new ValidationException("extended_reference");
	}
}
