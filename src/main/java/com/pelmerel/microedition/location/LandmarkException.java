package com.pelmerel.microedition.location;

// Thrown when an operation on a LandmarkStore fails
public class LandmarkException extends Exception {

  public LandmarkException () {
    super ();
  }

  public LandmarkException (String message) {
    super (message);
  }
}
