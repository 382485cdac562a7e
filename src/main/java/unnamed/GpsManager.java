/*
 * Runs one GPS session and fans its results out to listeners. Values, text, errors and status
 * codes come in through the handle methods and are posted through a ResultReporter. The reporter
 * holds four listeners, which the setters fill. startSession builds the serial and network
 * modules, a MessageRouter joining them to the decoder, and an LplCallProcessor, then asks the
 * processor to start. reset closes the processor and drops these objects. Both methods are
 * synchronized, so a start and a reset never overlap.
 */
package unnamed;

public final class GpsManager extends MessageHandler {

    public ResultReporter callbackRouter;
    /**
     * dispatcher, protocol and both ports stay null until startSession reaches the point that
     * builds them.
     */
    public MessageRouter dispatcher;
    public LplCallProcessor protocol;
    public MessageDecoder decoder;
    public SerialManager primaryPort;
    public SerialManager secondaryPort;
    
    /**
     * Counts handleValue calls for the log line only.
     */
    private long positionCount;

    /**
     * Only the reporter and decoder are built here. Ports, router and protocol are built per
     * session in startSession.
     */
    public GpsManager(LocationClient locationprovider) {
        positionCount = 0L;
        callbackRouter = new ResultReporter(this);
        decoder = new MessageDecoder(this);
    }
    
    public final void setPositionListener(LocationEngine locationlistener) {
        callbackRouter.positionListener = locationlistener;
    }

    public final void setMessageListener(LocationEngine locationlistener) {
        callbackRouter.messageListener = locationlistener;
    }

    public final void setErrorListener(LocationEngine locationlistener) {
        callbackRouter.errorListener = locationlistener;
    }

    public final void setStatusListener(LocationEngine locationlistener) {
        callbackRouter.statusListener = locationlistener;
    }

    /**
     * fixType 0 is logged as valid, 1 as timeout, 2 as error and 3 as unavailable. Other values
     * only raise the count. Every value is posted whatever its type.
     */
    public final void handleValue(SatelliteInfo location) {
        positionCount++;
        DebugLog.log((new StringBuffer()).append("Positon callback --> ").append(positionCount).toString());
        if(location.fixType == 0)
            DebugLog.log("Valid Position");
        else
        if(location.fixType == 2)
            DebugLog.log("Error Position");
        else
        if(location.fixType == 1)
            DebugLog.log("Timeout Position");
        else
        if(location.fixType == 3)
            DebugLog.log("POSITION_UNAVAILABLE ");
        callbackRouter.postPosition(location);
    }

    public final void handleText(String text) {
        callbackRouter.postMessage(text);
    }

    public final void handleNamedInt(int code, String errorDescription) {
        callbackRouter.postError(new TaggedString(code, errorDescription));
    }

    public final void handleNamedIntEnd(int code, String statusDescription) {
        callbackRouter.postStatus(new NamedCode(code, statusDescription));
    }

    /**
     * protocol is set only by a successful startSession. Calling this before one, or after reset,
     * dereferences null.
     */
    public final void setNmeaReceived(boolean flag) {
        nmeaReceived = flag;
        protocol.nmeaOpen = flag;
    }

    /**
     * Opens the serial ports and starts a session with the given configuration
     */
    public final synchronized boolean startSession(SessionConfig sessionpref)
    {
        // The reporter starts first so the missing-host error posted below can still be delivered
        // before it stops again.
        callbackRouter.start();
        if(sessionpref.primaryHost == null)
        {
            DebugLog.log("Port name null");
            handleNamedInt(15, "Serial connectiong config info missing");
            callbackRouter.stop();
            return false;
        }
        boolean started = false;
        
        try
        {
            primaryPort = new SerialModule(this, sessionpref.serialReadTimeoutMs, sessionpref.serialWriteTimeoutMs);
            secondaryPort = new NetworkModule(this, sessionpref.networkReadTimeoutMs, sessionpref.networkWriteTimeoutMs);
            dispatcher = new MessageRouter(this, primaryPort, secondaryPort, decoder);
            protocol = new LplCallProcessor(this, dispatcher);
            // If any constructor or the start throws, started stays false and the failure path
            // below runs.
            started = protocol.startSession(sessionpref);
		} catch (Exception ex) {
            ex.printStackTrace();
        }
        if(!started)
        {
            callbackRouter.stop();
            // Clearing protocol makes a later reset return at once.
            protocol = null;
        }
        return started;
    }

    /**
     * Closes the session and clears the internal state, so that the next start session request can be accepted.
     */
    public final synchronized void reset()
    {
        // With no live session reset does nothing, so calling it twice is harmless.
        if(protocol == null)
            return;
        // The protocol closes before the reporter stops, so messages produced while closing can
        // still be posted.
        protocol.close();
        callbackRouter.stop();
        primaryPort = null;
        secondaryPort = null;
        dispatcher = null;
        protocol = null;
    }

}
