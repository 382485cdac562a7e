/*
 * Decodes a header record. Six leading bits say whether the extension block and each of five
 * optional fields are present. Fields then follow in declaration order: the mandatory header
 * first, the mandatory required body between the optional ones, and the extension block last. Each
 * optional field is built only when its bit is set and is otherwise left null.
 */
package unnamed;

import java.io.IOException;

public final class ReferenceHeader extends Asn1Type {
    public TenWayChoice header;
    public AreaShape optionalA;
    public SlpIdentity optionalB;
    public UncertaintyData optionalC;
    public HeaderBody required;
    public Asn1BitString flags64;
    public Asn1BitString flags128;
    public OptionalItemList extensionList;

    private void clearFields() {
        header = null;
        optionalA = null;
        optionalB = null;
        optionalC = null;
        required = null;
        flags64 = null;
        flags128 = null;
        extensionList = null;
    }

    public final void readFrom(BitReader reader) throws DecodeException, IOException {
        clearFields();
        // The six bits are read in this fixed order before any field; a different order on the
        // sending side would attach presence to the wrong field.
        boolean hasExtensions = reader.readBit();
        boolean hasA = reader.readBit();
        boolean hasB = reader.readBit();
        boolean hasC = reader.readBit();
        boolean has64 = reader.readBit();
        boolean has128 = reader.readBit();

        header = new TenWayChoice();
        header.decode(reader);

        if ( hasA )
        {
            optionalA = new AreaShape();
            optionalA.decode(reader);
        }
        else optionalA = null;

        if ( hasB )
        {
            optionalB = new SlpIdentity();
            optionalB.decode(reader);
        }
        else optionalB = null;

        if ( hasC )
        {
            optionalC = new UncertaintyData();
            optionalC.decode(reader);
        }
        else optionalC = null;

        // required has no presence bit and is always read, right after optionalC.
        required = new HeaderBody();
        required.decode(reader);

        if ( has64 )
        {
            flags64 = new Asn1BitString();
            // Equal minimum and maximum make this a fixed length of exactly 64 bits; flags128
            // likewise takes exactly 128.
            flags64.decode(reader, 64, 64);
        }
        else flags64 = null;

        if ( has128 )
        {
            flags128 = new Asn1BitString();
            flags128.decode(reader, 128, 128);
        }
        else flags128 = null;

        if ( hasExtensions )
        {
            final int count = reader.readSmallNumber() + 1; // minimum allowed length 1

            // presence flags of all extension items come first
            boolean[] flags = new boolean[count];
            for ( int i = 0; i < count; ) flags[ i++ ] = reader.readBit();

            if ( count > 0 )
            {
                extensionList = new OptionalItemList();
                for ( int i = 0; i < count; i++ )
                {
                    // Absent items become null at their index, so later items keep their
                    // positions.
                    if ( flags[ i ] ) extensionList.readItem(reader, true, i);
                    else extensionList.setItem(null, i);
                }
            }
            reader.endExtensions();
        }
    }
}
