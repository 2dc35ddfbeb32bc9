package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Label made of either an icon with a given size or a text string whose pixel size is measured
 * lazily from the font and cached in width and height, where -1 means not yet measured.
 */
public final class TextLabel
{
	public Image icon;
	public String text;
	private int width;
	private int height;
	public int fontStyle;
	public int offsetX;
	public int offsetY;
	public Image frames[][];

	public TextLabel()
	{
		offsetY = 0;
		offsetX = 0;
		frames = new Image[2][];
		frames[0] = null;
		frames[1] = null;
		fontStyle = 0;
		height = width = -1;
	}

	public TextLabel(String text, int offsetX, int offsetY, int fontStyle)
	{
		frames = new Image[2][];
		this.text = text;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.fontStyle = fontStyle;
		height = width = -1;
		frames[0] = null;
		frames[1] = null;
	}
	
	public TextLabel(Image icon, String text, int iconWidth, int iconHeight)
	{
		frames = new Image[2][];
		this.icon = icon;
		this.text = text;
		width = iconWidth;
		height = iconHeight;
		frames[0] = null;
		frames[1] = null;
	}

	public final void reset()
	{
		text = "";
		icon = null;
		offsetX = 0;
		offsetY = -1;
		fontStyle = 0;
		height = width = -1;
		frames[0] = null;
		frames[1] = null;
	}

	public final void copyTo(TextLabel other)
	{
		other.icon = icon;
		other.text = text;
		other.offsetX = offsetX;
		other.offsetY = offsetY;
		other.fontStyle = fontStyle;
		other.width = width;
		other.height = height;
		// frames is shared with the other label rather than copied, so changes to its arrays show
		// in both.
		other.frames = frames;
	}

	public final int getHeight(int fontSize)
	{
		if (icon != null)
			return height;
		if (text == null)
			return 0;
		if (height == -1)
			height = Font.getFont(0, fontStyle, fontSize).getHeight();
		return height;
	}

	public final int getWidth(int fontSize)
	{
		if (icon != null)
			return width;
		if (text == null)
			return 0;
		if (width == -1)
			width = Font.getFont(0, fontStyle, fontSize).stringWidth(text);
		return width;
	}
}
