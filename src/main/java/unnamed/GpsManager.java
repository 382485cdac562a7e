package unnamed;

public final class GpsManager extends MessageHandler {

    public CallbackRouter callbackRouter;
    public MessageRouter dispatcher;
    public LplCallProcessor protocol;
    public MessageDecoder handler;
    public SerialManager primaryPort;
    public SerialManager secondaryPort;
    
    private long positionCount;

    public GpsManager(LocationClient locationprovider) {
        positionCount = 0L;
        callbackRouter = new CallbackRouter(this);
        handler = new MessageDecoder(this);
    }
    
    public final void handleRecordStart(LocationEngine locationlistener) {
        callbackRouter.recordStart = locationlistener;
    }

    public final void handleRecordEnd(LocationEngine locationlistener) {
        callbackRouter.recordEnd = locationlistener;
    }

    public final void handleGroupStart(LocationEngine locationlistener) {
        callbackRouter.groupStart = locationlistener;
    }

    public final void handleGroupEnd(LocationEngine locationlistener) {
        callbackRouter.groupEnd = locationlistener;
    }

    public final void handleValue(SatelliteInfo location) {
        positionCount++;
        DebugLog.log((new StringBuffer()).append("Positon callback --> ").append(positionCount).toString());
        if(location.status == 0)
            DebugLog.log("Valid Position");
        else
        if(location.status == 2)
            DebugLog.log("Error Position");
        else
        if(location.status == 1)
            DebugLog.log("Timeout Position");
        else
        if(location.status == 3)
            DebugLog.log("POSITION_UNAVAILABLE ");
        callbackRouter.onPosition(location);
    }

    public final void handleText(String string) {
        callbackRouter.onText(string);
    }

    public final void handleNamedInt(int i, String errorDescription) {
        TaggedString taggedstring = new TaggedString(i, errorDescription);
        callbackRouter.onError(taggedstring);
        return;
    }

    public final void handleNamedIntEnd(int i, String statusDescription) {
        NamedCode namedcode = new NamedCode(i, statusDescription);
        callbackRouter.onStatus(namedcode);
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
        if(sessionpref.portName == null)
        {
            DebugLog.log("Port name null");
            handleNamedInt(15, "Serial connectiong config info missing");
            return false;
        }
        boolean flag = false;
        
        try
        {
            primaryPort = new SerialModule(this, sessionpref.primaryPortName, sessionpref.primaryBaudRate);
            secondaryPort = new NetworkModule(this, sessionpref.secondaryPortName, sessionpref.secondaryBaudRate);
            dispatcher = new MessageRouter(this, primaryPort, secondaryPort, handler);
            protocol = new LplCallProcessor(this, dispatcher);
            flag = protocol.startSession(sessionpref);
		} catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Closes the session and clears the internal state, so that the next start session request can be accepted.
     */
    public final synchronized void reset()
    {
        protocol.close();
        callbackRouter.stop();
        primaryPort = null;
        secondaryPort = null;
        dispatcher = null;
        protocol = null;
    }

}
