package unnamed;

/**
 * AI3 position response (0x02) from the SLC. Body:
 * result (1: 1 = the request was decoded), error code (1), fix mode (1), flags (1),
 * time of the fix in ms (4), latitude (4), longitude (4), altitude (2),
 * satellites (1), heading (2), speed (2), semi-major (2), semi-minor (2),
 * orientation (1), altitude uncertainty (2).
 */
public final class Ai3Response extends ChannelOneMessage
{
    /** flags: the uncertainty ellipse is given */
    public static final byte FLAG_UNCERTAINTY = 0x01;
    /** flags: the altitude is given */
    public static final byte FLAG_ALTITUDE = 0x02;
    /** flags: the uncertainty is reported to the application */
    public static final byte FLAG_REPORT_UNCERTAINTY = 0x10;

    /** Uncertainty of the fix, in m and degrees */
    public static final class Ellipse
    {
        public int uncertaintySemiMajor;
        public int uncertaintySemiMinor;
        public int orientation;
        public int altitude;
    }

    public boolean success;
    public int errorCode;
    /** A valid position: decoded and no error */
    public boolean valid;
    /** 0 = position */
    public int fixMode;
    public byte flags;
    public long timeMs;
    /** Latitude in 180/2^32 degrees */
    public int latitude;
    /** Longitude in 360/2^32 degrees */
    public int longitude;
    public boolean isSouth;
    /** Altitude in 0.1 m, offset by +500 m */
    public int altitude;
    public int satelliteCount;
    /** Heading in 0.01 degrees */
    public int heading;
    /** Horizontal speed in 0.01 m/s */
    public int speed;
    public Ellipse uncertainty = new Ellipse();

    private double latitudeDegrees;
    private double longitudeDegrees;

    public Ai3Response()
    {
        messageId = 0x02;
    }

    public Ai3Response(byte[] data, int len)
    {
        this();
        success = data[2] != 0;
        errorCode = toUnsigned(data[3]);
        fixMode = toUnsigned(data[4]);
        flags = data[5];
        timeMs = get(data, 6, 4) & 0xFFFFFFFFL;
        latitude = (int) get(data, 10, 4);
        longitude = (int) get(data, 14, 4);
        altitude = (int) get(data, 18, 2) & 0xFFFF;
        satelliteCount = toUnsigned(data[20]);
        heading = (int) get(data, 21, 2) & 0xFFFF;
        speed = (int) get(data, 23, 2) & 0xFFFF;
        uncertainty.uncertaintySemiMajor = (int) get(data, 25, 2) & 0xFFFF;
        uncertainty.uncertaintySemiMinor = (int) get(data, 27, 2) & 0xFFFF;
        uncertainty.orientation = toUnsigned(data[29]);
        uncertainty.altitude = (int) get(data, 30, 2) & 0xFFFF;
        valid = success && errorCode == 0;
        isSouth = latitude < 0;
    }

    public final byte[] toBytes()
    {
        byte[] body = new byte[30];

        body[0] = (byte) (success ? 1 : 0);
        body[1] = (byte) errorCode;
        body[2] = (byte) fixMode;
        body[3] = flags;
        put(body, 4, timeMs, 4);
        put(body, 8, latitude, 4);
        put(body, 12, longitude, 4);
        put(body, 16, altitude, 2);
        body[18] = (byte) satelliteCount;
        put(body, 19, heading, 2);
        put(body, 21, speed, 2);
        put(body, 23, uncertainty.uncertaintySemiMajor, 2);
        put(body, 25, uncertainty.uncertaintySemiMinor, 2);
        body[27] = (byte) uncertainty.orientation;
        put(body, 28, uncertainty.altitude, 2);

        return body;
    }

    /**
     * Converts the latitude and longitude to degrees.
     */
    public final void normalize()
    {
        latitudeDegrees = latitude * 180.0 / 4294967296.0;
        longitudeDegrees = longitude * 360.0 / 4294967296.0;
    }

    /** Latitude in decimal degrees (after normalize) */
    public final String getLatitudeText()
    {
        return Double.toString(latitudeDegrees);
    }

    /** Longitude in decimal degrees (after normalize) */
    public final String getLongitudeText()
    {
        return Double.toString(longitudeDegrees);
    }

    /** Latitude in 1e-5 degrees (after normalize) */
    public final int getLatitudeRaw()
    {
        return (int) (latitudeDegrees * 100000.0);
    }

    /** Longitude in 1e-5 degrees (after normalize) */
    public final int getLongitudeRaw()
    {
        return (int) (longitudeDegrees * 100000.0);
    }

    /** Altitude in m */
    public final int getAltitudeRaw()
    {
        return altitude / 10 - 500;
    }

    /** Altitude uncertainty in mm */
    public final int getAccuracyRaw()
    {
        return uncertainty.altitude * 1000;
    }

    public final int getSatelliteCountRaw()
    {
        return satelliteCount;
    }

    /** Heading in 1e-4 degrees */
    public final int getHeadingRaw()
    {
        return heading * 100;
    }

    public final int getUncertaintyAlt()
    {
        return uncertainty.altitude;
    }

    public final int getSemiMajor()
    {
        return uncertainty.uncertaintySemiMajor;
    }

    public final int getSemiMinor()
    {
        return uncertainty.uncertaintySemiMinor;
    }

    public final int getOrientation()
    {
        return uncertainty.orientation;
    }
}
