package com.pelmerel.microedition.location.extensions;

// Gets each NMEA sentence the GPS chip sends (registered with LocationEngine.addNmeaListener)
public interface NMEALocationListener {

  public void updateNMEA (String sentence);
}
