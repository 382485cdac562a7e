package unnamed;

/**
 * F session open notification (0x00) received from the SLC.
 */
public final class FMessageType00 extends FMessage
{
    public FMessageType00(byte[] data)
    {
        super(data);
    }
}
