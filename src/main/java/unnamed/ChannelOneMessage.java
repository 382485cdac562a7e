package unnamed;

/**
 * Message on the AI3 channel (0x01): channel, id, body.
 */
public abstract class ChannelOneMessage extends ChannelMessage
{
    public ChannelOneMessage()
    {
        messageType = 0x01;
    }

    /**
     * Decodes a received AI3 payload: 0x02 position response, 0x03 ack.
     */
    public static ChannelMessage fromBytes(byte[] data, int len) throws UnknownChannelException
    {
        switch (data[1])
        {
            case 0x02:
                return new Ai3Response(data, len);

            case 0x03:
                return new Ai3AckMessage(data);
        }

        throw new UnknownChannelException("Invalid AI3 Message received: Invalid Message ID: 0x"
                + Integer.toString(toUnsigned(data[1]), 16));
    }
}
