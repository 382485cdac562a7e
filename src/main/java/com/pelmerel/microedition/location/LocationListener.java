package com.pelmerel.microedition.location;

// Gets the fixes and state changes of the LocationProvider it is installed on
public interface LocationListener {

  public void locationUpdated (LocationProvider provider, Location location);

  public void providerStateChanged (LocationProvider provider, int newState);
}
