package unnamed;

import com.pelmerel.microedition.location.Criteria;
import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.LocationException;
import com.pelmerel.microedition.location.LocationListener;
import com.pelmerel.microedition.location.LocationProvider;

/**
 *  One LocationProvider handed out to the application: LocationEngine keeps it
 *  in its providers and hands it the fixes that meet its criteria.
 */
public final class ProviderEntry
  extends LocationProvider
{
  public LocationListener listener;
  public Criteria criteria;
  private Location lastLocation;
  
  public ProviderEntry(Criteria criteria)
  {
    this.criteria = criteria;
  }
  
  public final void setLocationListener(LocationListener listener)
  {
    this.listener = listener;
  }
  
  public final int getState()
  {
    return LocationEngine.getInstance().fixState;
  }
  
  public final Location getLocation(int timeout)
    throws LocationException, InterruptedException
  {
    if (timeout == -1) {
      timeout = 150;
    }
    LocationEngine engine = LocationEngine.getInstance();
    engine.acquire();
    try
    {
      synchronized (this)
      {
        Location previous = lastLocation;
        long deadline = System.currentTimeMillis() + timeout * 1000L;
        while (lastLocation == previous)
        {
          long left = deadline - System.currentTimeMillis();
          if (left <= 0L) {
            throw new LocationException("No location within the timeout");
          }
          wait(left);
        }
        return lastLocation;
      }
    }
    finally
    {
      engine.release();
    }
  }
  
  public final void deliverLocation(Location location)
  {
    synchronized (this)
    {
      lastLocation = location;
      notifyAll();
    }
    LocationListener listener = this.listener;
    if (listener != null) {
      listener.locationUpdated(this, location);
    }
  }
}
