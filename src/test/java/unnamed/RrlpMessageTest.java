package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

/** RRLP PDUs encoded with the project's classes and decoded back (unaligned PER). */
public class RrlpMessageTest
{
    // 52.5 N, 13.4 E, 34 m as TS 23.032 "ellipsoid point with altitude"
    private static final int LAT = (int) (8388608L * 525 / 900);
    private static final int LON = (int) (16777216L * 134 / 3600);

    private static ControlHeaderMessage assistData() throws Exception
    {
        ControlHeader header = new ControlHeader();
        header.leadElement = new HeaderLeadElement();
        header.leadElement.time = new GpsTimeOfWeek();
        header.leadElement.time.gpsWeek = new RangedField(2300 % 1024);
        header.leadElement.time.gpsTow23b = new RangedField(4000000L);

        header.locationMessage = new LocationMessage3D();
        header.locationMessage.location = new Asn1OctetString(new byte[] {(byte) 0x80,
                (byte) (LAT >> 16), (byte) (LAT >> 8), (byte) LAT,
                (byte) (LON >> 16), (byte) (LON >> 8), (byte) LON, 0, 34});

        EphemerisRecord eph = new EphemerisRecord();
        zero(eph);
        eph.sf1Rsvd = new ReservedFields();
        zero(eph.sf1Rsvd);
        eph.m0.value = -123456789L;
        eph.e.value = 0xF0000001L;
        eph.af0.value = -2097152L;
        eph.toe.value = 37799L;
        SatelliteStatus element = new SatelliteStatus();
        element.satelliteID = new Asn1Integer(6);
        element.satStatus = new SatStatus();
        element.satStatus.setValue(1, eph);
        header.navModelList = new NavModelListHolder();
        header.navModelList.navModelList = new NavModelList();
        header.navModelList.navModelList.items = new SatelliteStatus[] {element};

        ControlHeaderMessage data = new ControlHeaderMessage();
        data.controlHeader = header;
        return data;
    }

    private static void zero(Object o) throws Exception
    {
        Field[] fields = o.getClass().getFields();
        for (int i = 0; i < fields.length; i++)
            if (Asn1Integer.class.isAssignableFrom(fields[i].getType()))
                fields[i].set(o, fields[i].getType().newInstance());
    }

    private static ReferenceComponent pdu(int referenceNumber, int alternative, Object body)
    {
        ReferenceComponent pdu = new ReferenceComponent();
        pdu.referenceNumber = new Asn1Integer(referenceNumber);
        pdu.component = new MessageChoice();
        pdu.component.setValue(alternative, body);
        return pdu;
    }

    private static void assertAidingApplied(RrlpMessage message, NavModel nav) throws Exception
    {
        ReferenceLocation location = message.getReferenceLocation();
        assertEquals(LAT << 8, location.latitude);
        assertEquals(LON << 8, location.longitude);
        assertEquals((34 + 500) * 10, location.altitude);

        SearchInfo time = message.buildTimeTransfer(2);
        assertEquals(2300, time.week);
        assertEquals(4000000L * 80000L, time.timeOfWeek);

        assertTrue(nav.ephemerisSlots[6].present);
        assertEquals(7, nav.ephemerisSlots[6].svId);
        assertEquals(-123456789, nav.ephemerisSlots[6].m0);
        assertEquals((int) 0xF0000001L, nav.ephemerisSlots[6].ecc);
        assertEquals(-2097152, nav.ephemerisSlots[6].af0);
        assertEquals((short) 37799, nav.ephemerisSlots[6].toe);
        assertFalse(nav.ephemerisSlots[5].present);
    }

    @Test
    public void assistanceDataIsDecodedAndApplied() throws Exception
    {
        RrlpAssistanceData assistance = new RrlpAssistanceData();
        assistance.controlHeader = assistData();
        byte[] bytes = new AssistanceDataProvider(pdu(5, 3, assistance)).encode();

        RrlpMessage message = RrlpMessage.decode(bytes);

        assertEquals(3, message.getMessageType());
        assertEquals(5, message.getReferenceNumber());
        assertAidingApplied(message, ((AssistanceDataProvider) message).fillAssistance(null));
    }

    @Test
    public void measurePositionRequestIsDecodedAndApplied() throws Exception
    {
        PositionMessage request = new PositionMessage();
        request.header = new PositionRequest();
        request.header.methodType = new MethodType();
        request.header.methodType.setValue(2, new Asn1Integer(20));
        request.header.positionMethod = new PositionMethod();
        request.header.positionMethod.value = 1;
        request.header.measureResponseTime = new Asn1Integer(4);
        request.header.useMultipleSets = new MultipleSets();
        request.header.useMultipleSets.value = 1;
        request.timeInfo = assistData();
        request.extendedInfo = new ReferenceWithExtension();
        request.extendedInfo.reference = new TransactionHeader();
        request.extendedInfo.reference.smlcCode = new Asn1Integer(9);
        request.extendedInfo.reference.transactionId = new Asn1Integer(262143);
        byte[] bytes = new RequestBuilder(pdu(2, 1, request)).encode();

        RequestBuilder message = (RequestBuilder) RrlpMessage.decode(bytes);

        PositionRequest instruct = ((PositionMessage) message.content.component.payload).header;
        assertEquals(2, instruct.methodType.index);
        assertEquals(20, ((Asn1Integer) instruct.methodType.payload).value);
        assertEquals(4, instruct.measureResponseTime.value);
        assertEquals(262143, message.getExtendedReference().transactionId.value);
        assertAidingApplied(message, message.build(null));
    }

    @Test
    public void measurePositionResponseCarriesTheFix() throws Exception
    {
        Ai3Response fix = new Ai3Response();
        fix.valid = true;
        fix.flags = Ai3Response.FLAG_UNCERTAINTY;
        fix.timeMs = 3 * 14400000L + 1234;
        fix.latitude = -(LAT << 8);
        fix.longitude = LON << 8;
        fix.uncertainty.uncertaintySemiMajor = 100;
        fix.uncertainty.uncertaintySemiMinor = 50;
        TransactionHeader reference = new TransactionHeader();
        reference.smlcCode = new Asn1Integer(9);
        reference.transactionId = new Asn1Integer(77);

        byte[] bytes = new LocationReport(fix, 5, 1, 0, reference).encode();
        LocationReport report = (LocationReport) RrlpMessage.decode(bytes);

        assertEquals(2, report.getMessageType());
        assertEquals(77, report.getExtendedReference().transactionId.value);
        PositionData info = report.msrPositionRsp.locationInfo;
        assertEquals(1234, info.referenceTime.value);
        assertEquals(1, info.fixType.value);
        byte[] pos = info.posEstimate.data;
        assertEquals(11, pos.length);
        assertEquals(0x30, pos[0]);
        assertEquals((byte) (0x80 | LAT >> 16), pos[1]);
        assertEquals((byte) (LON >> 8), pos[5]);
    }

    @Test
    public void measurePositionResponseCarriesTheChipError() throws Exception
    {
        Ai3Response error = new Ai3Response();
        error.success = true;
        error.errorCode = 2;                    // GPS aiding data missing

        byte[] bytes = new LocationReport(error, 5, 1, 0, null).encode();
        GpsNavBlock rsp = ((LocationReport) RrlpMessage.decode(bytes)).msrPositionRsp;

        assertNull(rsp.locationInfo);
        assertEquals(6, rsp.locationError.value);  // gpsAssDataMissing
    }

    @Test
    public void assistanceDataAckIsTheNullAlternative() throws Exception
    {
        byte[] bytes = new PayloadHolder(5).encode();

        // referenceNumber 101, no extension 0, assistanceDataAck 011
        assertArrayEquals(new byte[] {(byte) 0xA6}, bytes);
        ReferenceComponent pdu = new ReferenceComponent();
        pdu.read(new BitReader(bytes, false));
        assertEquals(4, pdu.component.index);
    }
}
