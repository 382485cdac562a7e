package unnamed;

/** A number or a size lies outside its range. */
public class ValueOutOfRangeException extends DecodeException
{
    public ValueOutOfRangeException(String name, long value)
    {
        super(name + " out of range: " + value);
    }
}
