package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Date and time fields with a zone offset. Month is 1-based, since toCalendar subtracts 1. After
 * reset or clear, -1 in year, month, day or hour means the field is not set.
 */
public abstract class AbstractTimeValue extends IdMessage {

  public transient int year;
  public transient int month;
  public transient int day;
  public transient int hour;
  public transient int minute;
  public transient int second;
  public transient int hundredths;

  public transient int zoneHours;
  public transient int zoneMinutes;
  public transient boolean localTime;
  public transient boolean initialLocalTime;

  static {
    short [] dpm  =
      { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
  }

  /** Construct a new RRLP IdMessage with the given ID  */
  public AbstractTimeValue (short id, boolean initialLocalTime) {
    super(id);
    this.initialLocalTime = initialLocalTime;
    reset();
  }

  /** Clear for possible reuse of the data holder. */
  public void reset() {
    year = month = day = hour = minute = second = hundredths = 0;
    zoneMinutes = 0; zoneHours = 0;
    // Overrides the zero set just above, so only minute, second and hundredths start at 0.
    year = month = day = hour = -1;
    localTime = initialLocalTime;
  }

  /** Convert to an MIDP standard Calendar. */
  public final Calendar toCalendar() {
    Calendar cal = Calendar.getInstance();     
    // The sign is '-' if either zone part is negative, and both parts are written as magnitudes:
    // zoneHours -5, zoneMinutes 30 gives "GMT-05:30".
    StringBuffer zone = new StringBuffer("GMT").append(zoneHours < 0 || zoneMinutes < 0 ? '-' : '+');
    appendPadded(zone, 2, Math.abs(zoneHours));
    appendPadded(zone.append(':'), 2, Math.abs(zoneMinutes));
    cal.setTimeZone(TimeZone.getTimeZone(zone.toString()));

    cal.set(Calendar.YEAR,         year);
    cal.set(Calendar.MONTH,        month -1);
    cal.set(Calendar.DAY_OF_MONTH, day);

    cal.set(Calendar.HOUR_OF_DAY , hour);
    cal.set(Calendar.MINUTE      , minute);
    cal.set(Calendar.SECOND      , second);
    // Hundredths become milliseconds, e.g. 45 becomes 450 ms.
    cal.set(Calendar.MILLISECOND , hundredths*10);

    return cal;
  }

  /** Prepare this message for reuse with another value. */
  public void clear() {
    day = month = year = hour = -1;
    zoneMinutes = zoneHours = second = minute = hundredths = 0;
    localTime = initialLocalTime;

    // Unlike reset, clear also empties text.
    text=""; // drop textual representation, because it refers to the old values!
  }

  /** Compare with another Timestamp
    * @return true, if the timestamps refer to same point in time. */
  public boolean equals(Object other) {
    // Compares instants, so the same moment given in different zones counts as equal.
    if(other instanceof AbstractTimeValue)
      return toCalendar().getTime().equals(((AbstractTimeValue)other).toCalendar().getTime());
    else if(other instanceof Calendar)
      return toCalendar().getTime().equals(((Calendar)other).getTime());
    else
      return false;
  }

  /** Helper for the simple conversion to text, because StringBuffer does not support padding with '0' */
  public static void appendPadded(StringBuffer target, int width, int value) {
    String padded = String.valueOf(value);
    int actual = padded.length();
    // Shorter values get leading zeros, longer ones keep their last width digits: width 2 turns 5
    // into "05" and 2024 into "24".
    if(actual < width) for(int i=actual; i<width; i++) target.append('0');
    else if(actual > width) padded = padded.substring(actual-width);
    target.append(padded); 
  }

  /** Append a zero-padded value of the given width to the text buffer. */
  public final void appendField(int width, int value) {
    appendPadded(buffer, width, value);
  }
}
