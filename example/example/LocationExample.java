package example;

import com.pelmerel.microedition.location.Criteria;
import com.pelmerel.microedition.location.Landmark;
import com.pelmerel.microedition.location.LandmarkStore;
import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.LocationListener;
import com.pelmerel.microedition.location.LocationProvider;
import com.pelmerel.microedition.location.QualifiedCoordinates;
import com.pelmerel.microedition.location.extensions.NMEALocationListener;
import com.pelmerel.microedition.util.LoggerForm;

import java.util.Enumeration;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import unnamed.LocationEngine;

/**
 * The example MIDlet: keeps two landmarks in a landmark store, then takes a LocationProvider
 * and prints the first fixes and NMEA sentences while the log screen is shown.
 * The SUPL server is 127.0.0.1 at the port in the system property example.supl.port
 * (7275 if unset), the GPS chip on serial port COM1.
 */
public class LocationExample extends MIDlet
  implements LocationListener, NMEALocationListener
{
  private static final int FIXES = 5;
  private LocationProvider provider;
  private int fixes;

  protected void startApp()
  {
    Display.getDisplay(this).setCurrent(LoggerForm.getInstance());
    try
    {
      addLandmarks();
    }
    catch (Exception e)
    {
      System.out.println("Landmark store failed: " + e);
    }

    String port = System.getProperty("example.supl.port");
    LocationEngine.setPrimaryPort("127.0.0.1", (port == null) ? 7275 : Integer.parseInt(port));
    LocationEngine.setSecondaryPort("COM1", 115200);

    Criteria criteria = new Criteria();
    criteria.setHorizontalAccuracy(50);
    provider = LocationProvider.getInstance(criteria);
    provider.setLocationListener(this);
    LocationEngine.addNmeaListener(this);
    System.out.println("Waiting for fixes");
  }

  private void addLandmarks() throws Exception
  {
    try
    {
      LandmarkStore.createLandmarkStore("example");
    }
    catch (IllegalArgumentException exists) {}
    LandmarkStore store = LandmarkStore.getInstance("example");
    store.addLandmark(new Landmark("Tokyo Tower", "Lattice tower, 333 m",
      new QualifiedCoordinates(35.6586, 139.7454, 150, 10, 10)), null);
    store.addLandmark(new Landmark("Shibuya Crossing", "Scramble crossing",
      new QualifiedCoordinates(35.6595, 139.7005, 40, 10, 10)), null);

    Enumeration landmarks = store.getLandmarks();
    while (landmarks.hasMoreElements())
    {
      Landmark landmark = (Landmark)landmarks.nextElement();
      System.out.println("Landmark: " + landmark.getName() + " (" + landmark.getDescription() + ") at "
        + landmark.getQualifiedCoordinates().getLatitude() + ", "
        + landmark.getQualifiedCoordinates().getLongitude());
    }
  }

  public void locationUpdated(LocationProvider source, Location location)
  {
    QualifiedCoordinates c = location.getQualifiedCoordinates();
    fixes++;
    System.out.println("Fix " + fixes + ": " + c.getLatitude() + ", " + c.getLongitude()
      + ", altitude " + c.getAltitude() + " m, accuracy " + c.getHorizontalAccuracy() + " m, speed "
      + location.getSpeed() + " m/s, method 0x" + Integer.toHexString(location.getLocationMethod()));
    System.out.println("  with NMEA " + location.getExtraInfo("application/X-jsr179-location-nmea").trim());
    if (fixes == FIXES)
    {
      provider.setLocationListener(null);
      LocationEngine.removeNmeaListener(this);
      showLog();
      notifyDestroyed();
    }
  }

  public void providerStateChanged(LocationProvider source, int newState)
  {
    System.out.println("Provider state " + newState);
  }

  public void updateNMEA(String sentence)
  {
    System.out.println("NMEA " + sentence.trim());
  }

  // Prints the log screen, which Headless does not draw
  private void showLog()
  {
    LoggerForm log = LoggerForm.getInstance();
    synchronized (log)
    {
      System.out.println("Log screen \"" + log.getTitle() + "\":");
      for (int i = 0; i < log.size(); i++) {
        System.out.print("  " + ((StringItem)log.get(i)).getText());
      }
    }
  }

  protected void pauseApp() {}

  protected void destroyApp(boolean unconditional) {}
}
