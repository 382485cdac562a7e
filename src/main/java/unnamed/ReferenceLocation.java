package unnamed;

/**
 * F approximate MS position response (0x13), sent to the SLC with the reference
 * location of the aiding. Body: latitude (4), longitude (4), altitude (2),
 * altitude uncertainty (1), horizontal error (2).
 */
public final class ReferenceLocation extends FMessage
{
    /** Latitude in 180/2^32 degrees */
    public int latitude;
    /** Longitude in 360/2^32 degrees */
    public int longitude;
    /** Altitude in 0.1 m, offset by +500 m */
    public short altitude;
    /** Altitude uncertainty, 0xFF unknown */
    public byte altitudeUncertainty;
    public short horizontalError;

    public ReferenceLocation(int latitude, int longitude, short altitude,
                             byte altitudeUncertainty, short horizontalError)
    {
        messageId = 0x13;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.altitudeUncertainty = altitudeUncertainty;
        this.horizontalError = horizontalError;
    }

    /**
     * Reads the message from a payload (channel, id, body).
     */
    public ReferenceLocation(byte[] data)
    {
        this((int) get(data, 2, 4), (int) get(data, 6, 4), (short) get(data, 10, 2),
             data[12], (short) get(data, 13, 2));
    }

    public final byte[] toBytes()
    {
        byte[] body = new byte[13];

        put(body, 0, latitude, 4);
        put(body, 4, longitude, 4);
        put(body, 8, altitude, 2);
        body[10] = altitudeUncertainty;
        put(body, 11, horizontalError, 2);

        return body;
    }
}
