package unnamed;

/** INTEGER field; the same as Asn1Integer. */
public class RangedField extends Asn1Integer
{
    public RangedField()
    {
        super();
    }

    public RangedField(long value)
    {
        super(value);
    }
}
