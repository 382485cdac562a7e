package unnamed;

// RRLP msrPositionReq received from the server
public final class RequestBuilder extends RrlpMessage {

  public RequestBuilder(ReferenceComponent component) {
    content = component;
  }

  /** Fill the given position request with the assistance data of the measure position request
    * (a new one if null). */
  public final NavModel build(NavModel request) throws DecodeFailure {
    if(request == null) request = new NavModel();

    if(! this.applyTo(request))
      throw new DecodeFailure("No Assistance data found in the RRLP Measure Position Request");

    return request;
  }

  public final TransactionHeader getExtendedReference() {
    PositionMessage request = (PositionMessage)content.component.payload;
    return request.extendedInfo == null ? null : request.extendedInfo.reference;
  }
}
