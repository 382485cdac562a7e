package unnamed;

import java.util.TimerTask;

/**
 *  Timer task that notifies its owner timer and then its target
 */

public final class PeriodicTask extends TimerTask
{
    public LplCallProcessor target;
	public SerialTimer owner;

    public PeriodicTask(SerialTimer parent, LplCallProcessor t)
    {
        owner = parent;
        target = t;
    }

    public final void run()
    {
		// The owner timer is told first, so its state is updated before the target's timeout
		// handler runs.
		owner.timerExpired();

		target.onLocationTimeout();
    }
}
