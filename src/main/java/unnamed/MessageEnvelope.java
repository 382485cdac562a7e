package unnamed;

import java.io.IOException;

public abstract class MessageEnvelope extends ChannelMessage
{
    public MessageEnvelope(int sessionId, String setId,
                           SessionInfo sessionInfo)
    {
        this();
        setSessionId(sessionId, setId, sessionInfo);
    }

    public MessageEnvelope()
    {
        messageType = (byte) 0xaf;

        header = new MessageHeader();
        header.length = new Asn1Integer(0);
        setVersion(1, 0, 0);
        header.message = new ReportChoice();
    }

    public final SessionInfo getSessionInfo()
    {
        if (header != null)
        {
            if (header.payloadInfo != null)
            {
                return header.payloadInfo.sessionInfo;
            }

            return null;
        }

        return null;
    }

    public static MessageEnvelope decode(byte[] encoded)
            throws DecodeException, IOException
    {
        BitReader reader = new BitReader(encoded, false);

        MessageHeader hdr = new MessageHeader();
        hdr.decode(reader);

        switch (hdr.message.index)
        {
            case 1:
                return null;

            case 2:
                return null;

            case 3:
                return new SuplResponseMessage(hdr);

            case 4:
                return null;

            case 5:
                return new SuplPosMessage(hdr);

            case 6:
                return new PositionReport2(hdr);

            case 7:
                return null;

            case 8:
                return null;

            case 9:
                return null;
        }

        return null;
    }

    public final byte[] toBytes()
    {
        BitWriter writer = new BitWriter(false);

        byte[] result;
        try
        {
            header.encode(writer);
            result = writer.toByteArray();
        }
        catch (DecodeException e)
        {
            return null;
        }
        catch (IOException e)
        {
            return null;
        }

        byte[] rebuilt = new byte[writer.getLength()];

        for (int i = 0; i < rebuilt.length; i++)
            rebuilt[i] = result[i];

        rebuilt[0] = (byte) (rebuilt.length >>> 8);
        rebuilt[1] = (byte) (rebuilt.length & 0xff);

        return rebuilt;
    }

    public byte[] encode()
    {
        return toBytes();
    }

    public final void setVersion(int major, int minor, int serviceIndicator)
    {
        header.version = new Uncertainty();
        header.version.majorVersion = new Asn1Integer(major);
        header.version.minorVersion = new Asn1Integer(minor);
        header.version.serviceIndicator = new Asn1Integer(serviceIndicator);
    }

    public final void setSessionId(int sessionId, String setId, SessionInfo sessionInfo)
    {
        int nameLength = setId.length();
        if (nameLength > 8)
            nameLength = 8;

        header.payloadInfo = new OptionalPair();
        header.payloadInfo.sessionInfo = sessionInfo;
        header.payloadInfo.sessionId = new SessionIdMessage();
        header.payloadInfo.sessionId.sessionId = new Asn1Integer(sessionId);
        header.payloadInfo.sessionId.setId = new SetId();
        byte[] stringBytes = new byte[8];

        for (int i = 0; i < nameLength; i++)
            stringBytes[i] = (byte) setId.charAt(i);

        Asn1OctetString block = new Asn1OctetString(stringBytes);
        header.payloadInfo.sessionId.setId.setImsi(block);
    }

    public static int horizontalCode(long targetValue)
    {
        long revScale = targetValue;
        revScale <<= 25;
        int count = 0;
        while (revScale >= 35192185)
        {
            revScale *= 100000;
            revScale /= 110000;
            count++;
        }

        return count;
    }

    public static int verticalCode(long targetValue)
    {
        long scale = targetValue;
        scale <<= 25;
        int count = 0;
        while (scale >= 33971273)
        {
            scale *= 100000;
            scale /= 102500;
            count++;
        }

        return count;
    }

    public static int delayCode(long targetValue)
    {
        long revScale = targetValue;
        int count = 0;
        while (revScale >= 2)
        {
            revScale >>= 1;
            count++;
        }

        return count;
    }

    public MessageHeader header;
}
