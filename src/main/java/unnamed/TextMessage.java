/*
 * Holds a text message of type -35 whose text is every received byte after the first, decoded with
 * the platform charset. getText adds CRLF, and encode produces no bytes. length must be at least
 * 1.
 */
package unnamed;

public final class TextMessage extends ChannelMessage {

    private String text;

    public TextMessage() {
        messageType = -35;
    }

    public TextMessage(byte data[], int length) {
        this();
        // the text starts after the first byte
        text = new String(data, 1, length - 1);
    }

    public final byte[] encode() {
        return null;
    }

    public final String getText() {
        return text + "\r\n";
    }
}
