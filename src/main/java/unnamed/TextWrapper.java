/*
 * Splits text into word labels so that ChatView can wrap lines.
 */
package unnamed;

public final class TextWrapper
{
	// Текст по словам, чтобы окно могло переносить строки; '\n' - перевод строки
	public static void addText(ChatView view, String text, int fontStyle, int color, int textIndex)
	{
		int start = 0;
		// Runs one step past the end so the last word is flushed.
		for (int i = 0; i <= text.length(); i++)
		{
			boolean end = i == text.length() || text.charAt(i) == '\n';
			if (end || text.charAt(i) == ' ')
			{
				// Each word keeps its trailing space; empty pieces from repeated spaces or
				// newlines are skipped. For example, "a b\nc" gives "a ", "b", a break and "c".
				if ((end ? i : i + 1) > start)
					view.addText(text.substring(start, end ? i : i + 1), fontStyle, color, textIndex);
				// The end of the text adds no break, only a real '\n' does.
				if (end && i < text.length())
					view.addBreak(textIndex);
				start = i + 1;
			}
		}
	}
}
