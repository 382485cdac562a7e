package unnamed;

import com.pelmerel.microedition.location.Coordinates;
import com.pelmerel.microedition.location.LandmarkException;

// An area between two latitudes and two longitudes; when the minimum
// longitude is east of the maximum, the area crosses the 180 meridian
public final class BoundingBox {

	private Coordinates min;
	private Coordinates max;

	public BoundingBox(Coordinates min, Coordinates max)
			throws LandmarkException {
		if (min.getLatitude() > max.getLatitude()) {
			throw new LandmarkException("Minimum latitude above maximum.");
		}
		this.min = min;
		this.max = max;
	}

	public final boolean contains(Coordinates point) {
		if (point == null || point.getLatitude() < min.getLatitude()
				|| point.getLatitude() > max.getLatitude()) {
			return false;
		}
		double lon = point.getLongitude();
		if (min.getLongitude() <= max.getLongitude()) {
			return lon >= min.getLongitude() && lon <= max.getLongitude();
		}
		return lon >= min.getLongitude() || lon <= max.getLongitude();
	}
}
