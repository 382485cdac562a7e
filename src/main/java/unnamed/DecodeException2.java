package unnamed;

public final class DecodeException2 extends DecodeFailure {

    public DecodeException2() {
        super("Error while decoding message");
    }

    public DecodeException2(String s) {
        super(s);
    }
    
}
