package unnamed;

/** Same as UnknownValueException. */
public class ChoiceRangeException extends UnknownValueException
{
    public ChoiceRangeException(int value)
    {
        super(value);
    }
}
