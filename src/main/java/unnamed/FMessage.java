package unnamed;

/**
 * Message on the F channel (0x02): channel, id, body.
 */
public abstract class FMessage extends ChannelMessage
{
    public FMessage()
    {
        messageType = 0x02;
    }

    /**
     * Received message: channel and id are the first two payload bytes.
     */
    public FMessage(byte[] data)
    {
        messageType = data[0];
        messageId = data[1];
    }
}
