/*
 * Packs and unpacks 1, 2 and 4 byte integers through one shared loop, with big-endian order unless
 * a variant is given the order. Also makes random short IDs and formats times with Calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class Util
{
	private static Random random = new Random();

	// Запись n байт: при bigEndian старший байт первым
	private static void put(byte[] buffer, int offset, long value, int n, boolean bigEndian)
	{
		for (int i = 0; i < n; i++)
			buffer[offset + (bigEndian ? n - 1 - i : i)] = (byte) (value >> (8 * i));
	}

	private static long get(byte[] buffer, int offset, int n, boolean bigEndian)
	{
		long value = 0;
		for (int i = 0; i < n; i++)
			value |= (long) (buffer[offset + (bigEndian ? n - 1 - i : i)] & 0xFF) << (8 * i);
		return value;
	}

	public static void putByte(byte[] buffer, int offset, int value)
	{
		put(buffer, offset, value, 1, true);
	}

	public static void putWord(byte[] buffer, int offset, int value)
	{
		put(buffer, offset, value, 2, true);
	}

	public static void putDWord(byte[] buffer, int offset, long value)
	{
		put(buffer, offset, value, 4, true);
	}

	public static void putWordOrdered(byte[] buffer, int offset, int value, boolean bigEndian)
	{
		put(buffer, offset, value, 2, bigEndian);
	}

	public static void putDWordOrdered(byte[] buffer, int offset, long value, boolean bigEndian)
	{
		put(buffer, offset, value, 4, bigEndian);
	}

	public static int getByte(byte[] buffer, int offset)
	{
		// A word read as int always lies in 0..65535.
		return (int) get(buffer, offset, 1, true);
	}

	public static int getWord(byte[] buffer, int offset)
	{
		return (int) get(buffer, offset, 2, true);
	}

	public static long getDWord(byte[] buffer, int offset)
	{
		return get(buffer, offset, 4, true);
	}

	public static int getWordOrdered(byte[] buffer, int offset, boolean bigEndian)
	{
		return (int) get(buffer, offset, 2, bigEndian);
	}

	public static long getDWordOrdered(byte[] buffer, int offset, boolean bigEndian)
	{
		return get(buffer, offset, 4, bigEndian);
	}

	// Новый короткий идентификатор группы
	public static int newId()
	{
		// nextInt(32767) gives 0..32766, so the result is 1..32767 and never 0.
		return random.nextInt(32767) + 1;
	}

	// "hh:mm", либо "dd.mm.yyyy hh:mm"
	public static String formatTime(boolean onlyTime, long time)
	{
		// Uses the default time zone, so the same time can print differently on other devices.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		StringBuffer answer = new StringBuffer();
		if (!onlyTime)
			answer.append(twoDigits(calendar.get(Calendar.DAY_OF_MONTH))).append('.').append(twoDigits(calendar.get(Calendar.MONTH) + 1)).append('.').append(calendar.get(Calendar.YEAR)).append(' ');
		return answer.append(twoDigits(calendar.get(Calendar.HOUR_OF_DAY))).append(':').append(twoDigits(calendar.get(Calendar.MINUTE))).toString();
	}

	private static String twoDigits(int value)
	{
		// Pads values below 10 to two digits, so 7 prints as "07".
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
