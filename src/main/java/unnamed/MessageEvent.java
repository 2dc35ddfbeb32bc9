/*
 * Event that carries the text of a chat message.
 */
package unnamed;

public final class MessageEvent extends Event
{
	public String text;

	public MessageEvent(String text, long time, boolean marked)
	{
		super(time, marked);
		this.text = text;
	}
}
