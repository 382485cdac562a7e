package unnamed;

// RRLP protocolError received from the server
public final class ControlReport extends RrlpMessage {

  public ControlReport(ReferenceComponent component) {
    content = component;
  }

  public final TransactionHeader getExtendedReference() {
    ProtocolError error = (ProtocolError)content.component.payload;
    return error.payloadItem == null ? null : error.payloadItem.reference;
  }
}
