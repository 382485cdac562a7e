package unnamed;

/**
 * F message 0x12 received from the SLC; it is only logged.
 */
public final class FMessageType12 extends FMessage
{
    public FMessageType12(byte[] data)
    {
        super(data);
    }
}
