package unnamed;

/**
 * A received payload on an unknown channel or with an unknown message id.
 */
public final class UnknownChannelException extends DecodeFailure
{
    public UnknownChannelException(String message)
    {
        super(message);
    }
}
