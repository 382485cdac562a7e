/*
 * Presets the message content with an empty choice and the given reference number, and exposes the
 * container's extended reference.
 */
package unnamed;

public final class PayloadHolder extends RrlpMessage {
    public ProtocolError container;

    public PayloadHolder(final int referenceNumber) throws Exception {
        content = new ReferenceComponent();
        content.component = new MessageChoice();
        content.component.setNone();
        content.referenceNumber = new Asn1Integer(referenceNumber);
    }

    public final TransactionHeader getExtendedReference() {
        // container must be set before this call, or it throws NullPointerException.
        if ( container.payloadItem == null ) return null;
        else return container.payloadItem.reference;
    }
}
