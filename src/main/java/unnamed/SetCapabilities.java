/*
 * Encodes a capability record. Five leading bits cover the extension block and the four optional
 * fields. Next come the mandatory capabilities and locationId, with each optional field written at
 * its place when it is non-null, and the extension items at the end.
 */
package unnamed;

import java.io.IOException;

public final class SetCapabilities extends Asn1Type
{
	public ModeSettings capabilities;
	public AssistanceRequest stationInfo;
	public CellStatusReport locationId;
	public PositionReport serviceInfo;
	public SuplPos aboutInfo;
	public Asn1BitString flags64;
	public OptionalItemList extensions;

	public final void writeTo(BitWriter writer) throws DecodeException, IOException
	{
		final boolean hasItems = extensions != null && !extensions.items.isEmpty();
		writer.writeBit(hasItems);
		// capabilities and locationId get no bit because both must always be present.
		writer.writeBit(stationInfo != null);
		writer.writeBit(serviceInfo != null);
		writer.writeBit(aboutInfo != null);
		writer.writeBit(flags64 != null);
		if ( capabilities != null )
		{
			capabilities.encode(writer);
			if ( stationInfo != null ) stationInfo.write(writer);
			// stationInfo is already written before locationId is checked, so a missing locationId
			// throws after partial output.
			if ( locationId != null )
			{
				locationId.encode(writer);
				if ( serviceInfo != null ) serviceInfo.encode(writer);
				if ( aboutInfo != null ) aboutInfo.encode(writer);
				// Length bounds of 64..64 mean flags64 must hold exactly 64 bits.
				if ( flags64 != null ) flags64.encode(writer, 64, 64); // minimum allowed length 64, maximum allowed length 64
				if ( hasItems )
				{
					int count = 0;
					if ( extensions != null ) count += extensions.items.size();
					writer.writeSmallNumber(count - 1); // minimum length 1
					if ( extensions != null && extensions.items.size() > 0 ) extensions.writePresenceFlags(writer);
					if ( extensions != null && extensions.items.size() > 0 ) extensions.writeItems(writer);
				}
			}
			else throw new ValidationException("locationId");
		}
		else throw new ValidationException("sETCapabilities");
	}
}
