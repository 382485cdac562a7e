/*
 * Wraps one octet-string location. decode always builds a fresh value read with bounds 1 and 20.
 * encode writes it with the same bounds, or throws ConstraintException when it is unset.
 */
package unnamed;

import java.io.IOException;

/**
 *  Message holding a 3D location value
 */

public final class LocationMessage3D extends Asn1Type
{
    public Asn1OctetString location; // threeDLocation

    private void clear()
    {
        location = null;
    }

    public final void decode(BitReader in) throws DecodeException, IOException
    {
        clear();
		
		location = new Asn1OctetString();
		location.decode(in, 1, 20);
	}

	public final void encode(BitWriter out) throws DecodeException, IOException
	{
		if(location != null)
		{
			location.encode(out, 1, 20);
		}
		else
		{
			throw new ConstraintException("threeDLocation");
		}

	}
}
