package event;

import java.util.ArrayList;
import java.util.EventListener;

/**
 * Listeners registered by type. getListenerList gives the pairs type, listener in the order they
 * were added, as a copy that later changes leave alone.
 */
public class EventListenerList
{
	private final ArrayList<Object> list = new ArrayList<Object>();

	public synchronized <T extends EventListener> void add(Class<T> type, T listener)
	{
		list.add(type);
		list.add(listener);
	}

	public synchronized <T extends EventListener> void remove(Class<T> type, T listener)
	{
		for (int i = 0; i < list.size(); i += 2) {
			if (list.get(i) == type && list.get(i + 1) == listener) {
				list.remove(i + 1);
				list.remove(i);
				return;
			}
		}
	}

	public synchronized Object[] getListenerList()
	{
		return list.toArray();
	}
}
