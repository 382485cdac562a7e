/*
 * Base for a runnable that runs on its own maximum-priority thread: start launches it and waits
 * until ready is true, and stop clears running and joins the thread. Subclasses supply run and
 * onNetworkTimeout.
 */
package unnamed;

public abstract class SerialThread implements Runnable
{

	public MessageHandler statusSink;
	public MessageRouter callHandler;
	/**
	 * Both flags are volatile, so writes made by start and stop on the caller's thread are visible
	 * to the worker thread, and the reverse.
	 */
	public volatile boolean running = false;
	private Thread thread;
	public volatile boolean ready;
	public byte frameType;
	public byte frameLength;
	public byte channel;
	public byte sequence;
	public byte retryCount;
	public byte status;

	public SerialThread(MessageRouter callHandlerI)
{
		callHandler = callHandlerI;
		running = false;
		ready = false;
	}

    public SerialThread(){
        super();
        running = false;
        ready = false;
    }

	/**
	 * Start the Processor
	 */
	public final void start() {
		thread = new Thread(this);
		running = true;
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
		// start does not return until ready is true. In this class only the constructors assign
		// ready, both to false, so run has to set it or the caller stays in this yield loop.
		while (!ready)
		{
			Thread.yield();
		}
	}

	/**
	 * Shut down the Processor
	 */
	public final void stop() {
		try {
			// Clearing running is the stop signal; join then waits for run to return.
			running = false;
			thread.join();
	    } catch (Exception e) {
	    	statusSink.handleNamedInt(16, "InterruptedException while waiting for Serial Thread to Close");
   		    DebugLog.error("Error In Stopping Call Processor");
		 }
	}

    public abstract void run();

    public abstract void onNetworkTimeout();
}
