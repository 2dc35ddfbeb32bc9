/*
 * Contact with an ID and a name, int counters in a table that read 0 when unset, and bit flags.
 * The static helpers show a notification.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Ticker;

public final class User
{
	private String strings[];
	private Hashtable values = new Hashtable();
	private int flags;

	public User(String userId, String name)
	{
		strings = new String[] {userId, name};
	}

	// 0: ID, 1: имя
	public String getString(int key)
	{
		return strings[key];
	}

	// Непрочитанное событие вида 1..4 в счетчиках 67..70
	public void setEvent(int kind)
	{
		// Kind 1 raises counter 67 and kind 4 raises counter 70, which are the counters
		// ContactList sums.
		setValue(66 + kind, getValue(66 + kind) + 1);
	}

	public void setValue(int key, int value)
	{
		values.put(new Integer(key), new Integer(value));
	}

	public int getValue(int key)
	{
		Integer value = (Integer) values.get(new Integer(key));
		return value == null ? 0 : value.intValue();
	}

	public void setFlag(int flag, boolean on)
	{
		// For example, flags 18 with flag 16 cleared becomes 2.
		flags = on ? flags | flag : flags & ~flag;
	}

	public boolean getFlag(int flag)
	{
		return (flags & flag) != 0;
	}

	public static void notifyMessage(String userId, String name, String text)
	{
		// The alert is shown only when ChatManager reports that the user's chat window is not on
		// screen.
		if (!ChatManager.isWindowShown(userId))
			Navigator.showAlert(new Alert(name, text, null, AlertType.INFO));
	}

	public static void notifyText(String userId, String text)
	{
		// Sets a ticker on the contact list; userId is not used.
		ContactList.list.setTicker(new Ticker(text));
	}
}
