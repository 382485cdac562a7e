/*
 * Timer task that, when it fires, has its owner, cast to SerialManager, handle a write timeout,
 * then cancels its timer.
 */
package unnamed;

import java.util.TimerTask;

public final class WriteTimeoutTask extends TimerTask {
  
  public SerialTimer timer;
  public Object owner;
  
  // Constructor
  public WriteTimeoutTask (SerialTimer timer, Object owner) {
    this.timer = timer;
    this.owner = owner;
  }  

  public final void run() {
    ((SerialManager)owner).handleWriteTimeOut();
    timer.cancel();
  }
}
