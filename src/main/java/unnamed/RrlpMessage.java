package unnamed;

import java.io.IOException;

public abstract class RrlpMessage
{
    public final int getMessageType()
    {
        return content.component.index;
    }

    public final int getReferenceNumber()
    {
        return (int) content.referenceNumber.value;
    }

    public abstract TransactionHeader getExtendedReference();

    public static RrlpMessage decode(byte[] encoded) throws DecodeException, IOException
    {
        BitReader reader = new BitReader(encoded, false);

        ReferenceComponent component = new ReferenceComponent();
        component.read(reader);

        switch (component.component.index)
        {
            case 1:
                return new RequestBuilder(component);

            case 2:
                return new LocationReport(component);

            case 3:
                return new AssistanceDataProvider(component);

            case 5:
                return new ControlReport(component);
        }

        return null;
    }

    public final byte[] encode() throws DecodeException, IOException
    {
        BitWriter writer = new BitWriter(false);
        content.write(writer);

        byte[] temp = writer.toByteArray();
        byte[] byteArray = new byte[writer.getLength()];

        for (int i = 0; i < byteArray.length; i++)
        {
            byteArray[i] = temp[i];
        }

        return byteArray;
    }

    public final SearchInfo buildTimeTransfer(int uncertaintySeconds)
    {
        HeaderLeadElement time;
        UtcModel utcModel;

        if (getMessageType() == 1)
        {
            if (((PositionMessage) content.component.payload).timeInfo == null)
                return null;

            time = ((PositionMessage) content.component.payload).timeInfo.controlHeader.leadElement;
            utcModel = ((PositionMessage) content.component.payload).timeInfo.controlHeader.utcModel;
        }
        else if (getMessageType() == 3)
        {
            if (((RrlpAssistanceData) content.component.payload).controlHeader == null)
                return null;

            time = ((RrlpAssistanceData) content.component.payload).controlHeader.controlHeader.leadElement;
            utcModel = ((RrlpAssistanceData) content.component.payload).controlHeader.controlHeader.utcModel;
        }
        else
            return null;

        if (time == null)
            return null;

        short week = (short) (time.time.gpsWeek.value + 2048);
        long towMicros = 80000L * time.time.gpsTow23b.value;
        int targetTow = 80 + uncertaintySeconds;
        int uncertainTime;

        if (utcModel != null)
        {
            long gpsWeekSeconds = 604800L * (time.time.gpsWeek.value - utcModel.utcWNt.value);
            long towSeconds = 80L * time.time.gpsTow23b.value / 1000L - 4096L * utcModel.utcTot.value;
            long totalSeconds = towSeconds + gpsWeekSeconds;
            long d1 = 1048576L * utcModel.utcA0.value;
            long d0 = 1125899906842624L * utcModel.utcDeltaTls.value;
            long temp1 = d0 + d1 + (totalSeconds * utcModel.utcA1.value);
            long temp2 = temp1 / 1048576L;
            temp2 *= 1000;
            long uncertainMillis = temp2 / 1073741824L;
            uncertainTime = (int) uncertainMillis;
        }
        else
            uncertainTime = 13000;

        return new SearchInfo((byte) 0, week, towMicros, uncertainTime, targetTow);
    }

    public final ReferenceLocation getReferenceLocation()
    {
        Asn1OctetString block;

        if (getMessageType() == 1)
        {
            if (((PositionMessage) content.component.payload).timeInfo == null)
                return null;

            if (((PositionMessage) content.component.payload).timeInfo.controlHeader.locationMessage == null)
                return null;

            block = ((PositionMessage) content.component.payload).timeInfo.controlHeader.locationMessage.location;
        }
        else if (getMessageType() == 3)
        {
            if (((RrlpAssistanceData) content.component.payload).controlHeader == null)
                return null;

            if (((RrlpAssistanceData) content.component.payload).controlHeader.controlHeader.locationMessage == null)
                return null;

            block = ((RrlpAssistanceData) content.component.payload).controlHeader.controlHeader.locationMessage.location;
        }
        else
            return null;

        int latSign = (block.data[1] & 0x80) == 0 ? 1 : -1;
        int lat = latSign * (((toUnsigned(block.data[1]) & 0x7f) << 24)
                + (toUnsigned(block.data[2]) << 16)
                + (toUnsigned(block.data[3]) << 8));

        int longitude = toUnsigned(block.data[4]) << 24;
        longitude += toUnsigned(block.data[5]) << 16;
        longitude += toUnsigned(block.data[6]) << 8;

        short altitude = 500;
        byte altitudeUncertainty = -1;
        int type = block.data[0] & 0xf0;

        if (type == 0x80 || type == 0x90)
        {
            short sign = (short) (((block.data[7] & 0x80) == 0) ? 1 : -1);
            short alt = (short) (sign * (short) ((toUnsigned(block.data[7]) & 0x7f) << 8 | toUnsigned(block.data[8])) + 500);

            if (alt < 0)
                alt = 0;

            altitude = (short) (alt * 10);
            if ((block.data[0] & 0xf0) == 0x90)
            {
                long altitudeUncertaintyMeters = toUnsigned(block.data[9]) & 0x7f;
                altitudeUncertaintyMeters = 10 * (scaleFactor((int) altitudeUncertaintyMeters) - 1);
                altitudeUncertainty = ChannelMessage.encodeScaled(altitudeUncertaintyMeters, 24000);
            }
        }

        return new ReferenceLocation(lat, longitude, altitude, altitudeUncertainty, (short) 0);
    }

    public final boolean applyTo(NavModel nav) throws DecodeFailure
    {
        if (nav == null)
            return false;

        ControlHeader data;

        if (getMessageType() == 1)
        {
            if (((PositionMessage) content.component.payload).timeInfo == null)
                return false;

            data = ((PositionMessage) content.component.payload).timeInfo.controlHeader;
        }
        else if (getMessageType() == 3)
        {
            if (((RrlpAssistanceData) content.component.payload).controlHeader == null)
                return false;

            data = ((RrlpAssistanceData) content.component.payload).controlHeader.controlHeader;
        }
        else
            return false;

        if (data.navModelList != null)
        {
            SatelliteStatus[] entries = data.navModelList.navModelList.items;

            for (int i = 0; i < entries.length; i++)
            {
                if (entries[i].satelliteID.value < 0 ||
                        entries[i].satelliteID.value >= nav.ephemerisSlots.length)
                    continue;

                byte svId = (byte) entries[i].satelliteID.value;

                nav.ephemerisSlots[svId].svId = (byte) (svId + 1);

                if ((byte) entries[i].satStatus.index == 1 ||
                        (byte) entries[i].satStatus.index == 3)
                {
                    EphemerisRecord eph = (EphemerisRecord) entries[i].satStatus.payload;

                    if ((eph.svHealth.value & 0x3f) == 0)
                    {
                        nav.ephemerisSlots[svId].present = true;
                        nav.ephemerisSlots[svId].ura = (byte) eph.ura.value;
                        nav.ephemerisSlots[svId].iodc = (byte) (eph.iodc.value & 0xff);
                        nav.ephemerisSlots[svId].crs = (short) eph.crs.value;
                        nav.ephemerisSlots[svId].deltaN = (short) eph.deltaN.value;
                        nav.ephemerisSlots[svId].m0 = (int) eph.m0.value;
                        nav.ephemerisSlots[svId].cuc = (short) eph.cuc.value;
                        nav.ephemerisSlots[svId].ecc = (int) eph.e.value;
                        nav.ephemerisSlots[svId].cus = (short) eph.cus.value;
                        nav.ephemerisSlots[svId].aPowerHalf = (int) eph.aPowerHalf.value;
                        nav.ephemerisSlots[svId].toe = (short) eph.toe.value;
                        nav.ephemerisSlots[svId].cic = (short) eph.cic.value;
                        nav.ephemerisSlots[svId].omegaA0 = (int) eph.omegaA0.value;
                        nav.ephemerisSlots[svId].cis = (short) eph.cis.value;
                        nav.ephemerisSlots[svId].i0 = (int) eph.i0.value;
                        nav.ephemerisSlots[svId].crc = (short) eph.crc.value;
                        nav.ephemerisSlots[svId].omega = (int) eph.omega.value;
                        nav.ephemerisSlots[svId].omegaADot = (int) eph.omegaADot.value;
                        nav.ephemerisSlots[svId].iDot = (short) eph.iDot.value;
                        nav.ephemerisSlots[svId].toc = (short) eph.toc.value;
                        nav.ephemerisSlots[svId].tgd = (byte) eph.tgd.value;
                        nav.ephemerisSlots[svId].af2 = (byte) eph.af2.value;
                        nav.ephemerisSlots[svId].af1 = (short) eph.af1.value;
                        nav.ephemerisSlots[svId].af0 = (int) eph.af0.value;
                    }
                    else
                        nav.ephemerisSlots[svId].present = false;
                }
                else
                    nav.ephemerisSlots[svId].present = false;
            }
        }

        if (data.ionosphericModel != null)
        {
            nav.ionosphereValid = true;
            nav.ionosphere.alfa0 = (byte) data.ionosphericModel.alfa0.value;
            nav.ionosphere.alfa1 = (byte) data.ionosphericModel.alfa1.value;
            nav.ionosphere.alfa2 = (byte) data.ionosphericModel.alfa2.value;
            nav.ionosphere.alfa3 = (byte) data.ionosphericModel.alfa3.value;
            nav.ionosphere.beta0 = (byte) data.ionosphericModel.beta0.value;
            nav.ionosphere.beta1 = (byte) data.ionosphericModel.beta1.value;
            nav.ionosphere.beta2 = (byte) data.ionosphericModel.beta2.value;
            nav.ionosphere.beta3 = (byte) data.ionosphericModel.beta3.value;
        }

        if (data.almanacData != null)
        {
            nav.almanacPresent = true;

            nav.almanacWeek = (short) ((data.almanacData.almanacWeek.value & 0xffL) + (nav.almanacWeek & 0x300));
            if (data.leadElement != null)
                nav.almanacWeek = (short) ((nav.almanacWeek & 0xff) + (data.leadElement.time.gpsWeek.value & 0x300L));

            for (int i = 0; i < data.almanacData.almanacList.items.length; i++)
            {
                GpsAlmanacPage page = data.almanacData.almanacList.items[i];

                if (page.satelliteId.value < 0 ||
                        page.satelliteId.value >= nav.almanacSlots.length)
                    continue;

                byte svId = (byte) page.satelliteId.value;

                if (page.almanacSvHealth.value == 0)
                {
                    nav.almanacSlots[svId].present = true;
                    nav.almanacSlots[svId].svId = (byte) (svId + 1);
                    nav.almanacSlots[svId].almanacE = (short) page.almanacE.value;
                    nav.almanacSlots[svId].almanacToa = (byte) page.almanacToa.value;
                    nav.almanacSlots[svId].almanacKsii = (short) page.almanacKsii.value;
                    nav.almanacSlots[svId].almanacOmegaDot = (short) page.almanacOmegaDot.value;
                    nav.almanacSlots[svId].almanacAPowerHalf = (int) page.almanacAPowerHalf.value;
                    nav.almanacSlots[svId].almanacOmega0 = (int) page.almanacOmega0.value;
                    nav.almanacSlots[svId].almanacW = (int) page.almanacW.value;
                    nav.almanacSlots[svId].almanacM0 = (int) page.almanacM0.value;
                    nav.almanacSlots[svId].almanacAf0 = (short) page.almanacAf0.value;
                    nav.almanacSlots[svId].almanacAf1 = (short) page.almanacAf1.value;
                }
                else
                    nav.almanacSlots[svId].present = false;
            }
        }

        if (data.acquisitionAssistance != null)
        {
            nav.satelliteRecordsPresent = true;
            nav.refTime = (int) (data.acquisitionAssistance.timeRelation.gpsTow.value * 80);

            for (int i = 0; i < data.acquisitionAssistance.acquisList.items.length &&
                    i < nav.satelliteSlots.length; i++)
            {
                AcquisitionElement entry = data.acquisitionAssistance.acquisList.items[i];

                nav.satelliteSlots[i].present = true;
                nav.satelliteSlots[i].svId = (byte) (entry.svid.value + 1);
                nav.satelliteSlots[i].ppm = (short) entry.doppler.value;

                if (entry.extraDoppler != null)
                {
                    nav.satelliteSlots[i].doppler = (byte) ((entry.extraDoppler.dopplerOne.value - 42) * 64 / 42);
                    nav.satelliteSlots[i].dopplerUncertainty = (byte) entry.extraDoppler.dopplerUncertainty.value;
                }
                else
                {
                    nav.satelliteSlots[i].doppler = -1;
                    nav.satelliteSlots[i].dopplerUncertainty = -1;
                }

                nav.satelliteSlots[i].codePhase = (short) entry.codePhase.value;
                nav.satelliteSlots[i].integerCodePhase = (byte) entry.intCodePhase.value;
                nav.satelliteSlots[i].gpsBitNumber = (byte) entry.gpsBitNumber.value;
                nav.satelliteSlots[i].codePhaseSearchWindow = decodeSearchWindow((int) entry.codePhaseSearchWindow.value);

                if (entry.azimuthElevation != null)
                {
                    int azimuth = (int) entry.azimuthElevation.azimuth.value * 11250;
                    int elevation = (int) entry.azimuthElevation.elevation.value * 11250;

                    nav.satelliteSlots[i].azimuth = (short) (azimuth / 1000);
                    nav.satelliteSlots[i].elevation = (byte) (elevation / 1000);
                }
                else
                {
                    nav.satelliteSlots[i].azimuth = 255;
                    nav.satelliteSlots[i].elevation = -1;
                }
            }
        }

        return true;
    }

    private static short decodeSearchWindow(int i) throws DecodeFailure
    {
        switch (i)
        {
            case 0:
                return 1023;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 6;
            case 6:
                return 8;
            case 7:
                return 12;
            case 8:
                return 16;
            case 9:
                return 24;
            case 10:
                return 32;
            case 11:
                return 48;
            case 12:
                return 64;
            case 13:
                return 96;
            case 14:
                return 128;
            case 15:
                return 192;
        }

        throw new DecodeFailure("Unrecognizable RRLP Code Phase Search Window value: " + i);
    }

    public static int toUnsigned(byte x)
    {
        if (x < 0)
            return x + 256;

        return x;
    }

    public static long scaleFactor(int exponent)
    {
        if (exponent > 127)
            return -1;

        // Working values are scaled by 2^25 so the fractional part survives the
        // integer arithmetic; adding 2^24 before shifting back rounds to nearest.

        long value = 1;
        value <<= 25;
        int i = exponent;
        while (i > 0)
        {
            value *= 110000;
            value /= 100000;
            i--;
        }

        value += 16777216L;
        value >>= 25;

        return value;
    }

    public static int horizontalCode(long targetValue)
    {
        long revScale = targetValue;
        revScale <<= 25;
        int count = 0;
        while (revScale >= 35192185)
        {
            revScale *= 100000;
            revScale /= 110000;
            count++;
        }

        return count;
    }

    public static int verticalCode(long targetValue)
    {
        long scale = targetValue;
        scale <<= 25;
        int count = 0;
        while (scale >= 33971273)
        {
            scale *= 100000;
            scale /= 102500;
            count++;
        }

        return count;
    }

    public ReferenceComponent content;
}
