// Stand-in for tests and the example run: a SUPL 1.0 server (SLP) on 127.0.0.1.
// Each TCP connection is one SUPL session. Every ULP PDU is its 2-byte total length and the
// rest (unaligned PER). The server answers SUPL START with SUPL RESPONSE (an SLP session id,
// ipv4 SLP address), SUPL POS INIT with SUPL POS carrying RRLP assistanceData (reference
// location, reference time, one navigation model element), the client's assistanceDataAck
// with an RRLP msrPositionReq (MS-based GPS), and the client's msrPositionRsp with SUPL END.
// The RRLP and ULP messages are built with the project's own classes; only SUPL RESPONSE,
// which the library never encodes, is written here bit by bit.
//
// Command line: SuplServer <port> <latitude> <longitude> <altitude> [<gpsWeek> <gpsTowSeconds>]
//   port 0 = any free port (printed); the GPS time defaults to now.
package suplserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import unnamed.*;

public final class SuplServer implements Runnable {

    /** RRLP reference number of every PDU the server sends (the client wants it the same, non-zero). */
    private static final int REFERENCE = 5;
    private static final byte[] SLP_ADDRESS = {127, 0, 0, 1};

    private final ServerSocket server;
    private final double latitude, longitude, altitude;
    private final long gpsTimeMs;          // ms since the GPS epoch; < 0: now
    private int slpSessions;

    /** If >= 0, SUPL POS INIT is answered with a SUPL END carrying this status code. */
    public volatile int endStatus = -1;
    /** For tests: latitude, longitude of the last msrPositionRsp, and the last SUPL END status received (-1 none). */
    public volatile double[] lastPosition;
    public volatile int lastEndStatus = -1;

    public SuplServer(int port, double latitude, double longitude, double altitude, long gpsTimeMs) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.gpsTimeMs = gpsTimeMs;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        new Thread(this, "SuplServer").start();
    }

    public void stop() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 4) {
            System.err.println("usage: SuplServer <port> <latitude> <longitude> <altitude> [<gpsWeek> <gpsTowSeconds>]");
            System.exit(2);
        }
        long time = (args.length >= 6) ? (Long.parseLong(args[4]) * 604800L + Long.parseLong(args[5])) * 1000L : -1L;
        SuplServer s = new SuplServer(Integer.parseInt(args[0]), Double.parseDouble(args[1]),
                Double.parseDouble(args[2]), Double.parseDouble(args[3]), time);
        System.out.println("SUPL server on 127.0.0.1:" + s.getPort());
        s.start();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                new Thread("SuplSession") {
                    public void run() {
                        session(client);
                    }
                }.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void session(Socket client) {
        SessionInfo slp = new SessionInfo();
        int id;
        synchronized (this) {
            id = ++slpSessions;
        }
        slp.sessionId = new Asn1OctetString(new byte[] {0, 0, (byte) (id >> 8), (byte) id});
        IpAddress ip = new IpAddress();
        ip.setValue(1, new Asn1OctetString(SLP_ADDRESS));
        slp.slpId = new SlpIdentity();
        slp.slpId.setValue(1, ip);
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            boolean open = true;
            while (open) {
                int length = in.readUnsignedShort();
                byte[] pdu = new byte[length];
                pdu[0] = (byte) (length >> 8);
                pdu[1] = (byte) length;
                in.readFully(pdu, 2, length - 2);
                open = answer(pdu, slp, out);
                out.flush();
            }
        } catch (Exception e) {
            // the client closed the session
        }
        try {
            client.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Answers one client PDU; false when the session is over. */
    private boolean answer(byte[] pdu, SessionInfo slp, OutputStream out) throws Exception {
        // header up to the UlpMessage index: SUPL START and SUPL POS INIT have no decoder in the library
        BitReader r = new BitReader(pdu, false);
        new Asn1Integer().decodeRange(r, 0L, 65535L);
        new Uncertainty().decode(r);
        OptionalPair ids = new OptionalPair();
        ids.decode(r);
        boolean known = ids.sessionInfo != null && Arrays.equals(ids.sessionInfo.sessionId.data, slp.sessionId.data);
        ids.sessionInfo = slp;
        r.readBit();
        int message = (int) r.readBits(8) + 1;

        switch (message) {
            case 2:                                   // SUPL START
                out.write(suplResponse(ids));
                return true;
            case 4:                                   // SUPL POS INIT
                if (endStatus >= 0) {
                    out.write(send(new PositionReport2(0, "", null, (byte) endStatus), ids));
                    return false;
                }
                RrlpAssistanceData data = new RrlpAssistanceData();
                data.controlHeader = assistance();
                out.write(send(new SuplPosMessage(0, "", null, new AssistanceDataProvider(rrlp(3, data)).encode()), ids));
                return true;
            case 5:                                   // SUPL POS
                if (!known) {                         // without our SLP session id: invalidSessionId
                    out.write(send(new PositionReport2(0, "", null, (byte) 12), ids));
                    return false;
                }
                byte[] b = ((SuplPosMessage) MessageEnvelope.decode(pdu)).getPayload();
                RrlpMessage rrlp = RrlpMessage.decode(b);
                if (rrlp == null) {                   // assistanceDataAck
                    ReferenceComponent ack = new ReferenceComponent();
                    ack.read(new BitReader(b, false));
                    if (ack.component.index != 4) {
                        return false;
                    }
                    out.write(send(new SuplPosMessage(0, "", null, new RequestBuilder(rrlp(1, positionRequest())).encode()), ids));
                    return true;
                }
                if (rrlp instanceof LocationReport) {
                    GpsNavBlock rsp = ((LocationReport) rrlp).msrPositionRsp;
                    if (rsp.locationInfo != null) {
                        byte[] p = rsp.locationInfo.posEstimate.data;
                        double lat = ((p[1] & 0x7F) << 16 | (p[2] & 0xFF) << 8 | (p[3] & 0xFF)) * 90.0 / 8388608.0;
                        double lon = (p[4] << 16 | (p[5] & 0xFF) << 8 | (p[6] & 0xFF)) * 360.0 / 16777216.0;
                        lastPosition = new double[] {(p[1] & 0x80) != 0 ? -lat : lat, lon};
                        System.out.println("msrPositionRsp lat=" + lastPosition[0] + " lon=" + lastPosition[1]);
                    } else if (rsp.locationError != null) {
                        System.out.println("msrPositionRsp locationError=" + rsp.locationError.value);
                    }
                }
                PositionReport2 end = new PositionReport2(0, "", null, (byte) 0);
                ((SuplEnd) end.header.message.payload).errorCause = null;   // a normal end: no status
                out.write(send(end, ids));
                return false;
            case 6:                                   // SUPL END
                PositionReport2 got = (PositionReport2) MessageEnvelope.decode(pdu);
                lastEndStatus = got.hasQuality() ? got.getStatus() : -1;
                System.out.println("SUPL END from the client, status " + lastEndStatus);
                return false;
        }
        return false;
    }

    /** The message with the client's SET session id and the SLP session. */
    private static byte[] send(MessageEnvelope m, OptionalPair ids) {
        m.header.payloadInfo = ids;
        return m.toBytes();
    }

    /** SUPL RESPONSE (ULP 1.0): posMethod agpsSETbased, no SLP address, no keys. */
    private static byte[] suplResponse(OptionalPair ids) throws Exception {
        BitWriter w = new BitWriter(false);
        new Asn1Integer(0).encodeRange(w, 0L, 65535L);
        Uncertainty version = new Uncertainty();
        version.majorVersion = new Asn1Integer(1);
        version.minorVersion = new Asn1Integer(0);
        version.serviceIndicator = new Asn1Integer(0);
        version.encode(w);
        ids.encode(w);
        w.writeBit(false);
        w.writeBits(2, 8);                            // UlpMessage: msSUPLRESPONSE
        w.writeBits(0, 16);                           // no extension, no optional components
        w.writeBit(false);
        w.writeBits(1, 10);                           // PosMethod agpsSETbased
        byte[] b = w.toByteArray();
        b[0] = (byte) (b.length >> 8);
        b[1] = (byte) b.length;
        return b;
    }

    private static ReferenceComponent rrlp(int alternative, Object body) {
        ReferenceComponent pdu = new ReferenceComponent();
        pdu.referenceNumber = new Asn1Integer(REFERENCE);
        pdu.component = new MessageChoice();
        pdu.component.setValue(alternative, body);
        return pdu;
    }

    /** msrPositionReq: MS-based GPS, one set, with the same assistance. */
    private PositionMessage positionRequest() throws Exception {
        PositionMessage req = new PositionMessage();
        req.header = new PositionRequest();
        req.header.methodType = new MethodType();
        req.header.methodType.setValue(2, new Asn1Integer(20));   // msBased, accuracy
        req.header.positionMethod = new PositionMethod();
        req.header.positionMethod.value = 1;                      // gps
        req.header.measureResponseTime = new Asn1Integer(4);
        req.header.useMultipleSets = new MultipleSets();
        req.header.useMultipleSets.value = 1;                     // oneSet
        req.timeInfo = assistance();
        return req;
    }

    /** GPS assistance: reference time, reference location and one navigation model element. */
    private ControlHeaderMessage assistance() throws Exception {
        long t = (gpsTimeMs >= 0) ? gpsTimeMs : System.currentTimeMillis() - 315964800000L;
        ControlHeader h = new ControlHeader();
        h.leadElement = new HeaderLeadElement();
        h.leadElement.time = new GpsTimeOfWeek();
        h.leadElement.time.gpsWeek = new RangedField((t / 604800000L) % 1024);
        h.leadElement.time.gpsTow23b = new RangedField((t % 604800000L) / 80);

        // TS 23.032 ellipsoid point with altitude
        int lat = (int) Math.min(8388607L, Math.round(Math.abs(latitude) / 90.0 * 8388608.0)) | (latitude < 0 ? 0x800000 : 0);
        int lon = (int) Math.round(longitude / 360.0 * 16777216.0);
        int alt = (int) Math.min(32767L, Math.round(Math.abs(altitude))) | (altitude < 0 ? 0x8000 : 0);
        h.locationMessage = new LocationMessage3D();
        h.locationMessage.location = new Asn1OctetString(new byte[] {(byte) 0x80,
                (byte) (lat >> 16), (byte) (lat >> 8), (byte) lat,
                (byte) (lon >> 16), (byte) (lon >> 8), (byte) lon, (byte) (alt >> 8), (byte) alt});

        EphemerisRecord eph = new EphemerisRecord();
        zero(eph);
        eph.sf1Rsvd = new ReservedFields();
        zero(eph.sf1Rsvd);
        eph.toe.value = (t % 604800000L) / 16000;
        eph.toc.value = eph.toe.value;
        eph.aPowerHalf.value = 2702032286L;                       // sqrt(26560 km)
        SatelliteStatus sv = new SatelliteStatus();
        sv.satelliteID = new Asn1Integer(6);
        sv.satStatus = new SatStatus();
        sv.satStatus.setValue(1, eph);                            // newSatelliteAndModelUC
        h.navModelList = new NavModelListHolder();
        h.navModelList.navModelList = new NavModelList();
        h.navModelList.navModelList.items = new SatelliteStatus[] {sv};

        ControlHeaderMessage gps = new ControlHeaderMessage();
        gps.controlHeader = h;
        return gps;
    }

    /** Sets every INTEGER component of o to 0. */
    private static void zero(Object o) throws Exception {
        Field[] fields = o.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            if (Asn1Integer.class.isAssignableFrom(fields[i].getType())) {
                fields[i].set(o, fields[i].getType().newInstance());
            }
        }
    }
}
