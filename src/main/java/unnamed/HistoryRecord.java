/*
 * Plain holder filled by History.get; time is already formatted text.
 */
package unnamed;

public final class HistoryRecord
{
	public String name;
	public String time;
	public byte direction;
	public String text;
}
