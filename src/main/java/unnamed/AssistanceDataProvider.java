package unnamed;

/**
 * Wraps a component whose payload must be RrlpAssistanceData, otherwise the cast in the
 * constructor throws ClassCastException.
 */
public final class AssistanceDataProvider extends RrlpMessage {

  /** The typed content holder. */
  private RrlpAssistanceData assistance;

  /** Construct a new message from the given component. */
  public AssistanceDataProvider(ReferenceComponent component) {
    content = component;
    assistance = (RrlpAssistanceData)content.component.payload;
  }

  /** Fill the given AssistanceData object with the assistance data found in the RRLP message.
    * If the parameter is null, a new AssistanceData object is created and returned. */
  public final NavModel fillAssistance(NavModel assistanceData) throws DecodeFailure {
    // A null argument gets a new NavModel; the filled object is returned either way.
    if(assistanceData == null) assistanceData = new NavModel();

    if(! this.applyTo(assistanceData))
      throw new DecodeFailure("No Assistance data found in the RRLP Assistance data message");

    return assistanceData;
  }

  /** Get the payload of this Message. */
  public final TransactionHeader getExtendedReference() {
    // Null when the extended reference is absent.
    return assistance.extendedReference == null ? null : assistance.extendedReference.reference;
  }
	
}
