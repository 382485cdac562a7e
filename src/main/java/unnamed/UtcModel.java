/*
 * Decodes and encodes eight mandatory integers in a fixed order, each within its own signed or
 * unsigned range. decode builds each integer fresh. encode nests one null check per field, so the
 * first missing field is named in a ConstraintException.
 */
package unnamed;

import java.io.IOException;

public final class UtcModel extends Asn1Type {
    public Asn1Integer utcA1;
    public Asn1Integer utcA0;
    public Asn1Integer utcTot;
    public Asn1Integer utcWNt;
    public Asn1Integer utcDeltaTls;
    public Asn1Integer utcWNlsf;
    public Asn1Integer utcDN;
    public Asn1Integer utcDeltaTlsf;

    private void clearFields() {
        utcA1 = null;
        utcA0 = null;
        utcTot = null;
        utcWNt = null;
        utcDeltaTls = null;
        utcWNlsf = null;
        utcDN = null;
        utcDeltaTlsf = null;
    }

    public final void decode(BitReader reader) throws DecodeException, IOException {
        clearFields();

        utcA1 = new Asn1Integer();
        // The range is -2^23..2^23-1, the span of a signed 24-bit value, and encode uses the same
        // pair.
        utcA1.decodeRange(reader, -8388608L, 8388607L);
        utcA0 = new Asn1Integer();
        // This range spans the full Java int, -2^31..2^31-1.
        utcA0.decodeRange(reader, -2147483648L, 2147483647L);
        utcTot = new Asn1Integer();
        // Three fields share 0..255 and three share -128..127. Each decode range must equal the
        // encode range for the same field, because a mismatch shifts every later field.
        utcTot.decodeRange(reader, 0L, 255L);
        utcWNt = new Asn1Integer();
        utcWNt.decodeRange(reader, 0L, 255L);
        utcDeltaTls = new Asn1Integer();
        utcDeltaTls.decodeRange(reader, -128L, 127L);
        utcWNlsf = new Asn1Integer();
        utcWNlsf.decodeRange(reader, 0L, 255L);
        utcDN = new Asn1Integer();
        utcDN.decodeRange(reader, -128L, 127L);
        utcDeltaTlsf = new Asn1Integer();
        utcDeltaTlsf.decodeRange(reader, -128L, 127L);
    }

    /**
     * Fields are written as their checks pass, so a null field throws after all earlier fields are
     * already in the writer. Example: with utcDN null, six values are written and the exception
     * names utcDN.
     */
    public final void encode(BitWriter writer) throws DecodeException, IOException {
        if (utcA1 != null) {
            utcA1.encodeRange(writer, -8388608L, 8388607L);
            if (utcA0 != null) {
                utcA0.encodeRange(writer, -2147483648L, 2147483647L);
                if (utcTot != null) {
                    utcTot.encodeRange(writer, 0L, 255L);
                    if (utcWNt != null) {
                        utcWNt.encodeRange(writer, 0L, 255L);
                        if (utcDeltaTls != null) {
                            utcDeltaTls.encodeRange(writer, -128L, 127L);
                            if (utcWNlsf != null) {
                                utcWNlsf.encodeRange(writer, 0L, 255L);
                                if (utcDN != null) {
                                    utcDN.encodeRange(writer, -128L, 127L);
                                    if (utcDeltaTlsf != null) {
                                        utcDeltaTlsf.encodeRange(writer, -128L, 127L);
                                    } else {
                                        throw new ConstraintException("utcDeltaTlsf");
                                    }
                                } else {
                                    throw new ConstraintException("utcDN");
                                }
                            } else {
                                throw new ConstraintException("utcWNlsf");
                            }
                        } else {
                            throw new ConstraintException("utcDeltaTls");
                        }
                    } else {
                        throw new ConstraintException("utcWNt");
                    }
                } else {
                    throw new ConstraintException("utcTot");
                }
            } else {
                throw new ConstraintException("utcA0");
            }
        } else {
            throw new ConstraintException("utcA1");
        }
    }
}
