package unnamed;

// Тексты программы скрыты: возвращается сам ключ
public final class Lang
{
	/**
	 * Callers receive the key itself, so the key doubles as the visible text.
	 */
	public static String get(String key)
	{
		return key;
	}
}
