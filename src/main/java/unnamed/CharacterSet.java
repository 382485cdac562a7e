package unnamed;

/** Alphabet given by its characters in ascending order; a character is written as its place in it. */
public final class CharacterSet implements ExtensionMarker
{
    private final String chars;

    public CharacterSet(String chars)
    {
        this.chars = chars;
    }

    public int size()
    {
        return chars.length();
    }

    public int indexOf(char c)
    {
        return chars.indexOf(c);
    }

    public char charAt(int value)
    {
        return chars.charAt(value);
    }
}
