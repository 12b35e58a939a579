/*
 * A collection of SDT items or simple values, counted from 1 as the gxpl_ classes use it.
 */
import java.util.ArrayList;

public class GxObjectCollection
{
	private final ArrayList<Object> items = new ArrayList<Object>();

	public GxObjectCollection(Class itemType, String name, String namespace)
	{
	}

	public int size()
	{
		return items.size();
	}

	public int getItemCount()
	{
		return items.size();
	}

	public Object item(int index)
	{
		return items.get(index - 1);
	}

	// Index 0 appends; any other index inserts before that 1-based position.
	public void add(Object item, int index)
	{
		if (index == 0)
			items.add(item);
		else
			items.add(index - 1, item);
	}
}
