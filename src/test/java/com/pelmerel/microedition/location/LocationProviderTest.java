package com.pelmerel.microedition.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmerel.microedition.location.extensions.NMEALocationListener;
import com.pelmerel.microedition.util.LoggerForm;

import gpschip.GpsChip;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import suplserver.SuplServer;
import unnamed.ApproxPositionStore;
import unnamed.ChannelMessage;
import unnamed.LocationEngine;
import unnamed.TestHost;

/**
 * The location API as a MIDlet uses it: LocationEngine runs assisted sessions with the GPS chip
 * stand-in on COM1 and the SUPL server stand-in. In an assisted session the chip fixes the
 * reference location the server sent, so the fixes are at the server's position.
 * The engine is one per VM and keeps running: this class needs a JVM of its own.
 */
public class LocationProviderTest {

    private static final double LATITUDE = 35.6586;
    private static final double LONGITUDE = 139.7454;

    private final Vector providers = new Vector();

    @BeforeClass
    public static void startEngine() throws Exception {
        TestHost.start();
        SuplServer server = new SuplServer(0, LATITUDE, LONGITUDE, 40, -1);
        server.start();
        System.setProperty("gpschip.latitude", "48.1372");
        System.setProperty("gpschip.longitude", "-11.5756");
        System.setProperty("gpschip.speed", "12.5");
        System.setProperty("gpschip.heading", "271.25");
        LocationEngine.setPrimaryPort("127.0.0.1", server.getPort());
        LocationEngine.setSecondaryPort("COM1", 115200);
    }

    @After
    public void removeListeners() {
        for (int i = 0; i < providers.size(); i++) {
            ((LocationProvider) providers.elementAt(i)).setLocationListener(null);
        }
    }

    /** Collects what a provider reports to its listener. */
    private static final class Recorder implements LocationListener {
        final Vector locations = new Vector();
        final Vector states = new Vector();

        public synchronized void locationUpdated(LocationProvider provider, Location location) {
            locations.addElement(location);
            notifyAll();
        }

        public synchronized void providerStateChanged(LocationProvider provider, int newState) {
            states.addElement(Integer.valueOf(newState));
            notifyAll();
        }

        synchronized Location awaitLocation() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (locations.isEmpty() && System.currentTimeMillis() < end) {
                wait(100);
            }
            assertTrue("no fix", !locations.isEmpty());
            return (Location) locations.lastElement();
        }

        synchronized void awaitState(int state) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!states.contains(Integer.valueOf(state)) && System.currentTimeMillis() < end) {
                wait(100);
            }
            assertTrue("no state " + state + " in " + states, states.contains(Integer.valueOf(state)));
        }
    }

    private Recorder listen(Criteria criteria) {
        LocationProvider provider = LocationProvider.getInstance(criteria);
        Recorder recorder = new Recorder();
        provider.setLocationListener(recorder);
        providers.addElement(provider);
        return recorder;
    }

    /** The chip restarts: it asks for its hardware configuration (F 0x10) as after a reset. */
    private static GpsChip chipResets() throws Exception {
        GpsChip chip = GpsChip.last();
        chip.sendRaw(ChannelMessage.frame(new byte[] {2, 0x10}, 2));
        return chip;
    }


    @Test
    public void fixReachesTheListener() throws Exception {
        Location location = listen(null).awaitLocation();

        assertEquals(LATITUDE, location.getQualifiedCoordinates().getLatitude(), 1e-5);
        assertEquals(LONGITUDE, location.getQualifiedCoordinates().getLongitude(), 1e-5);
        assertEquals(12.5, location.getSpeed(), 1e-3);
        assertEquals(271.25, location.getCourse(), 1e-3);
    }

    @Test
    public void criteriaTheFixDoesNotMeetGetNone() throws Exception {
        Criteria strict = new Criteria();
        strict.setHorizontalAccuracy(1);            // the fixes are good to some metres
        Recorder strictRecorder = listen(strict);
        Criteria horizontalOnly = new Criteria();
        horizontalOnly.setHorizontalAccuracy(100);  // vertical: no requirement
        Recorder recorder = listen(horizontalOnly);

        recorder.awaitLocation();

        assertTrue(strictRecorder.locations.isEmpty());
    }

    @Test
    public void getLocationReturnsTheNextFix() throws Exception {
        Location location = LocationProvider.getInstance(null).getLocation(10);

        assertEquals(LATITUDE, location.getQualifiedCoordinates().getLatitude(), 1e-5);
    }

    @Test
    public void nmeaReachesTheListenerAndTheLocation() throws Exception {
        final Vector sentences = new Vector();
        NMEALocationListener nmea = new NMEALocationListener() {
            public void updateNMEA(String sentence) {
                sentences.addElement(sentence);
            }
        };
        LocationEngine.addNmeaListener(nmea);
        try {
            Location location = listen(null).awaitLocation();

            assertTrue(sentences.size() > 0);
            assertTrue(((String) sentences.elementAt(0)).startsWith("$GP"));
            assertTrue(location.getExtraInfo("application/X-jsr179-location-nmea").startsWith("$GP"));
        } finally {
            LocationEngine.removeNmeaListener(nmea);
        }
    }

    @Test
    public void fixIsSentAsTheApproximatePositionOfTheNextSession() throws Exception {
        try {
            RecordStore.deleteRecordStore("ApproxPosition");
        } catch (Exception noneYet) {
        }
        listen(null).awaitLocation();
        ApproxPositionStore store = ApproxPositionStore.getInstance();
        assertTrue(store.isStored());
        assertEquals(LATITUDE, store.latitude, 1e-5);

        LoggerForm.getInstance().deleteAll();
        chipResets();                               // the engine starts a new session

        assertTrue(TestHost.awaitLog("Approx Postion From record storeApproxLat" + store.latitude));
    }

    @Test
    public void stateChangeReachesTheListener() throws Exception {
        Recorder recorder = listen(null);
        recorder.awaitLocation();

        chipResets().close();                       // and its line drops: the answer cannot be sent

        recorder.awaitState(LocationProvider.TEMPORARILY_UNAVAILABLE);
        recorder.awaitState(LocationProvider.AVAILABLE);
    }

    @Test
    public void nullPortNameIsRefused() {
        try {
            LocationEngine.setSecondaryPort(null, 115200);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
