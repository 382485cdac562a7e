/*
 * Stores Landmark objects as serialized records in one MIDP record store named at construction.
 * Each call opens the store, does its work and closes the store in a finally block, so no handle
 * is kept between calls. A landmark's storeName and recordId tie it to a record. addLandmark and
 * getLandmarks set them, and update and delete need them to match this store. Record-store
 * failures become IOException or LandmarkException without the original detail.
 */
package unnamed;

import com.pelmerel.microedition.location.Landmark;
import com.pelmerel.microedition.location.LandmarkException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class LandmarkDatabase {

	private String storeName;

	public LandmarkDatabase(String storeName) 
			throws IOException {
		try {
			// Opening with create set to true makes sure the store exists. Every later open passes
			// false and so depends on this.
			RecordStore rs = RecordStore.openRecordStore(storeName, true);

			rs.closeRecordStore();

		} catch (RecordStoreException ex) {
			throw new IOException();
		}
		this.storeName = storeName;
	}

	public final void updateLandmark(Landmark landmark) 
			throws IOException, LandmarkException {

		// Only a landmark already stamped with this store's name can be updated. Any other
		// landmark, including one never added, gets LandmarkException.
		if (storeName.equals(landmark.storeName)) {
			RecordStore recordStore = null;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			Landmark.write(landmark, baos);

			try {
				// The last argument asks for a writable store, which setRecord needs.
				recordStore = RecordStore.openRecordStore(storeName, false,
						RecordStore.AUTHMODE_PRIVATE, true);

				// Update the Landmark data in Landmark Store
				recordStore.setRecord(landmark.recordId, baos.toByteArray(), 0, baos.size());

			} catch (RecordStoreException e) {
				throw new LandmarkException();
			} finally {
				// Close failures are swallowed so they cannot hide the result or exception from
				// the try block.
				try {
					baos.close();

					if (recordStore != null) {
						recordStore.closeRecordStore();
					}

				} catch (Exception e) {
					// ignore
				}
			}
		} else {
			throw new LandmarkException();
		}
	}

	public final void deleteLandmark(Landmark landmark) 
			throws LandmarkException {
		
		// Deletion has the same ownership check as update and identifies the record by
		// landmark.recordId.
		if (storeName.equals(landmark.storeName)) {
			RecordStore recordStore = null;
			
			try {
				recordStore = RecordStore.openRecordStore(storeName, false,
						RecordStore.AUTHMODE_PRIVATE, true);

				// Remove the LandMark from the LandmarkStore
				recordStore.deleteRecord(landmark.recordId);
			} catch (RecordStoreException e) {
				throw new LandmarkException();
			} finally {
				try {
					if (recordStore != null) {
						recordStore.closeRecordStore();
					}
				} catch (Exception e) {
					// ignore
				}
			}
		} else {
			throw new LandmarkException();
		}
	}

	/**
	 * Unlike update and delete, this does not check storeName. The landmark is restamped with this
	 * store's name and its new record id, but only after addRecord succeeds.
	 */
	public final void addLandmark(Landmark landmark) throws IOException {

		RecordStore recordStore = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		Landmark.write(landmark, baos);

		try {
			
			recordStore = RecordStore.openRecordStore(storeName, false,
					RecordStore.AUTHMODE_PRIVATE, true);

			// Add Landmark to the store 
			int recordId = recordStore.addRecord(baos.toByteArray(), 0,
					baos.size());
			
			landmark.storeName = storeName;
			landmark.recordId = recordId;

		} catch (Exception e) {
			// Any failure, runtime errors included, is reported as a plain IOException.
			throw new IOException();
		} finally {
			try {
				baos.close();
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
				
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * With a null id array, every record from 1 up to the last id issued is read. With an array,
	 * only those ids are read, in array order. A null filter keeps everything. Each kept landmark
	 * is a new object read from its record and stamped with this store and its id.
	 */
	public final Vector getLandmarks(int recordsToLookFor[],
			LandmarkFilter filter) throws IOException {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore(storeName, false,
					RecordStore.AUTHMODE_PRIVATE, false);
			
			Vector result = new Vector();
			Landmark landmark = null;
			
			if (recordsToLookFor == null) { // return all landmarks

				// For example, if getNextRecordID returns 6, ids 1 through 5 are tried.
				int nextRecId = recordStore.getNextRecordID() - 1; // the maximum
																	// id
				
				for (int i = 1; i <= nextRecId; ++i) {
					try {
						byte data[] = recordStore.getRecord(i);

						// get the desired Landmark 
						ByteArrayInputStream bais = new ByteArrayInputStream(
								data);
						landmark = Landmark.read(bais);

					} catch (InvalidRecordIDException e) {
						// the landmark has been deleted
						continue;
					}
					
					if (filter != null) {
						if (filter.matches(landmark)) {
							// add to result
							landmark.storeName = storeName;
							landmark.recordId = i;
							result.addElement(landmark);
						}
					} else {
						// add to result
						landmark.storeName = storeName;
						landmark.recordId = i;
						result.addElement(landmark);
					}
				}
			} else {
				for (int i = 0; i < recordsToLookFor.length; ++i) {
					// Here an invalid id is not caught locally. InvalidRecordIDException is a
					// RecordStoreException, so one missing id fails the whole call with
					// IOException.
					byte data[] = recordStore.getRecord(recordsToLookFor[i]);

					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					landmark = Landmark.read(bais);

					if (filter == null || filter.matches(landmark)) {
						landmark.storeName = storeName;
						landmark.recordId = recordsToLookFor[i];
						result.addElement(landmark);
					}
				}
			}
			return result;
		} catch (RecordStoreException ex) {
			throw new IOException();
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Returns the record id of the given landmark, or -1 if no such landmark
	 * exists.
	 */
	public final int findRecordId(Landmark landmark) 
			throws IOException {
		// Scans every live record in id order, compares each with Landmark.equals, and returns the
		// first match's id. If nothing matches, the loop ends and the method falls through to -1.
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore(storeName, false,
					RecordStore.AUTHMODE_PRIVATE, false);

			Landmark stored = null;
			int nextRecId = recordStore.getNextRecordID();
			for (int i = 1; i < nextRecId; ++i) {
				try {
					// get the record
					byte data[] = recordStore.getRecord(i);

					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					stored = Landmark.read(bais);

				} catch (InvalidRecordIDException ex) {
					continue;
				}

				// Compare landmark contents
				if (landmark.equals(stored)) {
					// Record found
					return i;
				}
			}
			// Record Not Found

		} catch (RecordStoreException ex){
			throw new IOException();
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (Exception e) {
				// ignore
			}
		}
		return -1;
	}
}
