package unnamed;

import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.QualifiedCoordinates;

/**
 *  A Location built by LocationEngine from one position report, stamped with
 *  the time it was made.
 */
public final class LocationFix
  extends Location
{
  // addressInfo: no address is known for a GPS fix, the engine passes null
  public LocationFix(QualifiedCoordinates coordinates, float speed, float course, int method, Object addressInfo, String nmea)
  {
    this.coordinates = coordinates;
    this.speed = speed;
    this.course = course;
    this.locationMethod = method;
    this.nmea = nmea;
    this.timestamp = System.currentTimeMillis();
  }
}
