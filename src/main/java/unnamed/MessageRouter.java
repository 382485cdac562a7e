package unnamed;

import java.util.Vector;

/**
 *  Routes messages between the channels and the handler: decoded
 * incoming messages are queued, text messages go to the handler directly
 */

public final class MessageRouter{
    private MessageHandler core;
    private Vector queue;
    private Object lock;
    private MessageDecoder decoder;
    private SerialManager mainChannel, auxChannel;
	private String primaryHost,secondaryHost;
	private boolean notifyWaiters;
	private int primaryPort,secondaryPort;
	
    /**
     *  A constructor of the MessageRouter class
     *  @param channel1 an instance of 'SerialManager' class
     *  @param channel2 an instance of 'SerialManager' class
     *  @param dec an instance of 'MessageDecoder' class
     */
    public MessageRouter(MessageHandler parent, SerialManager channel1, SerialManager channel2, MessageDecoder dec)
    {
        // The lock object guards decoding and queueing in onBytesReceived, and it is also what
        // nextMessage waits on.
        core = parent;
		// Endpoints stay null/0 until setEndpoints; the connect methods pass them on exactly as
		// stored.
		primaryHost = null;
		primaryPort = 0;
		secondaryHost = null;
		secondaryPort = 0;
        decoder = dec;
        queue = new Vector();
        lock = new Object();
		
		// Both channels report to this router, so bytes from either end up in onBytesReceived.
		channel1.setListener(this);
		channel2.setListener(this);

        mainChannel = channel1;
        auxChannel = channel2;
    }
	
    public final void setEndpoints(String primaryHost, int primaryPort, String secondaryHost, int secondaryPort){
		this.primaryHost = primaryHost;
		this.primaryPort = primaryPort;
		this.secondaryHost = secondaryHost;
		this.secondaryPort = secondaryPort;
	}

    /**
     *  Returns the next queued message, waiting briefly if the queue is empty
     * @return the next message, or null if none arrived
     */
    public final ChannelMessage nextMessage(){
		ChannelMessage message = null;
		// Waits at most 100 ms, once. A notify, a timeout or an interrupt all fall through to the
		// recheck, and null is returned if the queue is still empty.
		if(queue.isEmpty()){
			try{
				synchronized(lock){
					lock.wait(100);
				}
			}catch(InterruptedException e){
				DebugLog.log("Wait in GetNextMessage interrupted");
			}
		}
		if(queue.isEmpty())
			return null;
		try{
			message = (ChannelMessage)queue.elementAt(0);
			queue.removeElementAt(0);
		}catch(ArrayIndexOutOfBoundsException e){
			DebugLog.log("****FATAL ERROR. Check Logic******");
		}
		return message;
	}

	private void clearQueue()
    {
		queue.removeAllElements();
	}

    /**
     *  Decodes received bytes and queues the message
     * @param data An array of bytes
     * @param length
     */
    public final void onBytesReceived(byte data[], int length){
		synchronized(lock){
			ChannelMessage message = null;
            try{
				message = decoder.decodeMessage(data, length);
			}catch(DecodeFailure df){
				DebugLog.log("Decoding of message failed");
				return;
			}

			// Type -35 messages are cast to TextMessage and passed straight to the handler, never
			// queued. The NMEA-received flag is set on the first one.
			if(message.messageType == -35)
            {
                if(!core.nmeaReceived)
                {
                    core.setNmeaReceived(true);
				}
				
				core.handleText(((TextMessage)message).getText());
				return;
			}

			queue.addElement(message);
			// Wakes one thread waiting in nextMessage.
			lock.notify();
			return;
		}
	}

    /**
     *  Sends a message on the channel for its type
     * @param m the message to send
     * @return true or false
     */
    public final boolean sendMessage(ChannelMessage m){
		// The channel is chosen by message type. Any type not listed is logged and returns false
		// without sending.
		switch(m.messageType){
		case 1:
		case 2:
		case -52:
		case -35:
		case -18:
			return mainChannel.sendMessage(m);

		case -86:
		case -81:
			return auxChannel.sendMessage(m);
		}
		DebugLog.log((new StringBuffer("CommunicationManager.sendMessage: Invalid Logic Channel: ")).append(m.messageType).toString());
		return false;
	}

    /**
     * Opens the main channel
     * @return true or false based on the success of connection
     */
    public final boolean connectPrimary(){
		// The queue is emptied first, so messages left from an earlier connection are not returned
		// after reconnecting.
		clearQueue();
		if(!mainChannel.openPort(primaryHost, primaryPort))
			return false;
		else
		    return true;
	}

    /**
     * Shuts down both channels
     * @return true
     */
    public final boolean shutdown(){
		if(mainChannel.running)
			mainChannel.shutdown();
		if(auxChannel.running)
			auxChannel.shutdown();
		// Threads blocked in nextMessage are woken only when notifyWaiters is set.
		if(notifyWaiters)
			synchronized(lock){
				lock.notifyAll();
			}
		return true;
	}

    /**
     * Opens the secondary channel
     * @return true or false depending on the success of secondary connection
     */
    public final boolean connectSecondary(){
		if(!auxChannel.openPort(secondaryHost, secondaryPort))
		{
			return false;
		}
		else
		{
		    return true;
        }
	}

    /**
     * To disconnect the secondary connection
     */
    public final void disconnectSecondary(){
		if(auxChannel.running)
			auxChannel.shutdown();
	}

    /**
     * To check the secondary connection
     * @return true or false depending on the secondary connection
     */
    public final boolean isSecondaryConnected(){
		return auxChannel.running;
	}
}
