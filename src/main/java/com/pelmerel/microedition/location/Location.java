package com.pelmerel.microedition.location;

/**
 * One fix: coordinates with their accuracy, speed, course, the method that
 * found it, the time it was taken and the NMEA sentence last seen with it.
 * The engine fills it through a subclass.
 */
public class Location {

  private static final String NMEA_MIME_TYPE = "application/X-jsr179-location-nmea";

  protected QualifiedCoordinates coordinates;
  protected float speed = Float.NaN;
  protected float course = Float.NaN;
  protected int locationMethod;
  protected long timestamp;
  protected String nmea;

  protected Location () {
  }

  public QualifiedCoordinates getQualifiedCoordinates () {
    return coordinates;
  }

  // Ground speed in metres per second, NaN if unknown
  public float getSpeed () {
    return speed;
  }

  // Course over ground in degrees from true north, NaN if unknown
  public float getCourse () {
    return course;
  }

  public int getLocationMethod () {
    return locationMethod;
  }

  // System time in milliseconds when the fix was taken
  public long getTimestamp () {
    return timestamp;
  }

  /**
   * @return the NMEA sentence for "application/X-jsr179-location-nmea",
   *         null for any other type.
   */
  public String getExtraInfo (String mimeType) {
    if (NMEA_MIME_TYPE.equals (mimeType)) {
      return nmea;
    }
    return null;
  }
}
