/*
 * Data packet of family 21 and subtype 3 that carries stamp, checksum and version fields before
 * its payload, plus an optional user block. serialize writes the 6-byte frame header, then family,
 * subtype, flags, timestamp, the user block if any, and the extended fields; parse reads the same
 * layout back after checking sizes against the buffer.
 */
package unnamed;

public final class ExtendedPacket extends DataPacket
{
	public int version;
	public String stamp;
	public int checksum;

	private ExtendedPacket(int sequence, long timestamp, int flags, int version, String stamp, int checksum, byte user[], byte data[])
	{
		super(21, 3, flags, timestamp, user, data);
		this.version = version;
		this.stamp = new String(stamp);
		this.checksum = checksum;
	}

	public final byte[] serialize()
	{
		// Example: a 10-byte payload with no user gives 40 bytes and a size word of 34; a 4-byte
		// user makes them 46 and 40.
		byte[] answer = new byte[30 + payload.length + (user.length > 0 ? (2 + user.length) : 0)];
		// Magic number
		Util.putByte(answer, 0, 42);
		// Packet type
		Util.putByte(answer, 1, 2);
		// Sequence number
		Util.putWord(answer, 2, Connection.nextSequence());
		// Payload size
		Util.putWord(answer, 4, 24 + payload.length + (user.length > 0 ? (2 + user.length) : 0));
		Util.putWord(answer, 6, family);
		Util.putWord(answer, 8, subtype);
		// Extended flags
		Util.putWord(answer, 10, user.length > 0 ? 32768 : 0);
		Util.putDWord(answer, 12, timestamp);
		if (user.length > 0)
		{
			Util.putWord(answer, 16, user.length);
			System.arraycopy(user, 0, answer, 18, user.length);
			Util.putWord(answer, 18 + user.length, 1);
			Util.putWord(answer, 20 + user.length, 10 + payload.length);
			Util.putWordOrdered(answer, 22 + user.length, 8 + payload.length, false);
			// stamp must hold a decimal number, or Long.parseLong throws NumberFormatException.
			Util.putDWordOrdered(answer, 24 + user.length, Long.parseLong(stamp), false);
			Util.putWordOrdered(answer, 28 + user.length, checksum, false);
			Util.putWordOrdered(answer, 30 + user.length, version, false);
			System.arraycopy(payload, 0, answer, 32 + user.length, payload.length);
		}
		else
		{
			Util.putWord(answer, 16, 1);
			Util.putWord(answer, 18, 10 + payload.length);
			Util.putWordOrdered(answer, 20, 8 + payload.length, false);
			Util.putDWordOrdered(answer, 22, Long.parseLong(stamp), false);
			Util.putWordOrdered(answer, 26, checksum, false);
			Util.putWordOrdered(answer, 28, version, false);
			System.arraycopy(payload, 0, answer, 30, payload.length);
		}
		return answer;
	}

	public static Packet parse(byte buffer[], int offset, int length) throws PacketException
	{
		int mode;
		if (offset < 0 || buffer.length - offset < 30)
			throw new PacketException(137, 0);
		int sequence = Util.getWord(buffer, offset + 2);
		// The length argument is replaced by the size word, which counts bytes after the 6-byte
		// header and must fit in the buffer.
		if ((length = Util.getWord(buffer, offset + 4)) < 24)
			throw new PacketException(137, 0);
		if (length > buffer.length - offset - 6)
			throw new PacketException(137, 0);
		// Family and subtype at 6 and 8 are not read, since the constructor fixes them; any flag
		// value other than 0x8000 means no user block.
		mode = Util.getWord(buffer, offset + 10);
		long timestamp = Util.getDWord(buffer, offset + 12);
		byte user[];
		String stamp;
		int checksum;
		int version;
		byte data[];
		// Flag 0x8000: a length-prefixed user block follows the header
		if (mode == 32768)
		{
			if (length < 36)
				throw new PacketException(137, 1);
			int userLength = Util.getWord(buffer, offset + 16);
			if (length < 36 + userLength)
				throw new PacketException(137, 2);
			user = new byte[userLength];
			System.arraycopy(buffer, offset + 18, user, 0, userLength);
			stamp = String.valueOf(Util.getDWordOrdered(buffer, (offset + 18) + userLength + 6, false));
			checksum = Util.getWordOrdered(buffer, (offset + 18) + userLength + 10, false);
			version = Util.getWordOrdered(buffer, (offset + 18) + userLength + 12, false);
			// Payload is size minus 26 minus the user length, copied from offset 32 plus that
			// length: size 40 with a 4-byte user gives 10 bytes.
			data = new byte[(length - 10 - 14 - 2) - userLength];
			System.arraycopy(buffer, (((offset + 18) + userLength) - 2) + 16, data, 0, ((length - 10 - 14) - 2) - userLength);
		}
		else
		{
			stamp = String.valueOf(Util.getDWordOrdered(buffer, offset + 16 + 6, false));
			checksum = Util.getWordOrdered(buffer, offset + 16 + 10, false);
			version = Util.getWordOrdered(buffer, offset + 16 + 12, false);
			user = new byte[0];
			// Without a user block the payload is size minus 24, read from offset 30, so size 34
			// yields 10 bytes.
			data = new byte[length - 10 - 14];
			System.arraycopy(buffer, offset + 16 + 14, data, 0, (length - 10) - 14);
		}
		return new ExtendedPacket(sequence, timestamp, mode, version, stamp, checksum, user, data);
	}
}
