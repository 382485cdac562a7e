package unnamed;

import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Sets up just enough of MicroEmulator for MIDP code to run in a plain JUnit JVM:
 * record stores (RMS) kept in memory.
 */
public class TestHost {

    private static MicroEmulator emulator;

    /** Installs the host once; later calls do nothing. */
    public static synchronized void start() {
        if (emulator != null) {
            return;
        }
        final RecordStoreManager recordStores = new MemoryRecordStoreManager();
        emulator = new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() {
                return recordStores;
            }

            public Launcher getLauncher() {
                return null;
            }

            public String getAppProperty(String key) {
                return null;
            }

            public InputStream getResourceAsStream(String name) {
                return TestHost.class.getResourceAsStream(name);
            }

            public void notifyDestroyed(MIDletContext context) {
            }

            public void destroyMIDletContext(MIDletContext context) {
            }

            public int checkPermission(String permission) {
                return 1; // allowed
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        recordStores.init(emulator);
        MIDletBridge.setMicroEmulator(emulator);
    }
}
