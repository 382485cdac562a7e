package unnamed;

public final class GpsManager extends MessageHandler {

    public ResultReporter callbackRouter;
    public MessageRouter dispatcher;
    public LplCallProcessor protocol;
    public MessageDecoder handler;
    public SerialManager primaryPort;
    public SerialManager secondaryPort;
    
    private long positionCount;

    public GpsManager(LocationClient locationprovider) {
        positionCount = 0L;
        callbackRouter = new ResultReporter(this);
        handler = new MessageDecoder(this);
    }
    
    public final void handleRecordStart(LocationEngine locationlistener) {
        callbackRouter.positionListener = locationlistener;
    }

    public final void handleRecordEnd(LocationEngine locationlistener) {
        callbackRouter.messageListener = locationlistener;
    }

    public final void handleGroupStart(LocationEngine locationlistener) {
        callbackRouter.errorListener = locationlistener;
    }

    public final void handleGroupEnd(LocationEngine locationlistener) {
        callbackRouter.statusListener = locationlistener;
    }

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

    public final void handleText(String string) {
        callbackRouter.postMessage(string);
    }

    public final void handleNamedInt(int i, String errorDescription) {
        TaggedString taggedstring = new TaggedString(i, errorDescription);
        callbackRouter.postError(taggedstring);
        return;
    }

    public final void handleNamedIntEnd(int i, String statusDescription) {
        NamedCode namedcode = new NamedCode(i, statusDescription);
        callbackRouter.postStatus(namedcode);
    }

    public final void setFlag(boolean flag) {
        isEnabled = flag;
        protocol.nmeaOpen = flag;
    }

    /**
     * Opens the serial ports and starts a session with the given configuration
     */
    public final synchronized boolean acceptsReference(SessionConfig sessionpref)
    {
        callbackRouter.start();
        if(sessionpref.primaryHost == null)
        {
            DebugLog.log("Port name null");
            handleNamedInt(15, "Serial connectiong config info missing");
            callbackRouter.stop();
            return false;
        }
        boolean flag = false;
        
        try
        {
            primaryPort = new SerialModule(this, sessionpref.retryIntervalMillis, sessionpref.totalTimeoutMillis);
            secondaryPort = new NetworkModule(this, sessionpref.coldIntervalMillis, sessionpref.warmIntervalMillis);
            dispatcher = new MessageRouter(this, primaryPort, secondaryPort, handler);
            protocol = new LplCallProcessor(this, dispatcher);
            flag = protocol.startSession(sessionpref);
		} catch (Exception ex) {
            ex.printStackTrace();
        }
        if(!flag)
        {
            callbackRouter.stop();
            protocol = null;
        }
        return flag;
    }

    /**
     * Closes the session and clears the internal state, so that the next start session request can be accepted.
     */
    public final synchronized void reset()
    {
        if(protocol == null)
            return;
        protocol.close();
        callbackRouter.stop();
        primaryPort = null;
        secondaryPort = null;
        dispatcher = null;
        protocol = null;
    }

}
