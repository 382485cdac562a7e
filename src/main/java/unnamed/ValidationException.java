package unnamed;

/** A mandatory component is missing or a value breaks its constraint. */
public class ValidationException extends DecodeException
{
    public ValidationException(String component)
    {
        super("Constraint violated: " + component);
    }
}
