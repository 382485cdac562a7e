package unnamed;

public final class NamedCode {

  /** Value of that code. */
  public byte code;
  
  /** Label of that code. */
  public String label;

  /** Construct a new NamedCode with the given value and label. */
  public NamedCode(int value, String text) {
    // Truncated to a byte: 300 becomes 44.
    this.code = (byte)value;
    // A null text throws NullPointerException.
    this.label = new String(text);
  }
}
