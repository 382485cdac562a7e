package com.pelmerel.microedition.location;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Enumeration;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.TestHost;

public class LandmarkStoreTest {

    @Before
    public void emptyRecordStores() {
        TestHost.start();
        MIDletBridge.getRecordStoreManager().deleteStores();
    }

    private static LandmarkStore newStore(String name) throws Exception {
        LandmarkStore.createLandmarkStore(name);
        return LandmarkStore.getInstance(name);
    }

    private static Landmark landmark(String name, double lat, double lon) {
        return new Landmark(name, null, new QualifiedCoordinates(lat, lon, Float.NaN, 10, Float.NaN));
    }

    /** The store names, sorted ("" for none); RMS enumerates records in no fixed order. */
    private static String stores() throws Exception {
        String[] names = LandmarkStore.listLandmarkStores();
        if (names == null) {
            return "";
        }
        Arrays.sort(names);
        return String.join(",", names);
    }

    /** Landmark names or category names, comma separated; "" for none (or null). */
    private static String names(Enumeration e) {
        StringBuilder sb = new StringBuilder();
        while (e != null && e.hasMoreElements()) {
            Object o = e.nextElement();
            sb.append(sb.length() > 0 ? "," : "").append(o instanceof Landmark ? ((Landmark) o).getName() : o);
        }
        return sb.toString();
    }

    @Test
    public void createsListsOpensAndDeletesStores() throws Exception {
        assertNull(LandmarkStore.listLandmarkStores());
        LandmarkStore.createLandmarkStore("home");
        LandmarkStore.createLandmarkStore("work");
        assertEquals("home,work", stores());
        assertNotNull(LandmarkStore.getInstance("home"));
        assertNull(LandmarkStore.getInstance("shop"));

        LandmarkStore.getInstance(null).addLandmark(landmark("station", 60.17, 24.94), null);
        assertEquals("station", names(LandmarkStore.getInstance(null).getLandmarks()));
        assertEquals("home,work", stores()); // the default store is not listed

        LandmarkStore.deleteLandmarkStore("home"); // was opened
        assertEquals("work", stores());
        assertNull(LandmarkStore.getInstance("home"));
        LandmarkStore.deleteLandmarkStore("work"); // never opened
        assertNull(LandmarkStore.listLandmarkStores());
    }

    @Test
    public void rejectsBadStoreNames() throws Exception {
        LandmarkStore.createLandmarkStore("home");
        String[] bad = {"", "123456789012345678901234567890123", "SSC_default_store", "home"};
        for (int i = 0; i < bad.length; i++) {
            final String name = bad[i];
            assertThrows(name, IllegalArgumentException.class, () -> LandmarkStore.createLandmarkStore(name));
        }
        assertEquals("home", stores());
    }

    @Test
    public void addsAndFindsLandmarks() throws Exception {
        LandmarkStore store = newStore("home");
        store.addCategory("food");
        store.addLandmark(landmark("cafe", 60.17, 24.94), "food");
        store.addLandmark(landmark("park", 60.19, 24.93), null);
        store.addLandmark(landmark("park", 60.19, 24.93), "food"); // the same one: filed, not stored twice
        assertEquals("cafe,park", names(store.getLandmarks()));
        assertEquals("cafe,park", names(store.getLandmarks("food", null)));
        assertEquals("park", names(store.getLandmarks(null, "park")));
        assertNull(store.getLandmarks("food", "pier"));
    }

    @Test
    public void findsLandmarksInAnArea() throws Exception {
        LandmarkStore store = newStore("home");
        store.addCategory("food");
        store.addLandmark(landmark("cafe", 60.17, 24.94), "food");
        store.addLandmark(landmark("park", 60.19, 24.93), null);
        store.addLandmark(landmark("bistro", 48.86, 2.29), "food");
        assertEquals("cafe,park", names(store.getLandmarks(null, 60, 61, 24, 25)));
        assertEquals("cafe", names(store.getLandmarks("food", 60, 61, 24, 25)));
        assertEquals("bistro", names(store.getLandmarks(null, -90, 90, 170, 10))); // across 180 degrees
        assertNull(store.getLandmarks("food", 0, 10, 0, 10));
    }

    @Test
    public void updatesAndDeletesLandmarks() throws Exception {
        LandmarkStore store = newStore("home");
        Landmark cafe = landmark("cafe", 60.17, 24.94);
        store.addLandmark(cafe, null);
        store.addLandmark(landmark("park", 60.19, 24.93), null);
        cafe.setDescription("closed on Sundays");
        store.updateLandmark(cafe);
        Landmark stored = (Landmark) store.getLandmarks(null, "cafe").nextElement();
        assertEquals("closed on Sundays", stored.getDescription());
        store.deleteLandmark(stored);
        assertEquals("park", names(store.getLandmarks()));
    }

    @Test
    public void managesCategories() throws Exception {
        LandmarkStore store = newStore("home");
        store.addCategory("food");
        store.addCategory("sights");
        Landmark cafe = landmark("cafe", 60.17, 24.94);
        store.addLandmark(cafe, "food");
        store.removeLandmarkFromCategory(cafe, "food");
        assertNull(store.getLandmarks("food", null));
        assertEquals("cafe", names(store.getLandmarks()));
        store.deleteCategory("sights");
        assertEquals("food", names(store.getCategories()));
        assertEquals("food", names(LandmarkStore.getInstance("home").getCategories())); // kept in RMS
    }

    @Test
    public void rejectsBadLandmarksCategoriesAndAreas() throws Exception {
        LandmarkStore store = newStore("home");
        store.addCategory("food");
        assertThrows(IllegalArgumentException.class,
                () -> store.addLandmark(landmark("123456789012345678901234567890123", 0, 0), null));
        assertThrows(IllegalArgumentException.class, () -> store.addLandmark(landmark("cafe", 0, 0), "drinks"));
        assertThrows(IllegalArgumentException.class, () -> store.addCategory("food"));
        assertThrows(IllegalArgumentException.class, () -> store.getLandmarks(null, -91, 0, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> landmark("cafe", 0, 180));
        assertThrows(LandmarkException.class, () -> store.updateLandmark(landmark("cafe", 0, 0))); // not stored
        assertFalse(store.getLandmarks().hasMoreElements());
    }

    @Test
    public void deletedLandmarkLeavesItsCategories() throws Exception {
        LandmarkStore store = newStore("home");
        store.addCategory("food");
        Landmark cafe = landmark("cafe", 60.17, 24.94);
        store.addLandmark(cafe, "food");
        store.addLandmark(landmark("bistro", 60.16, 24.95), "food");
        store.deleteLandmark(cafe);
        assertEquals("bistro", names(store.getLandmarks("food", null)));
        assertEquals("bistro", names(LandmarkStore.getInstance("home").getLandmarks("food", 60, 61, 24, 25)));
    }

    @Test
    public void recreatedStoreStartsWithoutCategories() throws Exception {
        newStore("home").addCategory("food");
        LandmarkStore.deleteLandmarkStore("home");
        assertEquals("", names(newStore("home").getCategories()));
    }

    @Test
    public void secondHandleOnAStoreUpdatesItsLandmarks() throws Exception {
        LandmarkStore store = newStore("home");
        Landmark cafe = landmark("cafe", 60.17, 24.94);
        store.addLandmark(cafe, null);
        LandmarkStore again = LandmarkStore.getInstance(LandmarkStore.listLandmarkStores()[0]);
        cafe.setDescription("closed");
        again.updateLandmark(cafe);
        assertEquals("closed", ((Landmark) store.getLandmarks().nextElement()).getDescription());
    }
}
