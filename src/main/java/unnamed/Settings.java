/*
 * Static map from int key to value; each getter casts to its own type and falls back to "", 0 or
 * false when the key is absent.
 */
package unnamed;

import java.util.Hashtable;

// Настройки по номеру; без заданного значения действует умолчание
public final class Settings
{
	private static Hashtable values = new Hashtable();

	public static void set(int key, Object value)
	{
		// Hashtable rejects a null value with NullPointerException, so a setting cannot be cleared
		// by storing null.
		values.put(new Integer(key), value);
	}

	private static Object get(int key, Object value)
	{
		Object stored = values.get(new Integer(key));
		return stored == null ? value : stored;
	}

	public static String getString(int key)
	{
		// A stored value of another type makes the cast throw ClassCastException.
		return (String) get(key, "");
	}

	public static int getInt(int key)
	{
		return ((Integer) get(key, new Integer(0))).intValue();
	}

	public static boolean isEnabled(int key)
	{
		return ((Boolean) get(key, Boolean.FALSE)).booleanValue();
	}
}
