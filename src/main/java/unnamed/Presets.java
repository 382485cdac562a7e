/*
 * Holds no state. Both constructors are empty, and the static block builds four instances from tag
 * class, form and id code arguments, then keeps none of them.
 */
package unnamed;

public class Presets {

    static {
        new Presets((short) 0, (short) 0, 10);
        new Presets((short) 0, (short) 0, 0);
        new Presets((short) 0, (short) 32, 16);
        new Presets((short) 0, (short) 32, 17);
    }

	public Presets() {
	}

	public Presets(short tagClass, short form, int idCode) {
	}

}
