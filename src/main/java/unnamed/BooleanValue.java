/*
 * Wraps one boolean as an encodable value. Encoding writes it through the bit writer's boolean
 * write. Two instances are equal only when both are BooleanValue and hold the same flag.
 */
package unnamed;

import java.io.IOException;

public final class BooleanValue extends Asn1Type {

	public transient boolean value;
    
    static{
    	new BooleanValue(true);
    	new BooleanValue(false);
    }
    
    /**
     * The no-argument form starts at false.
     */
    public BooleanValue() {
        value = false;
    }
    
    public BooleanValue(boolean value) {
    	this.value=value;
    }

    public final void encode(BitWriter bitwriter) throws DecodeException, IOException {
        bitwriter.writeBoolean(value);
    }

    public final boolean equals(Object obj) {
        if(!(obj instanceof BooleanValue))
            return false;
        if(value == ((BooleanValue)obj).value)
            return true;
        return false;
    }

}
