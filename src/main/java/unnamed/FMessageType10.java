package unnamed;

/**
 * F hardware configuration request (0x10) received from the SLC.
 */
public final class FMessageType10 extends FMessage
{
    public FMessageType10(byte[] data, int len)
    {
        super(data);
    }
}
