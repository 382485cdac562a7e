package unnamed;

/**
 *  Settings of one positioning session: written by LocationClient's setters,
 *  read by GpsManager, LplCallProcessor and the SUPL messages.
 */
public final class SessionConfig
{
    public String  slpId;               // setClientId: the SET id in every SUPL message
    public short   numOfPositions;      // setPositionsAndInterval, 0 = continuous
    public short   modeInfo;            // interval between the positions
    public byte    mode;                // setLocationMethod: 0 standalone, 1 assisted
    public String  secondaryHost;       // setServerAddress
    public int     secondaryPort;       // setServerPort
    public String  primaryHost;         // setSlcPort
    public int     primaryPort;         // setBaudRate
    public short   precision;           // setIntervalSeconds: horizontal accuracy asked for
    public short   timeLimit;           // setTimeoutSeconds: maximum response time
    public boolean approxAvailable;     // setEnabled
    public double  approxLatitude;      // setLatitude
    public double  approxLongitude;     // setLongitude
    public short   maxAge;
    public short   approxAltitude;
    public short   confidence;
    public short   uncertainty;
    public byte    gpsResetMode;        // setResetType
    public boolean debug;
    public int     networkReadTimeoutMs;  // setIntervals: network read timeout
    public int     networkWriteTimeoutMs; //               network write timeout
    public boolean autonomousDefault;   // setOutputEnabled: fall back to standalone
    public boolean cellInfoCurrent;     // setSessionOptions
    public int     mcc;
    public int     mnc;
    public int     lac;
    public int     cellId;
    public int     serialReadTimeoutMs;   // setTimeouts: serial read timeout
    public int     serialWriteTimeoutMs;  //              serial write timeout
    public int     networkTimeoutMs;    // setPeriod: network response time
    public int     sessionPositions;    // startSession
    public int     sessionInterval;
    public int     overallTimeoutMs;
    public byte    positionMode;
    public boolean qosEnabled;
    public boolean stopOnEnd;

    public SessionConfig()
    {
    }

    public SessionConfig(SessionConfig c)
    {
        slpId = c.slpId;
        numOfPositions = c.numOfPositions;
        modeInfo = c.modeInfo;
        mode = c.mode;
        secondaryHost = c.secondaryHost;
        secondaryPort = c.secondaryPort;
        primaryHost = c.primaryHost;
        primaryPort = c.primaryPort;
        precision = c.precision;
        timeLimit = c.timeLimit;
        approxAvailable = c.approxAvailable;
        approxLatitude = c.approxLatitude;
        approxLongitude = c.approxLongitude;
        maxAge = c.maxAge;
        approxAltitude = c.approxAltitude;
        confidence = c.confidence;
        uncertainty = c.uncertainty;
        gpsResetMode = c.gpsResetMode;
        debug = c.debug;
        networkReadTimeoutMs = c.networkReadTimeoutMs;
        networkWriteTimeoutMs = c.networkWriteTimeoutMs;
        autonomousDefault = c.autonomousDefault;
        cellInfoCurrent = c.cellInfoCurrent;
        mcc = c.mcc;
        mnc = c.mnc;
        lac = c.lac;
        cellId = c.cellId;
        serialReadTimeoutMs = c.serialReadTimeoutMs;
        serialWriteTimeoutMs = c.serialWriteTimeoutMs;
        networkTimeoutMs = c.networkTimeoutMs;
        sessionPositions = c.sessionPositions;
        sessionInterval = c.sessionInterval;
        overallTimeoutMs = c.overallTimeoutMs;
        positionMode = c.positionMode;
        qosEnabled = c.qosEnabled;
        stopOnEnd = c.stopOnEnd;
    }
}
