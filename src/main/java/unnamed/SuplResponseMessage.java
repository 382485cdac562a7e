package unnamed;

/** SUPL RESPONSE: the SLP's answer to SUPL START; its session id is kept for the rest of the session. */
public final class SuplResponseMessage extends MessageEnvelope
{
    public SuplResponseMessage(MessageHeader messageHeader)
    {
        header = messageHeader;
        messageId = 2;
    }
}
