package unnamed;

/** Same as Presets. */
public class MessageDescriptor extends Presets
{
    public MessageDescriptor(short group, short fixIndex, int field)
    {
        super(group, fixIndex, field);
    }
}
