package unnamed;

/**
 * F session close notification (0x01) received from the SLC.
 */
public final class FMessageType01 extends FMessage
{
    public FMessageType01(byte[] data)
    {
        super(data);
    }
}
