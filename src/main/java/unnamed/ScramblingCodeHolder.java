/*
 * Writes a single mandatory integer in the inclusive range 0 to 511, throwing ConstraintException
 * when it is null; only encoding exists here.
 */
package unnamed;

import java.io.IOException;

public final class ScramblingCodeHolder extends BaseMessage {

    public RangedField primaryScramblingCode;

    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        if (primaryScramblingCode != null) {
            primaryScramblingCode.encodeRange(bitWriter, 0L, 511L);
        } else {
            throw new ConstraintException("primaryScramblingCode");
        }
    }
}
