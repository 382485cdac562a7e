/*
 * Client-side TCP link: openPort starts a reader thread that opens the socket, reports the outcome
 * through the owner's networkConnected and networkWaitOver flags, then polls the input stream,
 * rebuilds length-prefixed packets in a local buffer and passes each complete one to
 * processMessage. writeBytes sends data in chunks under a write timer and then arms a read timer,
 * which the reader thread cancels when reply bytes arrive. A firing timer calls handleWriteTimeOut
 * or handleReadTimeOut, which close one stream and report an error code to the owner; stopPort
 * cancels both timers and closes everything.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
* This Class Provides a way to read data from Network and to write data to Network.
* It acts only as a client over a single socket and reads length-prefixed packets.
*/
public final class NetworkModule extends SerialManager {

	private StreamConnection connection;
	private String host;
	private int port;
	/**
	 * Set by writeBytes when the read timer is armed and cleared by the reader thread once input
	 * arrives or reading fails; volatile so the change is seen across threads.
	 */
	public volatile boolean responsePending;
	
	public NetworkModule(MessageHandler handler,int readTimeout, int writeTimeOut)
	{
		super(handler, "Network Module",2048);
		// Both timers are created once here; writeBytes gives them a fresh task before each start.
		writeTimer = new SerialTimer("Network-Write-Timer",writeTimeOut,this);
		readTimer = new SerialTimer("Network-Read-Timer",readTimeout,this);        
		responsePending =false;
		
	}
	
	public final boolean openPort(String host,int port)
	{
		// The link is not ready until the new thread enters run; the method returns true at once,
		// and the real connection outcome arrives later through the owner's flags and
		// handleNamedInt.
		ready = false;
		// host and port must be set before the reader thread uses them
		this.host = host;
		this.port = port;
		thread = new Thread(this);
		thread.start();
		return true;
	}
	
	private boolean openSocket(String host, int port)
	{
		try
		{
			DebugLog.log("NM:Open Called ");
			// Opened read-write with the timeouts flag set; this runs on the reader thread, so
			// openPort's caller is not held up by it.
			connection = (StreamConnection) Connector.open("socket://"+host+":"+port, Connector.READ_WRITE, true);
			DebugLog.log("NM:Open Returned ");
			inputStream = connection.openDataInputStream();
			outputStream = connection.openDataOutputStream();
			return true;
		}
		catch (IOException e) {
			DebugLog.log("NM:Error in Initiating Network Connection ");
			// Both failure kinds report code 7 to the owner and return false, so run takes its
			// failure branch.
			owner.handleNamedInt(7, "Failed to Open Network Connection");
			return false;
		}
		catch (SecurityException se) {
			DebugLog.log("NM Failed because User denied");
			owner.handleNamedInt(7, "User denied access for network connection");
			return false;
		}
	}
	
	public final boolean stopPort()
	{
		boolean result=true;
    	readTimer.cancel();
    	writeTimer.cancel();
    	try {
    		if (inputStream != null)
    		{
    			inputStream.close();
    		}
    		if (outputStream != null)
    		{
    			outputStream.close();
    		}
    		if (connection != null)
    		{
    			connection.close();
    		}
    	}
    	catch (Exception e) {
    		DebugLog.log("NM:Socket Exception : "+ e.toString()+" while Closing Network");
    		result=false;
    		owner.handleNamedInt(12, "Network Close Failed");
    	} finally{
    		inputStream = null;
    		outputStream = null;
    		connection = null;
    	}
    	DebugLog.log("NM: Disconnected");
    	
    	return result;
	}
	
	public final void run() {
		
        byte [] buffer = new byte [ bufferSize ];
        // protocol status:
        int ctr = 0, len = 0;
        int read = 0;
        byte[] tmp = new byte[256];
        ready = true;
        Thread.yield();
        DebugLog.log("Connect to " + host+" : "+port);
        if(openSocket(host,port))
        {
           // If the owner already stopped waiting, the just-opened socket is closed and the thread
           // ends without reporting a connection.
           if(owner.networkWaitOver)
           {
           	DebugLog.log("Network Connected but Returing as Network Response Time expired ");
               	stopPort();
               	ready = false;
               	return;
           }
        	   
           DebugLog.log("Network Started ");
           running = true;
           owner.networkConnected = true;
           owner.networkWaitOver = true;
           decodeState = 10;
           // Index 0 holds a fixed marker byte; ctr is reset to 1 after each packet so the marker
           // stays in place for the next one.
           buffer[ctr++] = -81;
           while (running) {
                try {
                    int available;
                    // No blocking read is issued; available() is polled with Thread.yield, so each
                    // pass rechecks running.
                    if((available = inputStream.available()) > 0) {
                    	// The first bytes after a write count as the response and stop the read
                    	// timer.
                    	if(responsePending)
                    	{
                    		responsePending = false;
                    		readTimer.cancel();
                    	}
                        // At most 256 bytes, the size of tmp, are read per pass.
                        if(available > 256)	available = 256;
                        read = inputStream.read(tmp, 0, available);
                        if(read > 0) {
                            for(int i = 0; i < read; i++) {
                                final byte b = tmp[i];
                                switch (decodeState) {
                                  case 10: // high byte of the packet length
                                    buffer[ctr++]= b;
                                    // Bytes are signed, so negatives get 256 added; for example
                                    // 0x01 then 0x2C gives 256 + 44 = 300.
                                    len = (b >= 0 ? b : b + 256) << 8;
                                    decodeState = 11;
                                    break;
                                  case 11: // low byte of the packet length
                                    buffer[ctr++]= b;
                                    len += (b >= 0 ? b : b + 256);
                                    if(len > 0) {
                                      // the length counts both length bytes; the marker byte precedes them
                                      if(len < 2 || len + 1 > buffer.length) {
                                        throw new IOException("Invalid network packet length " + len);
                                      }
                                      // For len 5 the frame is marker, two length bytes and three
                                      // body bytes: len becomes 3, and processMessage later gets
                                      // ctr 6. A length of 1 or one too large for buffer throws,
                                      // ending the connection through the catch block.
                                      decodeState = 12;
                                      len -= 2;
                                    }
                                    if(len == 0) { // no packet, or the length bytes alone
                                      decodeState = 10;
                                      ctr = 1;
                                    }
                                    break;
                                  case 12: // packet body
                                    buffer[ctr++]= b;
                                    len--;
                                    if(len == 0) {// finished packet
                                      // The whole frame, marker and length bytes included, is
                                      // passed with ctr as its size; buffer is reused for the next
                                      // frame, so data kept past this call gets overwritten.
                                      processMessage(buffer, ctr);
                                      ctr = 1;
                                      decodeState = 10;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    Thread.yield();
                }
                catch(Exception e)
                {
                	// A failure also ends the wait for a response, so the read timer is stopped.
                	if(responsePending)
                	{
                		responsePending = false;
                		readTimer.cancel();
                	}
                    if(running) {
                        DebugLog.log("[NM]Comm RX Thread Exception: " + e.toString() + "index = " + ctr);
                        e.printStackTrace();
                        // After handleReadTimeOut has closed and nulled inputStream, available()
                        // throws and no second read error is reported, since that timeout already
                        // reported code 10.
                        if(inputStream != null) {
                            owner.handleNamedInt(8, "Network Communication Read Error");
                        }
                        stopPort();
                    }
                    running = false;
                }
           }
           // Reached once the read loop has stopped
           owner.handleNamedIntEnd(8, "Network Task Closed");
           ready = false;
           DebugLog.log("NM:Exiting Network \n");
        }
        else
        //network connection failed
        {
        	running = false;
    		ready = false;
        	DebugLog.log("Network Failed ");
        	// Both flags are set so the owner stops waiting and sees no connection; openSocket has
        	// already reported the cause.
        	owner.networkConnected = false;
               	owner.networkWaitOver = true;
        }
	}
	
	public final boolean writeBytes(byte [] data)
	{
		// A null stream means no connection yet, a stopped link or a write timeout; the caller
		// gets false without an error report.
		if (outputStream == null) {
               return false;
           }
           if(!running) {
               return false;
           }
           int len = 0;
           final int bufflen = 256;
           // The write timer covers the whole loop, not each chunk.
           writeTask = new WriteTimeoutTask(writeTimer,this);
           writeTimer.task = writeTask;
           writeTimer.start();
           while(len<data.length)
           {
        	   try
        	   {
        		   // Data goes out in chunks of at most 256 bytes, each flushed; 600 bytes go as
        		   // 256, 256 and 88.
        		   if(data.length-len>bufflen)
        		   {
        			   outputStream.write(data, len, bufflen);
        			   len+=bufflen;
        		   }
        		   else
        		   {
        			   outputStream.write(data, len, data.length-len);
        			   len+=data.length-len;
        		   }
        	   
        		   outputStream.flush();
        	   }
        	   catch (Exception e) {
        		   writeTimer.cancel();
        		   e.printStackTrace();
        		   // No error is reported if handleWriteTimeOut already nulled the stream, as that
        		   // path reported code 11.
        		   if(outputStream != null) {
        			   owner.handleNamedInt(9, "Error while sending bytes over Network Communication");	
        		   }
        		   return false;
           }
        }
        writeTimer.cancel();
        // The read timer is armed and responsePending set only after a complete write, so run can
        // cancel it when the reply starts.
        readTask = new ReadTimeoutTask(readTimer,this);
        readTimer.task = readTask;
        responsePending = true;
        readTimer.start();
        return true;
	}
	public final void handleWriteTimeOut()
	{
		try
    	{
    		// Nulling the stream makes later writeBytes calls return false and keeps a write
    		// failing after the timeout from reporting a second error.
    		outputStream.close();
    		outputStream = null;
    	}
    	catch (Exception e)
    	{
    		DebugLog.log("NM: handleWriteTimeOut Exception");
    	}
    	owner.handleNamedInt(11, "Network Write Time Out");	
	}

	public final void handleReadTimeOut()
	{
		try
    	{
    		inputStream.close();
    		// Nulling inputStream makes the reader loop fail on its next available() call, which
    		// closes the link through stopPort and ends the loop.
    		inputStream = null;

    	}
    	catch (Exception e)
    	{
    		DebugLog.log("NM:  handleReadTimeOut Exception");
    	}
    	owner.handleNamedInt(10, "Network Read Time Out");
	}
}
