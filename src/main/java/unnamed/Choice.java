package unnamed;

/**
 * Base of the CHOICE types: index is the selected alternative, numbered from 1
 * (extension alternatives follow the root ones); payload is its value.
 */
public abstract class Choice extends Asn1Type
{
    public int index;
    public Object payload;

    public void setValue(int alternative, Object value)
    {
        index = alternative;
        payload = value;
    }

    public final void setChoice(int alternative, Object value)
    {
        setValue(alternative, value);
    }

    public final void select(int alternative, Object value)
    {
        setValue(alternative, value);
    }

    public final void setElement(int alternative, Object value)
    {
        setValue(alternative, value);
    }
}
