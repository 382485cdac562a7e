package unnamed;

/** Unchecked failure of an ASN.1 value (e.g. a string that was never set). */
public class Asn1RuntimeException extends RuntimeException
{
    public Asn1RuntimeException(String message)
    {
        super(message);
    }
}
