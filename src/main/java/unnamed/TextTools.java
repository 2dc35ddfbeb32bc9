package unnamed;

public final class TextTools
{
	// Цитата для ответа
	public static String clipboard;

	public static void quote(boolean incoming, String time, String name, String text)
	{
		// Incoming quotes start with "> ". Example: an own message gives "[Me time]\nmine".
		clipboard = (incoming ? "> " : "") + "[" + name + " " + time + "]\n" + text;
	}

	// Новая раскладка происходит при перерисовке
	public static void refresh(ChatView view)
	{
		view.repaint();
	}
}
