package unnamed;

/**
 * AI3 position request (0x01) sent to the SLC, with the aiding the RRLP
 * messages fill in (applyTo). Body: version, flags, mode, modeInfo, time (s),
 * precision (2), time limit (2), aidingPresent; then the ionosphere
 * (valid flag + 8), the present ephemerides (count + 59 each), the almanac
 * (present flag, week (2), count + 28 each) and the acquisition assistance
 * (present flag, reference time (4), count + 14 each).
 */
public final class NavModel extends ChannelOneMessage
{
    public static final class Header
    {
        public byte flags;
        /** Number of positions, 0 = continuous */
        public byte mode;
        /** Interval between the positions */
        public byte modeInfo;
        public byte timeSeconds;
    }

    public static final class Ephemeris
    {
        public boolean present;
        public byte svId, ura, iodc, tgd, af2;
        public short crs, deltaN, cuc, cus, toe, cic, cis, crc, iDot, toc, af1;
        public int m0, ecc, aPowerHalf, omegaA0, i0, omega, omegaADot, af0;
    }

    public static final class Ionosphere
    {
        public byte alfa0, alfa1, alfa2, alfa3, beta0, beta1, beta2, beta3;
    }

    public static final class Almanac
    {
        public boolean present;
        public byte svId, almanacToa;
        public short almanacE, almanacKsii, almanacOmegaDot, almanacAf0, almanacAf1;
        public int almanacAPowerHalf, almanacOmega0, almanacW, almanacM0;
    }

    public static final class Acquisition
    {
        public boolean present;
        public byte svId, doppler, dopplerUncertainty, integerCodePhase, gpsBitNumber, elevation;
        public short ppm, codePhase, codePhaseSearchWindow, azimuth;
    }

    /** Host bookkeeping: the request was sent, answered, retried */
    public boolean active;
    public boolean responded;
    public boolean validPosition;
    public boolean retried;

    public byte version;
    public Header header = new Header();
    public short precision;
    public short timeLimit;
    public byte aidingPresent;

    public boolean ionosphereValid;
    public Ionosphere ionosphere = new Ionosphere();
    public Ephemeris[] ephemerisSlots = new Ephemeris[32];
    public boolean almanacPresent;
    public short almanacWeek;
    public Almanac[] almanacSlots = new Almanac[32];
    public boolean satelliteRecordsPresent;
    public int refTime;
    public Acquisition[] satelliteSlots = new Acquisition[16];

    public NavModel()
    {
        messageId = 0x01;

        for (int i = 0; i < ephemerisSlots.length; i++)
            ephemerisSlots[i] = new Ephemeris();

        for (int i = 0; i < almanacSlots.length; i++)
            almanacSlots[i] = new Almanac();

        for (int i = 0; i < satelliteSlots.length; i++)
            satelliteSlots[i] = new Acquisition();
    }

    public final void setPrecision(short precision)
    {
        this.precision = precision;
    }

    public final void setTimeLimit(short timeLimit)
    {
        this.timeLimit = timeLimit;
    }

    public final byte[] toBytes()
    {
        int ephemerides = 0, almanacs = 0, acquisitions = 0;

        for (int i = 0; i < ephemerisSlots.length; i++)
            if (ephemerisSlots[i].present)
                ephemerides++;

        for (int i = 0; i < almanacSlots.length; i++)
            if (almanacPresent && almanacSlots[i].present)
                almanacs++;

        for (int i = 0; i < satelliteSlots.length; i++)
            if (satelliteRecordsPresent && satelliteSlots[i].present)
                acquisitions++;

        byte[] b = new byte[10 + (ionosphereValid ? 9 : 1) + 1 + 59 * ephemerides
                            + (almanacPresent ? 4 + 28 * almanacs : 1)
                            + (satelliteRecordsPresent ? 6 + 14 * acquisitions : 1)];
        int n = 0;

        b[n++] = version;
        b[n++] = header.flags;
        b[n++] = header.mode;
        b[n++] = header.modeInfo;
        b[n++] = header.timeSeconds;
        put(b, n, precision, 2); n += 2;
        put(b, n, timeLimit, 2); n += 2;
        b[n++] = aidingPresent;

        b[n++] = (byte) (ionosphereValid ? 1 : 0);
        if (ionosphereValid)
        {
            b[n++] = ionosphere.alfa0; b[n++] = ionosphere.alfa1;
            b[n++] = ionosphere.alfa2; b[n++] = ionosphere.alfa3;
            b[n++] = ionosphere.beta0; b[n++] = ionosphere.beta1;
            b[n++] = ionosphere.beta2; b[n++] = ionosphere.beta3;
        }

        b[n++] = (byte) ephemerides;
        for (int i = 0; i < ephemerisSlots.length; i++)
        {
            Ephemeris e = ephemerisSlots[i];
            if (!e.present)
                continue;

            b[n++] = e.svId; b[n++] = e.ura; b[n++] = e.iodc;
            put(b, n, e.crs, 2); n += 2;
            put(b, n, e.deltaN, 2); n += 2;
            put(b, n, e.m0, 4); n += 4;
            put(b, n, e.cuc, 2); n += 2;
            put(b, n, e.ecc, 4); n += 4;
            put(b, n, e.cus, 2); n += 2;
            put(b, n, e.aPowerHalf, 4); n += 4;
            put(b, n, e.toe, 2); n += 2;
            put(b, n, e.cic, 2); n += 2;
            put(b, n, e.omegaA0, 4); n += 4;
            put(b, n, e.cis, 2); n += 2;
            put(b, n, e.i0, 4); n += 4;
            put(b, n, e.crc, 2); n += 2;
            put(b, n, e.omega, 4); n += 4;
            put(b, n, e.omegaADot, 4); n += 4;
            put(b, n, e.iDot, 2); n += 2;
            put(b, n, e.toc, 2); n += 2;
            b[n++] = e.tgd; b[n++] = e.af2;
            put(b, n, e.af1, 2); n += 2;
            put(b, n, e.af0, 4); n += 4;
        }

        b[n++] = (byte) (almanacPresent ? 1 : 0);
        if (almanacPresent)
        {
            put(b, n, almanacWeek, 2); n += 2;
            b[n++] = (byte) almanacs;
            for (int i = 0; i < almanacSlots.length; i++)
            {
                Almanac a = almanacSlots[i];
                if (!a.present)
                    continue;

                b[n++] = a.svId;
                put(b, n, a.almanacE, 2); n += 2;
                b[n++] = a.almanacToa;
                put(b, n, a.almanacKsii, 2); n += 2;
                put(b, n, a.almanacOmegaDot, 2); n += 2;
                put(b, n, a.almanacAPowerHalf, 4); n += 4;
                put(b, n, a.almanacOmega0, 4); n += 4;
                put(b, n, a.almanacW, 4); n += 4;
                put(b, n, a.almanacM0, 4); n += 4;
                put(b, n, a.almanacAf0, 2); n += 2;
                put(b, n, a.almanacAf1, 2); n += 2;
            }
        }

        b[n++] = (byte) (satelliteRecordsPresent ? 1 : 0);
        if (satelliteRecordsPresent)
        {
            put(b, n, refTime, 4); n += 4;
            b[n++] = (byte) acquisitions;
            for (int i = 0; i < satelliteSlots.length; i++)
            {
                Acquisition a = satelliteSlots[i];
                if (!a.present)
                    continue;

                b[n++] = a.svId;
                put(b, n, a.ppm, 2); n += 2;
                b[n++] = a.doppler;
                b[n++] = a.dopplerUncertainty;
                put(b, n, a.codePhase, 2); n += 2;
                b[n++] = a.integerCodePhase;
                b[n++] = a.gpsBitNumber;
                put(b, n, a.codePhaseSearchWindow, 2); n += 2;
                put(b, n, a.azimuth, 2); n += 2;
                b[n++] = a.elevation;
            }
        }

        return b;
    }
}
