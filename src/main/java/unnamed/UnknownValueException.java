package unnamed;

/** An enumeration value outside the values the type knows. */
public class UnknownValueException extends DecodeException
{
    public UnknownValueException(int value)
    {
        super("Unknown enumerated value " + value);
    }
}
