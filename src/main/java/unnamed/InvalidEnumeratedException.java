package unnamed;

/** Same as UnknownValueException. */
public class InvalidEnumeratedException extends UnknownValueException
{
    public InvalidEnumeratedException(int value)
    {
        super(value);
    }
}
