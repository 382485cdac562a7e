package unnamed;

/** Permitted alphabet of a restricted character string. */
public interface ExtensionMarker
{
    /** number of characters */
    int size();

    /** value written for c, or -1 if c is not in the alphabet */
    int indexOf(char c);

    char charAt(int value);
}
