/*
 * Hands results to listeners on a dedicated thread. The post methods, called from other threads,
 * put an item on one of four bounded queues and notify; run drains the queues into the matching
 * LocationEngine callback. Posting and listener calls both hold this instance's monitor, the same
 * one that wait and notify use. stop lets items already queued drain before the thread exits.
 */
package unnamed;

public final class ResultReporter implements Runnable {
    /**
     * A null listener also disables posting for its kind: items are queued only while the listener
     * is set.
     */
    public LocationEngine positionListener;
    public LocationEngine messageListener;
    public LocationEngine errorListener;
    public LocationEngine statusListener;

    private boolean running = false;
    private Thread thread;

    private BoundedQueue positionQueue;
    private BoundedQueue messageQueue;
    private BoundedQueue errorQueue;
    private BoundedQueue statusQueue;

    private MessageHandler log;
    private volatile boolean started;

    public ResultReporter(MessageHandler errorLog) {
        log = errorLog;
        positionQueue = new BoundedQueue((byte) 10);
        messageQueue = new BoundedQueue((byte) 100);
        errorQueue = new BoundedQueue((byte) 50);
        statusQueue = new BoundedQueue((byte) 10);
    }

    public final synchronized void postPosition(SatelliteInfo info) {
        if ((positionListener != null) && (info != null)) {
            positionQueue.put(info);
            notify();
        }

    }

    public final synchronized void postMessage(String message) {
        if ((messageListener != null) && (message != null)) {
            messageQueue.put(message);
            notify();
        }
    }

    public final synchronized void postStatus(NamedCode newState) {
        if ((statusListener != null) && (newState != null)) {
            statusQueue.put(newState);
            notify();
        }
    }

    public final synchronized void postError(TaggedString errorMessage) {
        if ((errorListener != null) && (errorMessage != null)) {
            errorQueue.put(errorMessage);
            notify();
        } else {
            DebugLog.log("ErrorListener is null");
        }
    }

    /**
     * Spins with yield until run sets the volatile started flag, so the thread is known to be
     * running when start returns.
     */
    public final void start() {
        running = true;
        thread = new Thread(this);
        started = false;
        thread.start();

        while (!started) Thread.yield();
    }

    /**
     * Notifying under the monitor wakes run if it is waiting, and join then waits for the queues
     * to drain and the thread to exit. An interrupt here is logged with code 16.
     */
    public final void stop() {
        running = false;

        synchronized (this) {
            notify();
        }

        try {
            thread.join();
        } catch (InterruptedException ie) {
            log.handleNamedInt(16, "Could not close Reporter Thread");
        }

        thread = null;
    }

    private boolean hasQueued() {
        return (messageQueue.count != 0) ||
                (errorQueue.count != 0) ||
                (statusQueue.count != 0) ||
                (positionQueue.count != 0);
    }

    public final void run() {
        Object message = null;
        Object position = null;
        Object error = null;
        Object status = null;

        started = true;
        DebugLog.log("Reporter Started");

        while (true) {
            try {
                synchronized (this) {
                    // Waits only while the reporter is running and all queues are empty; the loop
                    // rechecks its conditions after waking.
                    if (!running || hasQueued()) {
                    } else {
                        wait();
                    }
                }

                // results posted before the stop are still delivered
                if (!running && !hasQueued()) {
                    break;
                }

                // Each pass takes at most one item per queue, in the order message, position,
                // error, status. Example: with 3 messages and 1 status queued, the first pass
                // delivers one message and the status.
                if (messageQueue.count != 0) {
                    message = messageQueue.take();

                    // The callback runs with the monitor held, so every post call blocks until the
                    // callback returns.
                    synchronized (this) {
                        if (messageListener != null) {
                            messageListener.onNmea((String) message);
                        }
                    }
                }

                if (positionQueue.count != 0) {
                    position = positionQueue.take();

                    synchronized (this) {
                        if (positionListener != null) {
                            positionListener.onSatelliteInfo((SatelliteInfo) position);
                        }
                    }
                }

                if (errorQueue.count != 0) {
                    error = errorQueue.take();

                    synchronized (this) {
                        if (errorListener != null) {
                            errorListener.onEngineError((TaggedString) error);
                        }
                    }
                }

                if (statusQueue.count != 0) {
                    status = statusQueue.take();

                    synchronized (this) {
                        if (statusListener != null) {
                            statusListener.onEngineState((NamedCode) status);
                        }
                    }
                }

                Thread.yield();
            } catch (InterruptedException e) {
                DebugLog.log("Exception in ResultReporter");
                e.printStackTrace();
            }
        }

        DebugLog.log("Reporter Closed");
    }
}
