package event;

import java.util.Arrays;

/**
 * Listeners kept as pairs of listener class and listener in one array, the form getListenerList
 * hands out. Adding or removing makes a new array, so a caller may walk the old one meanwhile.
 */
public class EventListenerList {
	private Object[] Listeners = new Object[0];

	public synchronized <T> void add(Class<T> type, T listener) {
		Object[] list = Arrays.copyOf(Listeners, Listeners.length + 2);
		list[list.length - 2] = type;
		list[list.length - 1] = listener;
		Listeners = list;
	}

	public synchronized <T> void remove(Class<T> type, T listener) {
		for (int i = Listeners.length - 2; i >= 0; i -= 2) {
			if (Listeners[i] == type && Listeners[i + 1] == listener) {
				Object[] list = new Object[Listeners.length - 2];
				System.arraycopy(Listeners, 0, list, 0, i);
				System.arraycopy(Listeners, i + 2, list, i, list.length - i);
				Listeners = list;
				return;
			}
		}
	}

	public Object[] getListenerList() {
		return Listeners;
	}
}
