/*
 * Pairs a message text with a byte code; the cast keeps only the low 8 bits, so 300 is stored as
 * 44.
 */
package unnamed;

public final class TaggedString
{
	public String message;
	public byte code;

	public TaggedString(int value, String initialMessage)
	{
		code = (byte) value;
		message = new String(initialMessage);
	}
}
