/*
 * Stores a timeout that is accepted only between 1 and 30000, and declares a callback interface
 * for timed actions.
 */
package com.tool.api.cls;

public class TimeControl
{
	private int timeout;     /*!< 超时时间 */
	private Thread runthread; /*!< 运行进程 */

	public interface TC_Fun {
		void OnTimeControl();
	}

	public int GetTimeout()
	{
		return this.timeout;
	}

	public boolean SetTimeout(int timeout)
	{
		if (timeout >= 1 && timeout <= 30000) {
			this.timeout = timeout;
			return true;
		}
		return false;
	}
}
