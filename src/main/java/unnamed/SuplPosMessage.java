package unnamed;

/** SUPL POS: carries one RRLP message between the SET and the SLP. */
public final class SuplPosMessage extends MessageEnvelope
{
    private final SuplPos report;

    /** A SUPL POS received from the SLP. */
    public SuplPosMessage(MessageHeader messageHeader)
    {
        header = messageHeader;
        report = (SuplPos) header.message.payload;
        messageId = 4;
    }

    /** A SUPL POS to send, carrying the encoded RRLP message rrlp. */
    public SuplPosMessage(int sessionId, String setId, SessionInfo sessionInfo, byte[] rrlp)
    {
        super(sessionId, setId, sessionInfo);
        messageId = 4;
        report = new SuplPos();
        report.posPayLoad = new PosPayLoad();
        report.posPayLoad.setValue(3, new Asn1OctetString(rrlp));
        header.message.setSuplPos(report);
    }

    /** The RRLP message, or null if the payload is of another protocol. */
    public final byte[] getPayload()
    {
        if (report.posPayLoad.index != 3)
            return null;
        return ((Asn1OctetString) report.posPayLoad.payload).data;
    }
}
