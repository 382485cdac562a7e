/*
 * Carries a GPS time of week, a status value and a satellite list, read and written in that fixed
 * order with no presence bits. decode always builds all three. encode needs each in turn and
 * throws ConstraintException naming the first null one.
 */
package unnamed;

import java.io.IOException;

/**
 * GPS Time and Satellite Information Record
 */

public final class TimeSatelliteMessage extends Asn1Type
{
	public Asn1Integer gpsTow;               // GPS Time of Week
	public Asn1Integer status;           // status
	public SatelliteList satellites; // Satellite list

	private void clear()
	{
		gpsTow = null;
		status = null;
		satellites = null;
	}

	public final void decode(BitReader in) throws DecodeException, IOException
	{
		clear();
        
        gpsTow = new Asn1Integer();
        // 604799 is the last second of a week (7 × 86400 − 1); encode uses the same range.
        gpsTow.decodeRange(in, 0, 604799);
        

        status = new Asn1Integer();
        status.decodeRange(in, 0, 7);
        
        satellites = new SatelliteList();
        satellites.read(in);
	}

	public final void encode(BitWriter out) throws DecodeException, IOException
	{
		if(gpsTow != null)
		{
			gpsTow.encodeRange(out, 0, 604799);
            
            
            if(status != null)
			{
				status.encodeRange(out, 0, 7);
                
                
                if(satellites != null)
				{
					satellites.write(out);
                    
					return;
				}
				throw new ConstraintException("satList");
			}
			throw new ConstraintException("status");
		}
		throw new ConstraintException("gpsTOW");
	}
}
