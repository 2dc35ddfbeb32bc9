/*
 * Pairs a ChatView with one MessageItem per added message, so a message's position in items is the
 * index its labels carry in the view. Each message adds a header with a formatted time, an
 * optional extra line, and then the word-wrapped text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

// Окно чата с одним контактом
public final class ChatWindow
{
	public ChatView view = new ChatView();
	public Vector items = new Vector();
	public String title;

	/**
	 * userId is not stored.
	 */
	public ChatWindow(String title, String userId)
	{
		this.title = title;
	}

	public Displayable getScreen()
	{
		return view;
	}

	// Заголовок "title (время):", пояснение, затем текст
	public void addMessage(String title, String message, String extra, long time, boolean incoming, boolean marked)
	{
		// Taken before the new item is added, so it is the new message's index.
		int index = items.size();
		int start = view.getCount();
		view.addText(title + " (" + Util.formatTime(!marked, time) + "):", headerStyle(incoming), 0, index);
		view.addBreak(index);
		if (extra.length() > 0)
		{
			view.addText(extra, 0, 0, index);
			view.addBreak(index);
		}
		// Stores how many labels precede the text: 2 for header and break, or 4 when extra is
		// present.
		items.addElement(new MessageItem(incoming, time, view.getCount() - start));
		TextWrapper.addText(view, message, 0, 0, index);
		view.addBreak(index);
	}

	/**
	 * Incoming headers are bold, own headers are plain.
	 */
	public static int headerStyle(boolean incoming)
	{
		return incoming ? Font.STYLE_BOLD : Font.STYLE_PLAIN;
	}
}
