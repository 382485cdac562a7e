package unnamed;

import com.pelmerel.microedition.util.LoggerForm;

import java.io.InputStream;

import javax.microedition.lcdui.StringItem;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Sets up just enough of MicroEmulator for MIDP code to run in a plain JUnit JVM:
 * record stores (RMS) kept in memory, and MicroEmulator's default device without a
 * window, so that lcdui screens (LoggerForm) can be built.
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
        startDevice();
    }

    /** The default device with the no-window display, as org.microemu.app.Headless sets it up. */
    private static void startDevice() {
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                return TestHost.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        try {
            DeviceFactory.setDevice(DeviceImpl.create(context, TestHost.class.getClassLoader(),
                    DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("No device: " + e);
        }
    }

    /** Waits up to ten seconds for a line of the engine's log (LoggerForm) that contains text. */
    public static boolean awaitLog(String text) throws InterruptedException {
        LoggerForm log = LoggerForm.getInstance();
        for (int i = 0; i < 200; i++) {
            synchronized (log) {
                for (int j = 0; j < log.size(); j++) {
                    if (((StringItem) log.get(j)).getText().indexOf(text) >= 0) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
