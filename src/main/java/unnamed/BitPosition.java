package unnamed;

public final class BitPosition {

    // Bit offset of a bit within a byte array, counted from the most significant bit;
    // a negative bit gives the offset just past the byte.
    public static int bitPosition(int index, int bit)
    {
        // Example: index 2, bit 5 gives 16 + 2 = 18; bit -1 gives 24.
        if(bit < 0)
            return (index + 1) * 8;
        else
            return index * 8 + (7 - bit);
    }
}
