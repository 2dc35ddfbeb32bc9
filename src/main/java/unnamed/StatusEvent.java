/*
 * Event with a kind, a name, an optional text and an offline flag; it is never marked.
 */
package unnamed;

public final class StatusEvent extends Event
{
	public int kind;
	public String text;
	public boolean offline;
	private String name;

	public StatusEvent(int kind, String name, String text, boolean offline, long time)
	{
		super(time, false);
		this.kind = kind;
		this.name = name;
		this.text = text;
		this.offline = offline;
	}

	public String getName()
	{
		return name;
	}
}
