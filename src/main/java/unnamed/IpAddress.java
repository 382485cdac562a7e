/*
 * Reads and writes a two-way choice whose payload is a fixed-size octet string: exactly 4 octets
 * for the first alternative and exactly 16 for the second.
 */
package unnamed;

import java.io.IOException;

public final class IpAddress extends Choice
{

	public final void decode(BitReader bitreader) throws DecodeException, IOException
	{
		final int index = (int) bitreader.readChoiceIndex(2L, "index");
		// index is kept one-based. Wire index 0 is stored as 1, and encode subtracts 1 again.
		this.index = index + 1;
		switch (index)
		{
		case 0: {
			final Asn1OctetString choice = new Asn1OctetString();
			choice.decodeSized(bitreader, 4L, 4L);
			this.payload = choice;
			break;
		}
		case 1: {
			final Asn1OctetString choice = new Asn1OctetString();
			choice.decodeSized(bitreader, 16L, 16L);
			this.payload = choice;
			break;
		}
		default:
			throw new UnknownChoiceException(bitreader, index);
		}
	}

	public final void encode(BitWriter bitwriter) throws DecodeException, IOException
	{
		bitwriter.writeChoiceIndex(index - 1, 2L, "index");
		// The switch uses the one-based index, so 1 and 2 here match wire indexes 0 and 1 in
		// decode.
		switch (index)
		{
		case 1: {
			final Asn1OctetString choice = (Asn1OctetString) payload;
			choice.encodeSized(bitwriter, 4L, 4L);
			return;
		}
		case 2: {
			final Asn1OctetString choice = (Asn1OctetString) payload;
			choice.encodeSized(bitwriter, 16L, 16L);
			return;
		}
		default:
			throw new UnknownChoiceException();
		}
	}
}
