/*
 * Holds a flat list of text labels and a parallel list of [color, message index] pairs, and paint
 * lays them out line by line with wrapping at the screen width. A label with null text acts as a
 * line break. Adding a label that has a message index selects that message. UP and DOWN keys move
 * the selection between 0 and the last index added, and each repaint highlights the selected
 * message's labels and scrolls them into view. getText joins the selected message's labels back
 * into one string.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Текст окна чата: надписи, у каждой цвет и номер сообщения (-1: вне сообщений)
public final class ChatView extends Canvas
{
	/**
	 * labels and marks always grow together, so entry i of one belongs to entry i of the other.
	 */
	Vector labels = new Vector();
	private Vector marks = new Vector();
	/**
	 * Stays -1 until a label with a message index is added.
	 */
	private int selected = -1;
	/**
	 * Index of the most recently added message; DOWN never moves past it.
	 */
	private int last = -1;
	/**
	 * Pixel offset subtracted from every label's y when drawing; only paint changes it.
	 */
	private int scroll;

	public void addText(String text, int fontStyle, int color, int textIndex)
	{
		labels.addElement(new TextLabel(text, 0, 0, fontStyle));
		marks.addElement(new int[] {color, textIndex});
		// Labels added with -1 leave the selection and last unchanged.
		if (textIndex != -1)
			selected = last = textIndex;
	}

	// Перевод строки: надпись без текста
	public void addBreak(int textIndex)
	{
		addText(null, 0, 0, textIndex);
	}

	public int getCount()
	{
		return labels.size();
	}

	public int getSelectedIndex()
	{
		return selected;
	}

	public void setCaption(String caption)
	{
		setTitle(caption);
	}

	private int mark(int i, int field)
	{
		return ((int[]) marks.elementAt(i))[field];
	}

	// Текст выделенного сообщения без первых offset надписей (заголовка)
	public String getText(int offset, boolean wholeText)
	{
		// Only labels of the selected message count; unless wholeText is set, the first offset of
		// them are skipped. For example, with offset 2 and labels header, break, "hi ", "there",
		// the result is "hi there".
		if (selected == -1)
			return null;
		StringBuffer text = new StringBuffer();
		int n = 0;
		for (int i = 0; i < labels.size(); i++)
			if (mark(i, 1) == selected && (wholeText || n++ >= offset))
			{
				String part = ((TextLabel) labels.elementAt(i)).text;
				text.append(part == null ? "\n" : part);
			}
		// Drops the newline from the message's closing break so the text has no trailing line
		// feed.
		if (text.length() > 0 && text.charAt(text.length() - 1) == '\n')
			text.setLength(text.length() - 1);
		return text.toString();
	}

	protected void paint(Graphics g)
	{
		int width = getWidth();
		int x = 0, y = 0, line = 0, top = -1, bottom = 0;
		// Раскладка по строкам с переносом по ширине экрана
		for (int i = 0; i < labels.size(); i++)
		{
			TextLabel label = (TextLabel) labels.elementAt(i);
			int w = label.getWidth(Font.SIZE_MEDIUM);
			// A label that is first on its line is placed even if wider than the screen, so no
			// line is ever left empty.
			if (x > 0 && x + w > width)
			{
				y += line;
				x = line = 0;
			}
			label.offsetX = x;
			label.offsetY = y;
			x += w;
			line = Math.max(line, label.getHeight(Font.SIZE_MEDIUM));
			// A break ends the line and advances by at least the default font height, so an empty
			// line still takes space.
			if (label.text == null)
			{
				y += Math.max(line, Font.getDefaultFont().getHeight());
				x = line = 0;
			}
			// top keeps the y of the first selected label; bottom keeps the lower edge of the line
			// holding the latest one.
			if (mark(i, 1) == selected)
			{
				top = top == -1 ? label.offsetY : top;
				bottom = y + line;
			}
		}
		// Прокрутка к выделенному сообщению
		if (bottom - scroll > getHeight())
			scroll = bottom - getHeight();
		// Runs after the downward adjustment, so a selected message taller than the screen shows
		// its start.
		if (top != -1 && top < scroll)
			scroll = top;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, getHeight());
		g.setColor(0xD0D8FF);
		if (top != -1)
			g.fillRect(0, top - scroll, width, bottom - top);
		for (int i = 0; i < labels.size(); i++)
		{
			TextLabel label = (TextLabel) labels.elementAt(i);
			// Break labels are drawn as nothing.
			if (label.text == null)
				continue;
			g.setColor(mark(i, 0));
			g.setFont(Font.getFont(0, label.fontStyle, Font.SIZE_MEDIUM));
			g.drawString(label.text, label.offsetX, label.offsetY - scroll, Graphics.TOP | Graphics.LEFT);
		}
	}

	protected void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		// The selection moves one step at a time within 0..last; the repaint lays out again and
		// scrolls to it.
		if (action == UP && selected > 0)
			selected--;
		if (action == DOWN && selected < last)
			selected++;
		repaint();
	}
}
