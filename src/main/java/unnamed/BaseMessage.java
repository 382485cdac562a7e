package unnamed;

/** Same role as Asn1Type, under the name some types extend. */
public class BaseMessage extends Asn1Type
{
}
