/*
 * Packet of type 2 with family, subtype, timestamp, an optional user block and a payload.
 * serialize builds the body and then hands off to Packet.serialize. parse reads from a buffer that
 * still holds the six-byte header and passes family 21, subtype 3 to ExtendedPacket.
 */
package unnamed;

public class DataPacket extends Packet
{
	public int family;
	public int subtype;
	public long timestamp;
	public byte user[];
	public byte payload[];

	/**
	 * flags is not stored; serialize derives the flag from the user length instead.
	 */
	public DataPacket(int family, int subtype, int flags, long timestamp, byte user[], byte payload[])
	{
		super(2, null);
		this.family = family;
		this.subtype = subtype;
		this.timestamp = timestamp;
		this.user = user;
		this.payload = payload;
	}

	public byte[] serialize()
	{
		// A two-byte length plus the bytes, or nothing when user is empty; with user "u7" and a
		// three-byte payload the body is 10+4+3 = 17 bytes.
		int extra = user.length > 0 ? 2 + user.length : 0;
		data = new byte[10 + extra + payload.length];
		Util.putWord(data, 0, family);
		Util.putWord(data, 2, subtype);
		// Flag 0x8000: a length-prefixed user block follows
		Util.putWord(data, 4, extra > 0 ? 32768 : 0);
		// Writes the low 32 bits of timestamp, most significant byte first.
		Util.putDWord(data, 6, timestamp);
		if (extra > 0)
		{
			Util.putWord(data, 10, user.length);
			System.arraycopy(user, 0, data, 12, user.length);
		}
		System.arraycopy(payload, 0, data, 10 + extra, payload.length);
		// The data field must be filled before handing off.
		return super.serialize();
	}

	public static Packet parse(byte buffer[], int offset, int length) throws PacketException
	{
		// 16 is the six-byte header plus the ten fixed body bytes.
		if (length < 16)
			throw new PacketException(131, 0);
		// Every body offset here is shifted by the six header bytes relative to serialize.
		int family = Util.getWord(buffer, offset + 6);
		int subtype = Util.getWord(buffer, offset + 8);
		if (family == 21 && subtype == 3)
			return ExtendedPacket.parse(buffer, offset, length);
		int flags = Util.getWord(buffer, offset + 10);
		int start = offset + 16;
		byte user[] = new byte[0];
		if ((flags & 32768) != 0)
		{
			// Checks that the length word and the declared user bytes fit inside the packet.
			if (length < 18 || length < 18 + Util.getWord(buffer, start))
				throw new PacketException(131, 1);
			user = new byte[Util.getWord(buffer, start)];
			System.arraycopy(buffer, start + 2, user, 0, user.length);
			start += 2 + user.length;
		}
		// Whatever follows the fixed fields and the user block is payload.
		byte payload[] = new byte[offset + length - start];
		System.arraycopy(buffer, start, payload, 0, payload.length);
		return new DataPacket(family, subtype, flags, Util.getDWord(buffer, offset + 12), user, payload);
	}
}
