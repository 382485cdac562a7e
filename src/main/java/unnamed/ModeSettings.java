package unnamed;

import java.io.IOException;

/** SETCapabilities: positioning technologies, preferred method and positioning protocols. */
public final class ModeSettings extends Asn1Type
{
    public ModeFlags flags;
    public ModeLimit limit;
    public ProtocolMessage protocol;

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(false);     // no extensions
        if (flags == null)
            throw new ConstraintException("posTechnology");
        flags.encode(writer);
        if (limit == null)
            throw new ConstraintException("prefMethod");
        limit.encode(writer);
        if (protocol == null)
            throw new ConstraintException("posProtocol");
        protocol.write(writer);
    }
}
