/*
 * Reads and writes an altitude record as a bit sequence. One leading bit says whether an extension
 * block follows. Then come a direction holder, a height in 0..32767 and an uncertainty in 0..127,
 * and last the optional extension items. readFrom consumes bits in exactly the order writeTo emits
 * them, so a change to one method must be matched in the other.
 */
package unnamed;

import java.io.IOException;

public final class Altitude extends Asn1Type
{
	public AngleHolder altitudeDirection;
	public Asn1Integer altitude; // <0, 32767>
	public Asn1Integer altUncertainty; // <0, 127>
	public OptionalItemList extensions;

	private void clearFields()
	{
		altitudeDirection = null;
		altitude = null;
		altUncertainty = null;
		extensions = null;
	}

	public final void readFrom(BitReader reader) throws DecodeException, IOException
	{
		clearFields();

		// The extension bit is read before any field, but its block is decoded last, mirroring
		// writeTo.
		boolean hasItems = reader.readBit();

		altitudeDirection = new AngleHolder();
		altitudeDirection.readFrom(reader);

		altitude = new Asn1Integer();
		altitude.decodeRange(reader, 0, 32767);

		altUncertainty = new Asn1Integer();
		altUncertainty.decodeRange(reader, 0, 127);

		if ( hasItems )
		{
			// The count is sent minus one, so a received 2 means three items, and each item then
			// gets one presence flag.
			final int count = reader.readSmallNumber() + 1; // minimum allowed length 1

			// presence flags of all extension items come first
			boolean[] flags = new boolean[count];
			for ( int i = 0; i < count; ) flags[ i++ ] = reader.readBit();

			if ( count > 0 )
			{
				extensions = new OptionalItemList();
				for ( int i = 0; i < count; i++ )
				{
					// Absent items are stored as null at their index, so positions stay aligned
					// with the flags.
					if ( flags[ i ] ) extensions.readItem(reader, true, i);
					else extensions.setItem(null, i);
				}
			}
			reader.endExtensions();
		}
	}

	public final void writeTo(BitWriter writer) throws DecodeException, IOException
	{
		// An extensions list that exists but is empty counts as no extensions: the bit is 0 and no
		// count is written.
		final boolean hasItems = extensions != null && !extensions.items.isEmpty();
		writer.writeBit(hasItems);
		// Each mandatory field is checked only when its turn comes; a null one throws
		// ValidationException after the bits of earlier fields are already in the writer.
		if ( altitudeDirection != null )
		{
			altitudeDirection.writeTo(writer);
			if ( altitude != null )
			{
				altitude.encodeRange(writer, 0, 32767); // minimum allowed value 0, range span 32768
				if ( altUncertainty != null )
				{
					altUncertainty.encodeRange(writer, 0, 127); // minimum allowed value 0, range span 128
					if ( hasItems )
					{
						int count = 0;
						if ( extensions != null ) count += extensions.items.size();
						writer.writeSmallNumber(count - 1); // minimum length 1
						if ( extensions != null && extensions.items.size() > 0 ) extensions.writePresenceFlags(writer);
						if ( extensions != null && extensions.items.size() > 0 ) extensions.writeItems(writer);
					}
				}
				else throw new ValidationException("altUncertainty");
			}
			else throw new ValidationException("altitude");
		}
		else throw new ValidationException("altitudeDirection");
	}
}
