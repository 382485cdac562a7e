package unnamed;

import java.util.Vector;

/**
 *  Keeps the consumers that want positions apart from the providers (proximity
 *  monitoring), so that LocationEngine runs sessions while any is pending, and
 *  follows whether the engine can deliver. Nothing registers one yet.
 */
public final class DpManager
{
  private static DpManager instance;
  private Vector pending = new Vector(2);
  private boolean enabled = true;
  
  public static DpManager getInstance()
  {
    if (instance == null) {
      instance = new DpManager();
    }
    return instance;
  }
  
  public final int pendingCount()
  {
    return pending.size();
  }
  
  public final void setEnabled(boolean enable)
  {
    enabled = enable;
  }
}
