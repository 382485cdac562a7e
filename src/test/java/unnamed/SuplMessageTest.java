package unnamed;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** SUPL ULP messages in unaligned PER, encoded and decoded through the project's classes. */
public class SuplMessageTest {

    private final StringBuffer bits = new StringBuffer();

    /** Appends v as an n-bit number to the expected bit string. */
    private void put(long v, int n) {
        for (int i = n - 1; i >= 0; i--)
            bits.append((int) ((v >> i) & 1));
    }

    /** The expected bit string as octets, with the ULP length in the first two. */
    private byte[] expected() {
        byte[] b = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++)
            if (bits.charAt(i) == '1')
                b[i / 8] |= 0x80 >> (i % 8);
        b[0] = (byte) (b.length >> 8);
        b[1] = (byte) b.length;
        return b;
    }

    private static SessionConfig config() {
        SessionConfig c = new SessionConfig();
        c.slpId = "A";
        c.positionMode = 1;
        c.mcc = 244;
        c.mnc = 5;
        c.lac = 1000;
        c.cellId = 2000;
        c.cellInfoCurrent = true;
        return c;
    }

    /** ULP-PDU up to the message: length, version 1.0.0, SET session (imsi "A") and no SLP session. */
    private void header(int sessionId, int messageIndex) {
        put(0, 16);
        put(0x010000, 24);
        put(2, 2);
        put(sessionId, 16);
        put(3, 4);              // SETId root alternative imsi
        put(0x41, 8);
        put(0, 56);
        put(messageIndex, 4);   // UlpMessage root alternative
    }

    private static SessionInfo slpSession() {
        SessionInfo s = new SessionInfo();
        s.sessionId = new Asn1OctetString(new byte[] {1, 2, 3, 4});
        IpAddress ip = new IpAddress();
        ip.setValue(1, new Asn1OctetString(new byte[] {127, 0, 0, 1}));
        s.slpId = new SlpIdentity();
        s.slpId.setValue(1, ip);
        return s;
    }

    @Test
    public void suplStartIsUnalignedPer() {
        ConfigurationMessage start = new ConfigurationMessage(7, null, config());
        header(7, 1);
        put(0, 2);                      // SUPLSTART: no extension, no QoP
        put(0, 1);                      // SETCapabilities
        put(0x20, 8);                   //   PosTechnology: agpsSETBased
        put(2, 2);                      //   PrefMethod noPreference
        put(2, 4);                      //   PosProtocol: rrlp
        put(0, 1);                      // LocationId
        put(0, 3);                      //   CellInfo gsmCell
        put(0, 3);                      //   GsmCellInformation without nMR, tA
        put(244, 10);
        put(5, 10);
        put(1000, 16);
        put(2000, 16);
        put(1, 3);                      //   Status current
        assertArrayEquals(expected(), start.encode());
        assertEquals((byte) 0xAF, start.messageType);
        assertEquals(1, start.messageId);
    }

    /** The position of a SUPL POS INIT that carries the given approximate position. */
    private static PositionReport sentPosition(String latitude, String longitude) throws Exception {
        PositionFrame init = new PositionFrame(7, null, config());
        init.setPosition(latitude, longitude, (short) 100, (short) 50, (short) 20);
        byte[] b = init.toBytes();

        BitReader r = new BitReader(b, false);
        Asn1Integer length = new Asn1Integer();
        length.decodeRange(r, 0, 65535);
        assertEquals(b.length, length.value);
        new Uncertainty().decode(r);
        new OptionalPair().decode(r);
        assertFalse(r.readBit());
        assertEquals(3, r.readBits(8));   // SUPL POS INIT
        assertEquals(0x0C, r.readBits(32)); // no extension; requestedAssistData and position present
        // skip SETCapabilities (15 bits), RequestedAssistData (40) and LocationId (62) to the position
        for (int i = 0; i < 117; i++)
            r.readBit();
        PositionReport position = new PositionReport();
        position.decode(r);
        return position;
    }

    @Test
    public void suplPosInitCarriesTheApproximatePosition() throws Exception {
        PositionReport position = sentPosition("52.5", "-13.4");
        GeoPosition p = position.positionEstimate;
        assertEquals(0, p.latitudeSign.value);
        assertEquals(Math.round(52.5 / 90 * 8388608), p.latitude.value);
        assertEquals(Math.round(-13.4 / 360 * 16777216), p.longitude.value);
        assertEquals(100, p.altitude.altitude.value);
        assertEquals(13, position.timestamp.text.length());
    }

    @Test
    public void positionsWithinOneDegreeOfZeroKeepTheirSign() throws Exception {
        PositionReport position = sentPosition(Double.toString(-0.5), Double.toString(-0.0005));
        assertEquals(1, position.positionEstimate.latitudeSign.value);
        assertEquals(Math.round(-0.0005 / 360 * 16777216), position.positionEstimate.longitude.value);

        PositionReport2 end = new PositionReport2(9, "A", null, (byte) 0);
        ((SuplEnd) end.header.message.payload).position = position;
        PositionReport2 got = (PositionReport2) MessageEnvelope.decode(end.toBytes());
        assertEquals(-0.5, Double.parseDouble(got.getLatitude()), 1e-4);
        assertEquals(-0.0005, Double.parseDouble(got.getLongitude()), 1e-4);
    }

    @Test
    public void timestampsAreUtc() throws Exception {
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("GMT+09:00"));
        tokyo.setTime(new Date(1796981400000L));    // 2026-12-11 09:30:00 UTC
        UtcTimeString time = new UtcTimeString();
        time.setCalendar(tokyo);
        assertEquals("261211093000Z", time.text);

        time.zoneHours = 9;
        time.hour = 18;
        time.hundredths = 25;
        assertEquals(1796981400250L, time.toCalendar().getTime().getTime());
    }

    @Test
    public void suplPosCarriesRrlpBothWays() throws Exception {
        byte[] rrlp = {0x26, 0x00, 0x40, (byte) 0x80};
        SuplPosMessage sent = new SuplPosMessage(5, "A", slpSession(), rrlp);
        MessageEnvelope got = MessageEnvelope.decode(sent.toBytes());

        assertTrue(got instanceof SuplPosMessage);
        assertEquals(4, got.messageId);
        assertArrayEquals(rrlp, ((SuplPosMessage) got).getPayload());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, got.getSessionInfo().sessionId.data);
    }

    @Test
    public void suplEndReturnsItsStatusCode() throws Exception {
        PositionReport2 end = new PositionReport2(9, "A", null, (byte) 6);
        MessageEnvelope got = MessageEnvelope.decode(end.toBytes());

        assertTrue(got instanceof PositionReport2);
        assertEquals(5, got.messageId);
        assertEquals(6, ((PositionReport2) got).getStatus());
        assertFalse(((PositionReport2) got).hasLocation());
    }

    @Test
    public void suplResponseGivesTheSlpSession() throws Exception {
        put(0, 16);
        put(0x010000, 24);
        put(3, 2);                      // SET and SLP session
        put(3, 16);
        put(0, 4);                      // SETId msisdn
        put(0x1122334455667788L, 64);
        put(0xDEADBEEFL, 32);           // SlpSessionID
        put(0, 3);                      //   SLPAddress iPAddress, ipv4Address
        put(0x7F000001L, 32);
        put(2, 4);                      // SUPL RESPONSE
        put(0, 4);                      //   no extension, no options
        put(1, 5);                      //   PosMethod agpsSETbased
        MessageEnvelope got = MessageEnvelope.decode(expected());

        assertTrue(got instanceof SuplResponseMessage);
        assertEquals(2, got.messageId);
        SessionInfo slp = got.getSessionInfo();
        assertArrayEquals(new byte[] {(byte) 0xDE, (byte) 0xAD, (byte) 0xBE, (byte) 0xEF}, slp.sessionId.data);
        IpAddress ip = (IpAddress) slp.slpId.payload;
        assertArrayEquals(new byte[] {127, 0, 0, 1}, ((Asn1OctetString) ip.payload).data);
    }

    @Test(expected = ValueOutOfRangeException.class)
    public void valueOutsideItsRangeIsRejected() throws Exception {
        // refMCC 1023 in 10 bits, range 0..999
        new Asn1Integer().decodeRange(new BitReader(new byte[] {(byte) 0xFF, (byte) 0xC0}, false), 0, 999);
    }

    @Test(expected = UnknownChoiceException.class)
    public void unknownChoiceIndexIsRejected() throws Exception {
        // PosPayLoad: no extension, wire index 3 of 3 alternatives
        new PosPayLoad().decode(new BitReader(new byte[] {0x60, 0, 0}, false));
    }

    @Test(expected = ConstraintException.class)
    public void missingMandatoryComponentIsRejected() throws Exception {
        new SuplPos().encode(new BitWriter(false));
    }

    @Test(expected = DecodeException.class)
    public void truncatedMessageIsRejected() throws Exception {
        byte[] b = new SuplPosMessage(5, "A", null, new byte[] {1, 2, 3}).toBytes();
        byte[] cut = new byte[b.length - 2];
        System.arraycopy(b, 0, cut, 0, cut.length);
        MessageEnvelope.decode(cut);
    }
}
