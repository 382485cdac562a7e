/*
 * Holds a positional list of extension fields in which a null slot means the field is absent.
 * Readers fill slots by index through readItem or setItem. Writers emit one presence bit per slot,
 * then the bodies of the present slots, so the bit count and the item order stay aligned.
 */
package unnamed;

import java.io.IOException;

/**
 *
 * A collection of optional, extension
 * elements
 */

public final class OptionalItemList extends Asn1Type
{
	public transient ObjectList items = new ObjectList();

	public final ExtensionField readItem(BitReader in, boolean present, int index) throws DecodeException, IOException
	{
		if(present)
		{
			ExtensionField eField = null;

			// An existing slot is reused and its object kept if non-null. An index past the end is
			// appended at the next free position, not at the index itself, so callers pass indexes
			// in order 0, 1, 2 and so on.
			if(index < items.size())
			{
				eField = (ExtensionField)items.get(index);

				if(eField == null)
				{
					eField = new ExtensionField();
				}

				eField.read(in);

				items.set(index, eField);
			}
			else
			{
				eField = new ExtensionField();
				eField.read(in);
				items.add(eField);
			}

			return eField;
		} 
		
		if (index < items.size())
		{
			items.set(index, null);
		}
		else
		{
			items.add(null);
		}

		return null;
	}

	public final void writeItems(BitWriter out) throws DecodeException, IOException
	{
		for (int i = 0; i < items.size(); i++)
		{
			ExtensionField eField = null;

			eField = (ExtensionField)items.get(i);

			if (eField != null)
			{
				eField.write(out);
			}
		}
	}


	public final void writePresenceFlags(BitWriter out) throws DecodeException, IOException
	{
		int i = 0;

		while (i < items.size())
		{
			out.writeBit(items.get(i) != null);
			i++;
		}
	}

	public final void setItem(ExtensionField field, int index)
	{
		if(index < items.size())
		{
			items.set(index, field);
		}
		else
		{
			items.add(field);
		}
	}
}
