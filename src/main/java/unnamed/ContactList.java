/*
 * Keeps a static vector of users in step with the rows of an implicit List; add appends an empty
 * row and then fills it through update, so row i always shows users[i]. A row shows "* " when flag
 * 16 is set, the name, and the pending event count in parentheses when it is above zero.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.List;

// Экран списка контактов
public final class ContactList
{
	/**
	 * The title comes from setting -256, which is empty unless set.
	 */
	public static List list = new List(Settings.getString(-256), List.IMPLICIT);
	private static Vector users = new Vector();

	public static void add(User user)
	{
		users.addElement(user);
		list.append("", null);
		update(user, false, true);
	}

	public static User find(String userId)
	{
		// Matches on string 0, the user ID; the first match wins and null means none.
		for (int i = 0; i < users.size(); i++)
			if (((User) users.elementAt(i)).getString(0).equals(userId))
				return (User) users.elementAt(i);
		return null;
	}

	public static void update(User user, boolean select, boolean redraw)
	{
		int i = users.indexOf(user);
		int count = events(user);
		if (redraw)
			list.set(i, (user.getFlag(16) ? "* " : "") + user.getString(1) + (count > 0 ? " (" + count + ")" : ""), null);
		if (select)
			list.setSelectedIndex(i, true);
	}

	public static int getPendingCount()
	{
		int count = 0;
		for (int i = 0; i < users.size(); i++)
			count += events((User) users.elementAt(i));
		return count;
	}

	private static int events(User user)
	{
		// Sums the four counters that User.setEvent raises; for example, two messages and one
		// notice give "(3)".
		return user.getValue(67) + user.getValue(68) + user.getValue(69) + user.getValue(70);
	}
}
