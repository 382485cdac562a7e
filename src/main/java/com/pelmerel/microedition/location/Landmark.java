package com.pelmerel.microedition.location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// A named place, kept as one record in a LandmarkStore
public class Landmark {

  public String storeName; // name of the LandmarkStore holding it, null if in none
  public int recordId; // its record id in that store

  private String name;
  private String description;
  private QualifiedCoordinates coordinates;

  public Landmark (String name, String description, QualifiedCoordinates coordinates) {
    this.name = name;
    this.description = description;
    this.coordinates = coordinates;
  }

  public String getName () {
    return name;
  }

  public String getDescription () {
    return description;
  }

  public void setDescription (String description) {
    this.description = description;
  }

  public QualifiedCoordinates getQualifiedCoordinates () {
    return coordinates;
  }

  // Writes the contents of landmark (not its store or record id) to out
  public static void write (Landmark landmark, ByteArrayOutputStream out)
      throws IOException {
    DataOutputStream dos = new DataOutputStream (out);
    dos.writeUTF (landmark.name);
    dos.writeBoolean (landmark.description != null);
    if (landmark.description != null) {
      dos.writeUTF (landmark.description);
    }
    QualifiedCoordinates qc = landmark.coordinates;
    dos.writeBoolean (qc != null);
    if (qc != null) {
      dos.writeDouble (qc.getLatitude ());
      dos.writeDouble (qc.getLongitude ());
      dos.writeFloat (qc.getAltitude ());
      dos.writeFloat (qc.getHorizontalAccuracy ());
      dos.writeFloat (qc.getVerticalAccuracy ());
    }
    dos.flush ();
  }

  // Reads a landmark written by write (Landmark, ByteArrayOutputStream)
  public static Landmark read (ByteArrayInputStream in)
      throws IOException {
    DataInputStream dis = new DataInputStream (in);
    String name = dis.readUTF ();
    String description = dis.readBoolean () ? dis.readUTF () : null;
    QualifiedCoordinates qc = null;
    if (dis.readBoolean ()) {
      qc = new QualifiedCoordinates (dis.readDouble (), dis.readDouble (),
                                     dis.readFloat (), dis.readFloat (), dis.readFloat ());
    }
    return new Landmark (name, description, qc);
  }

  // Landmarks are equal when name, description and coordinates are
  public boolean equals (Object other) {
    if (!(other instanceof Landmark)) {
      return false;
    }
    Landmark lm = (Landmark) other;
    return same (name, lm.name) && same (description, lm.description) &&
        same (coordinates, lm.coordinates);
  }

  public int hashCode () {
    return (name == null) ? 0 : name.hashCode ();
  }

  private static boolean same (String s, String t) {
    return (s == null) ? (t == null) : s.equals (t);
  }

  private static boolean same (QualifiedCoordinates p, QualifiedCoordinates q) {
    if ((p == null) || (q == null)) {
      return p == q;
    }
    return (Double.doubleToLongBits (p.getLatitude ()) == Double.doubleToLongBits (q.getLatitude ())) &&
        (Double.doubleToLongBits (p.getLongitude ()) == Double.doubleToLongBits (q.getLongitude ())) &&
        (Float.floatToIntBits (p.getAltitude ()) == Float.floatToIntBits (q.getAltitude ())) &&
        (Float.floatToIntBits (p.getHorizontalAccuracy ()) == Float.floatToIntBits (q.getHorizontalAccuracy ())) &&
        (Float.floatToIntBits (p.getVerticalAccuracy ()) == Float.floatToIntBits (q.getVerticalAccuracy ()));
  }
}
