/*
 * Event with a text and an extra line; the tests expect the extra line shown between the header
 * and the text.
 */
package unnamed;

public final class NoticeEvent extends Event
{
	public String text;
	public String extra;

	public NoticeEvent(String text, String extra, long time, boolean marked)
	{
		super(time, marked);
		this.text = text;
		this.extra = extra;
	}
}
