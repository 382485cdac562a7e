package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.util.LoggerForm;

import gpschip.GpsChip;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import suplserver.SuplServer;

/**
 * Assisted sessions (location method 1) through LocationClient with the GPS chip stand-in and the
 * SUPL server stand-in: SUPL START, RESPONSE, POS INIT, POS (RRLP) ..., SUPL END.
 */
public class AssistedSessionTest {

    private static LocationEngine engine;
    private static LocationClient client;
    private SuplServer server;

    @BeforeClass
    public static void startHost() {
        LocationClientTest.startHost();
        engine = LocationEngine.getInstance();
        client = LocationClient.getInstance();
    }

    @Before
    public void configure() throws Exception {
        server = new SuplServer(0, 35.6586, 139.7454, 40, -1);
        server.start();
        System.setProperty("gpschip.latitude", "48.1372");
        System.setProperty("gpschip.longitude", "-11.5756");
        System.setProperty("gpschip.altitude", "520");
        client.setSlcPort("COM1");
        client.setBaudRate(115200);
        client.setClientId("A");
        client.setLocationMethod((byte) 1);
        client.setServerAddress("127.0.0.1");
        client.setServerPort(server.getPort());
        client.setOutputEnabled(false);
        client.setPositionsAndInterval((short) 1, (short) 1);
        client.setTimeouts((short) 5, (short) 5);
        client.setIntervals((short) 5, (short) 5);
        client.setPeriod((short) 2);
        client.setResetType((byte) 0);
        engine.location = null;
        LoggerForm.getInstance().deleteAll();
    }

    @After
    public void stop() throws Exception {
        client.stopSession();
        client.setLocationMethod((byte) 0);
        server.stop();
    }


    /** Asserts that no fix reaches the listener for a while (a fix takes well under a second). */
    private static void assertNoLocation() throws InterruptedException {
        Thread.sleep(1500);
        assertNull(engine.location);
    }

    @Test
    public void assistedFixReachesTheListenerAndTheServer() throws Exception {
        assertTrue(client.startSession(1, 1, 10));

        Location location = LocationClientTest.awaitLocation();
        assertNotNull(location);
        assertEquals(35.6586, location.getQualifiedCoordinates().getLatitude(), 1e-5);
        assertEquals(139.7454, location.getQualifiedCoordinates().getLongitude(), 1e-5);
        ReferenceLocation approx = GpsChip.last().lastApproxPosition;
        assertNotNull(approx);
        assertEquals(35.6586, approx.latitude * 180.0 / 4294967296.0, 1e-5);
        for (int i = 0; i < 100 && server.lastPosition == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(server.lastPosition);
        assertEquals(35.6586, server.lastPosition[0], 1e-4);
        assertEquals(139.7454, server.lastPosition[1], 1e-4);
    }

    @Test
    public void refusedConnectionIsANetworkError() throws Exception {
        server.stop();

        assertTrue(client.startSession(1, 1, 10));

        assertTrue(TestHost.awaitLog("Failed to Open Network Connection"));
        assertNoLocation();
    }

    @Test
    public void refusedConnectionFallsBackToStandalone() throws Exception {
        server.stop();
        client.setOutputEnabled(true);

        assertTrue(client.startSession(1, 1, 10));

        assertTrue(TestHost.awaitLog("Switching to StandAlone"));
        Location location = LocationClientTest.awaitLocation();
        assertNotNull(location);
        assertEquals(48.1372, location.getQualifiedCoordinates().getLatitude(), 1e-5);
    }

    @Test
    public void packetOfTheLengthAloneIsSkipped() throws Exception {
        ServerSocket slp = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        GpsManager owner = new GpsManager(client);
        NetworkModule network = new NetworkModule(owner, 5000, 5000);
        MessageRouter router = new MessageRouter(owner, new SerialModule(owner, 5000, 5000), network, owner.decoder);
        network.openPort("127.0.0.1", slp.getLocalPort());
        Socket socket = slp.accept();
        socket.getOutputStream().write(new byte[] {0, 2});
        socket.getOutputStream().write(new PositionReport2(9, "A", null, (byte) 6).toBytes());

        ChannelMessage got = null;
        for (int i = 0; i < 50 && got == null; i++) {
            got = router.nextMessage();
        }
        network.shutdown();
        socket.close();
        slp.close();
        assertTrue(got instanceof PositionReport2);
        assertEquals(6, ((PositionReport2) got).getStatus());
    }

    @Test
    public void suplEndWithAnErrorStatusEndsTheSession() throws Exception {
        server.endStatus = 6;   // posMethodFailure

        assertTrue(client.startSession(1, 1, 10));

        assertTrue(TestHost.awaitLog("Received SUPL END"));
        assertNoLocation();
    }
}
