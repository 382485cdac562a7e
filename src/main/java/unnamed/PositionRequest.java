package unnamed;

import java.io.IOException;

/**
 * One presence bit for environment, then four mandatory components, with environment last.
 */
public final class PositionRequest extends Asn1Type {

  public MethodType methodType;
  public PositionMethod positionMethod;
  public Asn1Integer measureResponseTime;
  public MultipleSets useMultipleSets;
  public Environment environment;

  private void reset() {
    methodType = null;
    positionMethod = null;
    measureResponseTime = null;
    useMultipleSets = null;
    environment = null;
  }

  public final void decode(BitReader decoder) throws DecodeException, IOException {
    boolean environmentPresent;
    reset();
    // The presence bit comes before the mandatory components although environment is read last.
    environmentPresent = decoder.readBoolean();

    // seq component: methodType (TYPE MethodType)
    methodType = new MethodType();
    methodType.decode(decoder);

    // seq component: positionMethod (TYPE PositionMethod)
    positionMethod = new PositionMethod();
    positionMethod.decode(decoder);

    // seq component: measureResponseTime (TYPE Asn1Integer)
    measureResponseTime = new Asn1Integer();
    // Bounds 0..7 must match encode.
    measureResponseTime.decodeRange(decoder, 0L, 7L);

    // seq component: useMultipleSets (TYPE MultipleSets)
    useMultipleSets = new MultipleSets();
    useMultipleSets.decode(decoder);

    if (environmentPresent) {
      // seq component: environment (TYPE Environment)
      environment = new Environment();
      environment.decode(decoder);
    }
    else {
      environment = null;
    }
  }

  public final void encode(BitWriter encoder) throws DecodeException, IOException {
    // Written first, matching decode.
    encoder.writeBit(environment != null);

    // seq component: methodType (TYPE MethodType)
    if (methodType == null) {
      // Mandatory components throw ConstraintException when missing.
      throw new ConstraintException("methodType");
    }
    methodType.encode(encoder);

    // seq component: positionMethod (TYPE PositionMethod)
    if (positionMethod == null) {
      throw new ConstraintException("positionMethod");
    }
    positionMethod.encode(encoder);

    // seq component: measureResponseTime (TYPE Asn1Integer)
    if (measureResponseTime == null) {
      throw new ConstraintException("measureResponseTime");
    }
    measureResponseTime.encodeRange(encoder, 0L, 7L);

    // seq component: useMultipleSets (TYPE MultipleSets)
    if (useMultipleSets == null) {
      throw new ConstraintException("useMultipleSets");
    }
    useMultipleSets.encode(encoder);

    // seq component: environment (TYPE Environment)
    if (environment != null)
      environment.encode(encoder);
  }
}
