package unnamed;

public class Packet
{
	public int type;
	public byte data[];

	public Packet()
	{
	}

	public Packet(int type, byte data[])
	{
		this.type = type;
		this.data = data;
	}

	/**
	  * Convert a packet into a binary datagram
	  */
	public byte[] serialize()
	{
		// Header: marker 42, type byte, sequence word, and a size word that excludes the 6 header
		// bytes.
		byte[] answer = new byte[6 + data.length];
		Util.putByte(answer, 0, 42);
		Util.putByte(answer, 1, type);
		Util.putWord(answer, 2, Connection.nextSequence());
		Util.putWord(answer, 4, data.length);
		System.arraycopy(data, 0, answer, 6, data.length);
		return answer;
	}

	/**
	  * Restore a packet from a binary datagram
	  * @param buffer Buffer to restore from
	  * @param offset Offset of buffer for parsing
	  * @param length Length of parseable buffer data
	  * @return Packet which has been restored
	  */
	public static Packet parse(byte buffer[], int offset, int length) throws PacketException
	{
		if (length < 2)
			throw new PacketException(130, 0);
		// Buffers without marker 42 go to RawPacket without type or size checks.
		if (Util.getByte(buffer, offset) != 42)
			return RawPacket.parse(buffer, offset, length);
		int type = Util.getByte(buffer, offset + 1);
		if (type < 1 || type > 5)
			throw new PacketException(130, 2);
		if (length < 6 || offset < 0 || buffer.length - offset < length)
			throw new PacketException(130, 3);
		// Declared size + 6 must equal length exactly, so both short and trailing data are
		// rejected.
		if (Util.getWord(buffer, offset + 4) + 6 != length)
			throw new PacketException(130, 3);
		switch (type)
		{
			case 1:
				return LoginPacket.parse(buffer, offset, length);

			case 2:
				return DataPacket.parse(buffer, offset, length);

			// Types 3 and 5 yield null, so callers must handle a null packet.
			case 3:
			default:
				return null;

			case 4:
				return CloseConnectionPacket.parse(buffer, offset, length);

			case 5:
				return null;
		}
	}

	public static Packet parse(byte buffer[]) throws PacketException
	{
		return parse(buffer, 0, buffer.length);
	}
}
