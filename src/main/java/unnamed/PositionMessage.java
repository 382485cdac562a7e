/*
 * Reads and writes a position record as a bit stream. Six leading flag bits come first: the
 * extension marker, then presence of time, latitude, longitude, time info and quality. A mandatory
 * header and the present optional fields follow in that same order. When the marker is set, a
 * count and per-item presence bits follow, then altitude and extended info, each wrapped as an
 * open type, then further items held in an OptionalItemList. read clears every field first so
 * absent ones end up null, and write needs header.
 */
package unnamed;

import java.io.IOException;

/**
 *  Position message with optional fields and extensions
 */
public final class PositionMessage extends Asn1Type
{
	public PositionRequest header; // positionInstruct
	public Asn1Integer timeField;
	public Asn1Integer latField;
	public Asn1Integer lonField;
	public ControlHeaderMessage timeInfo;
	public IonoField qualityInfo;
	public Asn1Integer altitudeField;
	public ReferenceWithExtension extendedInfo;
	public OptionalItemList entries;
	
	private void clear()
	{
		header = null;
		timeField = null;
		latField = null;
		lonField = null;
		timeInfo = null;
		qualityInfo = null;
		altitudeField = null;
		extendedInfo = null;
		entries = null;
	}
	
	public final void read(BitReader in) throws DecodeException, IOException
	{
		clear();

        // All presence flags precede any field body in the stream, so they must be read before
        // header; write emits them in the same order.
        boolean hasExt = in.readBit();
        boolean timePresent = in.readBit();
        boolean latPresent = in.readBit();
        boolean lonPresent = in.readBit();
		boolean timeInfoPresent = in.readBit();
		boolean qualityPresent = in.readBit();
        header = new PositionRequest();
        header.decode(in);
		
        if(timePresent)
        {
            timeField = new Asn1Integer();
            timeField.decode(in);
        } 
		else 
		{
            timeField = null;
        }

        if(latPresent)
        {
            latField = new Asn1Integer();
            latField.decode(in);
        } 
		else 
		{
            latField = null;
        }

        if(lonPresent)
        {
            lonField = new Asn1Integer();
            lonField.decode(in);
        } 
		else 
		{
            lonField = null;
        }

		if(timeInfoPresent)
        {
			timeInfo = new ControlHeaderMessage();
			timeInfo.decode(in);
		}
		else
		{
			timeInfo = null;
		}
		
        if(qualityPresent)
		{
            qualityInfo = new IonoField();
			qualityInfo.read(in);
        }
		else
        {
            qualityInfo = null;
        }
        

        if(hasExt)
        {
            // The stream carries the count minus one. For example, a stored 3 gives four presence
            // bits: altitude, extended info and two list items.
            int extCount = in.readSmallNumber() + 1;
            boolean[] presBits = new boolean[extCount];
			int i;
			
			i = 0;
			
			// Every presence bit is read before any extension body, because the bodies follow the
			// complete bitmap.
			if(i < extCount)
			{
				presBits[i++] = in.readBit();
			}
			while(i < extCount)
			{
				presBits[i++] = in.readBit();
			}
			
			i = 0;
			
            long bookmark;

			if (i < extCount)
			{
				if (presBits[i++])
				{
					// Each known extension is framed as an open type. The bookmark from
					// beginOpenType is handed back to endOpenType once the value is decoded.
					bookmark = in.beginOpenType();
				
					altitudeField = new Asn1Integer();
					altitudeField.decode(in);

					in.endOpenType(bookmark);
				}
			}
			
			if (i < extCount)
			{
				if (presBits[i++])
				{
					bookmark = in.beginOpenType();

					extendedInfo = new ReferenceWithExtension();
					extendedInfo.decode(in);

					in.endOpenType(bookmark);
				}
			}

			// Bits after the first two belong to further list items. A present item is read into
			// its slot, and an absent one stores null so slot indexes match bit positions.
			if (i < extCount)
            {
                entries = new OptionalItemList();

				int index = 0;

				while (i<extCount)
                {
                    if (presBits[i])
                    {
                        entries.readItem(in, true, index++);
                    }
                    else
                    {
                        entries.setItem(null, index++);
                    }
                    i++;
                }
            }
            
            in.finishExtensions();
        }
    }
	
	public final void write(BitWriter out) throws DecodeException, IOException
    {
		// The marker is set by altitude, by extended info or by a non-empty item list; an empty
		// list alone does not set it.
		boolean hasExt = (altitudeField != null || extendedInfo != null || (entries != null && !entries.items.isEmpty()));

		out.writeBit(hasExt);
		out.writeBit(timeField != null);
		out.writeBit(latField != null);
		out.writeBit(lonField != null);
		out.writeBit(timeInfo != null);
		out.writeBit(qualityInfo != null);
		
		if (header != null)
		{
			header.encode(out);
			
			if(timeField != null)
			{
				timeField.encode(out);
			}
			
			if(latField != null)
			{
				latField.encode(out);
			}
			
			if(lonField != null)
			{
				lonField.encode(out);
			}
			
			if(timeInfo != null)
			{
				timeInfo.encode(out);
			}
			
			if(qualityInfo != null)
			{
				qualityInfo.write(out);
			}
			
			if(hasExt)
			{
				// The count always includes both known extensions, even when one is null, and then
				// adds every list slot. For example, altitude only with three list slots writes 4,
				// followed by five presence bits.
				int extCount = 2;
				
				if (entries != null)
				{
					extCount += entries.items.size();
				}
												
				out.writeSmallNumber(extCount - 1);
				
				out.writeBit(altitudeField != null);
				out.writeBit(extendedInfo != null);
				
				if (entries != null && entries.items.size() > 0)
				{
					entries.writePresenceFlags(out);
				}
				

				// Altitude and extended info are first encoded into a separate writer so each can
				// be written into out as an open type; reset is called before each use.
				BitWriter extensionWriter = new BitWriter(out.options);
							
				if (altitudeField != null)
				{
					extensionWriter.reset();
					altitudeField.encode(extensionWriter);
					out.writeOpenType(extensionWriter);
				}
				
				if (extendedInfo != null)
				{
					extensionWriter.reset();
					extendedInfo.encode(extensionWriter);
					out.writeOpenType(extensionWriter);
				}
				
																
				if (entries != null && entries.items.size() > 0)
				{
					// List items go through writeItems, which calls each present field's own
					// write, so they are not wrapped by this method.
					entries.writeItems(out);
				}
			}
			
			return;
		}
		
		// Reached only when header is null, after the six flag bits have already been written to
		// out.
		throw new ConstraintException("positionInstruct");
	}
}
