package com.pelmerel.microedition.location;

/**
 * What a LocationProvider's fixes must meet: accuracies in metres,
 * 0 meaning no requirement (the default).
 */
public class Criteria {

  private int horizontalAccuracy;
  private int verticalAccuracy;

  public int getHorizontalAccuracy () {
    return horizontalAccuracy;
  }

  public void setHorizontalAccuracy (int accuracy) {
    horizontalAccuracy = accuracy;
  }

  public int getVerticalAccuracy () {
    return verticalAccuracy;
  }

  public void setVerticalAccuracy (int accuracy) {
    verticalAccuracy = accuracy;
  }
}
