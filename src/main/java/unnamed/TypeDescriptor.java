package unnamed;

/** Same as Presets. */
public class TypeDescriptor extends Presets
{
    public TypeDescriptor(short group, short fixIndex, int field)
    {
        super(group, fixIndex, field);
    }
}
