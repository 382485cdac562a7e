/*
 * Keeps a list of NamedIntList entries mirrored in a MIDP record store, one record per entry, with
 * the record ID held in entry.id. The constructor loads the existing records into memory, and
 * later lookups use only that in-memory list. addName, removeName, addValue and removeValue change
 * the list and then insert, delete or rewrite the matching record. Each store operation opens the
 * store, makes its call and closes the store again in a finally block.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 *  Keeps named entries, each stored as a record
 * in a record store
 */

public final class RecordStoreRepository
{
    /**
     * In-memory entries in load order, followed by those added since; findEntry and listNames read
     * only this list.
     */
    private Vector entries = new Vector();
    private String storeName;

	public RecordStoreRepository(String name)
    {
        RecordStore rs = null;
        ByteArrayInputStream instream = null;

        storeName = name;
		
        // Any exception other than InvalidRecordIDException ends the load and keeps the entries
        // read so far; the store is still closed in finally.
        try
        {
            // createIfNecessary is true, so a missing store is created empty; the final false
            // opens it without write access, since this path only reads.
            rs = RecordStore.openRecordStore(storeName, true, RecordStore.AUTHMODE_PRIVATE, false);
            byte[] buf = null;

            // Record IDs start at 1, and deleted IDs throw InvalidRecordIDException and are
            // skipped. For example, after records 1 to 3 are added and 2 is deleted,
            // getNextRecordID is 4 and the loop loads 1 and 3.
            for(int i = 1; i < rs.getNextRecordID(); i++)
            {
                try
                {
					buf = rs.getRecord(i);
					instream = new ByteArrayInputStream(buf);
					NamedIntList entry = new NamedIntList();
					entry.readFrom(instream);
					// The ID comes from the loop index; saveEntry and deleteEntry later address
					// the record by it.
					entry.id = i;
					entries.addElement(entry);
                }
                catch(InvalidRecordIDException ex)
                {
                    continue;
                }
            }

            return;
        }
        catch (Exception ex)
        {
        }
        finally
        {
            try
            {
                if(instream != null)
                {
                    instream.close();
                }
                if(rs != null)
                {
                    rs.closeRecordStore();
                }
            }
            catch(Exception ex)
            {
            }
        }
    }

    public final Enumeration listNames()
    {
        Vector names = new Vector();

        for (int i = 0; i < entries.size(); i++)
        {
            names.addElement(((NamedIntList) entries.elementAt(i)).name);
        }

        return names.elements();
    }

    public final void addName(String name)
    	throws IllegalArgumentException, IOException                               
    {
        // A null name raises NullPointerException, not the declared IllegalArgumentException.
        if(name == null)
        {
            throw new NullPointerException();
        }

        // Names must be 1 to 32 characters long and not already present; findEntry compares with
        // equals, so case matters.
        if((!isValidName(name)) || (findEntry(name) != null))
        {
            throw new IllegalArgumentException();
        }

		NamedIntList entry = new NamedIntList();
		entry.name = name;
		// The record is inserted before the entry joins the list, so an IOException from the store
		// leaves the list unchanged.
		insertEntry(entry);
		entries.addElement(entry);
    }

    /**
     * Returns true only for a non-null name of length 1 through 32.
     */
    private static boolean isValidName(String name) throws NullPointerException, IllegalArgumentException
    {
        if((null != name) && (0 != name.length()) &&
           (32 >= name.length()))
        {
            return true;
        }

        return false;
    }

    public final void removeName(String name) throws IOException
    {                               
        if(name == null)
        {
            throw new NullPointerException();
        }

		// An unknown name does nothing. A known one leaves the list first and then has its record
		// deleted.
		NamedIntList entry = findEntry(name);
        
        if(entry != null)
        {
            entries.removeElement(entry);
            deleteEntry(entry);
		}
    }

    /**
     * A null entry is ignored. Otherwise the value changes in memory and the whole entry is
     * rewritten to its record.
     */
    public final void addValue(NamedIntList entry, int recordId)
    	throws IOException
    {
        if(entry != null)
        {
			entry.addValue(recordId);
			saveEntry(entry);
		}
    }

    public final void removeValue(NamedIntList entry, int recordId)
    	throws IOException
    {
        if(entry != null)
        {
			entry.removeValue(recordId);
			saveEntry(entry);
		}
    }

    public final NamedIntList findEntry(String name)
    {
		NamedIntList entry;
    
		// Null or empty names return null without scanning; otherwise the first entry whose name
		// is equal is returned.
		if((name == null) || (name.length() == 0))
        {
			return null;
		}

        Enumeration e = entries.elements();

        while(e.hasMoreElements())
        {
            entry = (NamedIntList)e.nextElement();
			
			if(entry.name.equals(name))
            {
                return entry;
			}
        }

        return null;
    }

    private void saveEntry(NamedIntList entry) throws IOException
    {
        RecordStore rs = null;
		ByteArrayOutputStream outstream = null;

		try
        {
            // Rewrites the record at entry.id with the entry's full serialized bytes. A
            // RecordStoreException becomes a plain IOException without its cause.
            rs = RecordStore.openRecordStore(storeName, true, RecordStore.AUTHMODE_PRIVATE, true);
			outstream = new ByteArrayOutputStream();
			entry.writeTo(outstream);
            rs.setRecord(entry.id, outstream.toByteArray(), 0, outstream.size());
        }
        catch(RecordStoreException ex)
        {
            throw new IOException();
        }
        finally
        {
            try
            {
                outstream.close();
                if(rs != null)
                {
                    rs.closeRecordStore();
                }
            }
            catch(Exception ex)
            {
            }
        }
    }

    private void deleteEntry(NamedIntList entry) throws IOException
    {
        RecordStore rs = null;

		try
        {
            rs = RecordStore.openRecordStore(storeName, true, RecordStore.AUTHMODE_PRIVATE, true);
            rs.deleteRecord(entry.id);
        }
        catch(RecordStoreException ex)
        {
            throw new IOException();
        }
        finally
        {
            try
            {
                if(rs != null)
                {
                    rs.closeRecordStore();
                }
            }
            catch(Exception ex)
            {
            }
        }
    }

    private void insertEntry(NamedIntList entry) throws IOException
    {
        RecordStore rs = null;
		ByteArrayOutputStream outstream = null;
        
        try
        {
            rs = RecordStore.openRecordStore(storeName, true, RecordStore.AUTHMODE_PRIVATE, true);
            outstream = new ByteArrayOutputStream();
            entry.writeTo(outstream);
            // addRecord returns the new record's ID, which is kept in entry.id for later saves and
            // deletes.
            entry.id = rs.addRecord(outstream.toByteArray(), 0, outstream.size());
		}
        catch(RecordStoreException ex)
        {
            throw new IOException();
		}
        finally
        {
            try
            {
                outstream.close();
                if(rs != null)
                {
                    rs.closeRecordStore();
                }
            }
            catch(Exception ex)
            {
            }
        }
    }
}
