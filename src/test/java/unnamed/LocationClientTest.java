package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.extensions.NMEALocationListener;

import gpschip.GpsChip;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Positioning sessions with the GPS chip stand-in (stubs/gpschip) on a comm: port:
 * LocationClient -> GpsManager -> LplCallProcessor -> MessageRouter -> SerialModule,
 * results through ResultReporter to LocationEngine.
 */
public class LocationClientTest {

    private static LocationEngine engine;
    private static LocationClient client;

    private final Vector sentences = new Vector();
    private final NMEALocationListener nmea = new NMEALocationListener() {
        public void updateNMEA(String sentence) {
            synchronized (sentences) {
                sentences.addElement(sentence);
            }
        }
    };

    @BeforeClass
    public static void startHost() {
        TestHost.start();
        engine = LocationEngine.getInstance();   // registers itself as the client's listener
        client = LocationClient.getInstance();
    }

    @Before
    public void configure() {
        System.setProperty("gpschip.latitude", "48.1372");
        System.setProperty("gpschip.longitude", "-11.5756");
        System.setProperty("gpschip.altitude", "520");
        client.setSlcPort("COM1");
        client.setBaudRate(115200);
        client.setLocationMethod((byte) 0);
        client.setPositionsAndInterval((short) 1, (short) 1);
        client.setTimeouts((short) 5, (short) 5);
        client.setResetType((byte) 0);
        engine.location = null;
        LocationEngine.addNmeaListener(nmea);
    }

    @After
    public void stop() {
        client.stopSession();
        LocationEngine.removeNmeaListener(nmea);
        System.getProperties().remove("gpschip.error");
    }

    static Location awaitLocation() throws InterruptedException {
        for (int i = 0; i < 100 && engine.location == null; i++) {
            Thread.sleep(50);
        }
        return engine.location;
    }

    private String sentence(String prefix) {
        synchronized (sentences) {
            for (int j = 0; j < sentences.size(); j++) {
                String s = (String) sentences.elementAt(j);
                if (s.startsWith(prefix)) {
                    return s;
                }
            }
        }
        return null;
    }

    private String awaitSentence(String prefix) throws InterruptedException {
        for (int i = 0; i < 100 && sentence(prefix) == null; i++) {
            Thread.sleep(50);
        }
        return sentence(prefix);
    }

    @Test
    public void standaloneSessionReportsTheChipsPosition() throws Exception {
        assertTrue(client.startSession(1, 1, 10));

        Location location = awaitLocation();
        assertNotNull(location);
        assertEquals(48.1372, location.getQualifiedCoordinates().getLatitude(), 1e-6);
        assertEquals(-11.5756, location.getQualifiedCoordinates().getLongitude(), 1e-6);
    }

    @Test
    public void nmeaTextReachesTheListener() throws Exception {
        assertTrue(client.startSession(1, 1, 10));

        String gga = awaitSentence("$GPGGA");
        assertNotNull(gga);
        assertTrue(gga, gga.indexOf(",4808.2320,N,01134.5360,W,") > 0);
        assertTrue(gga.endsWith("\r\n"));
    }

    @Test
    public void frameWithBadChecksumIsDropped() throws Exception {
        assertTrue(client.startSession(1, 1, 10));
        assertNotNull(awaitSentence("$GPGGA"));

        GpsChip chip = GpsChip.last();
        chip.sendRaw(GpsChip.corrupt(GpsChip.nmeaFrame("$GPTXT,01,01,01,BAD*00")));
        chip.sendRaw(GpsChip.nmeaFrame("$GPTXT,01,01,01,GOOD*00"));

        assertNotNull(awaitSentence("$GPTXT,01,01,01,GOOD"));
        assertNull(sentence("$GPTXT,01,01,01,BAD"));
    }

    @Test
    public void serialPortThatCannotBeOpenedIsError1() throws Exception {
        client.setSlcPort("COM9");
        engine.fixState = 1;

        assertFalse(client.startSession(1, 1, 10));
        assertEquals(3, engine.fixState);   // onEngineError(1): out of service
    }

    @Test(timeout = 10000)
    public void resetWithoutARunningSessionReturns() {
        GpsManager manager = new GpsManager(client);
        manager.reset();    // before any session
        SessionConfig config = new SessionConfig();
        config.primaryHost = "COM9";
        assertFalse(manager.startSession(config));
        manager.reset();    // after a failed start
    }

    @Test
    public void stopSessionLetsASecondSessionStart() throws Exception {
        assertTrue(client.startSession(1, 1, 10));
        assertNotNull(awaitLocation());
        GpsChip first = GpsChip.last();

        assertTrue(client.stopSession());
        engine.location = null;
        assertTrue(client.startSession(1, 1, 10));

        assertNotNull(awaitLocation());
        assertTrue(GpsChip.last() != first);
    }

    /** The call processor's own join to its owner: the MessageHandler it reports to. */
    private static final class Recorder extends MessageHandler {
        final Vector values = new Vector();

        public void setPositionListener(LocationEngine engine) {
        }

        public void setMessageListener(LocationEngine engine) {
        }

        public void setErrorListener(LocationEngine engine) {
        }

        public void setStatusListener(LocationEngine engine) {
        }

        public void handleValue(SatelliteInfo info) {
            values.addElement(info);
        }

        public void handleText(String text) {
        }

        public void handleNamedInt(int value, String name) {
        }

        public void handleNamedIntEnd(int value, String name) {
        }

        public boolean startSession(SessionConfig client) {
            return false;
        }

        public void reset() {
        }

        public void setNmeaReceived(boolean nmea) {
            nmeaReceived = nmea;
        }
    }

    @Test
    public void ai3ErrorCodeIsReportedAsTheStatus() throws Exception {
        System.setProperty("gpschip.error", "1");   // not enough satellites
        Recorder recorder = new Recorder();
        MessageRouter router = new MessageRouter(recorder, new SerialModule(recorder, 5000, 5000),
                new NetworkModule(recorder, 5000, 5000), new MessageDecoder(recorder));
        LplCallProcessor processor = new LplCallProcessor(recorder, router);
        SessionConfig config = new SessionConfig();
        config.primaryHost = "COM1";
        config.primaryPort = 115200;
        config.numOfPositions = 1;
        config.overallTimeoutMs = 10000;

        assertTrue(processor.startSession(config));
        for (int i = 0; i < 100 && recorder.values.isEmpty(); i++) {
            Thread.sleep(50);
        }
        processor.close();

        assertEquals(1, recorder.values.size());
        assertEquals(4, ((SatelliteInfo) recorder.values.elementAt(0)).fixType);
    }
}
