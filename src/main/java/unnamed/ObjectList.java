package unnamed;

import java.util.Vector;

/** List of components (SEQUENCE OF and extension lists). */
public final class ObjectList
{
    private final Vector elements = new Vector();

    public void add(Object o)
    {
        elements.addElement(o);
    }

    public Object get(int i)
    {
        return elements.elementAt(i);
    }

    public void set(int i, Object o)
    {
        elements.setElementAt(o, i);
    }

    public int size()
    {
        return elements.size();
    }

    public int count()
    {
        return size();
    }

    public boolean isEmpty()
    {
        return elements.isEmpty();
    }
}
