package unnamed;

import java.io.IOException;

public final class IonosphericModel extends Asn1Type
{
    private void clear()
    {
        alfa0 = null;
        alfa1 = null;
        alfa2 = null;
        alfa3 = null;
        beta0 = null;
        beta1 = null;
        beta2 = null;
        beta3 = null;
    }

    @Override
    public final void decode(BitReader reader) throws DecodeException, IOException
    {
        clear();

        alfa0 = new Asn1Integer();
        alfa0.decodeRange(reader, -128L, 127L);
        alfa1 = new Asn1Integer();
        alfa1.decodeRange(reader, -128L, 127L);
        alfa2 = new Asn1Integer();
        alfa2.decodeRange(reader, -128L, 127L);
        alfa3 = new Asn1Integer();
        alfa3.decodeRange(reader, -128L, 127L);
        beta0 = new Asn1Integer();
        beta0.decodeRange(reader, -128L, 127L);
        beta1 = new Asn1Integer();
        beta1.decodeRange(reader, -128L, 127L);
        beta2 = new Asn1Integer();
        beta2.decodeRange(reader, -128L, 127L);
        beta3 = new Asn1Integer();
        beta3.decodeRange(reader, -128L, 127L);
    }

    @Override
    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        if (alfa0 != null)
        {
            alfa0.encodeRange(writer, -128L, 127L);

            if (alfa1 != null)
            {
                alfa1.encodeRange(writer, -128L, 127L);

                if (alfa2 != null)
                {
                    alfa2.encodeRange(writer, -128L, 127L);

                    if (alfa3 != null)
                    {
                        alfa3.encodeRange(writer, -128L, 127L);

                        if (beta0 != null)
                        {
                            beta0.encodeRange(writer, -128L, 127L);

                            if (beta1 != null)
                            {
                                beta1.encodeRange(writer, -128L, 127L);

                                if (beta2 != null)
                                {
                                    beta2.encodeRange(writer, -128L, 127L);

                                    if (beta3 != null)
                                    {
                                        beta3.encodeRange(writer, -128L, 127L);
                                    }
                                    else
                                        throw new ConstraintException("beta3");
                                }
                                else
                                    throw new ConstraintException("beta2");
                            }
                            else
                                throw new ConstraintException("beta1");
                        }
                        else
                            throw new ConstraintException("beta0");
                    }
                    else
                        throw new ConstraintException("alfa3");
                }
                else
                    throw new ConstraintException("alfa2");
            }
            else
                throw new ConstraintException("alfa1");
        }
        else
            throw new ConstraintException("alfa0");
    }

    public Asn1Integer alfa0;
    public Asn1Integer alfa1;
    public Asn1Integer alfa2;
    public Asn1Integer alfa3;
    public Asn1Integer beta0;
    public Asn1Integer beta1;
    public Asn1Integer beta2;
    public Asn1Integer beta3;
}
