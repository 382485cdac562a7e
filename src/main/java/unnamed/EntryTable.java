/*
 * Holds a fixed array of ten EmptyHolder slots, all null until assigned.
 */
package unnamed;

public final class EntryTable {

	public EmptyHolder[] slots = new EmptyHolder[10];
}
