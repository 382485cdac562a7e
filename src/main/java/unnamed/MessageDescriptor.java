package unnamed;

/** Same as Presets. */
public class MessageDescriptor extends Presets
{
    public MessageDescriptor(short tagClass, short form, int idCode)
    {
        super(tagClass, form, idCode);
    }
}
