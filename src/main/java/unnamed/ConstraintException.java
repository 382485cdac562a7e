package unnamed;

/** Same as ValidationException, under the name most types throw. */
public class ConstraintException extends ValidationException
{
    public ConstraintException(String component)
    {
        super(component);
    }
}
