/*
 * Checked exception carrying a numeric code and detail, with the message "Packet error
 * code.detail", for example 131.1 from the user-block check.
 */
package unnamed;

public final class PacketException extends Exception
{
	public int code;
	public int detail;

	public PacketException(int code, int detail)
	{
		super("Packet error " + code + "." + detail);
		this.code = code;
		this.detail = detail;
	}
}
