/*
 * Encodes a session identifier as a sessionId in the range 0 to 65535, followed by a SetId. read
 * always fills both fields, and write needs both, throwing ConstraintException that names the
 * first one missing.
 */
package unnamed;

import java.io.IOException;

/**
 *  Session identifier: sessionId and setId
 */

public final class SessionIdMessage extends Asn1Type
{
    public Asn1Integer sessionId; // Session id
    public SetId setId;

    private void clear()
    {
        sessionId = null;
        setId = null;
    }

    public final void read(BitReader in) throws DecodeException, IOException
    {
        clear();

        sessionId = new Asn1Integer();
        // write uses the same 0 to 65535 bounds, so both directions agree on the field's range.
        sessionId.decodeRange(in, 0, 65535);

        setId = new SetId();
        setId.read(in);
    }

    public final void write(BitWriter out) throws DecodeException, IOException
    {
        if(sessionId != null)
        {
            sessionId.encodeRange(out, 0, 65535);

            if(setId != null)
            {
                setId.write(out);
                return;
            }

            throw new ConstraintException("setId");
        }
        throw new ConstraintException("sessionId");
    }
}
