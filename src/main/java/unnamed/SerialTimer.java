package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot timer: start() runs task once after timeoutMs, unless the timer is
 * cancelled first. Starting an armed timer does nothing.
 */
public final class SerialTimer
{
    public String name;
    public int timeoutMs;
    public Object owner;
    public TimerTask task;
    private Timer timer;

    public SerialTimer(String name, int timeoutMs, Object owner)
    {
        this.name = name;
        this.timeoutMs = timeoutMs;
        this.owner = owner;
    }

    public final synchronized void start()
    {
        if (timer != null)
            return;

        timer = new Timer();
        timer.schedule(task, timeoutMs);
    }

    public final synchronized void cancel()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public final void stop()
    {
        cancel();
    }

    /** Called by the task when it runs: the timer is no longer armed */
    public final void timerExpired()
    {
        cancel();
    }
}
