/*
 * Wraps a single mandatory NavModelList: decode always creates and reads one, and encode writes it
 * or throws ConstraintException when it is null.
 */
package unnamed;

import java.io.IOException;

public final class NavModelListHolder extends BaseMessage {

    public NavModelList navModelList;

    private void clearFields() {
        this.navModelList = null;
    }

    /**
     * Because the new instance is assigned before it is read, a failed read leaves navModelList
     * holding a partly filled list rather than an earlier value.
     */
    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        clearFields();
        navModelList = new NavModelList();
        navModelList.decode(bitReader);
    }

    public final void encode(BitWriter bitWriter) throws DecodeException, IOException {
        if (navModelList != null) {
            navModelList.encode(bitWriter);
        } else {
            throw new ConstraintException("navModelList");
        }
    }
}
