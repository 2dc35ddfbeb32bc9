/*
 * Packet of type 1 whose data is the packet body after the six-byte header.
 */
package unnamed;

public final class LoginPacket extends Packet
{
	public LoginPacket(byte data[])
	{
		super(1, data);
	}

	public static Packet parse(byte buffer[], int offset, int length)
	{
		byte data[] = new byte[length - 6];
		System.arraycopy(buffer, offset + 6, data, 0, data.length);
		return new LoginPacket(data);
	}
}
