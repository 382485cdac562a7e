package unnamed;

import java.io.IOException;

/** WcdmaCellInformation (measuredResultsList is never sent). */
public final class ThreeWaySecondOption extends Asn1Type
{
    public Asn1Integer mcc;                     // refMCC INTEGER(0..999)
    public Asn1Integer mnc;                     // refMNC INTEGER(0..999)
    public Asn1Integer cellId;                  // refUC INTEGER(0..268435455)
    public ModeSpecificContainer frequencyInfo; // OPTIONAL
    public Asn1Integer primaryScramblingCode;   // INTEGER(0..511) OPTIONAL

    public final void encode(BitWriter writer) throws DecodeException, IOException
    {
        writer.writeBit(false);     // no extensions
        writer.writeBit(frequencyInfo != null);
        writer.writeBit(primaryScramblingCode != null);
        writer.writeBit(false);     // measuredResultsList absent
        if (mcc == null || mnc == null || cellId == null)
            throw new ConstraintException("wcdmaCell");
        mcc.encodeRange(writer, 0L, 999L);
        mnc.encodeRange(writer, 0L, 999L);
        cellId.encodeRange(writer, 0L, 268435455L);
        if (frequencyInfo != null)
            frequencyInfo.encode(writer);
        if (primaryScramblingCode != null)
            primaryScramblingCode.encodeRange(writer, 0L, 511L);
    }
}
