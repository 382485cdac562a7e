package unnamed;

/** A PER stream or a value to encode does not match its type. */
public class DecodeException extends Exception
{
    public DecodeException(String message)
    {
        super(message);
    }
}
