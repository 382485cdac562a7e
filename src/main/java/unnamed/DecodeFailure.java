package unnamed;

/** A message could not be decoded or turned into chip data. */
public class DecodeFailure extends Exception
{
    public DecodeFailure()
    {
        super("Error while decoding message");
    }

    public DecodeFailure(String s)
    {
        super(s);
    }
}
