package unnamed;

import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.QualifiedCoordinates;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 *  Keeps the last fix in a record store, so that the next session (also after
 *  a restart of the application) can send it as the approximate position.
 */
public final class ApproxPositionStore
{
  private static final String STORE_NAME = "ApproxPosition";
  private static ApproxPositionStore instance;
  public double latitude;
  public double longitude;
  public long age; // seconds since the position was stored
  
  public static ApproxPositionStore getInstance()
  {
    if (instance == null) {
      instance = new ApproxPositionStore();
    }
    return instance;
  }
  
  /**
   *  Reads the stored position into latitude, longitude and age.
   *
   *  @return false if no position has been stored
   */
  public final boolean isStored()
  {
    RecordStore rs = null;
    try
    {
      rs = RecordStore.openRecordStore(STORE_NAME, false);
      if (rs.getNumRecords() == 0) {
        return false;
      }
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
      latitude = in.readDouble();
      longitude = in.readDouble();
      age = (System.currentTimeMillis() - in.readLong()) / 1000L;
      return true;
    }
    catch (RecordStoreNotFoundException ex)
    {
      return false;
    }
    catch (Exception ex)
    {
      DebugLog.log("Approx position not readable");
      return false;
    }
    finally
    {
      try
      {
        if (rs != null) {
          rs.closeRecordStore();
        }
      }
      catch (Exception ignored) {}
    }
  }
  
  public final void store(Location location)
  {
    QualifiedCoordinates coordinates = location.getQualifiedCoordinates();
    RecordStore rs = null;
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeDouble(coordinates.getLatitude());
      out.writeDouble(coordinates.getLongitude());
      out.writeLong(location.getTimestamp());
      byte[] record = bytes.toByteArray();
      
      rs = RecordStore.openRecordStore(STORE_NAME, true);
      if (rs.getNumRecords() == 0) {
        rs.addRecord(record, 0, record.length);
      } else {
        rs.setRecord(1, record, 0, record.length);
      }
    }
    catch (Exception ex)
    {
      DebugLog.log("Approx position not stored");
    }
    finally
    {
      try
      {
        if (rs != null) {
          rs.closeRecordStore();
        }
      }
      catch (Exception ignored) {}
    }
  }
}
