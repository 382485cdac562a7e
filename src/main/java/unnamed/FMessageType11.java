package unnamed;

/**
 * F time transfer request (0x11) received from the SLC.
 */
public final class FMessageType11 extends FMessage
{
    public FMessageType11(byte[] data, int len)
    {
        super(data);
    }
}
