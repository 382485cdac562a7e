// Stand-in for tests and the example run: the GPS chip (the SLC) on a serial port.
// It speaks the framed protocol of the project's chip messages (A0 A2, length, payload,
// SerialChecksum, B0 B3), answers the host in the order LplCallProcessor runs a session
// (standalone and assisted), sends NMEA text about once a second once the NMEA channel
// is open, and reports fixes of the position it is given or, in an assisted session,
// of the approximate position the host sent it.
//
// Settings (system properties, read when the port is opened):
//   gpschip.port       name of the serial port it answers on (default COM1)
//   gpschip.latitude   gpschip.longitude (degrees), gpschip.altitude (m) of the fixes
//   gpschip.speed      gpschip.heading: ground speed (m/s) and heading (degrees) of the fixes
//   gpschip.error      AI3 error code of the position responses (default 0: a fix)
package gpschip;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.io.StreamConnection;

import unnamed.Ai3Response;
import unnamed.ChannelMessage;
import unnamed.FMessageType00;
import unnamed.FMessageType01;
import unnamed.FMessageType10;
import unnamed.FMessageType11;
import unnamed.FMessageTypeA0;
import unnamed.FMessageTypeA1;
import unnamed.EmptyPayload;
import unnamed.ReferenceLocation;
import unnamed.SerialChecksum;

public final class GpsChip implements StreamConnection, Runnable {

    private static final byte AI3 = 0x01;
    private static final byte F = 0x02;
    private static final byte NMEA = (byte) 0xDD;
    private static final byte SSB = (byte) 0xEE;

    private static GpsChip last;

    /** The chip behind the last opened port. */
    public static synchronized GpsChip last() {
        return last;
    }

    /** Opens the serial port: a new chip if the port is the configured one. */
    public static synchronized GpsChip open(String port) throws IOException {
        if (!port.equals(System.getProperty("gpschip.port", "COM1"))) {
            throw new IOException("No serial port " + port);
        }
        last = new GpsChip();
        new Thread(last, "GpsChip").start();
        return last;
    }

    private final Pipe toChip = new Pipe();
    private final Pipe toHost = new Pipe();

    private final double latitude = Double.parseDouble(System.getProperty("gpschip.latitude", "0"));
    private final double longitude = Double.parseDouble(System.getProperty("gpschip.longitude", "0"));
    private final double altitude = Double.parseDouble(System.getProperty("gpschip.altitude", "0"));
    private final double speed = Double.parseDouble(System.getProperty("gpschip.speed", "0"));
    private final double heading = Double.parseDouble(System.getProperty("gpschip.heading", "0"));
    private final int errorCode = Integer.parseInt(System.getProperty("gpschip.error", "0"));

    /** What the host sent, for tests: each payload (channel, id, body) in order. */
    public final Vector received = new Vector();
    /** The last approximate position the host sent (F 0x13), or null. */
    public volatile ReferenceLocation lastApproxPosition;

    private boolean nmeaOpen;
    private boolean sessionOpen;
    private int fixesLeft;
    private long nextNmea;
    private long nextFix;
    private long retryApprox;
    private long retryTime;
    private boolean approxPending;   // aided: no fix until the approximate position request is answered

    // ---- StreamConnection: the host's side of the line

    public InputStream openInputStream() {
        return toHost.input();
    }

    public DataInputStream openDataInputStream() {
        return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() {
        return toChip.output();
    }

    public DataOutputStream openDataOutputStream() {
        return new DataOutputStream(openOutputStream());
    }

    public void close() {
        toChip.close();
        toHost.close();
    }

    // ---- the chip

    /** Sends bytes to the host as they are, e.g. a frame with a wrong checksum. */
    public void sendRaw(byte[] bytes) throws IOException {
        toHost.write(bytes, 0, bytes.length);
    }

    /** A frame like ChannelMessage.frame but with a wrong checksum. */
    public static byte[] corrupt(byte[] frame) {
        frame[frame.length - 3] ^= 0x01;
        return frame;
    }

    /** NMEA text frame for a sentence without CR LF. */
    public static byte[] nmeaFrame(String sentence) {
        byte[] text = sentence.getBytes();
        byte[] payload = new byte[text.length + 1];
        payload[0] = NMEA;
        System.arraycopy(text, 0, payload, 1, text.length);
        return ChannelMessage.frame(payload, payload.length);
    }

    public void run() {
        byte[] chunk = new byte[256];
        byte[] payload = new byte[4096];
        int state = 0;
        int length = 0;
        int index = 0;
        int checksum = 0;
        try {
            while (true) {
                int n = toChip.read(chunk, 0, chunk.length, 50);
                if (n < 0) {
                    break;
                }
                for (int i = 0; i < n; i++) {
                    int b = chunk[i] & 0xFF;
                    switch (state) {
                        case 0: state = (b == 0xA0) ? 1 : 0; break;
                        case 1: state = (b == 0xA2) ? 2 : 0; break;
                        case 2: length = b << 8; state = 3; break;
                        case 3: length |= b; index = 0; state = (length > 0 && length <= 4096) ? 4 : 0; break;
                        case 4: payload[index++] = (byte) b; if (index == length) state = 5; break;
                        case 5: checksum = b << 8; state = 6; break;
                        case 6: checksum |= b; state = (checksum == SerialChecksum.compute(payload, 0, length)) ? 7 : 0; break;
                        case 7: state = (b == 0xB0) ? 8 : 0; break;
                        case 8:
                            if (b == 0xB3) {
                                byte[] message = new byte[length];
                                System.arraycopy(payload, 0, message, 0, length);
                                handle(message);
                            }
                            state = 0;
                            break;
                    }
                }
                tick();
            }
        } catch (IOException e) {
            // the host closed the line
        }
        close();
    }

    private void send(ChannelMessage message) throws IOException {
        sendRaw(message.encode());
    }

    private void sendF(int id) throws IOException {
        byte[] request = new byte[] {F, (byte) id};
        switch (id) {
            case 0x00: send(new FMessageType00(request)); break;
            case 0x01: send(new FMessageType01(request)); break;
            case 0x10: send(new FMessageType10(request, 2)); break;
            case 0x11: send(new FMessageType11(request, 2)); break;
            case 0x13: approxPending = true; send(new EmptyPayload(request, 2)); break;
        }
    }

    /** A host message: payload = channel, id, body. */
    private void handle(byte[] m) throws IOException {
        received.addElement(m);
        byte channel = m[0];
        int id = m[1] & 0xFF;
        long now = System.currentTimeMillis();

        if (channel == SSB && id == 0x80) {           // GPS reset: ask for the hardware configuration
            sessionOpen = false;
            fixesLeft = 0;
            lastApproxPosition = null;
            approxPending = false;
            sendF(0x10);
        } else if (channel == F) {
            switch (id) {
                case 0x20:                             // channel open request [reserved][channel][rate]
                    if (m[3] == NMEA && !nmeaOpen) {
                        nmeaOpen = true;
                        nextNmea = now;
                        send(new FMessageTypeA0(new byte[] {F, (byte) 0xA0}));
                    }
                    break;
                case 0x21:                             // channel close request [reserved][channel]
                    if (m[3] == NMEA) {
                        nmeaOpen = false;
                    }
                    send(new FMessageTypeA1(new byte[] {F, (byte) 0xA1}));
                    break;
                case 0x10:                             // hardware configuration response [config]...
                    if ((m[2] & 0x40) != 0) {
                        sendF(0x13);                   // aided: ask for the approximate position
                    } else {
                        openSession();
                    }
                    break;
                case 0x13:                             // approximate position response
                    lastApproxPosition = new ReferenceLocation(m);
                    approxPending = false;
                    sendF(0x11);
                    break;
                case 0x11:                             // time transfer response
                    break;
                case 0x15:                             // reject [id][reason]
                    if (m[3] == 2) {                   // not ready: ask again later
                        if (m[2] == 0x13) retryApprox = now + 300; else retryTime = now + 300;
                    } else if (m[2] == 0x13) {         // no approximate position: go on with the time
                        approxPending = false;
                        sendF(0x11);
                    }
                    break;
                case 0x00:                             // session open request
                    openSession();
                    break;
                case 0x01:                             // session close request
                    sessionOpen = false;
                    fixesLeft = 0;
                    sendF(0x01);
                    break;
            }
        } else if (channel == AI3 && id == 0x01) {     // position request: version, flags, mode...
            fixesLeft = (m[4] == 0) ? -1 : (m[4] & 0xFF);
            nextFix = now + 100;
        }
    }

    private void openSession() throws IOException {
        if (!sessionOpen) {
            sessionOpen = true;
            sendF(0x00);
        }
    }

    /** Timed work: NMEA once a second, fixes, repeated requests. */
    private void tick() throws IOException {
        long now = System.currentTimeMillis();
        if (nmeaOpen && now >= nextNmea) {
            nextNmea = now + 1000;
            double[] p = position();
            sendRaw(nmeaFrame(Nmea.gga(p[0], p[1], p[2])));
            sendRaw(nmeaFrame(Nmea.rmc(p[0], p[1])));
        }
        if (fixesLeft != 0 && now >= nextFix && !approxPending) {
            nextFix = now + 1000;
            if (fixesLeft > 0) {
                fixesLeft--;
            }
            send(fix());
        }
        if (retryApprox != 0 && now >= retryApprox) {
            retryApprox = 0;
            sendF(0x13);
        }
        if (retryTime != 0 && now >= retryTime) {
            retryTime = 0;
            sendF(0x11);
        }
    }

    /** Latitude, longitude (degrees) and altitude (m) of the fixes. */
    private double[] position() {
        ReferenceLocation approx = lastApproxPosition;
        if (approx != null) {
            return new double[] {approx.latitude * 180.0 / 4294967296.0,
                                 approx.longitude * 360.0 / 4294967296.0,
                                 approx.altitude / 10 - 500};
        }
        return new double[] {latitude, longitude, altitude};
    }

    private Ai3Response fix() {
        double[] p = position();
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Ai3Response r = new Ai3Response();
        r.success = true;
        r.errorCode = errorCode;
        if (errorCode == 0) {
            r.flags = 0x13;
            r.timeMs = (now.getTime().getTime() - 315964800000L) % 604800000L;
            r.latitude = (int) Math.round(p[0] * 4294967296.0 / 180.0);
            r.longitude = (int) Math.round(p[1] * 4294967296.0 / 360.0);
            r.altitude = (int) Math.round((p[2] + 500) * 10);
            r.satelliteCount = 8;
            r.speed = (int) Math.round(speed * 100);
            r.heading = (int) Math.round(heading * 100);
            r.uncertainty.uncertaintySemiMajor = 10;
            r.uncertainty.uncertaintySemiMinor = 10;
            r.uncertainty.altitude = 15;
        }
        return r;
    }
}
