package unnamed;

/** Same as Presets. */
public class TypeDescriptor extends Presets
{
    public TypeDescriptor(short tagClass, short form, int idCode)
    {
        super(tagClass, form, idCode);
    }
}
