/*
 * Keeps one chat window per contact id in a static table and routes chat traffic through it.
 * dispatch and addMessage create a window on first use, then append incoming events or outgoing
 * text through appendLine. createWindow sets flag 16 on the contact and seeds the empty view from
 * history; closeWindow removes the entry and clears that flag and values 67 to 69. Captions show
 * the window's position and the window count, so refreshTitle recomputes windowIndex through
 * updateIndex on every call. The selection helpers match the view's selected index against the
 * window's items vector.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
  * Централизованный менеджер многооконного чата.
  * @see ContactList
  * @see ChatWindow каждое окно чата
  */
public final class ChatManager
{
	/**
	 * Maps contact id to ChatWindow; a contact has a window exactly when its id is a key here,
	 * which hasWindow and isWindowShown test.
	 */
	private static Hashtable windows = new Hashtable();
	/**
	 * Result of updateIndex, counted from 1, shared by all windows and overwritten on each call;
	 * refreshTitle reads it right after setting it.
	 */
	private static int windowIndex = 1;

	/**
	  * Запись выделенного в окне сообщения в историю.
	  * @param userId ID контакта данного окна
	  * @param name Имя, записываемое для входящего сообщения
	  */
	public static void showMessage(String userId, String name)
	{
		// getWindow never returns null, so an unknown id yields a fresh empty window whose
		// selection is -1, and the method returns.
		ChatWindow window = getWindow(userId);
		int selected = window.view.getSelectedIndex();
		if (selected == -1)
			return;
		MessageItem item = (MessageItem) window.items.elementAt(selected);
		String itemText;
		if ((itemText = window.view.getText(item.getTextIndex(), false)) == null)
			return;
		// Direction byte 0 marks an incoming item, stored with the caller's name; outgoing items
		// get byte 1 and the string from Settings.getString(-256).
		History.add(userId, itemText, item.isIncoming() ? (byte) 0 : (byte) 1, item.isIncoming() ? name : Settings.getString(-256), item.time);
	}

	public static synchronized void dispatch(String userId, Event event, User user)
	{
		if (!windows.containsKey(userId))
			createWindow(userId, user.getString(1));
		ChatWindow window = (ChatWindow) windows.get(userId);
		boolean marked = event.marked;
		if (event instanceof MessageEvent)
		{
			MessageEvent message = (MessageEvent) event;
			// Events 1, 2 and 3 are set on the user only when the event arrives while this chat is
			// not displayed.
			if (!window.getScreen().isShown())
			{
				user.setEvent(1);
			}
			appendLine(userId, user.getString(1), message.text, "", message.time, true, marked);
			// With option 137 on, the message is stored under the user's string 0 rather than
			// under userId.
			if (Settings.isEnabled(137))
				History.add(user.getString(0), message.text, (byte) 0, user.getString(1), message.time);
			// Marked events are still appended, with the marked flag, but raise no notifications.
			if (!marked)
			{
				User.notifyMessage(userId, user.getString(1), message.text);
				User.notifyText(userId, message.text);
			}
		}
		if (event instanceof NoticeEvent)
		{
			NoticeEvent notice = (NoticeEvent) event;

			if (!window.getScreen().isShown())
			{
				user.setEvent(2);
			}
			appendLine(userId, user.getString(1), notice.text, notice.extra, notice.time, false, marked);
		}
		if (event instanceof StatusEvent)
		{
			StatusEvent status = (StatusEvent) event;
			if (!window.getScreen().isShown())
			{
				user.setEvent(3);
			}
			String title, text;
			// Kinds 1, 2 and 3 build a title and text from Lang strings and the status name; any
			// other kind returns without appending a line. Kind 3 also sets event 4 whether or not
			// the window is shown.
			if (status.kind == 1)
			{
				title = Lang.get("B5");
				text = new StringBuffer().append(Lang.get("46")).append(status.getName()).toString();
			}
			else
			if (status.kind == 3)
			{
				user.setEvent(4);
				title = Lang.get("B5");
				text = new StringBuffer().append(status.getName()).append(Lang.get("_6")).append(status.text).toString();
			}
			else
			if (status.kind == 2)
			{
				if (status.offline)
				{
					user.setFlag(2, false);
					title = Lang.get("B5");
					text = new StringBuffer().append(Lang.get("K1")).append(status.getName()).toString() + ".";
				}
				else
				if (status.text != null)
				{
					title = Lang.get("B5");
					text = (new StringBuffer()).append(Lang.get("_1")).append(status.getName()).append(". ").append(Lang.get("C3")).append(": ").append(status.text).toString();
				}
				else
				{
					title = Lang.get("B5");
					text = (new StringBuffer()).append(Lang.get("_1")).append(status.getName()).append(". ").append(Lang.get("03")).toString();
				}
			}
			else
				return;
			appendLine(userId, title, text, "", status.time, false, marked);
		}
	}

	public static synchronized void addMessage(String userId, String message, long timeStamp, String name)
	{
		if (!windows.containsKey(userId))
			createWindow(userId, name);
		// The title is the same setting string showMessage uses for outgoing items, and both
		// incoming and marked are false.
		appendLine(userId, Settings.getString(-256), message, "", timeStamp, false, false);
	}

	private static synchronized void appendLine(String userId, String title, String message, String extra, long timeStamp, boolean incoming, boolean marked)
	{
		ChatWindow window = (ChatWindow) windows.get(userId);
		window.addMessage(title, message, extra, timeStamp, incoming, marked);
	}

	private static MessageItem currentItem(String userId)
	{
		ChatWindow window = getWindow(userId);
		int n;
		if ((n = window.view.getSelectedIndex()) == -1)
			return null;
		else
			return (MessageItem) window.items.elementAt(n);
	}

	public static String getCurrentTitle(String userId)
	{
		// Needs a selected item, since currentItem gives null when the selection is -1.
		return getWindow(userId).view.getText(currentItem(userId).getTextIndex(), false);
	}

	public static void updateMessage(String userId, String name)
	{
		ChatWindow window;
		int n;
		if ((n = (window = getWindow(userId)).view.getSelectedIndex()) == -1)
			return;
		MessageItem item = (MessageItem) window.items.elementAt(n);
		// Hands the selected item to TextTools.quote with its formatted time, the sender name
		// chosen as in showMessage, and its text; the window itself is not changed.
		TextTools.quote(item.isIncoming(), Util.formatTime(false, item.time), item.isIncoming() ? name : Settings.getString(-256), getCurrentTitle(userId));
	}

	// Доступ к данному окну чата
	public static ChatWindow getWindow(String userId)
	{
		// An unknown id gets a new ChatWindow titled "Error" with a null id that is not stored, so
		// changes made to it are not kept.
		if (windows.containsKey(userId))
			return (ChatWindow) windows.get(userId);
		else
			return new ChatWindow("Error", null);
	}

	/**
	  * Закрытие данного окна чата
	  * @param userId ID контакта данного окна
	  * @see ContactList
	  * @see ChatWindow
	  */
	public static void closeWindow(String userId)
	{
		User user = ContactList.find(userId);
		windows.remove(userId);
		if (user != null)
		{
			user.setFlag(16, false);
			user.setValue(67, 0);
			user.setValue(68, 0);
			user.setValue(69, 0);
			ContactList.update(user, false, true);
		}
		if (Settings.isEnabled(169))
			Navigator.showList();
	}


	public static void closeWindows(String userId, int mode)
	{
		// Mode 1 closes the given window, mode 3 closes every window, mode 2 every window except
		// the given one; 0 and other values do nothing.
		switch (mode)
		{
			case 0:
			default:
				break;

			case 1:
				closeWindow(userId);
				break;

			case 2:
			case 3:
				Enumeration k = windows.keys();
				while (k.hasMoreElements()) 
				{
					String key = (String) k.nextElement();
					if (mode != 2 || !key.equals(userId))
						closeWindow(key);
				}
				break;
		}
	}

	public static boolean isWindowShown(String userId)
	{
		if (windows.containsKey(userId))
			return ((ChatWindow) windows.get(userId)).getScreen().isShown();
		else
			return false;
	}

	public static boolean hasWindow(String userId)
	{
		return windows.containsKey(userId);
	}

	private static void createWindow(String userId, String name)
	{
		ChatWindow window = new ChatWindow(name, userId);
		windows.put(userId, window);
		// The entry must be in the table first, because refreshTitle looks the window up and
		// counts it in the caption.
		refreshTitle(userId);
		User user;
		if ((user = ContactList.find(userId)) != null)
		{
			user.setFlag(16, true);
			ContactList.update(user, true, true);
		}
		// showHistory now finds the window registered, so it does not call createWindow again.
		showHistory(userId, name);
	}

	public static void showHistory(String userId, String name)
	{
		if (Settings.isEnabled(142))
		{
			int count;
			if ((count = History.getCount(userId)) == 0)
				return;
			if (!hasWindow(userId))
				createWindow(userId, name);
			ChatWindow window = (ChatWindow) windows.get(userId);
			// A view that already has content is left alone, so history only seeds an empty
			// window.
			if (window.view.getCount() != 0)
				return;
			// Не более пяти последних записей истории
			for (int i = count - (count > 5 ? 5 : count); i < count; i++)
			{
				// The loop starts at count minus at most five: with 8 records i runs 3 to 7, with
				// 3 records 0 to 2. Each record adds a bracketed name and time header styled by
				// direction, then its wrapped text.
				HistoryRecord item = History.get(userId, i);
				window.view.addText((new StringBuffer()).append("[").append(item.name).append(" ").append(item.time).append("]").toString(), ChatWindow.headerStyle(item.direction == 0), 0, -1);
				window.view.addBreak(-1);
				TextWrapper.addText(window.view, item.text, 0, 0x808080, -1);
				window.view.addBreak(-1);
			}
		}
	}

	public static void setTitle(String userId, String titleText)
	{
		ChatWindow window;
		if ((window = (ChatWindow) windows.get(userId)) != null)
		{
			window.title = titleText;
			refreshTitle(userId);
		}
	}

	public static void refreshTitle(String userId)
	{
		updateIndex(userId);
		ChatWindow window = (ChatWindow) windows.get(userId);
		// Example: the second of three open windows with 4 pending contacts gets "<title> (2/3)
		// +4"; with none pending the suffix is dropped.
		String title = window.title + " (" + windowIndex + "/" + windows.size() + ")";
		int count;
		if ((count = ContactList.getPendingCount()) > 0)
			title = title + " +" + count;
		window.view.setCaption(title);
	}

	public static void refreshAll()
	{
		Enumeration i = windows.elements();
		while (i.hasMoreElements())
		{
			ChatWindow window = (ChatWindow) i.nextElement();
			TextTools.refresh(window.view);
		}

	}

	// Порядковый номер окна контакта среди открытых окон
	public static void updateIndex(String userId)
	{
		if (userId == null)
			return;
		Enumeration i = windows.elements();
		Object obj = windows.get(userId);
		// Counts elements before the match in Hashtable enumeration order, which is not opening
		// order; an id without a window leaves windowIndex at the window count plus one.
		windowIndex = 1;
		do
		{
			if (!i.hasMoreElements())
				break;
			if (i.nextElement() == obj)
				break;
			windowIndex++;
		} while (true);
	}
}
