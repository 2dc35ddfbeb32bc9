/*
 * Builds packets from hex strings and checks round trips through serialize and parse for data,
 * extended, login, close and raw packets. Malformed input must throw PacketException, and the
 * sequence counter must wrap within a word.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class PacketTest
{
	static byte[] hex(String text)
	{
		// Spaces are ignored, and each pair of hex digits becomes one byte.
		text = text.replace(" ", "");
		byte answer[] = new byte[text.length() / 2];
		for (int i = 0; i < answer.length; i++)
			answer[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		return answer;
	}

	@Test
	public void dataPacketRoundTrip() throws Exception
	{
		byte users[][] = {{}, {'u', '7'}};
		for (int i = 0; i < 2; i++)
		{
			byte bytes[] = new DataPacket(7, 9, 0, 0x12345678L, users[i], new byte[] {1, 2, 3}).serialize();
			// Byte 10 is the high byte of the flags word: six header bytes plus family and
			// subtype; 0x80 marks a user block.
			assertEquals(i == 0 ? 0 : 0x80, bytes[10] & 0xFF);
			DataPacket packet = (DataPacket) Packet.parse(bytes);
			assertEquals(2, packet.type);
			assertEquals(7, packet.family);
			assertEquals(9, packet.subtype);
			assertEquals(0x12345678L, packet.timestamp);
			assertArrayEquals(users[i], packet.user);
			assertArrayEquals(new byte[] {1, 2, 3}, packet.payload);
		}
	}

	@Test
	public void extendedPacketFromBytes() throws Exception
	{
		// The length word counts the body after the six header bytes; 0x1a is 26 here. Family
		// 0x0015 = 21 with subtype 3 goes to ExtendedPacket, and the second packet also sets flag
		// 0x8000 with a two-byte user block.
		String packets[] = {"2a02 0001 001a 0015 0003 0000 00000005 0001 000c 0a00 39300000 0700 0300 0908",
			"2a02 0001 0026 0015 0003 8000 00000005 0002 6162 0001 0014 1200 39300000 0700 0300 00010203040506070809"};
		for (int i = 0; i < 2; i++)
		{
			ExtendedPacket packet = (ExtendedPacket) Packet.parse(hex(packets[i]));
			// The second pass checks that the re-serialized packet parses to the same fields.
			for (int pass = 0; pass < 2; pass++)
			{
				assertEquals(3, packet.version);
				assertEquals(5, packet.timestamp);
				assertEquals("12345", packet.stamp);
				assertEquals(7, packet.checksum);
				assertArrayEquals(i == 0 ? new byte[0] : new byte[] {'a', 'b'}, packet.user);
				assertArrayEquals(i == 0 ? hex("0908") : hex("00010203040506070809"), packet.payload);
				packet = (ExtendedPacket) Packet.parse(packet.serialize());
			}
		}
	}

	@Test
	public void loginCloseAndRawPackets() throws Exception
	{
		Packet login = Packet.parse(hex("2a01 0001 0002 abcd"));
		assertTrue(login instanceof LoginPacket);
		assertArrayEquals(hex("abcd"), Packet.parse(login.serialize()).data);
		Packet close = Packet.parse(hex("2a04 0001 0000"));
		assertEquals(4, close.type);
		assertEquals(4, Packet.parse(close.serialize()).type);
		// A four-byte slice starting at offset 1 that does not begin with 0x2a comes back as a
		// RawPacket holding those bytes.
		assertArrayEquals(hex("0102 0304"), ((RawPacket) Packet.parse(hex("ff 0102 0304 ee"), 1, 4)).raw);
	}

	@Test
	public void badPacketsThrow()
	{
		// канал 9; длина тела не та; тело DataPacket короче заявленного
		String packets[] = {"2a09 0001 0000", "2a01 0001 0005 ab", "2a02 0001 0002 0001", "2a02 0001 000c 0001 0002 8000 00000000 0009"};
		for (int i = 0; i < packets.length; i++)
			try
			{
				Packet.parse(hex(packets[i]));
				// fail reports which hex input did not throw.
				fail(packets[i]);
			}
			catch (PacketException e)
			{
			}
	}

	@Test
	public void sequenceWrapsWithinWord()
	{
		int first = Connection.nextSequence();
		for (int i = 0; i < 65535; i++)
			assertTrue(Connection.nextSequence() <= 0xFFFF);
		// Because of the & 0xFFFF mask, 65536 calls bring the counter back to its start, for
		// example 0xFFFF + 1 gives 0.
		assertEquals(first, Connection.nextSequence());
	}
}
