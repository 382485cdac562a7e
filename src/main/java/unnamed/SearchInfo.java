package unnamed;

/**
 * F time transfer response (0x11), sent to the SLC with the time of the aiding.
 * Body: transfer type (1), GPS week (2), time of week in us (5),
 * time uncertainty in ms (4), target time (4).
 */
public final class SearchInfo extends FMessage
{
    public byte transferType;
    public short week;
    public long timeOfWeek;
    public int uncertainty;
    public int targetTime;

    public SearchInfo(byte transferType, short week, long timeOfWeek, int uncertainty, int targetTime)
    {
        messageId = 0x11;
        this.transferType = transferType;
        this.week = week;
        this.timeOfWeek = timeOfWeek;
        this.uncertainty = uncertainty;
        this.targetTime = targetTime;
    }

    public final byte[] toBytes()
    {
        byte[] body = new byte[16];

        body[0] = transferType;
        put(body, 1, week, 2);
        put(body, 3, timeOfWeek, 5);
        put(body, 8, uncertainty, 4);
        put(body, 12, targetTime, 4);

        return body;
    }
}
