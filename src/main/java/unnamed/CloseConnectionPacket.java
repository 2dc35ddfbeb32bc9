/*
 * Packet of type 4 whose data is the packet body after the six-byte header.
 */
package unnamed;

public final class CloseConnectionPacket extends Packet
{
	public CloseConnectionPacket(byte data[])
	{
		super(4, data);
	}

	public static Packet parse(byte buffer[], int offset, int length)
	{
		byte data[] = new byte[length - 6];
		System.arraycopy(buffer, offset + 6, data, 0, data.length);
		return new CloseConnectionPacket(data);
	}
}
