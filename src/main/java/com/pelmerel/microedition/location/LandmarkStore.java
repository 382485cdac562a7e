package com.pelmerel.microedition.location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.BoundingBox;
import unnamed.LandmarkDatabase;
import unnamed.LandmarkFilter;
import unnamed.RecordStoreRepository;
import unnamed.NamedIntList;

// An Opaque type that represents a LandmarkStore
public class LandmarkStore {

  private RecordStoreRepository categories; // List of categories
  private LandmarkDatabase database;    // List of Landmarks

  /**
   * This keeps instances from being made without a store name, which would leave both fields null.
   */
  private LandmarkStore () { // Should never be used
  }

  private LandmarkStore (String storeName)
      throws IOException {
    // The "_categories" suffix must match the name deleteLandmarkStore removes, or a deleted
    // store's categories would remain.
    categories = new RecordStoreRepository (storeName + "_categories");
    database = new LandmarkDatabase (storeName);
  }

  /**
   * Once an LandmarkStore has been constructed using this method, its corresponding storeName
   * cannot be changed. If this method is invoked with a storeName argument value of null, the
   * default LandmarkStore will be returned.
   *
   * @return null if no LandmarkStore with this name exists or it could not be opened.
   */
  public static LandmarkStore getInstance (String storeName) {
    try {
      if (storeName == null) {
        // The default store is opened without an existence check. createLandmarkStore refuses its
        // name, so it never appears in the store list.
        return new LandmarkStore ("SSC_default_store");
      }
      if (!storeExists (storeName)) {
        return null;
      }
      return new LandmarkStore (storeName);
    } catch (IOException IoE) {
      return null;
    }
  }

  /**
   * Creates an LandmarkStore with storeName and adds it to the list of LandmarkStores.
   * All LandmarkStore created using this method retain their corresponding storeName
   * across multiple invocations of the Java environment on a given device unless they are
   * deleted with deleteLandmarkStore () . The storeName must be 1 to 32 characters long
   * and must not be the name of the default store.
   *
   * @throws NullPointerException     if storeName is null.
   * @throws IllegalArgumentException if storeName is invalid or a store with this name already exists.
   * @throws IOException              if the list of LandmarkStores could not be opened.
   */
  public static void createLandmarkStore (String storeName)
      throws IOException, LandmarkException {

    if (storeName == null) {
      throw new NullPointerException ();
    }
    if ((storeName.length () == 0) || (storeName.length () > 32)) {
      throw new java.lang.IllegalArgumentException ("Invalid storeName.");
    }
    if (storeName.equals ("SSC_default_store")) {
      throw new java.lang.IllegalArgumentException ("Invalid storeName.");
    }

    if (storeExists (storeName)) {
      throw new java.lang.IllegalArgumentException ("Landmarkstore with same name already exists.");
    }

    // The landmark database is created before the list entry is written, so a failure here leaves
    // the list unchanged.
    new LandmarkDatabase (storeName);

    RecordStore rs = null;
    ByteArrayOutputStream boas = null;
    DataOutputStream dos = null;

    try {
      rs = RecordStore.openRecordStore ("SSC_landmarkstorelist", true, RecordStore.AUTHMODE_PRIVATE, true);
      if (rs != null) {
        boas = new ByteArrayOutputStream ();
        dos = new DataOutputStream (boas);
        dos.writeUTF (storeName); // storeName is the only field in record
        byte[] StoreRec = boas.toByteArray ();
        rs.addRecord (StoreRec, 0, boas.size ()); // add list
      }
    } catch (RecordStoreFullException rsfe) {
      throw new IOException ("Could not open list of LandmarkStores!");
    } catch (RecordStoreNotFoundException rsnfe) {
      throw new IOException ("Could not open list of LandmarkStores!");
    } catch (RecordStoreException rse) {
      throw new IOException ("Could not open list of LandmarkStores!");
    } catch (Exception e) {
    } finally {
      if (rs != null) {
        try {
          rs.closeRecordStore ();
        } catch (Exception rse) {
        }
      }
      try {
        if (dos != null) {
          dos.close ();
        }
        if (boas != null) {
          boas.close ();
        }
      } catch (Exception ioe) {
      }
    }
  }

  /**
   * Delete an existing LandmarkStore named storeName. Nothing happens if the storeName
   * is not associated with any LandmarkStore.
   *
   * @throws NullPointerException if storeName is null.
   */
  public static void deleteLandmarkStore (String storeName)
      throws IOException, LandmarkException {
    if (storeName == null) {
      throw new NullPointerException ();
    }
    if (storeExists (storeName)) {
      ByteArrayInputStream bais = null;
      DataInputStream dis = null;
      RecordStore rs = null;

      try {
        RecordStore.deleteRecordStore (storeName);
        try {
          // The categories store exists only once it has been opened, so its absence is not an
          // error.
          RecordStore.deleteRecordStore (storeName + "_categories");
        } catch (RecordStoreNotFoundException rsnfe) { // never opened
        }

        // Remove entry from list of landmarkstores
        rs = RecordStore.openRecordStore ("SSC_landmarkstorelist", true, RecordStore.AUTHMODE_PRIVATE, true);
        if (rs != null) {
          // Record ids start at 1 and deleted ids leave gaps. The RecordStoreException catch below
          // skips ids that no longer hold a record.
          int lastRecord = rs.getNextRecordID ();
          // look for LandmarkStore
          for (int i = 1; i <= lastRecord; i++) {
            String read = null;
            try {
              byte[] StoreRec = rs.getRecord (i);
              bais = new ByteArrayInputStream (StoreRec);
              dis = new DataInputStream (bais);
              read = dis.readUTF ();
              if (read.equals (storeName)) {
                // found it!
                rs.deleteRecord (i);
                // Only the first match is removed; createLandmarkStore rejects duplicate names, so
                // there is at most one.
                return;
              }
            } catch (RecordStoreException recstoree) {
            }
          }
        }
      } catch (RecordStoreNotFoundException rsnfe) {
        // If the store's own record store is missing, the method returns before the list entry is
        // touched.
        return;
      } catch (RecordStoreException rse) {
        throw new IOException (rse.toString ());
      } finally {
        try {
          if (rs != null) {
            rs.closeRecordStore ();
          }
          if (dis != null) {
            dis.close ();
          }
          if (bais != null) {
            bais.close ();
          }
        } catch (Exception ioe) {
        }
      }
    }
  }

  /**
   * Lists the currently available LandmarkStores by their names.
   *
   * @return A null will be returned if no LandmarkStores are currently available.
   * @throws IOException if the list of LandmarkStores could not be opened.
   */
  public static String[] listLandmarkStores ()
      throws IOException {

    Vector storesVec = new Vector ();
    RecordStore rs = null;
    String[] stores = null;
    ByteArrayInputStream bais = null;
    DataInputStream dis = null;

    try {

      // Opening with create set to true makes the list on first use, so an empty device yields
      // null, not an exception.
      rs = RecordStore.openRecordStore ("SSC_landmarkstorelist", true, RecordStore.AUTHMODE_PRIVATE, true);
      if (rs != null) {
        RecordEnumeration e = rs.enumerateRecords (null, null, false);
        while (e.hasNextElement ()) {
          byte[] StoreRec = e.nextRecord ();
          bais = new ByteArrayInputStream (StoreRec);
          dis = new DataInputStream (bais);
          String storename = dis.readUTF ();
          // Entries holding an empty name are not reported.
          if (storename.length () > 0) {
            storesVec.addElement (storename);
          }
        } // while
      }

      if (storesVec.size () > 0) {
        // new array to hold names
        stores = new String[storesVec.size ()];
        storesVec.copyInto (stores);
      }
    } catch (RecordStoreFullException rsfe) {
      throw new IOException ("Could not open list of LandmarkStores!");
    } catch (RecordStoreNotFoundException rsnfe) {
      throw new IOException ("Could not open list of LandmarkStores!");
    } catch (RecordStoreException rse) {
      throw new IOException ("Could not open list of LandmarkStores!");
    } finally {
      try {
        if (rs != null) {
          rs.closeRecordStore ();
        }
        if (dis != null) {
          dis.close ();
        }
        if (bais != null) {
          bais.close ();
        }
      } catch (Exception ioe) {
      }
    }
    // Callers must handle null rather than an empty array when no store is listed.
    return stores; // return null, if not available
  }

  /**
   * Add the landmark lm to both LandmarkStore and optionally to one of the categories currently
   * associated with LandmarkStore. If categoryName is null then lm is added to the Landmark
   * store but not assigned to any Category.
   *
   * @param lm           The landmark to be added to LandmarkStore.
   * @param categoryName The category to add the landmark to, or null.
   * @throws NullPointerException     Thrown if the lm parameter is null.
   * @throws IllegalArgumentException Thrown if the name of lm is longer than 32 characters or
   *                                  categoryName is not associated with the LandmarkStore.
   */
  public void addLandmark (Landmark lm, String categoryName)
      throws IOException {
    if (lm == null) {
      throw new NullPointerException ();
    }
    if (lm.getName ().length () > 32) {
      throw new java.lang.IllegalArgumentException ();
    }
    NamedIntList catrecid = null;
    // An unknown category is rejected only when a name was given; a null name adds the landmark
    // without a category.
    if ((catrecid = categories.findEntry (categoryName)) == null && categoryName != null) {
      throw new java.lang.IllegalArgumentException ();
    }
    int recid = database.findRecordId (lm);
    // A landmark already stored is not stored again; only its category link is added, and
    // containsValue keeps ids in a category unique.
    if (recid != -1) { // landmark already exists
      if (catrecid != null && !catrecid.containsValue (recid)) {
        categories.addValue (catrecid, recid);
      }
      return;
    }
    database.addLandmark (lm);

    if (catrecid == null) {
      return;
    }
    // The category link uses lm.recordId as read after database.addLandmark has stored the
    // landmark.
    categories.addValue (catrecid, lm.recordId);
  }

  /**
   * Retrieves landmarks associated with the LandmarkStore and whose names match
   * landmarkNamePattern for a given category. If no matching category is found,
   * landmarks of all categories are searched.
   *
   * @param categoryName        the category name.
   * @param landmarkNamePattern the name pattern to be matched. This parameter can be null.
   * @returns An enumeration over a set of landmarks, or null if no landmark matches.
   */
  public Enumeration getLandmarks (String categoryName, String landmarkNamePattern)
      throws IOException {
    NamedIntList catrecid = categories.findEntry (categoryName);
    int[] categoryValues = null;
    if (catrecid != null) {
      // An unknown category leaves categoryValues null, so landmarks of all categories are
      // searched.
      categoryValues = catrecid.values;
    }

    LandmarkFilter filter = new LandmarkFilter ();
    filter.name = landmarkNamePattern;

    Vector landmarkVector = database.getLandmarks (categoryValues, filter);
    // An empty result is returned as null, while getLandmarks () returns an enumeration even when
    // it is empty.
    if (landmarkVector.size () == 0) {
      return null;
    }
    return (landmarkVector.elements ());
  }

  /**
   * Retrieves all landmarks associated with the LandmarkStore.
   *
   * @returns An enumeration over a set of landmarks. Each element is a Landmarks.
   */
  public Enumeration getLandmarks ()
      throws IOException {
    return (database.getLandmarks (null, null).elements ());
  }

  /**
   * Retrieves all landmarks associated with the LandmarkStore and that fall within
   * the specified region as defined by a minimum and maximum latitude and
   * longitude and that belong to the specified category.
   *
   * @throws IllegalArgumentException Thrown if any of the coordinates is illegal.
   * @returns An enumeration over a set of landmarks, or null if no landmark matches.
   */
  public Enumeration getLandmarks (String category, double minlat,
                                   double maxlat, double minlon,
                                   double maxlon)
      throws IOException {
    // Latitudes must lie in -90..90 with maxlat not below minlat. Longitudes must lie in -180 up
    // to but excluding 180, and maxlon is not required to be at least minlon.
    if ((minlat < -90.0) || (minlat > 90) ||
        (maxlat < minlat) || (maxlat > 90) ||
        (minlon < -180) || (minlon >= 180) ||
        (maxlon < -180) || (maxlon >= 180)) {
      throw new IllegalArgumentException ("Illegal coordinates.");
    }
    // Altitude plays no part in the region test and is set to 0.
    Coordinates minCoord = new Coordinates (minlat, minlon, 0);
    Coordinates maxCoord = new Coordinates (maxlat, maxlon, 0);
    BoundingBox bb = null;
    try {
      bb = new BoundingBox (minCoord, maxCoord);
    } catch (LandmarkException le) {
      // A box that BoundingBox rejects is reported to callers as illegal coordinates.
      throw new IllegalArgumentException ();
    }
    int[] categoryValues = null;
    NamedIntList catrecid = null;
    if ((catrecid = categories.findEntry (category)) != null) {
      categoryValues = catrecid.values;
    }

    LandmarkFilter filter = new LandmarkFilter ();
    filter.boundingBox = bb;
    Vector landmarkVector = database.getLandmarks (categoryValues, filter);
    if (landmarkVector.size () == 0) {
      return null;
    }
    return (landmarkVector.elements ());
  }

  /**
   * Remove specified landmark from category.
   * After this call it is not removed from LandmarkStore.
   *
   * @throws NullPointerException if either landmark or category is null.
   */
  public void removeLandmarkFromCategory (Landmark landmark, String category)
      throws IOException {
    if ((landmark == null) || (category == null)) {
      throw new NullPointerException ();
    }
    NamedIntList catrecid = null;
    int recId = -1;
    if (((catrecid = categories.findEntry (category)) != null) &&
        ((recId = database.findRecordId (landmark)) > 0)) {
      if (catrecid.containsValue (recId)) {
        categories.removeValue (catrecid, recId);
      }
    }
  }

  /**
   * Updates the specified landmark.
   *
   * @throws NullPointerException     if landmark is null.
   * @throws IllegalArgumentException if the name of landmark is longer than 32 characters.
   */
  public void updateLandmark (Landmark landmark)
      throws IOException, LandmarkException {
    if (landmark == null) {
      throw new NullPointerException ();
    }
    // This applies the same 32-character name limit as addLandmark.
    if (landmark.getName ().length () > 32) {
      throw new java.lang.IllegalArgumentException ();
    }
    database.updateLandmark (landmark);

  }

  /**
   * Deletes the specified landmark from the Landmark store.
   *
   * @throws NullPointerException if landmark is null.
   */
  public void deleteLandmark (Landmark landmark)
      throws IOException, LandmarkException {
    if (landmark == null) {
      throw new NullPointerException ();
    }
    // The landmark is deleted from the database before its category links, so a failure there
    // leaves the categories untouched.
    database.deleteLandmark (landmark);
    Enumeration e = categories.listNames ();
    while (e.hasMoreElements ()) { // drop it from its categories too
      // Names come from the same repository's listNames, so each lookup is expected to find an
      // entry.
      NamedIntList catrecid = categories.findEntry ((String) e.nextElement ());
      // Every category is checked, because a landmark can belong to several.
      if (catrecid.containsValue (landmark.recordId)) {
        categories.removeValue (catrecid, landmark.recordId);
      }
    }
  }

  /**
   * Returns an Enumeration over the set of Strings that are the names of the categories.
   */
  public Enumeration getCategories () {
    return categories.listNames ();
  }

  /**
   * Adds a category.
   */
  public void addCategory (String category)
      throws LandmarkException, IOException {
    categories.addName (category);
  }

  /**
   * Removes a category.
   */
  public void deleteCategory (String category)
      throws LandmarkException, IOException {
    categories.removeName (category);
  }

  /**
   * Existence is decided only by the list of store names, so a store whose list entry is missing
   * counts as absent. A failure to read the list also yields false.
   */
  private static boolean storeExists (String storeName) {
    String[] lmsLists = null;
    try {
      lmsLists = listLandmarkStores ();
    } catch (IOException e) {
      // no store found.
    }
    if (lmsLists != null) {
      for (int i = 0; i < lmsLists.length; i++) {
        if (lmsLists[i].equals (storeName)) {
          return true;
        }
      }
    }
    return false;
  }
}
