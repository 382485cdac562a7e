package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 *  Time represented in UTCFormat
 */

public final class UtcTimeString extends AbstractTimeValue
{
    public final void reset()
    {
        super.reset();
        // -1 marks hour and minute as unset; buildString will not produce text until both are set.
        minute = -1;
        hour = -1;
        localTime = true;
    }
    
    public final void clear()
    {
        super.clear();
        minute = -1;
        hour = -1;
        localTime = true;
    }
    
    /**
     * Intializes a new string object with the default format
     */
	public UtcTimeString()
    {
        super((short)23, false);
    }

    /**
     * Initializes a new string object with a given format
     * 
     * @param alwaysUtc format flag passed to the base type
     */
    public UtcTimeString(boolean alwaysUtc)
    {
        super((short)23, alwaysUtc);
    }

    /**
     * Sets the string using a calendar
     * 
     * @param cal {@link Calendar} to use
     */
    public final void setCalendar(Calendar cal) throws DecodeException
    {
    	// The fields are taken in UTC, whatever zone cal uses, to match the 'Z' marker written.
    	clear();
    	// the fields are written with the UTC marker: take them in UTC
    	Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    	utc.setTime(cal.getTime());
    	cal = utc;
    
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based; adding 1 gives 1 to 12.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DATE);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);
		// Hundredths and the zone offset are cleared. With localTime set, buildString always ends
		// the text with 'Z'.
		hundredths = 0;
		zoneMinutes = 0;
		zoneHours = 0;
		localTime = true;
		
		buildString();
    }
    
    /**
     * Builds the text form from the fields; returns false if a required field is unset
     */
    private boolean buildString()
    {
    	text = "";
    	
		// If any required field is unset, text stays empty and false is returned.
		if (year < 0 || day <= 0 || month <= 0 || hour < 0 || minute < 0)
		{
			return false;
		}
    	
		if (buffer == null)
		{
			buffer = new StringBuffer();
		}
		else
		{
			buffer.setLength(0);
		}
		
		appendField(2, year);
		appendField(2, month);
		appendField(2, day);
		appendField(2, hour);
		appendField(2, minute);
		appendField(2, second);
		
		// The offset branch runs only when both local flags are false and an offset is set. Zero
		// offset with both flags false gives no suffix.
		if(initialLocalTime || localTime)
		{
			buffer.append('Z');
		}
		else if ((zoneHours != 0) || (zoneMinutes != 0))
		{
			buffer.append(zoneHours > 0 ? '+' : '-');
			appendField(2, Math.abs(zoneHours));
			appendField(2, Math.abs(zoneMinutes));
		}
		
		text = buffer.toString();
					
		return true;
    }
}
