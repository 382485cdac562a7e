/*
 * Turns a raw byte frame into a ChannelMessage by switching on its first byte and, for channel 2,
 * on its second byte, then handing the bytes to the matching constructor or nested decoder. An
 * unknown id raises UnknownChannelException with the byte shown in hex. A failure on the envelope
 * path is logged through the MessageHandler given at construction and yields null.
 */
package unnamed;

public final class MessageDecoder {
    /**
     * Only decodeSuplMessage reports through it.
     */
    private MessageHandler errorLog;


    public MessageDecoder(MessageHandler errorLog) {
        this.errorLog = errorLog;
    }

    /**
     * data must hold at least one byte, because data[0] is read unconditionally. range is passed
     * unchanged to the decoders that take a length.
     */
    public final ChannelMessage decodeMessage(byte[] data, int range) throws UnknownChannelException {
        ChannelMessage message;

        // the first byte selects the logical channel
        switch (data[0]) {
            // Java bytes are signed, so -86 here matches the bit pattern 0xAA, and -35 matches
            // 0xDD.
            case -86:
                message = decodeChannelAA();
                break;

            case -81:
                message = decodeSuplMessage(data);
                break;

            case -69:
                message = decodeChannelBB();
                break;

            case -52:
                message = decodeChannelCC();
                break;

            case -35:
                message = decodeTextMessage(data, range);
                break;

            case -18:
                message = decodeChannelEE();
                break;

            case 1:
                message = decodeChannelOne(data, range);
                break;

            case 2:
                message = decodeFMessage(data, range);
                break;

            default:
                // Integer.toString with radix 16 gives lowercase hex digits with no padding.
                String errString = new StringBuffer()
                        .append("Invalid Logical Channel: 0x")
                        .append(Integer.toString(ChannelMessage.toUnsigned(data[0]), 16)).toString();
                throw new UnknownChannelException(errString);
        }

        return message;
    }

    private static ChannelMessage decodeChannelEE() throws UnknownChannelException {
        return null;
    }

    private static ChannelMessage decodeChannelOne(byte[] data, int range) throws UnknownChannelException {
        return ChannelOneMessage.fromBytes(data, range);
    }

    private static ChannelMessage decodeTextMessage(byte[] data, int range) throws UnknownChannelException {
        return new TextMessage(data, range);
    }

    /**
     * Needs at least two bytes. Any value other than 2 in data[0] is rejected, and data[1] picks
     * the message class. Only some of the constructors also receive message_len.
     */
    private static ChannelMessage decodeFMessage(byte[] data, int message_len)
            throws UnknownChannelException {
        FMessage fMessage = null;

        if (data[0] != 2) {
            String errString = new StringBuffer()
                    .append("Invalid F Message received: Invalid Channel: 0x")
                    .append(Integer.toString(ChannelMessage.toUnsigned(data[0]), 16)).toString();
            throw new UnknownChannelException(errString);
        }

        // the second byte holds the message id
        switch (data[1]) {
            // -96 and -95 are the signed forms of 0xA0 and 0xA1.
            case -96:
                fMessage = new FMessageTypeA0(data);
                break;

            case -95:
                fMessage = new FMessageTypeA1(data);
                break;

            case 0:
                fMessage = new FMessageType00(data);
                break;

            case 1:
                fMessage = new FMessageType01(data);
                break;

            case 4:
                fMessage = new SingleByteValue(data);
                break;

            case 16:
                fMessage = new FMessageType10(data, message_len);
                break;

            case 17:
                fMessage = new FMessageType11(data, message_len);
                break;

            case 18:
                fMessage = new FMessageType12(data);
                break;

            case 19:
                fMessage = new EmptyPayload(data, message_len);
                break;

            case 21:
                fMessage = new RejectMessage(data);
                break;

            case 23:
                fMessage = null;
                break;

            default:
                String errString = new StringBuffer()
                        .append("Invalid F Message received: Invalid Message ID: 0x")
                        .append(Integer.toString(ChannelMessage.toUnsigned(data[1]), 16)).toString();
                throw new UnknownChannelException(errString);
        }

        return fMessage;
    }

    private static ChannelMessage decodeChannelAA() throws UnknownChannelException {
        return null;
    }

    private static ChannelMessage decodeChannelBB() throws UnknownChannelException {
        return null;
    }

    private static ChannelMessage decodeChannelCC() throws UnknownChannelException {
        return null;
    }

    /**
     * Drops the channel byte by copying bytes 1 onward into an array one shorter, so the envelope
     * decoder starts at its own first byte. For example, a 5-byte frame gives 4 bytes.
     */
    private ChannelMessage decodeSuplMessage(byte[] data) throws UnknownChannelException {
        ChannelMessage message = null;
        byte[] new_data = new byte[data.length - 1];

        for (int skip_num = 1; skip_num < data.length; skip_num++) {
            new_data[skip_num - 1] = data[skip_num];
        }

        // Any exception is caught and reported with code 14, so the caller gets null instead of an
        // exception.
        try {
            message = MessageEnvelope.decode(new_data);
        } catch (Exception me) {
            errorLog.handleNamedInt(14, "SUPL Message Decoding Error");
        }

        return message;
    }
}
