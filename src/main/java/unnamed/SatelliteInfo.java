package unnamed;

/**
 * A position result of the SLC, as LplCallProcessor reports it to LocationEngine.
 */
public final class SatelliteInfo
{
    public EntryTable entries = new EntryTable();

    /** 0 valid, 1 timeout, 2 error, 3 unavailable, 4 too few satellites,
     *  5 aiding missing, 6 no fix after full search */
    public int fixType;
    /** Time of the fix in ms */
    public long time;
    /** Latitude and longitude in decimal degrees */
    public String latitudeText;
    public String longitudeText;
    /** Latitude and longitude in 1e-7 degrees */
    public int latitude;
    public int longitude;
    public boolean hasAltitude;
    /** Altitude in cm */
    public int altitudeRaw;
    /** Accuracy in cm */
    public int accuracyRaw;
    /** Speed in 0.01 m/s */
    public int speedRaw;
    /** Course in 0.001 degrees */
    public int courseRaw;
    /** Uncertainty ellipse in m */
    public int major;
    public int minor;
    public int trackedCount;
}
