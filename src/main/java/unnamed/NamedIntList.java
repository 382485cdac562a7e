package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class NamedIntList {

  /** Id of this set. */
  public int id = -1;
	
  /** Name of this set. */
  public String name = null;

  /** Array of integer values belonging to this set. */
  public int[] values = new int[0];

  /** Add an integer value to this list. */
  public final void addValue(int value) {
    // Every add copies into an array one larger. Duplicates are kept.
    int[] tmp = new int[values.length+1];
    System.arraycopy(values, 0, tmp, 0, values.length);
    tmp[values.length] = value;
    values = tmp;
  }
  
  /** Remove an integer value from this list.
    * If the value is not present, nothing is done.
    */
  public final void removeValue(int value) {
    // Only the first matching value is removed.
    for(int i=0; i<values.length; i++) {
      if(values[i] == value) {
        int[] tmp = new int[values.length-1];
        System.arraycopy(values, 0, tmp, 0, i);
        System.arraycopy(values, i+1, tmp, i, values.length-i-1);
        values = tmp;
        return;
      }
    }
  }
  
  /** Return true, if the integer appears in the list, false otherwise. */
  public final boolean containsValue(int value) {
    for(int i=0; i<values.length; i++) {
      if(values[i] == value)
        return true;
    }
    return false;
  }

  /** Store this set in the given stream. */
  public final void writeTo(OutputStream out) throws IOException {
    // Format: UTF name, 16-bit count, then each value as a 4-byte int. id is neither written nor
    // read.
    DataOutputStream dataOut = new DataOutputStream(out);
    // writeUTF throws NullPointerException when name is null.
    dataOut.writeUTF(name);
    // The count is stored in 16 bits and read back unsigned, so up to 65535 values round-trip.
    dataOut.writeShort(values.length);
    for(int i=0; i<values.length; i++) {
      dataOut.writeInt(values[i]);
    }
  }

  /**
    * Initialize from the given stream. Any current contents are lost.
    * The stream must provide values formatted in the way they
    * are written by {@link #writeTo(java.io.OutputStream)} method. */
  public final void readFrom(InputStream in) throws IOException {
    DataInputStream dataIn = new DataInputStream(in);
    name = dataIn.readUTF();
    int len = dataIn.readUnsignedShort();
    values = new int[len];
    for(int i=0; i<len; i++) {
      values[i] = dataIn.readInt();
    }
  }
}
