package com.pelmerel.microedition.location;

// A point on the WGS84 ellipsoid: latitude and longitude in degrees, altitude in metres
public class Coordinates {

  private double latitude;
  private double longitude;
  private float altitude;

  /**
   * @throws IllegalArgumentException if latitude is not in [-90, 90] or
   *                                  longitude is not in [-180, 180).
   */
  public Coordinates (double latitude, double longitude, float altitude) {
    if (!(latitude >= -90.0 && latitude <= 90.0) ||
        !(longitude >= -180.0 && longitude < 180.0)) {
      throw new IllegalArgumentException ("Illegal coordinates.");
    }
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
  }

  public double getLatitude () {
    return latitude;
  }

  public double getLongitude () {
    return longitude;
  }

  // Float.NaN if the altitude is not known
  public float getAltitude () {
    return altitude;
  }
}
