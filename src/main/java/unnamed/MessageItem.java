/*
 * Per-message record in ChatWindow: direction, time, and how many labels come before the text.
 */
package unnamed;

public final class MessageItem
{
	/**
	 * Public, while direction and label count are read through getters.
	 */
	public long time;
	private boolean incoming;
	private int textIndex;

	// textIndex: число надписей сообщения до его текста
	public MessageItem(boolean incoming, long time, int textIndex)
	{
		this.incoming = incoming;
		this.time = time;
		this.textIndex = textIndex;
	}

	public boolean isIncoming()
	{
		return incoming;
	}

	public int getTextIndex()
	{
		return textIndex;
	}
}
