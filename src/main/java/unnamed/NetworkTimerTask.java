package unnamed;

import java.util.TimerTask;

/**
 *  Timer task of the network response timer: notifies its owner timer and then
 *  the call processor
 */
public final class NetworkTimerTask extends TimerTask
{
    public LplCallProcessor target;
    public SerialTimer owner;

    public NetworkTimerTask(SerialTimer parent, LplCallProcessor t)
    {
        owner = parent;
        target = t;
    }

    public final void run()
    {
        owner.timerExpired();
        target.onNetworkTimeout();
    }
}
