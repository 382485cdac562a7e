package unnamed;

/**
 *  Client API for configuring and running location sessions.
 */
public final class LocationClient
{
	/**
	 * Only one client exists: getInstance creates it lazily and the constructor is private. All
	 * setters write into the one settings object, which startSession hands to core.
	 */
	private static LocationClient instance;
	private boolean opened = false;
    private boolean sessionStarted = false;
    private MessageHandler core;
    private SessionConfig settings = new SessionConfig();

    /**
     * Sets the listener of the positions.
     *
     * @param listener Listener of the positions.
     */
    public final void setPositionListener(LocationEngine listener)
    {
        // core is built in the constructor, so the listener setters work before open() and before
        // any session.
        core.setPositionListener(listener);
    }

    /**
     * Sets the listener of the NMEA sentences.
     *
     * @param listener Listener of the NMEA sentences.
     */
    public final void setMessageListener(LocationEngine listener)
    {
        core.setMessageListener(listener);
    }

    /**
     * Sets the listener of the errors.
     *
     * @param listener Listener of the errors.
     */
    public final void setErrorListener(LocationEngine listener)
    {
        core.setErrorListener(listener);
    }

    /**
     * Sets the listener of the engine states.
     *
     * @param listener Listener of the engine states.
     */
    public final void setStatusListener(LocationEngine listener)
    {
        core.setStatusListener(listener);
    }
	
    /**
     * Sets a client ID to a string.
     *
     * @param s An ID string.
     * @throws IllegalArgumentException if the ID is null
     */
    public final void setClientId(String s) throws IllegalArgumentException
    {
        if(s == null)
        {
            throw new IllegalArgumentException("Client ID is null");
        }

        // Only null is rejected; an empty string is stored as given.
        settings.slpId = s;
    }

    /**
     * Sets the number of positions to be received for each location request and
     * interval between the positions.
     *
     * @param nPositions Number of positions requested in the range of 1-255, or zero.
     * @param interval   Interval in between each position in the range of 0-255.
     * @throws IllegalArgumentException if number of positions requested isn't within the range (1-255) or zero, OR interval
     *                                  between positions isn't with in the range (0-255)
     */
    public final void setPositionsAndInterval(short nPositions, short interval) throws IllegalArgumentException
    {
		// Zero is accepted as well as 1 to 255; negative shorts and values above 255 are rejected.
		// If this check fails, nothing is stored and the interval is not examined.
		if ((nPositions >= 1 && nPositions <= 255) ||
            nPositions == 0)
		{
			settings.numOfPositions = nPositions;
        } else
        {
            throw new IllegalArgumentException("number of positions are not with in the range.");
        }

        // Bounds are inclusive. If the interval is rejected, the position count set just above
        // stays stored.
        if(interval >= 0 && interval <= 255)
        {
			settings.modeInfo = interval;
        }
        else
        {
            throw new IllegalArgumentException("IntervalBetweenPositions is < minimum value");
        }
    }
	
    /**
     * Sets the location method for the location request.
     *
     * @param b Either 0 or 1.
     * @throws IllegalArgumentException if the value isn't 0 or 1.
     */
    public final void setLocationMethod(byte b) throws IllegalArgumentException
    {
        if(b != 0 && b != 1)
        {
            throw new IllegalArgumentException("Location Method given is not proper.");
        }

        settings.mode = b;
    }

    /**
     * Sets the server address
     *
     * @param s
     * @throws IllegalArgumentException if the server address is null
     */
    public final void setServerAddress(String s) throws IllegalArgumentException
    {
        if(s == null) {
            throw new IllegalArgumentException(" Server Address is null.");
		}

		// The server address and port go to the secondary host and port. The SLC port and baud
		// rate go to the primary host and port.
		settings.secondaryHost = s;
    }

    /**
     * Sets the server port
     *
     * @param port
     * @throws IllegalArgumentException if the port is not positive
     */
    public final void setServerPort(int port) throws IllegalArgumentException
    {
        if (port > 0)
        {
            settings.secondaryPort = port;
        }
        else
        {
            throw new IllegalArgumentException(" Server port not proper");
        }
    }

    /**
     * Sets the slc port.
     *
     * @param port
     * @throws IllegalArgumentException - if port is null.
     */
    public final void setSlcPort(String port) throws IllegalArgumentException
    {
        if (port == null)
        {
            throw new IllegalArgumentException(" Please set the slcPort, It is must setting. ");
        }
        else
        {
            // The SLC port string is kept in primaryHost.
            settings.primaryHost = port;
        }
    }

    /**
     * Sets the baud rate of the serial port.
     *
     * @param baudRate Must be greater than zero.
     * @throws IllegalArgumentException if baud rate is zero or less than zero.
     */
    public final void setBaudRate(int baudRate) throws IllegalArgumentException
    {
        if (baudRate <= 0)
        {
            throw new IllegalArgumentException(" Serial Baud Rate should not be less then or equals to zero.");
        }
        // The baud rate is kept in primaryPort.
        settings.primaryPort = baudRate;
    }

	/**
	 *  Sets the interval in seconds
	 * @param sec
	 */
	public final void setIntervalSeconds(short sec)
	{
	    // Zero and negative values are rejected; the value is stored in precision.
	    if (sec <= 0)
	    {
	        throw new IllegalArgumentException(" should be positive");
	    }

	    settings.precision = sec;
	}

	/**
	 *  Sets the timeout in seconds
	 * @param sec
	 */
	public final void setTimeoutSeconds(short sec)
	{
	    // Zero and negative values are rejected; the value is stored in timeLimit.
	    if (sec <= 0)
	    {
	        throw new IllegalArgumentException(" should be positive");
	    }

	    settings.timeLimit = sec;
	}

	public final void setEnabled(boolean b)
	{
	    // Sets approxAvailable, the flag stored next to the approximate latitude and longitude
	    // below.
	    settings.approxAvailable = b;
	}

	public final void setLatitude(double d) throws IllegalArgumentException
	{
	    // The limits are inclusive, so exactly -90 and 90 are accepted.
	    if (d < -90 || d > 90)
	    {
	        throw new IllegalArgumentException("latitude is out of Range[-90,90]");
	    }

        settings.approxLatitude = d;
	}

	public final void setLongitude(double d) throws IllegalArgumentException
	{
	    // The limits are inclusive, so exactly -180 and 180 are accepted.
	    if (d < -180 || d > 180)
	    {
	        throw new IllegalArgumentException("longitude is out of Range[-180,180]");
	    }

        settings.approxLongitude = d;
	}

	public final void setMaxAge(short m)
	{
	    // There is no range check; any short, including a negative one, is stored.
	    settings.maxAge = m;
	}

	public static LocationClient getInstance()
	{
		if (instance == null)
		{
			instance = new LocationClient();
		}
		
		return instance;
	}
	
	private LocationClient()
	{
		core = new GpsManager(this);
	}
	
    /**
     * Sets the gps reset type.
     *
     * @param value Either 0 or 1
     * @throws IllegalArgumentException if the value is not 0 or 1.
     */
    public final void setResetType(byte value) throws IllegalArgumentException
    {
        if((value != 0) && (value != 1))
        {
            throw new IllegalArgumentException("Invalid reset type");
        }

		settings.gpsResetMode = value;
    }

    public final void setDebug(boolean value)
    {
        // One call switches the global DebugLog flags and the per-session debug flag together.
        DebugLog.debugEnabled = value;
		DebugLog.traceEnabled = value;
        settings.debug = value;

    }

    
    /**
     * Sets the network read and write timeouts, in seconds.
     *
     * @param readTimeout Network read timeout in seconds
     * @param writeTimeout Network write timeout in seconds
     */
    public final void setIntervals(short readTimeout, short writeTimeout)
    {
		// Seconds become milliseconds in int arithmetic, e.g. 30 gives 30000. Even 32767 gives
		// 32767000, which fits. Negative input gives a negative timeout.
		settings.networkReadTimeoutMs = readTimeout * 1000;
        settings.networkWriteTimeoutMs = writeTimeout * 1000;
	}

    public final void setOutputEnabled(boolean value)
    {
        settings.autonomousDefault = value;
	}

    public final void setSessionOptions(boolean cellInfoCurrent, int mcc, int mnc, int lac, int cellId)
    {
        settings.cellInfoCurrent = cellInfoCurrent;
        settings.mcc = mcc;
        settings.mnc = mnc;
        settings.lac = lac;
        settings.cellId = cellId;
    }

	/**
	 * Sets the timeouts, given in seconds
	 */
	public final void setTimeouts(short readTimeout, short writeTimeout)
	{
	    // These are the serial timeouts, converted the same way as the network ones, e.g. 5 gives
	    // 5000 ms.
	    settings.serialReadTimeoutMs = readTimeout * 1000;
        settings.serialWriteTimeoutMs = writeTimeout * 1000;
	}
	
	public final void setPeriod(short seconds)
	{
	    // The value is stored as networkTimeoutMs, e.g. 10 gives 10000.
	    settings.networkTimeoutMs = seconds * 1000;	
	}

    /**
     * Open the connection
     */
    public final boolean open()
    {
        // A second open while already open returns false and changes nothing. A successful open
        // clears sessionStarted.
        if(opened)
        {
            return false;
        }

		opened = true;

        sessionStarted = false;

        return true;
	}

    /**
     * Close the connection
     */
    public final boolean close()
    {
        // Closing also stops any running session. It returns false if the client was not open.
        if(!opened)
        {
            return false;
        }

		opened = false;

        stopSession();

        return true;
	}
    
    /**
     * Start a positioning session
     *
     * @param nPositions Number of positions to be requested
     * @param interval The interval at which positions are to be requested
     * @param timeoutSeconds Total timeout for the request
     */
    public final boolean startSession(int nPositions, int interval, int timeoutSeconds)
	{
        // While a session runs, a second start returns false and leaves the settings untouched.
        if(sessionStarted)
        {
            return false;
        }

		DebugLog.log("Start Session Called");
        
        // These per-session values overwrite those from any earlier start in the shared settings.
        // The timeout is converted to milliseconds, e.g. 60 gives 60000.
        settings.sessionPositions = nPositions;
        settings.sessionInterval = interval;
        settings.overallTimeoutMs = timeoutSeconds * 1000;
        
        // The flag follows core's result, so a failed start leaves the client free to try again.
        sessionStarted = core.startSession(settings);

        return sessionStarted;
	}
    
    /**
     * Stop the current positioning session
     *
     * @return false if no session was started
     */
    public final boolean stopSession()
	{
        if(!sessionStarted)
        {
            return false;
        }

        // The flag is cleared before core.reset, so a second stop returns false.
        sessionStarted = false;

        core.reset();

        return true;
	}
}
