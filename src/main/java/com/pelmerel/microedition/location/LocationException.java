package com.pelmerel.microedition.location;

// Thrown when no location could be had in time
public class LocationException extends Exception {

  public LocationException () {
  }

  public LocationException (String message) {
    super (message);
  }
}
