/*
 * Runs one location session as a thread that polls incoming messages and steps through two
 * pending-action codes: frameType names the next step toward the server (connect, SUPL START, POS
 * INIT, position response, assistance ack, SUPL END) and frameLength names the next step toward
 * the SLC chip (GPS reset, AI3 session open and close, position request, approximate-position and
 * time transfer replies, AI3 ack). Message handlers and the two dispatchers set these codes, and
 * each pass of the run loop acts on whichever is nonzero, so one step usually schedules the next.
 * Server aiding is queued as NavModel requests in pendingRequests, counted by requestIndex and
 * responseIndex, and sent to the chip once an AI3 session is open. Chip results go to statusSink
 * and, when the aiding came as message type 1, back to the server. startSession connects the
 * primary link and starts the thread, and close hands termination to the run loop through a lock
 * handshake before stopping it.
 */
package unnamed;

import java.util.Vector;

// Call processor driving the SUPL session with the server and the message exchange with the SLC
public final class LplCallProcessor extends SerialThread
{
    /**
     * Copy of the caller's configuration, set in startSession before the thread is started there;
     * most dispatch steps read it.
     */
    private SessionConfig           configuration;
    /**
     * Set when server aiding carried a reference location; cleared by handleAiding while
     * requestIndex is 0, and checked so that message type 1 without a location leaves status at 0,
     * meaning the approximate position is not ready.
     */
    private boolean                 approxAidingReceived;
    /**
     * True once aiding arrived; action 0x0a clears a queued request's aiding flags when it is
     * false, and action 0x08 uses it to decide whether queued requests follow the
     * approximate-position reply.
     */
    private boolean                 aidingReceived;
    /**
     * Set when aiding arrived as message type 1; the next AI3 result, good or bad, is then kept in
     * lastAi3Response and sent to the server by network action 0x02, and the flag is cleared.
     */
    private boolean                 aidingFromMpr;
    /**
     * Time transfer built from the latest aiding; timeTransferMsg keeps the last non-null one for
     * the reply sent by action 0x0b.
     */
    private SearchInfo              timeTransfer;
    /**
     * Reference location from the latest aiding; approxPositionResponse keeps the last non-null
     * one, which action 0x08 sends to the SLC.
     */
    private ReferenceLocation       approxPosition;
    private SearchInfo              timeTransferMsg;
    private ReferenceLocation       approxPositionResponse;
    /**
     * Wall-clock milliseconds when time transfer aiding arrived; 0 means none, and action 0x0b
     * resets it after sending.
     */
    private long                    aidingReceivedTime;
    /**
     * Taken from the first aiding message while this field is 0; later aiding with a different
     * number is ignored, and the value is echoed in the position response and the assistance ack.
     */
    private byte                    referenceNumber;
    /**
     * Transaction header from the first accepted aiding message; later aiding whose smlc code or
     * transaction id differs is dropped, and the header goes into the LocationReport.
     */
    private TransactionHeader       extendedReference;
    /**
     * Monitor for the close handshake: close waits on it until the run loop has terminated the
     * session and cleared closeRequested.
     */
    private Object                  lock;
    /**
     * Assigned from nextSessionId at SUPL START and carried in the SUPL messages built afterwards.
     */
    private short                   sessionId;
    /**
     * Session info from the server's SUPL_RESPONSE; POS INIT, SUPL_POS and SUPL END messages are
     * built with it, and it is null until that response arrives.
     */
    private SessionInfo             suplResponse;
    /**
     * Tracks the NMEA open of action 0x03, so an open is not sent while one is tracked and action
     * 0x04 sends a close only while one is.
     */
    public  boolean                 nmeaOpen;
    /**
     * Set once a position request has gone to the chip; in mode 0 it keeps action 0x0a from
     * sending its fresh request twice.
     */
    private boolean                 ai3Sent;
    /**
     * Raised by close and read by the run loop, which terminates the session and clears it under
     * the lock.
     */
    private boolean                 closeRequested;
    /**
     * False until the first AI3 response after a position request and cleared again by action
     * 0x0a; the first response cancels the overall timer, and with numOfPositions 1 it lets one
     * more response through per request.
     */
    private boolean                 ai3Processed;
    /**
     * Count of successful fixes; compared with numOfPositions to drop extra responses and to close
     * the AI3 session in action 0x05.
     */
    private long                    positionsReceived;
    private PeriodicTask            overallTimerTask;
    /**
     * Overall session timer, created with 120000 ms and re-armed with the configured
     * overallTimeoutMs by the GPS reset action; cancelled at the first AI3 response, on SUPL END
     * and on close.
     */
    private SerialTimer             overallTimer;
    /**
     * requestIndex counts aiding requests queued and responseIndex those sent to the chip; both
     * wrap from 15 back to 1 and are reset to 0 at connect and SUPL START, so equal values are
     * taken as nothing pending.
     */
    private byte                    requestIndex;
    private byte                    responseIndex;
    /**
     * FIFO of NavModel requests built from server aiding; handleAiding appends, and action 0x0a
     * sends and removes the head.
     */
    private Vector                  pendingRequests;
    /**
     * AI3 result kept for the server position response when the aiding came as message type 1.
     */
    private Ai3Response             lastAi3Response;
    /**
     * True from the SLC session open notification until an AI3 session close, a GPS reset or the
     * final AI3 ack; decides between opening a session (0x09) and sending requests (0x0a).
     */
    public  boolean                 ai3Active;
    /**
     * 1 makes resetSession begin by connecting to the server; 0 is the mode a failed connection
     * falls back to when autonomousDefault is set, and it also changes how approximate-position
     * requests, AI3 acks and the hardware config flag are handled.
     */
    public  byte                    sessionMode;
    /**
     * SUPL END status code sent by network action 0x07: 1 on termination or a failed position
     * response, 3 on message type 5 or a SUPL_POS that cannot be decoded.
     */
    public  byte                    endReason;
    private byte                    nmeaOpenCount;
    /**
     * Created with networkTimeoutMs for each connect attempt; network action 0x01 waits until
     * networkWaitOver is set.
     */
    public  SerialTimer             networkTimer;
    public		NetworkTimerTask	networkTimerTask;
    /**
     * Set by the GPS reset action; until then run drops all type 0x02 SLC messages.
     */
    private boolean gpsResetActive;
    /**
     * Set by the SLC hardware config request (0x10); until then run drops AI3 messages and every
     * SLC message except that request. Action 0x01 and resetSession clear it together with
     * gpsResetActive.
     */
    private boolean hwConfigReceived;

    /**
     * Shared by all instances; the next id nextSessionId hands out, starting at 1.
     */
    private static short idCounter = 1;

    /**
     * Retrieves a new session ID that can be used by the engine.
     * 
     * @return A session identifier
     */
    private static short nextSessionId()
    {
        // Worked case: after 32767 is returned the post-increment wraps idCounter to -32768, so
        // the next call resets it and returns 0, then 1, 2 and so on.
        if (idCounter < 0) // past Short.MAX_VALUE
        {
            idCounter = 0;
        }

        return idCounter++;
    }

    /**
     * Only wires the sink, lock, queue and a 120000 ms overall timer; the session itself is set up
     * by startSession and then by resetSession on the thread.
     */
    public LplCallProcessor(final MessageHandler statusSink, final MessageRouter callHandler)
    {
        super(callHandler);
        
        this.statusSink  = statusSink;
        this.configuration = null;
        this.closeRequested = false;
        this.lock = new Object();
        // Initial timeout only; action 0x02 sets the configured overallTimeoutMs before starting
        // the timer.
        overallTimer = new SerialTimer("OverAllOut", 120000,this);
        this.pendingRequests = new Vector();
        this.nmeaOpenCount = 0;
    }

    /**
     * Clears per-session state and seeds the two action codes: frameLength 2 makes the first
     * dispatchAction send a GPS reset, and frameType 1, in mode 1 only, makes the first network
     * pass connect to the server. sessionMode must already be set, which startSession does before
     * starting the thread.
     */
    private void resetSession()
    {
        this.suplResponse = null;
        this.lastAi3Response = null;
        this.sessionId = 0;
        this.aidingReceivedTime = 0;
        this.ai3Sent = false;
        this.timeTransfer = null;
        this.approxPosition = null;
        this.ai3Processed = false;
        this.positionsReceived = 0;
        this.nmeaOpen = false;
        this.aidingFromMpr = false;
        this.extendedReference = null;
        this.gpsResetActive = false;
        this.hwConfigReceived = false;

        this.frameLength = 2;
        this.frameType = (this.sessionMode == 1) ? (byte) 0x01 : (byte) 0x00;
        this.retryCount = (byte) 0x00;
        this.sequence = (byte) 0x00;
        this.channel = (byte) 0x00;
        this.status = (byte) 0x00;
        
        // Handler sends SLC an SSB_CLOSE immediately
        DebugLog.log("CP-->SLC: SSB_CLOSE ");
        this.callHandler.sendMessage(new CloseMessage((byte) 0x00, (byte) 0xEE));

        // nmeaOpen stays false: these repeated opens are separate from the tracked open of action
        // 0x03.
        this.nmeaOpen = false;

        // Initially send 10 NMEA open messages
        for(int ii = 0; ii < 10; ii ++){
        	DebugLog.log("CP-->SLC: NMEA_OPEN in initiated session");
        	this.callHandler.sendMessage(new NmeaOpenMessage((byte) 0x00, (byte) 0xDD, (byte) 0x00));
        	nmeaOpenCount++;
        }
    }

    /**
     * Starts the call processor with a copy of the supplied configuration once the message
     * router has connected.
     * 
     * @param configuration The configuration that should be used
     * @return a boolean value indicating a successful start.
     */
    public boolean startSession(final SessionConfig configuration)
    {
        // Stored before connecting so the run loop, started below, can read it.
        this.configuration = new SessionConfig(configuration);

        this.callHandler.setEndpoints
        (
            this.configuration.primaryHost, 
            this.configuration.primaryPort,
            this.configuration.secondaryHost,
            this.configuration.secondaryPort
        );
        
        // The thread starts only when the primary link connects; otherwise false is returned and
        // no session runs. sessionMode is set before start because resetSession, the first thing
        // run does, reads it.
        if (this.callHandler.connectPrimary())
        {
            this.sessionMode = configuration.mode;
            super.start();
            return true;
        }

        return false;
    }

    /**
     * Blocking shutdown: cancels the overall timer, then waits until the run loop has run
     * terminateSession and cleared closeRequested. The run loop must be running for the wait to
     * end, since only it clears the flag.
     */
    public void close()
    {
        try
        {        	
        	DebugLog.log("LPL Closed Call");
        	this.overallTimer.cancel();
            synchronized(this.lock)
            {
                this.closeRequested = true;
                while (this.closeRequested)
                {
                    // Looping on the flag keeps a wake-up before the run loop has cleared it from
                    // ending the wait.
                    this.lock.wait();
                }
            }
            DebugLog.log("Stop Call Processor");
            // The thread and communication manager are stopped only after terminateSession has
            // sent its closing messages.
            this.stop();
            DebugLog.log("Stop Communication Manager");
            this.callHandler.shutdown();
            DebugLog.log("LPL Close Over");            
        }
        catch (Exception ex)
        {
            // Errors, including interruption of the wait, are only printed; the caller gets no
            // signal.
            ex.printStackTrace();
        }
    }

    /**
     * True when either the smlc code values or the transaction id values differ; both headers must
     * be non-null. Example: equal transaction ids but smlc codes 1 and 2 give true.
     */
    private static boolean referencesDiffer(
    	final TransactionHeader ref1, 
    	final TransactionHeader ref2)
    {
        if (ref1.smlcCode.value != ref2.smlcCode.value) {
           return true;
        }
        
        if (ref1.transactionId.value != ref2.transactionId.value) {
            return true;
        }
        
        return false;
    }

    @Override
    public void run()
    {
        this.ready = true;
        // resetSession runs on this thread, so its close and NMEA open messages go out before the
        // first poll.
        this.resetSession();

        while (this.running)
        {
            ChannelMessage message;
            try
            {
                // Close handling comes first in a pass: terminateSession sends the closing
                // messages, then the waiting close call is woken and the flag cleared under the
                // lock.
                if (this.closeRequested)
                {
                    this.terminateSession();
                    synchronized(this.lock)
                    {
                        this.lock.notify();
                        this.closeRequested = false;
                        // Skips message polling and the dispatchers for this pass.
                        continue;
                    }
                }
                
                // Until statusSink reports NMEA data, another NMEA open request is sent on every
                // pass.
                if (!this.statusSink.nmeaReceived)
                {   
                	DebugLog.log("CP-->SLC: NMEA_OPEN in run ");
                	callHandler.sendMessage(new NmeaOpenMessage((byte)0, (byte)0xDD,(byte)0));
                	nmeaOpenCount++;
                }      
                // A null result skips straight to the pending actions below.
                if ((message = this.callHandler.nextMessage()) != null)
                {                	
                    // 0xAF messages go to the server handler, 0x01 is AI3 traffic and 0x02 SLC
                    // control traffic from the chip; other types are dropped.
                    switch (message.messageType)
                    {
                        case (byte) 0xAF:
                            this.handleSuplMessage(message);
                            break;

                        case (byte) 0x01:
                            // AI3 messages are ignored until the SLC has sent its hardware config
                            // request.
                            if (this.hwConfigReceived)
                            {
                                this.handleAi3Message(message);
                            }
                            break;
                            
                        case (byte) 0x02:
                        	// SLC messages are ignored until a GPS reset has been sent, and after
                        	// that only the hardware config request (0x10) passes until it has
                        	// arrived.
                        	if(this.gpsResetActive)
                        	{
                        		if(this.hwConfigReceived || (message.messageId == (byte) 0x10))
                        		{
                                    this.handleSlcMessage(message);
                                }
                            }
                            break;
                    }
                }

                // Check if there are any MSP Messages to process
                if (this.frameType != (byte) 0x00)
                {
                    // Each dispatcher sets its code to the follow-up step or 0, so a chain such as
                    // connect then SUPL START advances one step per pass.
                    this.dispatchNetworkAction(this.frameType);
                }

                // Check if there are any SSB Messages to process 
                if (this.frameLength != (byte) 0x00)
                {
                   // The current value is passed in; dispatchAction then overwrites the field with
                   // the next step.
                   this.dispatchAction(this.frameLength);
                }             
                
            }
            catch (final Exception ex)
            {
                // An exception ends only the current pass; the action codes keep whatever values
                // they had when it was thrown.
                DebugLog.log("Error in CP Run");
                ex.printStackTrace();
            }
        }

        DebugLog.log("CP Finished \n");
        // Code 3 tells the sink the thread has left its loop.
        this.statusSink.handleNamedIntEnd(3, "LPL CP Task Closed");
    }

    /**
     * Settles each outstanding exchange in turn by setting an action code and dispatching it at
     * once: SUPL END with status 1 if the server link is up, a stop reply to a pending
     * approximate-position request, a not-available reply to a pending time transfer request, and
     * an AI3 session close if one is active. Exceptions are printed and true is returned
     * regardless.
     */
    private boolean terminateSession()
    {
    	DebugLog.log("CP: terminateSession -called");
        
    	try
        {
	        if (this.callHandler.isSecondaryConnected())
	        {
	            this.endReason = (byte) 0x01;
	            this.frameType = (byte) 0x07;
	            this.dispatchNetworkAction(this.frameType);
	        }
            
	        // channel 1 marks an unanswered approximate-position request from the SLC; status 3
	        // selects the Stop reply in action 0x08, while mode 0 sends a plain reject.
	        if (this.channel == (byte) 0x01)
        	{
        		this.status = (byte) 0x03;
        		this.frameLength = (byte) 0x08;
        		this.dispatchAction(this.frameLength);
        	
        		DebugLog.log("CP: Approx Pos Close");	
	        }
	        // retryCount 1 marks an unanswered time transfer request; sequence 3 makes action 0x0b
	        // reject it with reason 4.
	        if(this.retryCount == (byte) 0x01)
	        {
	        	this.sequence = (byte) 0x03; //time_transfer_not available
	        	this.frameLength = (byte) 0x0b;
	        	this.dispatchAction(this.frameLength);
	        	
	        	DebugLog.log("CP: Time Close");
	        }
	        if (this.ai3Active == true)
	        {
	            this.frameLength = (byte) 0x01;
	            this.dispatchAction(this.frameLength);
	            
	            DebugLog.log("CP: AI3 Session Close");
	        }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }

        // CP still goes inactive if session cannot be closed
        DebugLog.log("CP: terminateSession -over");
        return true;
        
    }

    /**
     * Builds and sends one position request to the chip. In mode 0 or with no builder a fresh
     * NavModel is used, otherwise the builder's output for positionRequest, falling back to a
     * fresh one if decoding fails. Aiding flags are then cleared and mode, mode info, timeout,
     * precision and time limit come from the arguments and configuration. Action 0x0a calls it
     * with no builder, mode numOfPositions and positioning true.
     */
    private void sendPositionRequest(
    	final RequestBuilder builder, 
    	final NavModel positionRequest, 
    	boolean positioning, 
    	int mode,
    	int modeInfo)
    { 
        NavModel request;
        if ((this.sessionMode == (byte) 0x00) || (builder == null))
        {
            request = new NavModel();
        }
        else
        {
    		try
    		{
    	        request = builder.build(positionRequest);
    		}
    		catch(DecodeFailure fault)
    		{
                request = new NavModel();
    		}
        }

        request.active              = positioning;
        request.header.flags        = (byte) 0x00;
        request.aidingPresent       = (byte) 0x00;
        request.responded           = false;
        request.header.mode         = (byte)mode;
        request.header.modeInfo     = (byte)modeInfo;
        // Timeout in whole seconds, e.g. 90000 ms gives 90, narrowed to a byte.
        request.header.timeSeconds  = (byte)(this.configuration.overallTimeoutMs / 1000);
        request.setPrecision(this.configuration.precision);
        request.setTimeLimit(this.configuration.timeLimit);
        request.version			    = (byte) 0x01;
        this.callHandler.sendMessage(request);
    }

    /**
     * Wraps the chip's result and the reference number in a LocationReport, encodes it into a
     * SUPL_POS for the current session and sends it. Any failure is logged and yields false, which
     * network action 0x02 turns into a SUPL END.
     */
    private boolean sendAi3Response(final Ai3Response message, final int referenceNumber)
    {
        SuplPosMessage suplMsg = null;
    	try
        {
			LocationReport location = new LocationReport(
				message,
				referenceNumber,
                1,
                0, 
                this.extendedReference);
	        try
	        {
				DebugLog.log(location.description);
                suplMsg = new SuplPosMessage(
                    this.sessionId,
                    this.configuration.slpId,
                    this.suplResponse,
                    location.encode());
              
				  this.callHandler.sendMessage(suplMsg);
	        }
	        catch (Exception ex)
	        {
	            // Rethrown as DecodeFailure only to reach the single outer catch, which logs and
	            // returns false.
	            throw new DecodeFailure(ex.toString());
	        }
		}
        catch (Exception ex)
        {
        	DebugLog.log("EXCEPTION: " + ex.toString());
            return false;
        }
    
        return true;
    }

    /**
     * Converts a chip result into a SatelliteInfo and hands it to statusSink. fixType 0 means a
     * fix; 2 is used for a null result or a nonzero error code, and 3 when the chip reported no
     * success without an error code. Exceptions are logged and nothing is reported.
     */
    private void reportPosition(final Ai3Response ai3Response)
    {
        try
        {
        	SatelliteInfo info = new SatelliteInfo();
            EntryTable entryTable = info.entries;
            
            // Fills the first ten entry slots with empty holders so none of them is left unset.
            for (int ii=0; ii < 10; ii++)
            {
                entryTable.slots[ii] = new EmptyHolder();
            }
            
            if ((ai3Response != null) && ai3Response.success && (ai3Response.errorCode == 0))
            {
                info.fixType = 0;
                // Time is read before normalize is called; the fields below come from getters
                // after it.
                info.time = ai3Response.timeMs;
                ai3Response.normalize();
                info.latitudeText = ai3Response.getLatitudeText();
                info.longitudeText = ai3Response.getLongitudeText();
                // Accuracy and heading are divided by 10, latitude, longitude and altitude
                // multiplied by 100; e.g. a raw latitude of 5123 becomes 512300.
                info.accuracyRaw  = ai3Response.getAccuracyRaw() / 10;
                info.latitude  = 100 * ai3Response.getLatitudeRaw();
                info.longitude = 100 * ai3Response.getLongitudeRaw();
                info.altitudeRaw  = 100 * ai3Response.getAltitudeRaw();
                // Altitude is marked valid only when the chip set FLAG_ALTITUDE; the value is
                // copied either way.
                info.hasAltitude = (ai3Response.flags & Ai3Response.FLAG_ALTITUDE) != 0;
                info.trackedCount  = ai3Response.getSatelliteCountRaw();
                info.courseRaw   = ai3Response.getHeadingRaw() / 10;
                info.speedRaw = ai3Response.speed;
                
	        	// The uncertainty ellipse axes are copied only when the chip flagged them;
	        	// otherwise they keep SatelliteInfo's initial values.
	        	if((ai3Response.flags & Ai3Response.FLAG_REPORT_UNCERTAINTY) != 0)
	        	{
	        		info.major = ai3Response.uncertainty.uncertaintySemiMajor;
	        		info.minor = ai3Response.uncertainty.uncertaintySemiMinor;
	            }
            }
            else
            {
                if (ai3Response == null)
                {
                    info.fixType = 2;
                    info.latitudeText = "Error";
                    info.longitudeText = "Error";
                }
                else if (ai3Response.errorCode != 0)
                {
                    info.fixType = 2;
                    info.latitudeText = "Error: " + ai3Response.errorCode;
                    info.longitudeText = "Error: " + ai3Response.errorCode;
                }
                else
                {
                    info.fixType = 3;
                    info.latitudeText = "Not Available";
                    info.longitudeText = "Not Available";
                }
            }
            
            this.statusSink.handleValue(info);
        }
        catch(Exception e)
        {
            DebugLog.log("Error in Reporting Position");           
        }
    }

    /**
     * Checks one server positioning message, queues a position request built from it and sets the
     * next action codes. Returns false without queuing when the message is type 5, which schedules
     * SUPL END with code 3, or when its reference number or transaction header does not match the
     * first accepted message; otherwise true, even if decoding the aiding into the request failed.
     */
    private boolean handleAiding(final RrlpMessage message)
    {
        // requestIndex 0 means no request queued since connect or SUPL START, so the
        // approximate-location flag from earlier is cleared.
        if (this.requestIndex == (byte) 0x00)
        {
            this.approxAidingReceived = false;
        }
        
        int messageType = message.getMessageType();
        if (messageType == 5)
        {
            this.endReason = 3;
            this.frameType = (byte) 0x07;
            return false;
        }

        // Example: with the field at 0 a message carrying 7 stores 7, and a later message carrying
        // 8 is ignored.
        if (this.referenceNumber == (byte) 0x00)
        {
            this.referenceNumber = (byte) message.getReferenceNumber();
        }
        else if (this.referenceNumber != message.getReferenceNumber())
        {
            return false;
        }
        
        // Reference location must stay the same within the session
        if (this.extendedReference == null)
        {
            this.extendedReference = message.getExtendedReference();
        }
        else
        {
            final TransactionHeader received = message.getExtendedReference();

            if (referencesDiffer(received, this.extendedReference))
            {
                return false;
            }
        }

        NavModel positionRequest = new NavModel();
        // The request is queued before it is filled below, so a request whose aiding failed to
        // decode is still sent later. Worked wrap: with requestIndex 14 the next message makes it
        // 15, reset to 1, matching the wrap of responseIndex in action 0x0a.
        requestIndex ++;
        pendingRequests.addElement(positionRequest);
        if (this.requestIndex == 15)
        {
            this.requestIndex = 1;
        }
        
        if (messageType == 1)
        {
        	positionRequest.header.flags = (byte) 0x00;
        }

        if ((this.approxPosition = message.getReferenceLocation()) != null)
        {
        	this.approxPositionResponse = this.approxPosition;
            DebugLog.log("Approx Pos Aiding from Server:\nLat " + approxPosition.latitude + "\nLong " + approxPosition.longitude);  
            this.approxAidingReceived = true;
            this.aidingReceived = true;
            // status 2 marks an approximate position as ready for the SLC's request.
            this.status = (byte) 0x02;
        }
        
        if ((this.timeTransfer = message.buildTimeTransfer(2)) != null)
        {
        	this.timeTransferMsg = this.timeTransfer;
            this.aidingReceivedTime = System.currentTimeMillis();
            this.aidingReceived = true;
            // sequence 2 marks time transfer data as ready for the SLC's request.
            this.sequence = (byte) 0x02;
        }

        if (messageType == 3)
        {
            // Type 3 assistance data is decoded straight into the queued request; a decode failure
            // clears aidingReceived, so action 0x0a strips that request's aiding flags.
            AssistanceDataProvider assistanceData = (AssistanceDataProvider) message;
            
            try
            {
                assistanceData.fillAssistance(positionRequest);
                this.aidingReceived = true;
                this.statusSink.handleNamedIntEnd(1, "Aiding received from AGPS Server ADP");
            }
            catch (final DecodeFailure faultCode)
            {
                this.aidingReceived = false;
            }            
        }
        else if (messageType == 1)
        {
            RequestBuilder msrPositionReq = (RequestBuilder) message;

            try
            {
                // Set before building, so even if building fails the next AI3 result is returned
                // to the server.
                this.aidingFromMpr = true;
                msrPositionReq.build(positionRequest);
                this.statusSink.handleNamedIntEnd(1, "Aiding received from AGPS Server MPR");
            }
            catch (final DecodeFailure faultCode)
            {
                this.aidingReceived = false;
            }
        }

        // Type 1 without a location leaves the approximate position not ready, so a pending SLC
        // request gets the Not Ready reply.
        if ((messageType == 1) && (!this.approxAidingReceived))
        {
            this.status = (byte) 0x00;
        }

        // Only type 3 is acknowledged to the server through action 0x03; any other type clears a
        // pending network step.
        this.frameType = (messageType == 3) ? (byte) 0x03 : (byte) 0x00;

        // A reply to a pending SLC request takes priority: approximate position first, then time
        // transfer, then sending queued requests to an open AI3 session. If none applies,
        // frameLength keeps its value.
        if (((this.status == (byte) 0x02) || (this.status == (byte) 0x03)) && (this.channel == (byte) 0x01))
        {
            this.frameLength = (byte) 0x08;
        }
        else if ((this.sequence == (byte) 0x02) && (this.retryCount == (byte) 0x01))
        {
            this.frameLength = (byte) 0x0B;
        }
        else if (this.ai3Active)
        {
            // until the chip's session is open, a pending session open request (0x09) must stay
            this.frameLength = (byte) 0x0A;
        }
        
        return true;
    }

    /**
     * Handles server messages by id: 0x04 SUPL_POS carries positioning data, 0x02 SUPL_RESPONSE
     * opens the session and 0x05 SUPL_END closes it; other ids are ignored.
     */
    private void handleSuplMessage(final ChannelMessage message)
    {
        switch (message.messageId)
        {
            case (byte) 0x04:
            	DebugLog.log("MAS->CP: SUPL_POS");
              	RrlpMessage rrlpMessage=null;
		try
		{
		    // A payload that cannot be decoded ends both sides: SUPL END with code 3 to the server
		    // and an AI3 session close to the chip.
		    rrlpMessage = RrlpMessage.decode(((SuplPosMessage) message).getPayload());
		}
		catch(Exception e)
		{
		    this.aidingReceived = false;
		    this.endReason = 3;
		    this.frameType = (byte) 0x07;
		    this.frameLength = (byte) 0x01;
		    return;
		}
                // Handle SUPL_POS
                this.handleAiding(rrlpMessage);
                break;

            case (byte) 0x02:
                DebugLog.log("MAS->CP: SUPL_RESPONSE");
                // Kept for the later SUPL messages of this session; frameType 5 sends POS INIT
                // next.
                this.suplResponse = ((SuplResponseMessage) message).getSessionInfo();
                this.frameType = (byte) 0x05;
                break;

            case (byte) 0x05:
                // Outside mode 1, or when stopOnEnd is set, the end stops the session: the overall
                // timer is cancelled, and status and sequence 3 make pending approximate-position
                // and time transfer requests get stop and not-available replies.
                if ((this.sessionMode != 1) || (this.configuration.stopOnEnd))
                {
                	overallTimer.cancel();
                    this.status = (byte) 0x03;
                    this.sequence = (byte) 0x03;
                }
                // The server link is dropped and code 4 reported whichever branch ran above.
                this.callHandler.disconnectSecondary();
                this.statusSink.handleNamedIntEnd(4, "Received SUPL END from AGPS Server");
		DebugLog.log("MAS->CP: SUPL_END");
		String suplEndReason = "" ;
		final PositionReport2 sm = (PositionReport2) message;
		
		// A position in SUPL END is only logged; clearing frameType drops any pending network
		// step.
		if (sm.hasLocation()) {
			DebugLog.log("Position in SUPL END");
			DebugLog.log("Lat :" + sm.getLatitude());
			DebugLog.log("Long :" + sm.getLongitude());
			DebugLog.log("Alt :" + sm.getAltitude());
			this.frameType = (byte) 0x00;
		}

		// The status code is only mapped to a log text; codes outside 0 to 16, 100 and 101 log as
		// Unknown.
		if (sm.hasQuality()) {
			final int reason = sm.getStatus();
			switch (reason) {
			case 0:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = unspecified)";
				break;
			case 1:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = systemFailure)";
				break;
			case 2:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = unexpectedMessage)";
				break;
			case 3:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = protocolError)";
				break;
			case 4:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = dataMissing)";
				break;
			case 5:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = unexpectedDataValue)";
				break;
			case 6:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = posMethodFailure)";
				break;
			case 7:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = posMethodMismatch)";
				break;
			case 8:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = posProtocolMismatch)";
				break;
			case 9:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = targetSETnotReachable)";
				break;
			case 10:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = versionNotSupported)";
				break;
			case 11:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = resourceShortage)";
				break;
			case 12:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = invalidSessionId)";
				break;
			case 13:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = nonProxyModeNotSupported)";
				break;
			case 14:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = proxyModeNotSupported)";
				break;
			case 15:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = positioningNotPermitted)";
				break;
			case 16:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = authNetFailure)";
				break;
			case 100:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = consentDeniedByUser)";
				break;
			case 101:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = consentGrantedByUser)";
				break;

			default:
				suplEndReason = "SLC -> SET :SUPL_END (with StatusCode = Unknown)";
				break;
			}

			DebugLog.log(suplEndReason);
		}
		break;

        }
    }

    /**
     * Handles SLC control messages. Session open, hardware config, time transfer and
     * approximate-position requests change state and return early; the rest are only logged.
     */
    private void handleSlcMessage(final ChannelMessage message)
    {
        final int reason;
        
    	String msgString;
        
        switch (message.messageId)
        {
            case (byte) 0xA0:
            	msgString = "SLC-->CP:  MESSAGE_F_CHANNEL_OPEN_RESPONSE:";
                break;

            case (byte) 0xA1:
            	msgString = "SLC-->CP:  MESSAGE_F_CHANNEL_CLOSE_RESPONSE:";
                break;

            case 0x00:  
                msgString = "SLC-->CP:  MESSAGE_F_SESSION_OPEN_NOTIFICATION";
                DebugLog.log(msgString);
                // An open AI3 session lets action 0x0a send queued requests.
                this.ai3Active = true;
                this.frameLength = (byte) 0x0a;
                return;

            case 0x01:
                msgString = "SLC-->CP:  MESSAGE_F_SESSION_CLOSE_NOTIFICATION:";
                break;

            case 0x04:
            	msgString = "SLC-->CP:  MESSAGE_F_ERROR_NOTIFICATION:";
                break;

            case 0x10:
            	// hwConfigReceived opens run's gate for AI3 and other SLC messages. The reply is
            	// sent here directly, so frameLength ends at 0 rather than 0x06.
            	this.hwConfigReceived=true;
                msgString = "SLC-->CP:  MESSAGE_F_HARDWARE_CONFIG_REQUEST";
            	DebugLog.log(msgString);                
                this.frameLength = (byte) 0x06;
				
				int flag = 0x30; // engine mode flag, 0x70 when the session is not standalone
                if (this.sessionMode == (byte) 0x01)
                {
                    flag = 0x70;
                }

                msgString = "CP-->SLC: TX_MSG_SLC_F_HARDWARE_CONFIG_RESPONSE";
                DebugLog.log(msgString);
                this.callHandler.sendMessage(new HardwareConfigMessage((byte) flag, 0L));
                this.frameLength = (byte) 0x00;
                this.statusSink.handleNamedIntEnd(9, "HW Config Req Received from SLC");
                return;

            case 0x11:
                msgString = "SLC-->CP:  MESSAGE_F_TIME_TRANSFER_REQUEST";
                DebugLog.log(msgString);
                // retryCount 1 records the pending request; action 0x0b replies with data if
                // sequence is 2, otherwise with a reject or nothing.
                this.retryCount = (byte) 0x01;
                this.frameLength = (byte) 0x0B;
                return;

            case 0x13: 
            	DebugLog.log("SLC-->CP:  MESSAGE_F_APPROX_MS_POSITION_REQUEST");
            	// channel 1 records the pending request; action 0x08 picks the reply from
            	// sessionMode and status.
            	this.channel = (byte) 0x01;
            	this.frameLength = (byte) 0x08;
            	return;

            case 0x15:
                reason = ((RejectMessage) message).reason;
                msgString = "SLC-->CP:  MESSAGE_F_REJECT" + reason;
                break;

            default:
                msgString = "UNKNOWN_MESSSAGE";
                break;
        }
        DebugLog.log(msgString);
    }

    /**
     * Handles AI3 traffic from the chip: 0x02 carries a position result and 0x03 an
     * acknowledgement; other ids are ignored.
     */
    private void handleAi3Message(final ChannelMessage message)
    {
        switch (message.messageId)
        {
            case (byte) 0x02:
            	String msgString = "SLC-->CP:  MESSAGE_AI3_RESPONSE:";
                DebugLog.log(msgString);
                // Drops responses beyond the requested count. numOfPositions 0 is never capped;
                // with 1 a response is dropped only once one has been processed for the current
                // request and a fix counted. Example: numOfPositions 3 with positionsReceived 3
                // drops the response and leaves the action codes unchanged.
                if ((this.configuration.numOfPositions != 0) && ((this.configuration.numOfPositions != 1) || (this.ai3Processed)) && (this.positionsReceived >= this.configuration.numOfPositions))
                {
                    DebugLog.log("Ai3 response received but not processed" + this.configuration.numOfPositions);
                    if(this.configuration.numOfPositions == 0)
                    	DebugLog.log("configuration.numOfPositions == LPLController.INFINITE");
                    if((this.configuration.numOfPositions == 1)&&(!this.ai3Processed))
                    	DebugLog.log("(configuration.numOfPositions == 1) && (!isAI3RespProc)");
                    if(this.positionsReceived > this.configuration.numOfPositions)
                    	DebugLog.log("numberOfPositionsReceived <= configuration.numOfPositions"+this.positionsReceived);
                    return;
                }
                if(!this.ai3Processed)
                {
                	// The overall timer ends with the first position received
                	overallTimer.cancel();                	
                }
                final Ai3Response ai3Response = (Ai3Response) message;
                final SatelliteInfo info = new SatelliteInfo();
                // Marked processed before branching, so the overall timer is cancelled once per
                // request.
                this.ai3Processed = true;

                // SLC couldn't decode AI3 message successfully
                if (!ai3Response.success)
                {
                    // The failure and error branches report a SatelliteInfo directly without
                    // counting a position.
                    info.fixType = 2;
                    this.statusSink.handleValue(info);
                    // In all three branches, aiding from message type 1 sends this result to the
                    // server via network action 0x02, otherwise any pending network step is
                    // cleared; frameLength 5 then acknowledges the chip.
                    if (this.aidingFromMpr)
                    {
                        this.aidingFromMpr = false;
                        this.lastAi3Response = ai3Response;
                        this.frameType = (byte) 0x02;
                    }
                    else
                    {
                        this.frameType = (byte) 0x00;
                    }
                    this.frameLength = (byte) 0x05;
                }
                else if (ai3Response.errorCode != 0)
                {
                    // Error code 1 becomes fixType 4, 2 becomes 5, 3 becomes 1, 4 becomes 6 and
                    // any other becomes 3; code 5 leaves fixType as constructed.
                    switch (ai3Response.errorCode)
                    {
                        case 1:
                            info.fixType = 4;
                            DebugLog.log("Not Enough satellites tracked in MESSAGE_AI3_RESPONSE");
                            break;

                        case 2:
                            info.fixType = 5;
                            DebugLog.log("GPS Aiding data missing in MESSAGE_AI3_RESPONSE");
                            break;

                        case 3:
                            info.fixType = 1;
                            DebugLog.log("Need more time in MESSAGE_AI3_RESPONSE");
                            break;

                        case 4:
                            info.fixType = 6;
                            DebugLog.log("No fix available after full search in MESSAGE_AI3_RESPONSE");
                            break;

                        case 5:
                            break;

                        default:
                            info.fixType = 3;
                            break;
                    }
                    if (this.aidingFromMpr)
                    {
                        this.aidingFromMpr = false;
                        this.lastAi3Response = ai3Response;
                        this.frameType = (byte) 0x02;
                    }
                    else
                    {
                        this.frameType = (byte) 0x00;
                    }
                    this.frameLength = (byte) 0x05;
                    this.statusSink.handleValue(info);
                }
                else
                {
                    // Only successful fixes count toward numOfPositions.
                    this.positionsReceived ++;
                    this.reportPosition(ai3Response);
                    if (this.aidingFromMpr)
                    {
                        this.aidingFromMpr = false;
                        this.lastAi3Response = ai3Response;
                        this.frameType = (byte) 0x02;
                    }
                    else
                    {
                        this.frameType = (byte) 0x00;
                    }
                    this.frameLength = (byte) 0x05;
                }
                break;

            case (byte) 0x03:
            	msgString = "SLC-->CP:  MESSAGE_AI3_ACK:";
                DebugLog.log(msgString);
                // A nonzero ack code in mode 0 drops any pending SLC step; in other modes action
                // 0x0a is entered again to send queued requests.
                if (((Ai3AckMessage) message).ackCode != 0)
                {
                    if (this.sessionMode == 0)
                    {
                        this.frameLength = (byte) 0x00;
                    }
                    else
                    {
                        this.frameLength = (byte) 0x0A;
                    }
                }               
                break;
        }
        return;
    }


    /**
     * Performs the SLC-side step named by the code and sets frameLength to the follow-up step or
     * 0. Codes: 1 AI3 session close, 2 GPS reset, 3 and 4 NMEA open and close, 5 AI3 ack, 6
     * hardware config response, 8 approximate-position reply, 9 AI3 session open, 0x0a queued
     * position request, 0x0b time transfer reply.
     */
    private void dispatchAction(final byte frameLength)
    {
        String msgString;

        switch (frameLength)
        {
            case (byte) 0x01:
                // Closing also clears gpsResetActive and hwConfigReceived, so run drops chip
                // messages until another GPS reset and hardware config request.
                this.callHandler.sendMessage(new SessionCloseRequest((byte) 0));
                this.ai3Active = false;
                this.statusSink.handleNamedIntEnd(5, "AI3 position req sent to SLC");
                this.frameLength = (byte) 0x00;
       		 	this.gpsResetActive = false;
       		 	this.hwConfigReceived = false;
                break;

            case (byte) 0x03:
                if (this.nmeaOpen)
                {
                    break;
                }
               
                msgString = "CP-->SLC: TX_MSG_SLC_F_NMEA_OPEN_REQUEST";
                DebugLog.log(msgString);
                this.callHandler.sendMessage(new NmeaOpenMessage((byte) 0x00, (byte) 0xDD, (byte) 0x0A));
                this.nmeaOpen       = true;
                this.frameLength    = (byte) 0x00;
                break;

            case (byte) 0x04:
                if (!this.nmeaOpen)
                {
                    break;
                }
                
                msgString = "CP-->SLC: TX_MSG_SLC_F_NMEA_CLOSE_REQUEST";
                DebugLog.log(msgString);
                this.callHandler.sendMessage(new CloseMessage((byte) 0x00, (byte) 0xDD));
                this.nmeaOpen = false;
                this.frameLength = (byte) 0x00;
                break;

            case (byte) 0x08:          
	            {
	            // In mode 0 a pending approximate-position request is rejected with reason 4, then
	            // an AI3 session is opened if none is active.
	            if (this.sessionMode == 0)
	            {
	                if (this.channel == (byte) 0x01)
	                {
	                    msgString = "CP-->SLC: F_APPROX_MS_POSITION_RESPONSE (Reject)";
	                    DebugLog.log(msgString);
	                    this.callHandler.sendMessage(new RejectMessage((byte) 0x13, (byte) 0x04));
	                    this.channel = (byte) 0x00;
	                    this.status = (byte) 0x00;
	                }
	                
	                if (!this.ai3Active)
	                {
	                    this.frameLength = (byte) 0x09;
	                }
	                else
	                {
	                    this.frameLength = (byte) 0x00;
	                    break;
	                }
	                break;
	            }
	            else
	            {
	                // Otherwise the reply depends on status: 2 sends the stored location, 0
	                // rejects with reason 2 (Not Ready) and 3 rejects with reason 4 (Stop); with
	                // no pending request nothing is sent.
	                if ((this.status == (byte) 0x02) && (this.channel == (byte) 0x01))
	                {
	                	msgString = "CP->SLC : F_APPROX_MS_POSITION_RESPONSE (Sent)";
	                    DebugLog.log(msgString);
	                  
	                    // Always uses the reference location from the last aiding
	                    this.callHandler.sendMessage(this.approxPositionResponse);                    
	                    this.approxPosition = null;
	                    
	                    if(!ai3Active)
	                    	this.frameLength = (byte) 0x09;
	                    else
	                    {
	                    	// With a session open, queued requests follow only if aiding arrived
	                    	// and the two indices differ.
	                    	if(this.aidingReceived)
	                    	{
		                    	if(this.requestIndex == this.responseIndex)
		                    	{
		                    		this.frameLength = (byte) 0x00;
		                    	}
		                    	else
		                    	{
		                    		// To process pending position requests 
		                    		this.frameLength = (byte) 0x0A;
		                    	}
	                    	}
		                    else
		                    {
		                    	this.frameLength = (byte) 0x00;
		                    }
	                    }
	                    this.channel = (byte) 0x00;
	                    this.status = (byte) 0x00;
	                    break;
	                }
	                else
	                {
	                    if ((this.channel == (byte) 0x01) && (this.status == (byte) 0x00))
	                    {
 		                    msgString= "CP->SLC :F_APPROX_MS_POSITION_RESPONSE (Not Ready)";
	                        DebugLog.log(msgString);
	                        this.callHandler.sendMessage(new RejectMessage((byte) 0x13, (byte) 0x02));                       
	                        // status is left unchanged here, so later aiding can still mark the
	                        // position ready.
	                        if(!ai3Active)
	                        	this.frameLength = (byte) 0x09;
		                    else
		                    {
		                    	this.frameLength = (byte) 0x00;
		                    }
	                        this.channel = (byte) 0x00;
	                        break;
	                    }
	                    else
	                    {
	                        if ((this.channel == (byte) 0x01) && (this.status == (byte) 0x03))
	                        {
	                            msgString = "CP->SLC : F_APPROX_MS_POSITION_RESPONSE (Stop)";
	                            DebugLog.log(msgString);   

	                            // Stop Processing the multiple position requests
	                            this.callHandler.sendMessage(new RejectMessage((byte) 0x13, (byte) 0x04));
	                            // Change status as Ready.
	                            this.channel = (byte) 0x00;
	                            this.status	= (byte) 0x00;
	                            this.frameLength = (byte) 0x00;
	                            break;
	                        }
	                        else
	                        {
	                            this.frameLength = (byte) 0x00;
	                            break;
	                        }
	                    }
	                }
	            }
	        }
            
        case (byte) 0x09:
                msgString = "CP-->SLC: TX_MSG_SLC_F_AI3_SESSION_OPEN_REQUEST";
                DebugLog.log(msgString);
                // The SLC's session open notification then sets ai3Active and schedules action
                // 0x0a.
                this.callHandler.sendMessage(new SessionOpenRequest((byte) 0x71));
                // A ready time transfer reply for a pending request goes out right after the open
                // request.
                if ((this.sequence == (byte) 0x02) && (this.retryCount == (byte) 0x01))
                {
                    this.frameLength = (byte) 0x0B;
                }
                else
                {
                    this.frameLength = (byte) 0x00;
                }
                break;
           
            
            case (byte) 0x02:         
       		 	DebugLog.log("CP-->SLC: TX_MSG_SLC_GPS_RESET");
       		 	// Any gpsResetMode other than 0 sends reset type 1.
       		 	if ( this.configuration.gpsResetMode == 0)
       		 	{
       		 		this.callHandler.sendMessage(new GpsResetMessage((byte) 0));
       		 	} 
       		 	else 
       		 	{
       		 		this.callHandler.sendMessage(new GpsResetMessage((byte) 1));
       		 	}
                
                this.ai3Active = false;
                // The overall timer is armed with the configured timeout at each GPS reset and
                // cancelled at the first AI3 response.
                this.overallTimer.timeoutMs = this.configuration.overallTimeoutMs;
                this.overallTimerTask = new PeriodicTask(this.overallTimer,this);
                this.overallTimer.task = this.overallTimerTask;
                this.overallTimer.start();
       		 	// From here run passes the SLC hardware config request, which in turn admits the
       		 	// other chip messages.
       		 	this.gpsResetActive = true;
                this.frameLength = (byte) 0x00;
                break;
                
            case (byte) 0x06:
	                byte gpsSystem=(byte)0x00;
	                // Same reply as the one sent inline for the SLC's hardware config request:
	                // flag 0x30, or 0x70 in mode 1.
	                byte flag = (byte) 0x30;
	                if (this.sessionMode == (byte) 0x01)
	                {	
	                	flag = (byte) 0x70;
	                }
                                 
	                msgString = "CP-->SLC: TX_MSG_SLC_F_HARDWARE_CONFIG_RESPONSE";
	                DebugLog.log(msgString);
	                this.callHandler.sendMessage(new HardwareConfigMessage((byte) flag, 0L));
	                this.frameLength = (byte) 0x00;
                break;        
            
            case (byte) 0x05:  
	                msgString = "TX_MSG_SLC_AI3_ACK_RESPONSE";
	                DebugLog.log(msgString);
	                this.callHandler.sendMessage(new Ai3AckMessage((byte) 0x00));
	                // Once numOfPositions fixes have arrived, 0 meaning no limit, the AI3 session
	                // is closed after the ack; e.g. numOfPositions 2 closes after the second
	                // successful fix. Unlike action 1 this keeps gpsResetActive and
	                // hwConfigReceived set.
	                if ((this.configuration.numOfPositions != 0) && (this.positionsReceived >= this.configuration.numOfPositions))
	                {
	                    this.callHandler.sendMessage(new SessionCloseRequest((byte) 0));
	                    this.ai3Active = false;
	                    this.statusSink.handleNamedIntEnd(5, "AI3 position req sent to SLC");
	                }
	                this.frameLength = (byte) 0x00;
                break;         
           
            case (byte) 0x0b: 
                // sequence 2 with retryCount 1 means data is ready for a pending request; after
                // sending, the flow opens an AI3 session (0x09) or continues with queued requests
                // (0x0a).
                if ((this.sequence == (byte) 0x02) && (this.retryCount == (byte) 0x01))
                {
                    long delta = 0;
                    if (this.aidingReceivedTime > 0)
                    {
                    	delta = System.currentTimeMillis()-this.aidingReceivedTime;
                    }
                    msgString = "CP->SLC: F_TIME_TRANSFER_RESPONSE (Sent) ";
                    DebugLog.log(msgString);
                    this.callHandler.sendMessage(this.timeTransferMsg);                    
                    this.aidingReceivedTime = 0;
                    this.retryCount = 0;
                    this.sequence = 0;
                    if (!this.ai3Active)
                    {
                    	this.frameLength = (byte) 0x09;
                    }
                    else
                    {
                    	this.frameLength = (byte) 0x0A;
                    }
                }
                else
                {
                    // A pending request without data is rejected: sequence 0 with reason 2 (not
                    // ready), sequence 3 with reason 4 (not available); either way the pending
                    // mark is cleared.
                    if ((this.retryCount == (byte) 0x01) && (this.sequence == (byte) 0x00))
                    {
                        msgString = "CP->SLC: F_TIME_TRANSFER_RESPONSE (REASON_NOT_READY) ";
                        DebugLog.log(msgString);
                        this.callHandler.sendMessage(new RejectMessage((byte) 17, (byte) 2));
                        this.frameLength = (byte) 0x00;
                        this.retryCount = (byte) 0x00;
                        break;
                    }
                    if ((this.retryCount == (byte) 0x01) && (this.sequence == (byte) 0x03))
                    {
                        msgString = "CP->SLC: F_TIME_TRANSFER_RESPONSE (REASON_NOT_AVAILABLE )";
                        DebugLog.log(msgString);
                        this.callHandler.sendMessage(new RejectMessage((byte) 17, (byte) 4));
                        this.frameLength = (byte) 0x00;
                        this.retryCount = (byte) 0x00;
                        this.sequence = (byte) 0x00;
                        break;
                    }
                    this.frameLength = (byte) 0x00;
                }
                break; 
            
            case (byte) 0x0a:
                // With no open session or nothing queued, mode 0 sends one fresh request the first
                // time a session is open, ai3Sent guarding repeats; otherwise the step ends.
                if ((!this.ai3Active) || (this.requestIndex == this.responseIndex))
                {
                    if ((!this.ai3Sent) && (this.ai3Active) && (this.sessionMode == 0))
                    {
                        this.ai3Sent = true;
                        msgString = "CP->SLC TX_MSG_SLC_F_AI3_POSITION_REQUEST";
                        DebugLog.log(msgString);
                        this.statusSink.handleNamedIntEnd(2, "Position Req Sent to Chip");
                        this.sendPositionRequest(null, null, true, this.configuration.numOfPositions, this.configuration.modeInfo);
                        this.frameLength = (byte) 0x00;
                        break;
                    }
                    this.frameLength = (byte) 0x00;
                    break;
                }
                // Indices outside 0 to 14 end the step without sending.
                if ((this.requestIndex >= 15) || (this.requestIndex < 0))
                {
                    this.frameLength = (byte) 0x00;
                    break;
                }
                if ((this.responseIndex >= 15) || (this.responseIndex < 0))
                {
                    this.frameLength = (byte) 0x00;
                    break;
                }
                final NavModel posreq;
                try
                {
                    // Vector.elementAt throws ArrayIndexOutOfBoundsException on an empty queue,
                    // which is taken as nothing to send.
                    posreq = (NavModel) this.pendingRequests.elementAt(0);
                }
                catch (final ArrayIndexOutOfBoundsException exc)
                {
                    this.frameLength = (byte) 0x00;
                    break;
                }
                // While an approximate-position or time transfer reply is ready for the SLC, a
                // head request already marked active is held back; && binds tighter than ||, so
                // either pair of conditions applies.
                if ((this.status == (byte) 0x02) && (this.channel == (byte) 0x01) || (this.sequence == (byte) 0x02) && (this.retryCount == (byte) 0x01))
                {
                    if (posreq.active)
                    {
                    	msgString = "CP->SLC Skip TX_MSG_SLC_F_AI3_POSITION_REQUEST SAI3Msg=%d"+this.responseIndex;
                        DebugLog.log(msgString);
                        this.frameLength = (byte) 0x00;
                        break;
                    }
                }
            
                // Cleared so the next AI3 response is processed and cancels the overall timer.
                this.ai3Processed = false;
                this.ai3Sent = true;
                posreq.active = true;
                posreq.header.timeSeconds = (byte)(this.configuration.overallTimeoutMs / 1000);
                posreq.setPrecision(this.configuration.precision);
                posreq.setTimeLimit(this.configuration.timeLimit);
                posreq.version             = (byte) 0x01;
                // The mode byte carries numOfPositions, as in sendPositionRequest.
                posreq.header.mode         = (byte)this.configuration.numOfPositions;
                posreq.header.modeInfo     = (byte)this.configuration.modeInfo;

                // reset all flags if not received any aiding from sever OR if received and not used
                if (!this.aidingReceived)
                {
                    posreq.header.flags         = (byte) 0x00;
                    posreq.aidingPresent        = (byte) 0x00;
                    posreq.validPosition        = false;
                    posreq.responded            = false;
                    posreq.retried              = false;
                }
                msgString = "CP->SLC TX_MSG_SLC_F_AI3_POSITION_REQUEST";
                DebugLog.log(msgString);
                this.statusSink.handleNamedIntEnd(2, "Position Req Sent to Chip");
                this.callHandler.sendMessage(posreq);
                this.frameLength = (byte) 0x00;
                // The head is removed only after sending; responseIndex wraps from 15 to 1 like
                // requestIndex.
                this.pendingRequests.removeElementAt(0);
                this.responseIndex ++;
                if (this.responseIndex == 15)
                {
                    this.responseIndex = 1;
                }
                break;       
        }
    }

    /**
     * Only reports code 13 to the sink; no session state or action code is changed.
     */
    public void onLocationTimeout()
    {
        this.statusSink.handleNamedInt(13, "Unable to compute location under maximum response time");
    }
    
    // Handles the network response timeout
    public void onNetworkTimeout()
    {
    	// Setting networkWaitOver ends the polling loop in network action 0x01.
    	DebugLog.log("Network Response Timeout");
    	this.statusSink.networkWaitOver = true;
    }
    
    
    /**
     * Performs the server-side step named by the code and sets frameType to the follow-up step or
     * 0. Codes: 1 connect, 4 SUPL START, 5 POS INIT, 2 position response, 3 assistance ack, 7 SUPL
     * END; 9 returns without changing anything.
     */
    private void dispatchNetworkAction(byte action)
    {    	
    	switch (action)
    	{
	        case (byte) 0x09:
	        	return;
	        case (byte) 0x01:
	        	DebugLog.log("CP->MAS: TX_MSG_CONNECT_TO_SERVER");
	        	// A new connection starts with an empty request queue and zeroed indices.
	        	this.requestIndex = 0;
	        	this.responseIndex = 0;
	        	this.pendingRequests.removeAllElements();
				try 
				{
					// Both flags are cleared before connecting; networkConnected must be true
					// after the wait for the session to go on to SUPL START.
					this.statusSink.networkConnected = false;
					this.statusSink.networkWaitOver = false;
				  
				   this.callHandler.connectSecondary();
					DebugLog.log("Network Returned");
					
					
					this.networkTimer = new SerialTimer("NetworkResponseTimer", this.configuration.networkTimeoutMs,this);
					this.networkTimerTask = new NetworkTimerTask(this.networkTimer, this);
					this.networkTimer.task = this.networkTimerTask;
					DebugLog.log("Response Timer Started" + this.configuration.networkTimeoutMs);
					// The run loop blocks in one-second sleeps until networkWaitOver is set, for
					// instance by onNetworkTimeout, so no messages are processed meanwhile.
					this.networkTimer.start();	
									
					// Wait until the network response timer fires
					while(!this.statusSink.networkWaitOver)
					{
						Thread.yield();
						Thread.sleep(1000);
					}					
				} 
				catch (Exception e) 
				{
					DebugLog.log("Exception while Network Connect " +e.toString());
					this.statusSink.networkConnected = false;
				}
        		
				if(!this.statusSink.networkConnected)
				{	
					// On failure with autonomousDefault, mode 0 lets the chip-side flow run alone;
					// without it the pending SLC step is dropped as well. Either way no SUPL START
					// is sent.
					if(this.configuration.autonomousDefault){
						this.sessionMode = (byte) 0x00;
						DebugLog.log("Network Failed. Starting autonomous since it is set as default");
        				this.statusSink.handleNamedIntEnd(6,"Switching to StandAlone method since Network Connection Failed");
					}
					else
					{
						DebugLog.log("Network Failed. Closing LPL as autonomous is not default session");
						this.frameLength = (byte) 0x00;
						this.frameType = (byte) 0x00;
					}
					this.frameType = (byte) 0x00;
					return;
				}	
	        	this.frameType = (byte) 0x04;
	        	break;
	        case (byte) 0x04:
	        	DebugLog.log("CP->MAS: TX_MSG_MAS_AIR_MSG_SUPL_START");
	        	this.statusSink.handleNamedIntEnd(10,"Sending SUPL Start from LPL to Start the SUPL Session");
	        	
                // A fresh session id per SUPL START; the indices restart so equal values again
                // mean nothing pending.
                this.sessionId = LplCallProcessor.nextSessionId();
                
                this.requestIndex = 0;
                this.responseIndex = 0;
                final ConfigurationMessage configMessage = new ConfigurationMessage(this.sessionId, null, this.configuration);
                this.callHandler.sendMessage(configMessage);
                this.frameType = (byte) 0x00;
	        	break;
	        case (byte) 0x05:
	        	DebugLog.log("CP->MAS: TX_MSG_MAS_AIR_MSG_SUPL_POSINIT");
                PositionFrame posInit = new PositionFrame(this.sessionId, this.suplResponse, this.configuration);
                String s = "";
                
                // The approximate position from the configuration is included only when
                // approxAvailable is set.
                if (this.configuration.approxAvailable)
                {                    
                	posInit.setPosition(Double.toString(this.configuration.approxLatitude), 
                						 Double.toString(this.configuration.approxLongitude), 
                						 this.configuration.approxAltitude,
                						 this.configuration.confidence,
                						 this.configuration.uncertainty);
                	DebugLog.log("Approx Position");
                            
                    s = "Lat:" + this.configuration.approxLatitude + 
                        "Long: " + this.configuration.approxLongitude +
                    "Alt: " + this.configuration.approxAltitude;                    
                }
                else
                {
                	 s = "No Approx Position";
                }
                DebugLog.log(s);
                
                this.callHandler.sendMessage(posInit);
                this.frameType = (byte) 0x00;
	        	break;
	        case (byte) 0x07:
	        	DebugLog.log("CP->MAS: SUPL_END with error"+this.endReason);
		        	
                // endReason is sent as the status code; setting status and sequence to 3 makes
                // pending SLC approximate-position and time transfer requests get stop and
                // not-available replies, and the server link is dropped.
                PositionReport2 suplEnd = new PositionReport2(this.sessionId,this.configuration.slpId,this.suplResponse, this.endReason);
                this.callHandler.sendMessage(suplEnd);
                
                this.statusSink.handleNamedIntEnd(4,"Sending SUPL END from LPL as Session is Terminated Abnormally");
                this.frameType = (byte) 0x00;
                this.status = (byte) 0x03;
    			this.sequence = (byte) 0x03;                         
                
                this.callHandler.disconnectSecondary();
	        	break;
	        case (byte) 0x02:
	        	DebugLog.log("CP->MAS: TX_MSG_MAS_AIR_MSG_POSITION_RESPONSE");
	            if (!this.sendAi3Response(this.lastAi3Response, this.referenceNumber))
	            {
	                // the server gets no position: end the session with systemFailure
	                this.endReason = (byte) 0x01;
	                this.frameType = (byte) 0x07;
	                break;
	            }
	            this.frameType = (byte) 0x00;
	        	break;
	        case (byte) 0x03:
	        	DebugLog.log("CP->MAS: TX_MSG_MAS_AIR_MSG_ASSISTANCE_DATA_ACK");

	            try
	            {
	            	// The acknowledgement echoes referenceNumber; an encoding or send failure is
	            	// swallowed and frameType is still cleared.
	            	RrlpMessage message = new PayloadHolder(this.referenceNumber);
	                this.callHandler.sendMessage(new SuplPosMessage(
	                    this.sessionId, 
	                    this.configuration.slpId, 
	                    this.suplResponse, 
	                    message.encode()));
	            }
	            catch (Exception ex)
	            {
	                // Ignore exception
	            }

	            this.frameType = (byte) 0x00;	            
	        	break;
    			
    	}
    }
}
