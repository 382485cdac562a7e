package unnamed;

/**
 *  Message with type code 22
 */

public final class ModeMessage extends IdMessage
{
	static
	{
		new Presets((short)0, (short)0, 22);
	}
	
	public ModeMessage()
	{
		// Passes type code 22 to the IdMessage base.
		super((short)22);
	}
}
