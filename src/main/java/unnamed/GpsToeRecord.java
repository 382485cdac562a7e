/*
 * Encodes a record of four mandatory ranged integers (gpsWeek, gpsToe, nSat, toeLimit), preceded
 * by two presence bits, one for the extension block and one for the optional satellite list.
 * Fields are written in that order, then the list if set, then the extension count, flags and
 * items.
 */
package unnamed;

import java.io.IOException;

public final class GpsToeRecord extends Asn1Type
{
	public Asn1Integer gpsWeek; // <0, 1023>
	public Asn1Integer gpsToe; // <0, 167>
	public Asn1Integer nSat; // <0, 31>
	public Asn1Integer toeLimit; // <0, 10>
	public SatelliteList extra;
	public OptionalItemList extension;

	public final void writeTo(BitWriter writer) throws DecodeException, IOException
	{
		// An empty but non-null extension list is treated as absent.
		final boolean hasItems = extension != null && !extension.items.isEmpty();
		writer.writeBit(hasItems);
		writer.writeBit(extra != null);
		// A null mandatory field throws with its name, after the presence bits and earlier fields
		// are already written.
		if ( gpsWeek != null )
		{
			gpsWeek.encodeRange(writer, 0, 1023); // minimum allowed value 0, range span 1024
			if ( gpsToe != null )
			{
				gpsToe.encodeRange(writer, 0, 167); // minimum allowed value 0, range span 168
				if ( nSat != null )
				{
					nSat.encodeRange(writer, 0, 31); // minimum allowed value 0, range span 32
					if ( toeLimit != null )
					{
						// 0..10 spans 11 values.
						toeLimit.encodeRange(writer, 0, 10); // minimum allowed value 0, range span 11
						if ( extra != null ) extra.encode(writer);
						if ( hasItems )
						{
							int count = 0;
							if ( extension != null ) count += extension.items.size();
							writer.writeSmallNumber(count - 1); // minimum length 1
							if ( extension != null && extension.items.size() > 0 ) extension.writePresenceFlags(writer);
							if ( extension != null && extension.items.size() > 0 ) extension.writeItems(writer);
						}
					}
					else throw new ValidationException("toeLimit");
				}
				else throw new ValidationException("nSAT");
			}
			else throw new ValidationException("gpsToe");
		}
		else throw new ValidationException("gpsWeek");
	}
}
