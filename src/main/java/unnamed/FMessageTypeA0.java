package unnamed;

/**
 * F channel open response (0xA0) received from the SLC.
 */
public final class FMessageTypeA0 extends FMessage
{
    public FMessageTypeA0(byte[] data)
    {
        super(data);
    }
}
