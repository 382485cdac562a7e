package unnamed;

import java.util.Vector;

/**
 * First-in first-out queue of at most capacity objects; when it is full the
 * oldest object is dropped. Safe to use from several threads.
 */
public final class BoundedQueue
{
    public int count;
    private int capacity;
    private Vector items = new Vector();

    public BoundedQueue(byte capacity)
    {
        this.capacity = capacity & 0xFF;
    }

    public final synchronized void put(Object item)
    {
        if (items.size() >= capacity)
            items.removeElementAt(0);

        items.addElement(item);
        count = items.size();
    }

    public final synchronized Object take()
    {
        if (items.isEmpty())
            return null;

        Object item = items.elementAt(0);
        items.removeElementAt(0);
        count = items.size();

        return item;
    }
}
