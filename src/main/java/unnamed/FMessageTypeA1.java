package unnamed;

/**
 * F channel close response (0xA1) received from the SLC.
 */
public final class FMessageTypeA1 extends FMessage
{
    public FMessageTypeA1(byte[] data)
    {
        super(data);
    }
}
