package unnamed;

/** Same as UnknownValueException. */
public class InvalidValueException extends UnknownValueException
{
    public InvalidValueException(int value)
    {
        super(value);
    }
}
