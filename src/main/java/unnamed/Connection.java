package unnamed;

public final class Connection
{
	private static int sequence;

	// Номер очередного исходящего пакета, в пределах слова
	public static synchronized int nextSequence()
	{
		// Wraps from 0xFFFF back to 0; the first call after start returns 1.
		return sequence = (sequence + 1) & 0xFFFF;
	}
}
