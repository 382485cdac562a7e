package unnamed;

import java.util.Calendar;

final public class PositionFrame
    extends MessageEnvelope
{
    private SetCapabilities data;

    public PositionFrame(int sessionId, SessionInfo sessionInfo,
                         SessionConfig sessionConfig)
    {
        super (sessionId, sessionConfig.slpId, sessionInfo);

        messageId = 3;
        data = new SetCapabilities();
        initModeConfig (sessionConfig.positionMode);
        initFromConfig (sessionConfig);
        initDefaults();
        data.aboutInfo = null;
        data.flags64 = null;
        header.message.setSuplPosInit (data);
    }

    private void initDefaults()
    {
        data.stationInfo = new AssistanceRequest();
        data.stationInfo.almanac = new BooleanValue (false);
        data.stationInfo.utcModel = new BooleanValue (false);
        data.stationInfo.ionosphericModel = new BooleanValue (true);
        data.stationInfo.dgpsCorrections = new BooleanValue (false);
        data.stationInfo.referenceLocation = new BooleanValue (true);
        data.stationInfo.referenceTime = new BooleanValue (true);
        data.stationInfo.acquisitionAssistance = new BooleanValue (false);
        data.stationInfo.realTimeIntegrity = new BooleanValue (false);
        data.stationInfo.navigationModel = new BooleanValue (true);
        data.stationInfo.sessionHeader = new GpsToeRecord();
        data.stationInfo.sessionHeader.gpsWeek = new Asn1Integer (0L);
        data.stationInfo.sessionHeader.gpsToe = new Asn1Integer (0L);
        data.stationInfo.sessionHeader.nSat = new Asn1Integer (0L);
        data.stationInfo.sessionHeader.toeLimit = new Asn1Integer (0L);
        data.stationInfo.sessionHeader.extra = null;
    }

    private void initModeConfig (byte modeType)
    {
        data.capabilities = new ModeSettings();
        data.capabilities.flags = new ModeFlags();
        data.capabilities.protocol = new ProtocolMessage();

        if (modeType == 1)
        {
            data.capabilities.flags.agpsSetAssisted = new BooleanValue (false);
            data.capabilities.flags.agpsSetBased = new BooleanValue (true);
            data.capabilities.flags.autonomousGps = new BooleanValue (false);
        }
        else if (modeType == 2)
        {
            data.capabilities.flags.agpsSetAssisted = new BooleanValue (true);
            data.capabilities.flags.agpsSetBased = new BooleanValue (false);
            data.capabilities.flags.autonomousGps = new BooleanValue (false);
        }
        else if (modeType == 3)
        {
            data.capabilities.flags.agpsSetAssisted = new BooleanValue (false);
            data.capabilities.flags.agpsSetBased = new BooleanValue (false);
            data.capabilities.flags.autonomousGps = new BooleanValue (true);
        }
        else
        {
            data.capabilities.flags.agpsSetAssisted = new BooleanValue (false);
            data.capabilities.flags.agpsSetBased = new BooleanValue (true);
            data.capabilities.flags.autonomousGps = new BooleanValue (false);
        }

        data.capabilities.flags.aflt = new BooleanValue (false);
        data.capabilities.flags.ecid = new BooleanValue (false);
        data.capabilities.flags.eotd = new BooleanValue (false);
        data.capabilities.flags.otdoa = new BooleanValue (false);
        data.capabilities.protocol.tia801Block = new BooleanValue (false);
        data.capabilities.protocol.rrlpBlock = new BooleanValue (true);
        data.capabilities.protocol.rrcBlock = new BooleanValue (false);
        data.capabilities.limit = new ModeLimit(2);
    }

    private void initFromConfig (SessionConfig config)
    {
        ReferenceValues gsmCell = new ReferenceValues();
        data.locationId = new CellStatusReport();
        data.locationId.cellInfo = new ThreeWayChoice();
        data.locationId.status = new ReferenceMode(2);
        gsmCell.mcc = new Asn1Integer (config.mcc);
        gsmCell.mnc = new Asn1Integer (config.mnc);
        gsmCell.lac = new Asn1Integer (config.lac);
        gsmCell.cellId = new Asn1Integer (config.cellId);
        data.locationId.cellInfo.setChoice (gsmCell);

        if (config.cellInfoCurrent)
            data.locationId.status = new ReferenceMode(1);
        else
            data.locationId.status = new ReferenceMode(2);
    }

    //Double.toString writes E notation below 0.001 degrees: six plain decimals instead
    private static String plainDecimal (String degrees)
    {
        if (degrees.indexOf ('E') == -1)
        {
            return degrees;
        }

        long micro = (long) (Double.parseDouble (degrees) * 1000000.0);
        return (micro < 0L ? "-0." : "0.") + Long.toString (1000000L + Math.abs (micro)).substring (1);
    }

    final public void setPosition (String latitude, String longitude,
                                   short altitude, short uncertainty,
                                   short altUncertainty)
    {
        int southern = 0;
        data.serviceInfo = new PositionReport();
        data.serviceInfo.timestamp = new UtcTimeString();

        try
        {
            data.serviceInfo.timestamp.setCalendar (Calendar.getInstance());
        }
        catch (Exception ignored)
        {
            ;
        }

        data.serviceInfo.positionEstimate = new GeoPosition();
        data.serviceInfo.positionEstimate.latitudeSign = new LatitudeHolder();
        data.serviceInfo.positionEstimate.uncertainty = new UncertaintyEllipse();
        data.serviceInfo.positionEstimate.altitude = new Altitude();
        data.serviceInfo.positionEstimate.altitude.altitudeDirection = new AngleHolder();
        data.serviceInfo.velocity = null;
        latitude = plainDecimal (latitude);
        longitude = plainDecimal (longitude);

        if (latitude.indexOf ('.') == -1)
        {
            latitude = latitude.concat (".");
        }

        int latDot = latitude.indexOf ('.');

        //Pad the fraction to six digits
        for (; latitude.length() - latDot < 7;
                latitude = latitude.concat ("0"))
        {
            ;
        }

        long latValue = Integer.parseInt (latitude.substring (0, latDot)) * 1000000;

        if (latitude.charAt (0) == '-')
        {
            southern = 1;
            latValue = Math.abs (latValue);
        }

        //Micro-degrees scaled by 2^23 / 90, rounded
        latValue = (latValue + Integer.parseInt (latitude.substring (latDot + 1,
                    latDot + 7))) * 8388608L;
        latValue /= 90L;
        latValue = latValue > 0L ? latValue + 500000L : latValue - 500000L;
        latValue /= 1000000L;

        if (longitude.indexOf ('.') == -1)
        {
            longitude = longitude.concat (".");
        }

        int lngDot = longitude.indexOf ('.');

        for (; longitude.length() - lngDot < 7;
                longitude = longitude.concat ("0"))
        {
            ;
        }

        long lngValue = Integer.parseInt (longitude.substring (0, lngDot)) * 1000000;

        if (longitude.charAt (0) == '-')
        {
            lngValue -= Integer.parseInt (longitude.substring (lngDot + 1,
                                          lngDot + 7));
        }
        else
            lngValue += Integer.parseInt (longitude.substring (lngDot + 1,
                                          lngDot + 7));

        //Micro-degrees scaled by 2^24 / 360, rounded
        lngValue *= 16777216L;
        lngValue /= 360L;
        lngValue = lngValue > 0L ? lngValue + 500000L : lngValue - 500000L;
        lngValue /= 1000000L;

        if (southern != 0)
        {
            data.serviceInfo.positionEstimate.latitudeSign.value = 1;
        }
        else
        {
            data.serviceInfo.positionEstimate.latitudeSign.value = 0;
        }

        data.serviceInfo.positionEstimate.latitude = new Asn1Integer (latValue);
        data.serviceInfo.positionEstimate.longitude = new Asn1Integer (lngValue);

        if (altitude < 0)
        {
            data.serviceInfo.positionEstimate.altitude.altitudeDirection.value = 1;
        }
        else
        {
            data.serviceInfo.positionEstimate.altitude.altitudeDirection.value = 0;
        }

        data.serviceInfo.positionEstimate.altitude.altitude = new Asn1Integer (Math.abs (altitude));
        data.serviceInfo.positionEstimate.uncertainty.orientationMajorAxis = new Asn1Integer (0L);
        data.serviceInfo.positionEstimate.uncertainty.uncertaintySemiMajor = new Asn1Integer (MessageEnvelope.horizontalCode ( (uncertainty + 10) / 10));
        data.serviceInfo.positionEstimate.uncertainty.uncertaintySemiMinor = new Asn1Integer (MessageEnvelope.horizontalCode ( (uncertainty + 10) / 10));
        data.serviceInfo.positionEstimate.altitude.altUncertainty = new Asn1Integer (MessageEnvelope.verticalCode ( (altUncertainty + 45) / 45));
    }
}
