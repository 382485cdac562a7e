package unnamed;

/** Value of a NULL alternative (nothing on the wire). */
public final class NoneValue
{
    public static final NoneValue INSTANCE = new NoneValue();

    private NoneValue()
    {
    }
}
