/*
 * Runs one background worker that drives positioning sessions on a LocationClient and turns its
 * callbacks into Location objects for registered providers and NMEA listeners. The loop in run
 * sleeps until both connection settings are given, then steps through a state machine held in
 * engineState. Callbacks such as onEngineState, onEngineError and onSatelliteInfo arrive
 * separately, change that state and wake the worker through notify on this object. Each fix is
 * built from SatelliteInfo, saved to the approximate-position store and passed to providers whose
 * criteria accept its accuracy. Sessions restart while hasPendingWork finds listeners or
 * outstanding requests; otherwise the loop idles.
 */
package unnamed;

import com.pelmerel.microedition.location.Criteria;
import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.LocationProvider;
import com.pelmerel.microedition.location.QualifiedCoordinates;
import com.pelmerel.microedition.location.extensions.NMEALocationListener;
import com.pelmerel.microedition.util.LoggerForm;

import java.util.Enumeration;
import java.util.Vector;

public final class LocationEngine
  implements Runnable
{
  private LocationClient gpsEngine;
  private ApproxPositionStore approxStore;
  public Location location;
  public Vector providers;
  private static Vector nmeaListeners = new Vector(5);
  /**
   * Holds the last provider state reported to listeners; updateState notifies them only when this
   * value changes.
   */
  public int fixState;
  /**
   * Mirrors the last value passed to DpManager, so DpManager is switched only on a change.
   */
  private boolean enabled;
  private static int serverPort;
  private static String serverAddress;
  private static int secondaryBaudRate;
  private static String secondaryPortName;
  /**
   * Both flags must be true before run does anything except sleep.
   */
  private static boolean primaryConfigured;
  private static boolean secondaryConfigured;
  private static LocationEngine instance;
  private String lastNmea = null;
  public int locationMethod;
  private Thread thread;
  private int waitTime;
  private boolean engineReady;
  private boolean networkFailed;
  /**
   * Counts consecutive 20-second waits that ended without engineReady. The sixth such wait in a
   * row shuts the engine down.
   */
  private byte retryCount;
  /**
   * Raised by acquire and lowered by release. As a byte it wraps from 127 to -128, and at that
   * point hasPendingWork stops counting it.
   */
  private byte pendingRequests;
  /**
   * Set by the callbacks as well as by the worker. The worker acts on it at the top of each loop
   * pass.
   */
  private byte engineState;
  private boolean running;
  private boolean waiting;
  /**
   * Stays zero until the first fix of the current session; sendApproxPosition resets it for each
   * new session.
   */
  public long firstFixTime;
  /**
   * Set to 1 after the time to first fix has been logged. Nothing here resets it, so the time is
   * logged once per engine.
   */
  public long ttffReported;
  private long startTime;
  /**
   * Set in configureEngine and used as the start point for the logged time to first fix.
   */
  private long launchTime;
  private static boolean appPositionAvailable = false;
  private static double appLatitude;
  private static double appLongitude;
  /**
   * Turned on by a code-2 state message that arrives after a fix. Nothing here clears it, so every
   * later session uses reset type 0 and location method 0.
   */
  private boolean hotReset;
  private boolean fixReceived;
  
  /**
   * Creates the engine lazily. Creating it also opens the client and starts the worker thread, so
   * the first call has those side effects.
   */
  public static LocationEngine getInstance()
  {
    if (instance == null) {
      instance = new LocationEngine();
    }
    return instance;
  }
  
  private LocationEngine()
  {
    approxStore = ApproxPositionStore.getInstance();
    providers = new Vector(5);
    locationMethod = 327681;
    fixState = LocationProvider.AVAILABLE;
    enabled = true;
    retryCount = 0;
    waitTime = 0;
    pendingRequests = 0;
    waiting = true;
    running = true;
    // Starting in state 1 makes the first configured loop pass open a session.
    engineState = 1;
    launchTime = 0L;
    hotReset = false;
    configureEngine();
  }
  
  /**
   * Opens the client, registers this engine for all four callback kinds and sets the session
   * parameters. The worker thread is started only after all of these calls, so its first pass sees
   * a configured client.
   */
  private void configureEngine()
  {
    gpsEngine = LocationClient.getInstance();
    gpsEngine.open();
    gpsEngine.setPositionListener(this);
    gpsEngine.setMessageListener(this);
    gpsEngine.setErrorListener(this);
    gpsEngine.setStatusListener(this);
    gpsEngine.setOutputEnabled(true);
    gpsEngine.setSessionOptions(false, 0, 0, 0, 0);
    gpsEngine.setClientId("LocationAPI");
    gpsEngine.setPositionsAndInterval((short)0, (short)1);
    gpsEngine.setLocationMethod((byte)1);
    gpsEngine.setIntervalSeconds((short)3000);
    gpsEngine.setTimeoutSeconds((short)500);
    
    gpsEngine.setTimeouts((short)30, (short)20);
    gpsEngine.setIntervals((short)30, (short)20);
    
    gpsEngine.setPeriod((short)15);
    gpsEngine.setDebug(false);
    if (thread == null)
    {
      thread = new Thread(this);
      thread.start();
    }
    launchTime = System.currentTimeMillis();
  }
  
  public final void run()
  {
    while (running) {
      try
      {
        // Until both setPrimaryPort and setSecondaryPort have been called, the loop only polls
        // every two seconds.
        if (!isConfigured())
        {
          Thread.sleep(2000L);
        }
        else
        {
          // The connection settings are pushed on every pass, so a later call to a static setter
          // takes effect on the next pass.
          gpsEngine.setServerAddress(serverAddress);
          gpsEngine.setServerPort(serverPort);
          gpsEngine.setSlcPort(secondaryPortName);
          gpsEngine.setBaudRate(secondaryBaudRate);
          // 1: start a session, 2: stop and decide, 3: shut down, 4: idle
          switch (engineState)
          {
          case 1: 
            sendApproxPosition();
            waiting = true;
            break;
          case 2: 
            gpsEngine.stopSession();
            // waitTime starts at 0 and is set to 2000 ms by the callbacks that move the engine to
            // state 2.
            Thread.sleep(waitTime);
            engineState = (byte)(hasPendingWork() ? 1 : 4);
            waiting = false;
            break;
          case 3: 
            gpsEngine.stopSession();
            gpsEngine.close();
            

            // Clearing running ends the loop once this pass finishes. shutDown then stops and
            // closes the client again and drops every registration.
            Thread.sleep(waitTime);
            running = false;
            shutDown();
            break;
          case 4: 
            if (hasPendingWork()) {
              engineState = 1;
            } else {
              engineState = 4;
              Thread.sleep(2000L);
            }
            waiting = false;
            break;
          }
          // Only state 1 sets waiting to true, so only a freshly started session blocks here.
          if (waiting) {
            synchronized (this)
            {
              // Waits up to 20 s for a callback. A notify from onEngineError also returns with
              // engineReady still false, so those errors count toward the retry limit as well.
              wait(20000L);
              if (!engineReady)
              {
                // For example, after five failed waits in a row the engine restarts each time; the
                // sixth marks it out of service and moves to state 3. A code-9 message or a fix
                // resets the count.
                if (++retryCount <= 5) {
                  engineState = 2;
                } else {
                  updateState(LocationProvider.OUT_OF_SERVICE, false);
                  engineState = 3;
                }
                if (networkFailed || hotReset) {
                  gpsEngine.setLocationMethod((byte)0);
                }
              }
              else if (engineState != 2)
              {
                // Once ready, the worker waits with no timeout until a callback both sets state 2
                // or 3 and calls notify.
                wait();
              }
            }
          }
        }
      }
      catch (Exception ignored) {}
    }
  }
  
  /**
   * Resets the per-session flags and seeds the client with an approximate position. The stored
   * position is tried first, with its age and reset type 0; then the one given through
   * setApproxPosition; otherwise no position and reset type 1. In the application-position branch
   * the reset type is not set, so it keeps its earlier value. run ignores the result of
   * startSession.
   */
  private boolean sendApproxPosition()
  {
    engineReady = false;
    networkFailed = false;
    firstFixTime = 0L;
    fixReceived = false;
    if (approxStore.isStored())
    {
      gpsEngine.setEnabled(true);
      gpsEngine.setLatitude(approxStore.latitude);
      gpsEngine.setLongitude(approxStore.longitude);
      gpsEngine.setMaxAge((short)approxStore.age);
      LoggerForm.getInstance().log(2, new StringBuffer()
        .append("Approx Postion From record storeApproxLat")
        .append(approxStore.latitude)
        .append("ApproxLon ")
        .append(approxStore.longitude)
        .toString());
      gpsEngine.setResetType((byte)0);
    }
    else if (appPositionAvailable)
    {
      LoggerForm.getInstance().log(2, new StringBuffer()
        .append("Approx Postion Sent by applicationPositionAvilabe ")
        .append(appPositionAvailable)
        .append("ApproxLat")
        .append(appLatitude)
        .append("ApproxLon ")
        .append(appLongitude)
        .toString());
      gpsEngine.setEnabled(true);
      gpsEngine.setLatitude(appLatitude);
      gpsEngine.setLongitude(appLongitude);
    }
    else
    {
      LoggerForm.getInstance().log(
        2, "No Approximate position sent to AGPS server");
      gpsEngine.setEnabled(false);
      gpsEngine.setResetType((byte)1);
    }
    // Hot reset overrides whatever reset type and location method were chosen above.
    if (hotReset)
    {
      gpsEngine.setResetType((byte)0);
      if (hotReset) {
        gpsEngine.setLocationMethod((byte)0);
      }
      LoggerForm.getInstance().log(2, "Hot Reset Mode selected");
    }
    startTime = System.currentTimeMillis();
    return gpsEngine.startSession(500, 500, 150);
  }
  
  /**
   * Stops and closes the client and removes every provider and NMEA registration. Afterwards only
   * DpManager or the acquire count can make hasPendingWork true.
   */
  private boolean shutDown()
  {
    if (engineState == 1)
    {
      engineState = 2;
      if (waiting) {
        synchronized (this)
        {
          notify();
        }
      }
    }
    gpsEngine.stopSession();
    gpsEngine.close();
    
    providers.removeAllElements();
    nmeaListeners.removeAllElements();
    return true;
  }
  
  public static void setPrimaryPort(String address, int port)
  {
    // Validation runs before any assignment, so a rejected call leaves the earlier values and the
    // configured flag unchanged.
    if ((address == null) || (port <= 0)) {
      throw new IllegalArgumentException("Invalid SerialPort Configuration ");
    }
    serverPort = port;
    serverAddress = address;
    primaryConfigured = true;
  }
  
  public static void setSecondaryPort(String portName, int baudRate)
  {
    // Like setPrimaryPort, a rejected call changes nothing.
    if ((portName == null) || (baudRate <= 0)) {
      throw new IllegalArgumentException("Invalid SerialPort Configuration ");
    }
    secondaryPortName = portName;
    secondaryBaudRate = baudRate;
    secondaryConfigured = true;
  }
  
  /**
   * These values are used only when the approximate-position store holds nothing.
   */
  public static void setApproxPosition(boolean availability, double latitude, double longitude)
  {
    appPositionAvailable = availability;
    appLatitude = latitude;
    appLongitude = longitude;
  }
  
  public static boolean isConfigured()
  {
    if ((primaryConfigured) && (secondaryConfigured)) {
      return true;
    }
    return false;
  }
  
  /**
   * Calls must be paired with release, which does not stop at zero.
   */
  public final void acquire()
  {
    pendingRequests++;
  }
  
  public final void release()
  {
    pendingRequests--;
  }
  
  /**
   * Providers without a listener do not by themselves keep sessions running.
   */
  private boolean hasPendingWork()
  {
    for (int i = 0; i < providers.size(); i++)
    {
      ProviderEntry entry = (ProviderEntry)providers.elementAt(i);
      if (entry.listener != null) {
        return true;
      }
    }
    if ((nmeaListeners.size() > 0) || 
      (DpManager.getInstance().pendingCount() > 0) || (pendingRequests > 0)) {
      return true;
    }
    return false;
  }
  
  public final void onEngineState(NamedCode state)
  {
    LoggerForm.getInstance().log(2, 
      new StringBuffer().append("Engine State msg :").append(state.label).toString());
    switch (state.code)
    {
    // The next 20-second wait that ends without engineReady switches the client to location method
    // 0.
    case 6: 
      networkFailed = true;
      break;
    case 2: 
      // A code-2 message counts only after this session has had a fix.
      if (firstFixTime != 0L) {
        hotReset = true;
      }
      break;
    case 1: 
      if (firstFixTime == 0L) {
        LoggerForm.getInstance().log(
          2, 
          new StringBuffer().append("Aiding received in ")
          .append((System.currentTimeMillis() - startTime) / 1000L)
          .append(" Seconds").toString());
      }
      break;
    // Marks the engine ready and clears the retries. If a fix has already arrived, the worker is
    // told to stop after a 2-second pause, and it then restarts or idles depending on
    // hasPendingWork.
    case 9: 
      engineReady = true;
      retryCount = 0;
      if (fixReceived)
      {
        waitTime = 2000;
        engineState = 2;
        synchronized (this)
        {
          notify();
        }
      }
      break;
    }
  }
  
  public final void onEngineError(TaggedString error)
  {
    // Code 17 is dropped even before it is logged.
    if (error.code == 17) {
      return;
    }
    LoggerForm.getInstance().log(2, 
      new StringBuffer().append("Engine error msg :").append(error.message).toString());
    if ((error == null) || (engineState == 3)) {
      return;
    }
    try
    {
      switch (error.code)
      {
      // Codes 1 and 15 stop the session after 2 s, report out of service and switch DpManager off.
      case 1: 
      case 15: 
        engineState = 2;
        waitTime = 2000;
        updateState(LocationProvider.OUT_OF_SERVICE, false);
        synchronized (this)
        {
          notify();
          return;
        }
      // These codes fall through to the shared path below: stop after 2 s, report temporarily
      // unavailable and keep DpManager on.
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 9: 
      case 11: 
      case 14: 
      case 16: 
        break;
      case 7: 
        // Only records the failure; the session keeps running.
        networkFailed = true;
        return;
      case 8: 
      case 10: 
        // Codes 8 and 10 are ignored in hot-reset mode; otherwise they take the shared path.
        if (hotReset) {
          return;
        }
        break;
      case 13: 
        // Reports temporarily unavailable and switches DpManager off without stopping the session.
        updateState(LocationProvider.TEMPORARILY_UNAVAILABLE, false);
        return;
      default: 
        return;
      }
      waitTime = 2000;
      engineState = 2;
      updateState(LocationProvider.TEMPORARILY_UNAVAILABLE, true);
      synchronized (this)
      {
        notify();
      }
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Listeners and DpManager are told only about real changes, so repeating a call with the same
   * arguments does nothing.
   */
  private void updateState(int state, boolean enable)
  {
    if (fixState != state)
    {
      fixState = state;
      notifyStateChanged();
    }
    if (enabled != enable)
    {
      enabled = enable;
      setDpEnabled(enabled);
    }
  }
  
  /**
   * Only fixType 0 yields coordinates; any other type gives null coordinates with NaN speed and
   * course. Altitude, vertical accuracy and speed are divided by 100 and course by 1000; for
   * example, an altitudeRaw of 12345 becomes 123.45. A latitude or longitude text that cannot be
   * parsed throws NumberFormatException to the caller.
   */
  private Location buildLocation(SatelliteInfo info)
  {
    QualifiedCoordinates coordinates = null;
    float speed = Float.NaN;
    float course = Float.NaN;
    if (info.fixType == 0)
    {
      float altitude = Float.NaN;
      if (info.hasAltitude) {
        altitude = (float)(info.altitudeRaw / 100.0D);
      }
      coordinates = new QualifiedCoordinates(
        Double.parseDouble(info.latitudeText), 
        Double.parseDouble(info.longitudeText), 
        altitude, 
        computeAccuracy(info), 
        (float)(info.accuracyRaw / 100.0D));
      
      speed = (float)(info.speedRaw / 100.0D);
      course = (float)(info.courseRaw / 1000.0D);
    }
    return new LocationFix(coordinates, speed, 
      course, locationMethod, null, lastNmea);
  }
  
  // Approximate mean radius of the error ellipse, rounded to the nearest integer
  private static int computeAccuracy(SatelliteInfo info)
  {
    if (info == null) {
      return 0;
    }
    double semiMajor = info.major;
    double semiMinor = info.minor;
    // The ratio is ((a-b)/(a+b)) squared. For example, a=30 and b=10 give 0.25, and
    // 0.4971*40*(1+0.25/8)^2 is about 21.15, which rounds to 21. If both axes are 0 the ratio is
    // NaN, and the int cast turns NaN into 0.
    double ratio = (semiMajor - semiMinor) / (semiMajor + semiMinor) * ((semiMajor - semiMinor) / (semiMajor + semiMinor));
    ratio = 0.4971D * ((semiMajor + semiMinor) * ((1.0D + ratio / 8.0D) * (1.0D + ratio / 8.0D)));
    
    return (int)Math.floor(ratio + 0.5D);
  }
  
  public final void onSatelliteInfo(SatelliteInfo info)
  {
    LoggerForm.getInstance().log(
      0, 
      new StringBuffer().append("No of Satellite Tracked ").append(info.trackedCount)
      .toString());
    // Only fixType 0 counts as a fix. Any other type changes no state.
    if (info.fixType == 0)
    {
      updateState(LocationProvider.AVAILABLE, true);
      Location newLocation = buildLocation(info);
      retryCount = 0;
      fixReceived = true;
      if (firstFixTime == 0L) {
        firstFixTime = System.currentTimeMillis();
      }
      if (newLocation != null)
      {
        if (ttffReported == 0L)
        {
          LoggerForm.getInstance().setTitle(
            new StringBuffer().append("TTFF value :")
            .append((System.currentTimeMillis() - launchTime) / 1000L)
            .append(" Secs").toString());
          LoggerForm.getInstance().log(
            2, 
            new StringBuffer().append("TTFF value :")
            .append((System.currentTimeMillis() - launchTime) / 1000L)
            .append("Seconds").toString());
          ttffReported = 1L;
        }
        LoggerForm.getInstance()
          .log(0,
          new StringBuffer().append("Location  updates Lat ")
          .append(newLocation.getQualifiedCoordinates()
          .getLatitude()).append("Lon ")
          .append(newLocation.getQualifiedCoordinates()
          .getLongitude()).toString());
        location = newLocation;
        // Storing every fix gives the next session's sendApproxPosition a fresh seed.
        approxStore.store(location);
        dispatchLocation();
      }
    }
  }
  
  /**
   * A provider gets the fix if it has no criteria or if the fix meets both of its accuracy limits.
   * For example, a horizontal limit of 50 accepts 21 and rejects 60.
   */
  private void dispatchLocation()
  {
    for (byte i = 0; i < providers.size(); i++)
    {
      ProviderEntry entry = 
        (ProviderEntry)providers.elementAt(i);
      
      QualifiedCoordinates coordinates = 
        location.getQualifiedCoordinates();
      Criteria criteria = (entry != null) ? entry.criteria : null;
      // 0 (NO_REQUIREMENT) in either field waives that field only
      if ((entry != null) && ((criteria == null) || (((criteria
        .getHorizontalAccuracy() == 0) || (coordinates
        .getHorizontalAccuracy() <= criteria.getHorizontalAccuracy())) && (
        (criteria.getVerticalAccuracy() == 0) || (coordinates
        .getVerticalAccuracy() <= criteria
        .getVerticalAccuracy()))))) {
        entry.deliverLocation(location);
      }
    }
  }
  
  private void notifyStateChanged()
  {
    // Listeners run while the providers vector is locked.
    synchronized (providers)
    {
      for (int i = 0; i < providers.size(); i++)
      {
        ProviderEntry entry = 
          (ProviderEntry)providers.elementAt(i);
        if (entry.listener != null) {
          entry.listener.providerStateChanged(entry, 
            fixState);
        }
      }
    }
  }
  
  private static void setDpEnabled(boolean enable)
  {
    DpManager.getInstance().setEnabled(enable);
  }
  
  public static void addNmeaListener(NMEALocationListener nmeaLocationListener)
  {
    // contains compares with equals, so an equal listener is not added twice.
    if (!nmeaListeners.contains(nmeaLocationListener)) {
      nmeaListeners.addElement(nmeaLocationListener);
    }
  }
  
  public static void removeNmeaListener(NMEALocationListener nmeaLocationListener)
  {
    // Removal is by identity, and the enumeration restarts after each removal so it never walks a
    // changed vector.
    Enumeration enumeration = nmeaListeners.elements();
    while (enumeration.hasMoreElements())
    {
      NMEALocationListener current = (NMEALocationListener)enumeration.nextElement();
      if (current == nmeaLocationListener)
      {
        nmeaListeners.removeElement(current);
        enumeration = nmeaListeners.elements();
      }
    }
  }
  
  public final void onNmea(String sentence)
  {
    // A null sentence is stored too, which clears the NMEA text attached to the next built
    // Location. Only non-null sentences go to the listeners.
    lastNmea = sentence;
    if (sentence != null) {
      for (int i = 0; i < nmeaListeners.size(); i++)
      {
        NMEALocationListener nmeaLocationListener = (NMEALocationListener)nmeaListeners.elementAt(i);
        if (nmeaLocationListener != null) {
          nmeaLocationListener.updateNMEA(sentence);
        }
      }
    }
  }
}
