/*
 * Reads and writes an ellipse as three mandatory ranged integers in fixed order, with no presence
 * or extension bits; GeoPosition reads one only when its uncertainty bit is set.
 */
package unnamed;

import java.io.IOException;

public final class UncertaintyEllipse extends Asn1Type
{
	public Asn1Integer uncertaintySemiMajor; // <0, 127>
	public Asn1Integer uncertaintySemiMinor; // <0, 127>
	public Asn1Integer orientationMajorAxis; // <0, 180>

	private void clearFields()
	{
		uncertaintySemiMajor = null;
		uncertaintySemiMinor = null;
		orientationMajorAxis = null;
	}

	public final void readFrom(BitReader reader) throws DecodeException, IOException
	{
		// Clearing first leaves the later fields null if a read fails part way.
		clearFields();

		uncertaintySemiMajor = new Asn1Integer();
		uncertaintySemiMajor.decodeRange(reader, 0, 127);

		uncertaintySemiMinor = new Asn1Integer();
		uncertaintySemiMinor.decodeRange(reader, 0, 127);

		orientationMajorAxis = new Asn1Integer();
		// 0..180 spans 181 values, unlike the 0..127 span of 128 for both axes.
		orientationMajorAxis.decodeRange(reader, 0, 180);
	}

	public final void writeTo(BitWriter writer) throws DecodeException, IOException
	{
		// A null field throws ValidationException naming it, after the earlier fields have already
		// been written.
		if ( uncertaintySemiMajor != null )
		{
			uncertaintySemiMajor.encodeRange(writer, 0, 127); // minimum allowed value 0, range span 128
			if ( uncertaintySemiMinor != null )
			{
				uncertaintySemiMinor.encodeRange(writer, 0, 127); // minimum allowed value 0, range span 128
				if ( orientationMajorAxis != null )
				{
					orientationMajorAxis.encodeRange(writer, 0, 180); // minimum allowed value 0, range span 181
				}
				else throw new ValidationException("orientationMajorAxis");
			}
			else throw new ValidationException("uncertaintySemiMinor");
		}
		else throw new ValidationException("uncertaintySemiMajor");
	}
}
