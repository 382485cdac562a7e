/*
 * Holds four mandatory unsigned integers, read and written in a fixed order with fixed inclusive
 * bounds: 0 to 8388607 for the first, 0 to 16777215 for the next two and 0 to 65535 for the last.
 * decode clears and refills all four. encode writes them in the same order and throws
 * ConstraintException naming the first null member, after writing every member before it.
 */
package unnamed;

import java.io.IOException;

public final class ReservedFields extends BaseMessage {

    public RangedField reserved1;
    public RangedField reserved2;
    public RangedField reserved3;
    public RangedField reserved4;

    private void clearFields() {
        this.reserved1 = null;
        this.reserved2 = null;
        this.reserved3 = null;
        this.reserved4 = null;
    }

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        clearFields();
        reserved1 = new RangedField();
        reserved1.decodeRange(bitReader, 0L, 8388607L);
        reserved2 = new RangedField();
        reserved2.decodeRange(bitReader, 0L, 16777215L);
        reserved3 = new RangedField();
        reserved3.decodeRange(bitReader, 0L, 16777215L);
        reserved4 = new RangedField();
        reserved4.decodeRange(bitReader, 0L, 65535L);
    }

    /**
     * The bounds here must stay identical to those in decode for a written record to read back.
     */
    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        if (reserved1 != null) {
            reserved1.encodeRange(bitWriter, 0L, 8388607L);
            if (reserved2 != null) {
                reserved2.encodeRange(bitWriter, 0L, 16777215L);
                if (reserved3 != null) {
                    reserved3.encodeRange(bitWriter, 0L, 16777215L);
                    if (reserved4 != null) {
                        reserved4.encodeRange(bitWriter, 0L, 65535L);
                    } else throw new ConstraintException("reserved4");
                } else throw new ConstraintException("reserved3");
            } else throw new ConstraintException("reserved2");
        } else throw new ConstraintException("reserved1");
    }
}
