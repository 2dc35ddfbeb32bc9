package unnamed;

public class Event
{
	// Отложенное событие: без оповещения, с полной датой
	public boolean marked;
	public long time;

	/**
	 * time is in milliseconds, as passed to Date by Util.formatTime.
	 */
	public Event(long time, boolean marked)
	{
		this.time = time;
		this.marked = marked;
	}
}
