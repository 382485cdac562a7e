// Launcher of the example run, not part of the library: starts the SUPL server stand-in
// (stubs/suplserver) on 127.0.0.1 at a free port, places the GPS chip stand-in, and runs
// LocationExample in MicroEmulator's Headless host, which quits when the MIDlet ends.
package example;

import org.microemu.app.Headless;

import suplserver.SuplServer;

public class RunExample
{
  public static void main(String[] args) throws Exception
  {
    SuplServer server = new SuplServer(0, 35.6586, 139.7454, 40, -1);
    server.start();
    System.setProperty("example.supl.port", String.valueOf(server.getPort()));
    System.setProperty("gpschip.latitude", "35.6600");
    System.setProperty("gpschip.longitude", "139.7300");
    Headless.main(new String[] {"--logCallLocation", "false", "--quit", "example.LocationExample"});
  }
}
