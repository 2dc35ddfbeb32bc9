package unnamed;

/**
 * Holds bytes as received; Packet.parse falls back to it when the first byte is not 42, and
 * serialize prefixes them with a 2-byte length.
 */
public final class RawPacket extends Packet
{
	public byte raw[];

	public RawPacket(byte data[])
	{
		raw = data;
	}

	public final byte[] serialize()
	{
		byte answer[] = new byte[raw.length + 2];
		Util.putWordOrdered(answer, 0, raw.length, false);
		System.arraycopy(raw, 0, answer, 2, raw.length);
		return answer;
	}

	public static Packet parse(byte buffer[], int offset, int length) throws PacketException
	{
		byte data[] = new byte[length];
		System.arraycopy(buffer, offset, data, 0, length);
		return new RawPacket(data);
	}
}
