/*
 * Holds one almanac entry of twelve integer members, each bounded by a fixed inclusive range.
 * decode reads them in a fixed order through RangedField.decodeRange, and encode writes the same
 * order through encodeRange with the same bounds, so order and bounds must change together in both
 * methods. There is no presence bitmap or extension bit, so every member is mandatory.
 */
package unnamed;

import java.io.IOException;

public final class GpsAlmanacPage extends BaseMessage {

    public RangedField satelliteId;
    public RangedField almanacE;
    public RangedField almanacToa;
    public RangedField almanacKsii;
    public RangedField almanacOmegaDot;
    public RangedField almanacSvHealth;
    public RangedField almanacAPowerHalf;
    public RangedField almanacOmega0;
    public RangedField almanacW;
    public RangedField almanacM0;
    public RangedField almanacAf0;
    public RangedField almanacAf1;

    private void clearFields() {
        this.satelliteId = null;
        this.almanacE = null;
        this.almanacToa = null;
        this.almanacKsii = null;
        this.almanacOmegaDot = null;
        this.almanacSvHealth = null;
        this.almanacAPowerHalf = null;
        this.almanacOmega0 = null;
        this.almanacW = null;
        this.almanacM0 = null;
        this.almanacAf0 = null;
        this.almanacAf1 = null;
    }

    /**
     * Fields are cleared first, then each member is created and read in turn; if a read throws,
     * the failing member and those after it keep no earlier value, while members before it hold
     * their newly decoded values.
     */
    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.clearFields();
        satelliteId = new RangedField();
        // Bounds are inclusive and passed as long; satelliteId accepts 0 through 63.
        satelliteId.decodeRange(bitReader, 0L, 63L);
        almanacE = new RangedField();
        almanacE.decodeRange(bitReader, 0L, 65535L);
        almanacToa = new RangedField();
        almanacToa.decodeRange(bitReader, 0L, 255L);
        almanacKsii = new RangedField();
        // Signed members pass both a negative minimum and a positive maximum; here -32768 through
        // 32767 spans the full range of a 16-bit signed integer.
        almanacKsii.decodeRange(bitReader, -32768L, 32767L);
        almanacOmegaDot = new RangedField();
        almanacOmegaDot.decodeRange(bitReader, -32768L, 32767L);
        almanacSvHealth = new RangedField();
        almanacSvHealth.decodeRange(bitReader, 0L, 255L);
        almanacAPowerHalf = new RangedField();
        // The widest unsigned member: 0 through 16777215, the range of a 24-bit unsigned value.
        almanacAPowerHalf.decodeRange(bitReader, 0L, 16777215L);
        almanacOmega0 = new RangedField();
        // The three angle members share -8388608 through 8388607, the range of a 24-bit signed
        // value.
        almanacOmega0.decodeRange(bitReader, -8388608L, 8388607L);
        almanacW = new RangedField();
        almanacW.decodeRange(bitReader, -8388608L, 8388607L);
        almanacM0 = new RangedField();
        almanacM0.decodeRange(bitReader, -8388608L, 8388607L);
        almanacAf0 = new RangedField();
        // Both clock terms use -1024 through 1023, the range of an 11-bit signed value.
        almanacAf0.decodeRange(bitReader, -1024L, 1023L);
        almanacAf1 = new RangedField();
        almanacAf1.decodeRange(bitReader, -1024L, 1023L);
    }

    /**
     * Each member is checked for null just before it is written, in decode order. The first null
     * member throws ConstraintException with a name for that member and stops the write, but the
     * members before it are already in bitWriter. For example, with almanacW null, satelliteId
     * through almanacOmega0 are written and the exception names almanacW.
     */
    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        if (satelliteId != null) {
            satelliteId.encodeRange(bitWriter, 0L, 63L);
            if (almanacE != null) {
                almanacE.encodeRange(bitWriter, 0L, 65535L);
                if (almanacToa != null) {
                    almanacToa.encodeRange(bitWriter, 0L, 255L);
                    if (almanacKsii != null) {
                        almanacKsii.encodeRange(bitWriter, -32768L, 32767L);
                        if (almanacOmegaDot != null) {
                            almanacOmegaDot.encodeRange(bitWriter, -32768L, 32767L);
                            if (almanacSvHealth != null) {
                                almanacSvHealth.encodeRange(bitWriter, 0L, 255L);
                                if (almanacAPowerHalf != null) {
                                    almanacAPowerHalf.encodeRange(bitWriter, 0L, 16777215L);
                                    if (almanacOmega0 != null) {
                                        almanacOmega0.encodeRange(bitWriter, -8388608L, 8388607L);
                                        if (almanacW != null) {
                                            almanacW.encodeRange(bitWriter, -8388608L, 8388607L);
                                            if (almanacM0 != null) {
                                                almanacM0.encodeRange(bitWriter, -8388608L, 8388607L);
                                                if (almanacAf0 != null) {
                                                    almanacAf0.encodeRange(bitWriter, -1024L, 1023L);
                                                    if (almanacAf1 != null) {
                                                        almanacAf1.encodeRange(bitWriter, -1024L, 1023L);
                                                    } else throw new ConstraintException("almanacAF1");
                                                } else throw new ConstraintException("almanacAF0");
                                            } else throw new ConstraintException("almanacM0");
                                        } else throw new ConstraintException("almanacW");
                                    } else throw new ConstraintException("almanacOmega0");
                                } else throw new ConstraintException("almanacAPowerHalf");
                            } else throw new ConstraintException("almanacSVhealth");
                        } else throw new ConstraintException("almanacOmegaDot");
                    } else throw new ConstraintException("almanacKsii");
                } else throw new ConstraintException("alamanacToa");
            } else throw new ConstraintException("almanacE");
        } else throw new ConstraintException("satelliteID");
    }
}
