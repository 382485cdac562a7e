package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class SerialManager
    implements Runnable {
    
    public ReadTimeoutTask readTask;

    public WriteTimeoutTask writeTask;
    
    /**
     * Message Handler - receives the error messages
     */
    public MessageHandler owner;
    /**
     * Stream for communicating
     */
    public OutputStream outputStream;


    /**
     * Stream for communication
     */
    public InputStream inputStream;

    private MessageRouter listener;

    /**
     * Serial Communication Thread.
     */
    public Thread thread;

    public int decodeState;

    /**
     * Size of the receive buffer
     */
    public int bufferSize;
    
    public SerialTimer writeTimer;
    /**
     * Cleared to exit from the Communication Loop.
     */
    public boolean running;
    public SerialTimer readTimer;
    
    public boolean ready;

    public abstract boolean stopPort();

    public abstract boolean writeBytes(byte bytes[]);

	public SerialManager(MessageHandler handler, String name, int bufferSize) {
		// A new manager starts not running; writes are refused until a subclass sets running.
		running = false;
        listener = null;
        ready = false;
        this.bufferSize = bufferSize;
        owner = handler;
    }
	
    public abstract boolean openPort(String host, int port);

    public final void setListener(MessageRouter router) {
        // A null router is ignored and the previous listener stays.
        if(router != null)
            listener = router;
    }
    
    public abstract void handleReadTimeOut();

    public abstract void handleWriteTimeOut();

    /**
     * Shutdown Comm Thread and wait for it to end
     */
    public final boolean shutdown() {
        // running is cleared before stopPort so the loop can exit. thread must have been started,
        // or join throws.
        running = false;
        stopPort();
        try {
            thread.join();
            return true;
        }
        catch(InterruptedException e) {
            // An interrupted wait is reported as error 16 and returns false.
            owner.handleNamedInt(16, "InterruptedException while waiting for Serial Thread to Close");
        }
        return false;
    }

    /**
     * The communication thread run method.
     */
    public abstract void run();
	

    /**
	 * Passes raw bytes on to the listener
	 */
    public final boolean processMessage(byte bytes[], int numBytes) {
        // Returns false when no listener is set, and also when the listener itself throws
        // NullPointerException.
        try {
            listener.onBytesReceived(bytes, numBytes);
        }
        catch(NullPointerException e) {
            return false;
        }
        return true;
    }

    /**
     * Encodes the message into bytes and writes these bytes
     */
    public final synchronized boolean sendMessage(ChannelMessage message) 
    {
        // Synchronized so writes don't interleave. Sending is refused while not running.
        if (!running) 
        {
            DebugLog.log((new StringBuffer())
                    .append("Send Message called when CommunicationManager is not running").toString());
            return false;
        }
        byte encoded[] = message.encode();
        return writeBytes(encoded);
    }

}
