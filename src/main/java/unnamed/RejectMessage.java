package unnamed;

/**
 * F reject (0x15), body [rejected message id][reason]; sent by the host to refuse
 * an SLC request (reason 2 not ready, 4 not available) and received from the SLC.
 */
public final class RejectMessage extends FMessage
{
    public byte rejectedId;
    public byte reason;

    public RejectMessage(byte rejectedId, byte reason)
    {
        messageId = 0x15;
        this.rejectedId = rejectedId;
        this.reason = reason;
    }

    public RejectMessage(byte[] data)
    {
        super(data);
        rejectedId = data[2];
        reason = data[3];
    }

    public final byte[] toBytes()
    {
        return new byte[] { rejectedId, reason };
    }
}
