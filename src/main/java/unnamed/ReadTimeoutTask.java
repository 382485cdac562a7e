/*
 * Timer task that, when it fires, has its owner, cast to SerialManager, handle a read timeout,
 * then cancels its timer.
 */
package unnamed;

import java.util.TimerTask;

public final class ReadTimeoutTask extends TimerTask {

  public SerialTimer timer;
  public Object owner;

  // Constructor
  public ReadTimeoutTask (SerialTimer timer, Object owner) {
    this.timer = timer;
    this.owner = owner;
  }  

  public final void run() {
    ((SerialManager)owner).handleReadTimeOut();
    timer.cancel();  
  }

}
