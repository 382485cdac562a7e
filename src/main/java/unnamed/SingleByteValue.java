/*
 * One-byte message with id 4: built empty or from received data taking byte 2, and serialized as
 * just that byte.
 */
package unnamed;

public final class SingleByteValue extends FMessage {

  public byte value;

  public SingleByteValue() {
    messageId = 4;
  }

  public SingleByteValue(byte[] data) {
    this();
    value = data[2];
  }

  public final byte[] toBytes() {
    byte [] packed = new byte[length()];
    packed[0] = value;
    return packed;
  }

  public final int length() {
    return 1;
  }
}
