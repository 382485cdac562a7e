package unnamed;

import java.io.IOException;

public class Asn1Integer
    extends BaseMessage
{
    public transient long value;

    static
    {
        new Presets ( (short) 0, (short) 0, 2);
    }

    public Asn1Integer()
    {
        value = 0L;
    }


    public Asn1Integer (long val)
    {
        value = val;
    }


    public void decode (BitReader reader)
    throws DecodeException, IOException
    {
        int octets = (int) reader.readUnconstrainedLength();
        reader.align();
        value = reader.readBits (octets, true);
    }


    public final void decodeRange (BitReader reader, long lower,
                                   long upper)
    throws DecodeException, IOException
    {
        value = 0L;

        if (upper == Long.MAX_VALUE)
        {
            int octets = (int) reader.readUnconstrainedLength();
            reader.align();
            value = reader.readBits (octets, false);
        }
        else
        {
            long span = upper - lower + 1L;

            if (lower != upper)
                value = reader.readBits (span);
        }

        value += lower;

        if ( (value < lower) || (value > upper))
            throw new ValueOutOfRangeException ("Asn1Integer.value", value);
    }


    public void encode (BitWriter writer)
    throws DecodeException, IOException
    {
        writer.writeBits (value, true, true);
    }


    public final void encodeRange (BitWriter writer,
                                   long lower, long upper)
    throws DecodeException
    {
        if ( (value < lower) || (value > upper))
            throw new ValueOutOfRangeException ("Asn1Integer.value", value);

        long l = value - lower;

        if (upper == Long.MAX_VALUE)
            writer.writeBits (l, true, false);
        else
        {
            l = upper - lower + 1L;

            if (lower != upper)
                writer.writeBits (value - lower, l);
        }
    }


    public boolean equals (Object p_obj)
    {
        if (!(p_obj instanceof Asn1Integer))
            return false;
        Asn1Integer other = (Asn1Integer) p_obj;
        return value == other.value;
    }


    public static int encodedLength (long p_value)
    {
        return EventLog.bitsFor (p_value);
    }
}
