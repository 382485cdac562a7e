package unnamed;

/** A CHOICE alternative that the type does not know or cannot handle. */
public class UnknownChoiceException extends DecodeException
{
    public UnknownChoiceException()
    {
        super("Unknown choice alternative");
    }

    public UnknownChoiceException(BitReader reader, int index)
    {
        super("Unknown choice alternative " + index + " before bit " + reader.position);
    }
}
