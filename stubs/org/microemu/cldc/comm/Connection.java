// Stand-in for tests and the example run: MicroEmulator has no comm: protocol; its
// Connector opens comm: URLs through this class, which connects the serial port
// to the GPS chip stand-in (gpschip.GpsChip).
package org.microemu.cldc.comm;

import gpschip.GpsChip;

import java.io.IOException;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {

    /** url: comm:PORT;baudrate=...;... */
    public javax.microedition.io.Connection open(String url) throws IOException {
        String port = url.substring(url.indexOf(':') + 1);
        int options = port.indexOf(';');
        if (options >= 0) {
            port = port.substring(0, options);
        }
        return GpsChip.open(port);
    }
}
