/*
 * Starts the MIDlet in MicroEmulator's headless runner and drives ChatManager's static methods.
 * The tests check chat text, window titles, counters, history records, contact rows and the
 * current screen. Users, settings and windows are static and shared between tests, so each test
 * uses its own user IDs. After each test, settings 137..169 are cleared and windows are closed.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class ChatManagerTest
{
	private static Displayable first;
	/**
	 * Regex for the "hh:mm" time that Util.formatTime prints.
	 */
	private static final String TIME = "\\d\\d:\\d\\d";

	@BeforeClass
	public static void start() throws Exception
	{
		Headless.main(new String[] {"--usesystemclassloader", "unnamed.Main"});
		// Waits up to 200 × 50 ms = 10 s for the first screen to appear.
		for (int i = 0; i < 200 && (first = Navigator.display == null ? null : Navigator.display.getCurrent()) == null; i++)
			Thread.sleep(50);
	}

	@After
	public void closeAll()
	{
		// Turns off every setting in this range that a test may have turned on.
		for (int key = 137; key <= 169; key++)
			Settings.set(key, Boolean.FALSE);
		// Mode 3 is the one that closeWindowsAndPending shows removing windows other than the
		// named one.
		ChatManager.closeWindows(null, 3);
	}

	static User user(String userId)
	{
		// Names are "N" plus the ID, which is why the expected titles start with N.
		User user = new User(userId, "N" + userId);
		ContactList.add(user);
		return user;
	}

	// Экран сменяется не сразу
	static Displayable current(Class type) throws Exception
	{
		// Polls up to 100 × 20 ms = 2 s and returns whatever is current, even if the type never
		// appears.
		for (int i = 0; i < 100 && !type.isInstance(Navigator.display.getCurrent()); i++)
			Thread.sleep(20);
		return Navigator.display.getCurrent();
	}

	static String text(String userId)
	{
		// Whole text of the selected message, which is the latest one added.
		return ChatManager.getWindow(userId).view.getText(0, true);
	}

	@Test
	public void startShowsContactList()
	{
		// first was captured in start.
		assertSame(ContactList.list, first);
	}

	@Test
	public void dispatchMessage() throws Exception
	{
		User user = user("m1");
		// Setting 137 makes messages go into history, as the later check with it off shows.
		Settings.set(137, Boolean.TRUE);
		ChatManager.dispatch("m1", new MessageEvent("hello there", 0, false), user);
		assertEquals("Nm1 (1/1)", ChatManager.getWindow("m1").view.getTitle());
		// The header's trailing break comes back as "\n" between header and text.
		assertTrue(text("m1").matches("Nm1 \\(" + TIME + "\\):\nhello there"));
		assertEquals("hello there", ChatManager.getCurrentTitle("m1"));
		// A message raises counter 67, which is event kind 1.
		assertEquals(1, user.getValue(67));
		assertEquals(1, History.getCount("m1"));
		assertEquals("* Nm1", ContactList.list.getString(ContactList.list.getSelectedIndex()));
		assertEquals("hello there", ContactList.list.getTicker().getString());
		// The chat window is not shown, so the message also raises an alert.
		Alert alert = (Alert) current(Alert.class);
		assertEquals("Nm1", alert.getTitle());
		assertEquals("hello there", alert.getString());
		// окно на экране: без счета и всплывающего окна; без 137 не в историю; отложенное: полная дата
		Settings.set(137, Boolean.FALSE);
		// With the window on screen, the next message must not raise an alert or a count.
		Navigator.display.setCurrent(ChatManager.getWindow("m1").getScreen());
		current(ChatView.class);
		ChatManager.dispatch("m1", new MessageEvent("later", 0, false), user);
		// Gives any alert time to appear before checking the screen.
		Thread.sleep(200);
		assertTrue(Navigator.display.getCurrent() instanceof ChatView);
		assertEquals(1, user.getValue(67));
		assertEquals(1, History.getCount("m1"));
		// A marked event gets its header time with the full date.
		ChatManager.dispatch("m1", new MessageEvent("old", 0, true), user);
		assertTrue(text("m1").matches("Nm1 \\(\\d\\d\\.\\d\\d\\.\\d{4} " + TIME + "\\):\nold"));
	}

	@Test
	public void dispatchNoticeWithExtra()
	{
		User user = user("n1");
		ChatManager.dispatch("n1", new NoticeEvent("two\nlines", "extra", 0, false), user);
		// The extra line comes between the header and the text; the newline inside the text
		// becomes a break.
		assertTrue(text("n1").matches("Nn1 \\(" + TIME + "\\):\nextra\ntwo\nlines"));
		assertEquals("two\nlines", ChatManager.getCurrentTitle("n1"));
		// A notice raises counter 68.
		assertEquals(1, user.getValue(68));
	}

	@Test
	public void dispatchStatus()
	{
		User user = user("s1");
		user.setFlag(2, true);
		StatusEvent events[] = {new StatusEvent(1, "Bob", null, false, 0), new StatusEvent(3, "Bob", "away", false, 0),
			new StatusEvent(2, "Bob", null, true, 0), new StatusEvent(2, "Bob", "busy", false, 0), new StatusEvent(2, "Bob", null, false, 0)};
		// Expected text of each event, matched below after a "B5" header.
		String texts[] = {"46Bob", "Bob_6away", "K1Bob.", "_1Bob. C3: busy", "_1Bob. 03"};
		for (int i = 0; i < events.length; i++)
		{
			ChatManager.dispatch("s1", events[i], user);
			assertTrue(text("s1").matches("B5 \\(" + TIME + "\\):\n" + texts[i]));
		}
		// The status events clear flag 2, which was set above.
		assertFalse(user.getFlag(2));
		assertEquals(1, user.getValue(70));
		int count = ChatManager.getWindow("s1").view.getCount();
		ChatManager.dispatch("s1", new StatusEvent(9, "Bob", null, false, 0), user);
		// Kind 9 adds no labels.
		assertEquals(count, ChatManager.getWindow("s1").view.getCount());
		// Reset so that ContactList.getPendingCount, which sums over all shared users, is zero in
		// later tests.
		user.setValue(70, 0);
	}

	@Test
	public void ownMessageQuoteAndHistory()
	{
		// Setting -256 gives the name used for own messages.
		Settings.set(-256, "Me");
		user("h1");
		ChatManager.addMessage("h1", "mine", 0, "Nh1");
		assertTrue(text("h1").matches("Me \\(" + TIME + "\\):\nmine"));
		ChatManager.showMessage("h1", "Nh1");
		ChatManager.updateMessage("h1", "Nh1");
		// Own messages are quoted without "> ", and with the full date.
		assertEquals("[Me " + Util.formatTime(false, 0) + "]\nmine", TextTools.clipboard);
		ChatManager.dispatch("h1", new MessageEvent("yours", 0, true), ContactList.find("h1"));
		ChatManager.showMessage("h1", "Nh1");
		ChatManager.updateMessage("h1", "Nh1");
		// Incoming messages are quoted with a "> " prefix.
		assertEquals("> [Nh1 " + Util.formatTime(false, 0) + "]\nyours", TextTools.clipboard);
		HistoryRecord own = History.get("h1", 0), incoming = History.get("h1", 1);
		// Own records store direction 1 and incoming ones store 0, in the order they were added.
		assertEquals("Me mine 1", own.name + " " + own.text + " " + own.direction);
		assertEquals("Nh1 yours 0", incoming.name + " " + incoming.text + " " + incoming.direction);
		assertEquals(Util.formatTime(false, 0), incoming.time);
	}

	@Test
	public void showHistoryLastFive()
	{
		for (int i = 0; i < 7; i++)
			History.add("y1", "r" + i, (byte) 0, "Ny1", 0);
		ChatManager.showHistory("y1", "Ny1");
		// Without setting 142, showHistory opens no window.
		assertFalse(ChatManager.hasWindow("y1"));
		Settings.set(142, Boolean.TRUE);
		ChatManager.showHistory("y1", "Ny1");
		ChatView view = ChatManager.getWindow("y1").view;
		// 20 labels are five records of four labels each; label 2 being "r2" shows that records
		// 2..6, the last five, are listed.
		assertEquals(20, view.getCount());
		assertEquals("[Ny1 " + Util.formatTime(false, 0) + "]", ((TextLabel) view.labels.elementAt(0)).text);
		assertEquals("r2", ((TextLabel) view.labels.elementAt(2)).text);
		// History labels carry -1, so nothing is selected.
		assertEquals(-1, view.getSelectedIndex());
	}

	@Test
	public void closeWindowsAndPending() throws Exception
	{
		User users[] = {user("c1"), user("c2"), user("c3")};
		for (int i = 0; i < 3; i++)
			ChatManager.dispatch("c" + (i + 1), new StatusEvent(1, "x", null, false, 0), users[i]);
		// Mode 2 keeps c1 open, closes the others, and clears their counters and flag 16.
		ChatManager.closeWindows("c1", 2);
		assertTrue(ChatManager.hasWindow("c1"));
		assertFalse(ChatManager.hasWindow("c2") || ChatManager.hasWindow("c3"));
		assertEquals(0, users[1].getValue(69));
		assertFalse(users[1].getFlag(16));
		ChatManager.setTitle("c1", "One");
		assertEquals("One (1/1) +1", ChatManager.getWindow("c1").view.getTitle());
		// With setting 169 on, mode 1 closes the named window too, and the screen returns to the
		// list.
		Settings.set(169, Boolean.TRUE);
		ChatManager.closeWindows("c1", 1);
		assertFalse(ChatManager.hasWindow("c1"));
		assertEquals(0, ContactList.getPendingCount());
		assertSame(ContactList.list, current(List.class));
		ChatManager.dispatch("c2", new NoticeEvent("a", "", 0, false), users[1]);
		// Mode 3 closes c2's new window even though c1 is named.
		ChatManager.closeWindows("c1", 3);
		assertFalse(ChatManager.hasWindow("c2"));
	}

	@Test
	public void viewWrapsAndSelects()
	{
		user("v1");
		StringBuffer text = new StringBuffer();
		// 60 × "word " is 300 characters, enough to force wrapping.
		for (int i = 0; i < 60; i++)
			text.append("word ");
		ChatManager.addMessage("v1", "short", 0, "Nv1");
		ChatManager.addMessage("v1", text.toString(), 0, "Nv1");
		ChatView view = ChatManager.getWindow("v1").view;
		// Paints into an offscreen image to run the layout directly.
		view.paint(Image.createImage(view.getWidth(), view.getHeight()).getGraphics());
		// Labels 0..3 belong to "short", so label 8 is the third word; the last label is the
		// closing break, so count-2 is the last word.
		TextLabel firstWord = (TextLabel) view.labels.elementAt(8), lastWord = (TextLabel) view.labels.elementAt(view.getCount() - 2);
		assertTrue(lastWord.offsetY > firstWord.offsetY);
		// Wrapping keeps the last word inside the screen width.
		assertTrue(lastWord.offsetX + lastWord.getWidth(0) <= view.getWidth());
		int up = view.getKeyCode(Canvas.UP), down = view.getKeyCode(Canvas.DOWN);
		// Selection 1 goes to 0, and the second UP stays at 0.
		view.keyPressed(up);
		view.keyPressed(up);
		assertEquals("short", ChatManager.getCurrentTitle("v1"));
		view.keyPressed(down);
		view.keyPressed(down);
		// DOWN stops at the last message index, 1.
		assertEquals(1, view.getSelectedIndex());
	}

	@Test
	public void textLabelMeasures() throws Exception
	{
		assertTrue(new TextLabel("abcdef", 0, 0, 0).getWidth(0) > new TextLabel("ab", 0, 0, 0).getWidth(0));
		// An image label reports the given 10 × 12, not the image's 4 × 4.
		TextLabel icon = new TextLabel(Image.createImage(4, 4), "x", 10, 12);
		assertEquals(10, icon.getWidth(0));
		assertEquals(12, icon.getHeight(0));
		TextLabel label = new TextLabel();
		label.text = "ab";
		int width = label.getWidth(0);
		assertTrue(width > 0 && label.getHeight(0) > 0);
		// After reset, the width reflects the new text.
		label.reset();
		label.text = "abcdef";
		assertTrue(label.getWidth(0) > width);
	}
}
