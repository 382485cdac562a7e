/*
 * Carries one satellite parameter set as 29 fixed fields, with no presence bits and no extension
 * marker, so every field is always on the wire. readFrom creates each field fresh and decodes it
 * within its bounds. writeTo encodes the same fields in the same order with the same bounds, and
 * stops with a ValidationException at the first null field. Any change to a field's position or
 * bounds must be made in both methods, or data written by one side is misread by the other.
 */
package unnamed;

import java.io.IOException;

public final class EphemerisRecord extends Asn1Type {
    /**
     * Fields are declared in wire order; readFrom and writeTo follow this same sequence.
     */
    public Asn1Integer codeOnL2;
    public Asn1Integer ura;
    public Asn1Integer svHealth;
    public Asn1Integer iodc;
    public Asn1Integer l2PFlag;
    /**
     * The only field that is not an Asn1Integer; it is read with decode and written with encode
     * rather than a range call.
     */
    public ReservedFields sf1Rsvd;
    public Asn1Integer tgd;
    public Asn1Integer toc;
    public Asn1Integer af2;
    public Asn1Integer af1;
    public Asn1Integer af0;
    public Asn1Integer crs;
    public Asn1Integer deltaN;
    public Asn1Integer m0;
    public Asn1Integer cuc;
    public Asn1Integer e;
    public Asn1Integer cus;
    public Asn1Integer aPowerHalf;
    public Asn1Integer toe;
    public Asn1Integer fitFlag;
    public Asn1Integer aodo;
    public Asn1Integer cic;
    public Asn1Integer omegaA0;
    public Asn1Integer cis;
    public Asn1Integer i0;
    public Asn1Integer crc;
    public Asn1Integer omega;
    public Asn1Integer omegaADot;
    public Asn1Integer iDot;

    private void clearFields() {
        codeOnL2 = null;
        ura = null;
        svHealth = null;
        iodc = null;
        l2PFlag = null;
        sf1Rsvd = null;
        tgd = null;
        toc = null;
        af2 = null;
        af1 = null;
        af0 = null;
        crs = null;
        deltaN = null;
        m0 = null;
        cuc = null;
        e = null;
        cus = null;
        aPowerHalf = null;
        toe = null;
        fitFlag = null;
        aodo = null;
        cic = null;
        omegaA0 = null;
        cis = null;
        i0 = null;
        crc = null;
        omega = null;
        omegaADot = null;
        iDot = null;
    }

    public final void readFrom(BitReader reader) throws DecodeException, IOException {
        // Clearing first means a decode that fails part way leaves the fields after the failure
        // null, rather than holding values from an earlier call.
        clearFields();
        
        codeOnL2 = new Asn1Integer();
        // codeOnL2 spans 4 values, ura 16, svHealth 64, iodc 1024 and l2PFlag 2.
        codeOnL2.decodeRange(reader, 0, 3);
        
        ura = new Asn1Integer();
        ura.decodeRange(reader, 0, 15);
        
        svHealth = new Asn1Integer();
        svHealth.decodeRange(reader, 0, 63);
        
        iodc = new Asn1Integer();
        iodc.decodeRange(reader, 0, 1023);
        
        l2PFlag = new Asn1Integer();
        l2PFlag.decodeRange(reader, 0, 1);
        
        sf1Rsvd = new ReservedFields();
        // The reserved fields sit between l2PFlag and tgd and must be consumed here, since every
        // later field is read from the bits that follow them.
        sf1Rsvd.decode(reader);
        
        tgd = new Asn1Integer();
        // -128..127 spans 256 values, the range of a Java byte; af2 uses the same bounds.
        tgd.decodeRange(reader, -128, 127);
        
        toc = new Asn1Integer();
        // 0..37799 spans 37800 values; toe uses the same bounds.
        toc.decodeRange(reader, 0, 37799);
        
        af2 = new Asn1Integer();
        af2.decodeRange(reader, -128, 127);
        
        af1 = new Asn1Integer();
        // af1 and the terms crs, deltaN, cuc, cus, cic, cis and crc all use -32768..32767, the
        // range of a Java short, a span of 65536.
        af1.decodeRange(reader, -32768, 32767);
        
        af0 = new Asn1Integer();
        // -2097152..2097151 is -2^21 to 2^21-1, a span of 4194304.
        af0.decodeRange(reader, -2097152, 2097151);
        
        crs = new Asn1Integer();
        crs.decodeRange(reader, -32768, 32767);
        
        deltaN = new Asn1Integer();
        deltaN.decodeRange(reader, -32768, 32767);
        
        m0 = new Asn1Integer();
        // These bounds are Integer.MIN_VALUE and Integer.MAX_VALUE, a span of 2^32 values;
        // omegaA0, i0 and omega use the same bounds.
        m0.decodeRange(reader, -2147483648, 2147483647);
        
        cuc = new Asn1Integer();
        cuc.decodeRange(reader, -32768, 32767);
        
        e = new Asn1Integer();
        // The l suffix makes this bound the long 4294967295; without it, 0xFFFFFFFF is the int -1
        // and the range would read as 0..-1.
        e.decodeRange(reader, 0, 0xFFFFFFFFl);
        
        cus = new Asn1Integer();
        cus.decodeRange(reader, -32768, 32767);
        
        aPowerHalf = new Asn1Integer();
        // Same unsigned 32-bit bounds as e, again written as a long literal.
        aPowerHalf.decodeRange(reader, 0, 0xFFFFFFFFl);
        
        toe = new Asn1Integer();
        toe.decodeRange(reader, 0, 37799);
        
        fitFlag = new Asn1Integer();
        // 0..1 gives a two-valued flag, like l2PFlag.
        fitFlag.decodeRange(reader, 0, 1);
        
        aodo = new Asn1Integer();
        // 0..31 spans 32 values.
        aodo.decodeRange(reader, 0, 31);
        
        cic = new Asn1Integer();
        cic.decodeRange(reader, -32768, 32767);
        
        omegaA0 = new Asn1Integer();
        omegaA0.decodeRange(reader, -2147483648, 2147483647);
        
        cis = new Asn1Integer();
        cis.decodeRange(reader, -32768, 32767);
        
        i0 = new Asn1Integer();
        i0.decodeRange(reader, -2147483648, 2147483647);
        
        crc = new Asn1Integer();
        crc.decodeRange(reader, -32768, 32767);
        
        omega = new Asn1Integer();
        omega.decodeRange(reader, -2147483648, 2147483647);
        
        omegaADot = new Asn1Integer();
        // -8388608..8388607 is -2^23 to 2^23-1, a span of 16777216.
        omegaADot.decodeRange(reader, -8388608, 8388607);
        
        iDot = new Asn1Integer();
        // -8192..8191 is -2^13 to 2^13-1, a span of 16384; nothing follows this last field in the
        // record.
        iDot.decodeRange(reader, -8192, 8191);
    }

    /**
     * Writes the fields in readFrom's order, each only after the one before it succeeded. A null
     * field throws ValidationException with that field's label, but the bits of all earlier fields
     * are already in the writer. Labels carry an ephem prefix and do not always match field names:
     * omega is reported as ephemW and aodo as ephemAODA.
     */
    public final void writeTo(BitWriter writer) throws DecodeException, IOException {
        if (codeOnL2 != null) {
            // The bounds for each field here must equal those in readFrom; a mismatch shifts every
            // later field on decode.
            codeOnL2.encodeRange(writer, 0, 3);
            if (ura != null) {
                ura.encodeRange(writer, 0, 15);
                if (svHealth != null) {
                    svHealth.encodeRange(writer, 0, 63);
                    if (iodc != null) {
                        iodc.encodeRange(writer, 0, 1023);
                        if (l2PFlag != null) {
                            l2PFlag.encodeRange(writer, 0, 1);
                            if (sf1Rsvd != null) {
                                // sf1Rsvd is the one field written with encode instead of
                                // encodeRange.
                                sf1Rsvd.encode(writer);
                                if (tgd != null) {
                                    tgd.encodeRange(writer, -128, 127);
                                    if (toc != null) {
                                        toc.encodeRange(writer, 0, 37799);
                                        if (af2 != null) {
                                            af2.encodeRange(writer, -128, 127);
                                            if (af1 != null) {
                                                af1.encodeRange(writer, -32768, 32767);
                                                if (af0 != null) {
                                                    af0.encodeRange(writer, -2097152, 2097151);
                                                    if (crs != null) {
                                                        crs.encodeRange(writer, -32768, 32767);
                                                        if (deltaN != null) {
                                                            deltaN.encodeRange(writer, -32768, 32767);
                                                            if (m0 != null) {
                                                                m0.encodeRange(writer, -2147483648, 2147483647);
                                                                if (cuc != null) {
                                                                    cuc.encodeRange(writer, -32768, 32767);
                                                                    if (e != null) {
                                                                        // This is a long literal again, matching readFrom;
                                                                        // dropping the l would make the upper bound -1.
                                                                        e.encodeRange(writer, 0, 0xFFFFFFFFl);
                                                                        if (cus != null) {
                                                                            cus.encodeRange(writer, -32768, 32767);
                                                                            if (aPowerHalf != null) {
                                                                                aPowerHalf.encodeRange(writer, 0, 0xFFFFFFFFl);
                                                                                if (toe != null) {
                                                                                    toe.encodeRange(writer, 0, 37799);
                                                                                    if (fitFlag != null) {
                                                                                        fitFlag.encodeRange(writer, 0, 1);
                                                                                        if (aodo != null) {
                                                                                            aodo.encodeRange(writer, 0, 31);
                                                                                            if (cic != null) {
                                                                                                cic.encodeRange(writer, -32768, 32767);
                                                                                                if (omegaA0 != null) {
                                                                                                    omegaA0.encodeRange(writer, -2147483648, 2147483647);
                                                                                                    if (cis != null) {
                                                                                                        cis.encodeRange(writer, -32768, 32767);
                                                                                                        if (i0 != null) {
                                                                                                            i0.encodeRange(writer, -2147483648, 2147483647);
                                                                                                            if (crc != null) {
                                                                                                                crc.encodeRange(writer, -32768, 32767);
                                                                                                                if (omega != null) {
                                                                                                                    omega.encodeRange(writer, -2147483648, 2147483647);
                                                                                                                    if (omegaADot != null) {
                                                                                                                        omegaADot.encodeRange(writer, -8388608, 8388607);
                                                                                                                        if (iDot != null) {
                                                                                                                            // Once iDot is written the record is complete; no
                                                                                                                            // trailing extension block follows.
                                                                                                                            iDot.encodeRange(writer, -8192, 8191);
                                                                                                                        } else throw new ValidationException("ephemIDot");
                                                                                                                    } else throw new ValidationException("ephemOmegaADot");
                                                                                                                } else throw new ValidationException("ephemW");
                                                                                                            } else throw new ValidationException("ephemCrc");
                                                                                                        } else throw new ValidationException("ephemI0");
                                                                                                    } else throw new ValidationException("ephemCis");
                                                                                                } else throw new ValidationException("ephemOmegaA0");
                                                                                            } else throw new ValidationException("ephemCic");
                                                                                        } else throw new ValidationException("ephemAODA");
                                                                                    } else throw new ValidationException("ephemFitFlag");
                                                                                } else throw new ValidationException("ephemToe");
                                                                            } else throw new ValidationException("ephemAPowerHalf");
                                                                        } else throw new ValidationException("ephemCus");
                                                                    } else throw new ValidationException("ephemE");
                                                                } else throw new ValidationException("ephemCuc");
                                                            } else throw new ValidationException("ephemM0");
                                                        } else throw new ValidationException("ephemDeltaN");
                                                    } else throw new ValidationException("ephemCrs");
                                                } else throw new ValidationException("ephemAF0");
                                            } else throw new ValidationException("ephemAF1");
                                        } else throw new ValidationException("ephemAF2");
                                    } else throw new ValidationException("ephemToc");
                                } else throw new ValidationException("ephemTgd");
                            } else throw new ValidationException("ephemSF1Rsvd");
                        } else throw new ValidationException("ephemL2Pflag");
                    } else throw new ValidationException("ephemIODC");
                } else throw new ValidationException("ephemSVhealth");
            } else throw new ValidationException("ephemURA");
        } else throw new ValidationException("ephemCodeOnL2");
    }
}
