package com.pelmerel.microedition.location;

import unnamed.LocationEngine;
import unnamed.ProviderEntry;

/**
 * The start of the location API: a MIDlet takes a provider with getInstance, then
 * either installs a LocationListener or asks getLocation for the next fix.
 * All providers share the one LocationEngine, which runs the A-GPS sessions.
 */
public abstract class LocationProvider {

  public static final int AVAILABLE = 1;
  public static final int TEMPORARILY_UNAVAILABLE = 2;
  public static final int OUT_OF_SERVICE = 3;

  protected LocationProvider () {
  }

  /**
   * Returns a provider whose fixes meet the criteria (null: no requirement).
   * The first call starts the LocationEngine; it begins its sessions once
   * LocationEngine.setPrimaryPort and setSecondaryPort have been called.
   */
  public static LocationProvider getInstance (Criteria criteria) {
    ProviderEntry entry = new ProviderEntry (criteria);
    LocationEngine.getInstance ().providers.addElement (entry);
    return entry;
  }

  /**
   * Waits for the next fix that meets the criteria.
   *
   * @param timeout seconds to wait, -1 for the engine's session time limit
   * @throws LocationException if no fix came within the timeout.
   */
  public abstract Location getLocation (int timeout)
      throws LocationException, InterruptedException;

  /**
   * Installs the listener that gets every fix meeting the criteria and every
   * state change; null removes it.
   */
  public abstract void setLocationListener (LocationListener listener);

  /**
   * @return AVAILABLE, TEMPORARILY_UNAVAILABLE or OUT_OF_SERVICE
   */
  public abstract int getState ();
}
