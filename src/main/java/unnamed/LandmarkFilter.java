package unnamed;

import com.pelmerel.microedition.location.Landmark;

// Selects landmarks by name and/or area; a field left null selects all
public final class LandmarkFilter {

	public String name;

	public BoundingBox boundingBox;

	public final boolean matches(Landmark landmark) {
		if (name != null && !name.equals(landmark.getName())) {
			return false;
		}
		return boundingBox == null
				|| boundingBox.contains(landmark.getQualifiedCoordinates());
	}
}
