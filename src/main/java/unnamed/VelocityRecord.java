/*
 * Reads and writes a velocity record. The stream holds one extension flag, then six fixed-width
 * bit strings of 1, 9, 16, 8, 8 and 8 bits. If flagged, a count, presence bits and extension items
 * held in an OptionalItemList follow. read rebuilds every field after clearing, and write checks
 * the six fields in order, throwing ConstraintException that names the first missing one.
 */
package unnamed;

import java.io.IOException;

/**
 *  Velocity record: direction flag, bearing, speeds and speed uncertainties
 */

public final class VelocityRecord extends Asn1Type
{    
    public Asn1BitString headingValid;  // verdirect
    public Asn1BitString bearing;  // Heading
    public Asn1BitString horizontalSpeed; // horSpeed
    public Asn1BitString verticalSpeed; // verSpeed
    public Asn1BitString horizontalUncertainty;  // horUncertSpeed
    public Asn1BitString verticalUncertainty;  // verUncertSpeed
    public OptionalItemList extraData;   // extension items
    
    
    private void clear()
    {
        headingValid = null;        
        bearing = null;
        horizontalSpeed = null;
        verticalSpeed = null;
        horizontalUncertainty = null;
        verticalUncertainty = null;
        extraData = null;
    }

    
    public final void read(BitReader in) throws DecodeException, IOException
    {
        clear();
        
        // The extension flag precedes the fixed fields in the stream, so it is read here but acted
        // on after them.
        boolean hasExt = in.readBit();
        
        headingValid = new Asn1BitString();
        // Equal minimum and maximum sizes fix each bit string's length, and write passes the same
        // pairs.
        headingValid.decode(in, 1, 1);

        
        bearing = new Asn1BitString();
        bearing.decode(in, 9, 9);

        
        horizontalSpeed = new Asn1BitString();
        horizontalSpeed.decode(in, 16, 16);

        
        verticalSpeed = new Asn1BitString();
        verticalSpeed.decode(in, 8, 8);

        
        horizontalUncertainty = new Asn1BitString();
        horizontalUncertainty.decode(in, 8, 8);

        
        verticalUncertainty = new Asn1BitString();
        verticalUncertainty.decode(in, 8, 8);

        if(hasExt)
        {
            // The count is stored minus one, so a stored 1 means two items and two presence bits.
            int extItemCount = in.readSmallNumber() + 1;
            boolean[] presence = new boolean[extItemCount];
            int j;
            
            for(j = 0; j < extItemCount; j++)
            {
                presence[j] = in.readBit();
            }
            
            j = 0;
        
            // No extensions are named in this record, so every presence bit maps to an
            // OptionalItemList slot. Absent items get null so slot indexes match bit positions.
            if(j < extItemCount)
            {
                extraData = new OptionalItemList();

				int index = 0;

				while (j<extItemCount)
                {
                    if (presence[j])
                    {
                        extraData.readItem(in, true, index++);
                    }
                    else
                    {
                        extraData.setItem(null, index++);
                    }
                    j++;
                }
            }
            
            in.finishExtensions();
        }
    }


    public final void write(BitWriter out) throws DecodeException, IOException
    {
        // The flag is set only for a non-empty item list. This keeps the count below at least 1,
        // so c - 1 is never negative.
        boolean hasExt = (extraData != null && !extraData.items.isEmpty());

        out.writeBit(hasExt);

		// Each field is written before the next is checked, so a ConstraintException can leave a
		// partly written record in out.
		if (headingValid != null)
		{
			headingValid.encode(out, 1, 1);
			if (bearing != null)
			{
				bearing.encode(out, 9, 9);
				if (horizontalSpeed != null)
				{
					horizontalSpeed.encode(out, 16, 16);
					if (verticalSpeed != null)
					{
						verticalSpeed.encode(out, 8, 8);
						if (horizontalUncertainty != null)
						{
							horizontalUncertainty.encode(out, 8, 8);
							if (verticalUncertainty != null)
							{
								verticalUncertainty.encode(out, 8, 8);
								
								if (hasExt)
								{
									int c = 0;
									
									if (extraData != null)
									{
										c += extraData.items.size();
									}
									
									// For example, with three slots 2 is written, followed by
									// three presence bits and then the bodies of the present
									// items.
									out.writeSmallNumber(c - 1);
									
									if (extraData != null && extraData.items.size() > 0)
									{
										extraData.writePresenceFlags(out);
									}
									
									if (extraData != null && extraData.items.size() > 0)
									{
										extraData.writeItems(out);
									}
								}
								
								return;
							}
							else
							{
								throw new ConstraintException("veruncertspeed");
							}
						}
						else
						{
							throw new ConstraintException("horuncertspeed");
						}
					}
					else
					{
						throw new ConstraintException("verspeed");
					}
				}
				else
				{
					throw new ConstraintException("horspeed");
				}
			}
			else
			{
				throw new ConstraintException("bearing");
			}
		}
		else
		{
			throw new ConstraintException("verdirect");
		}
	}
}
