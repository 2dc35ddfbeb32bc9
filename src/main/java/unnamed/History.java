/*
 * Appends and reads chat records in an RMS store named "h" plus the user ID. Each record holds a
 * direction byte, the name, the time as a long, and the text. Every call opens and closes the
 * store itself. Errors are swallowed: add drops the record, getCount returns 0 and get returns
 * null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// История переписки: хранилище RMS на каждый контакт
public final class History
{
	public static void add(String userId, String text, byte direction, String name, long time)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(bytes);
			stream.writeByte(direction);
			stream.writeUTF(name);
			stream.writeLong(time);
			stream.writeUTF(text);
			// true creates the store on first use.
			RecordStore store = RecordStore.openRecordStore("h" + userId, true);
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	public static int getCount(String userId)
	{
		try
		{
			// false makes a missing store throw, which is reported as 0.
			RecordStore store = RecordStore.openRecordStore("h" + userId, false);
			int count = store.getNumRecords();
			store.closeRecordStore();
			return count;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public static HistoryRecord get(String userId, int index)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("h" + userId, false);
			// RMS record IDs start at 1, so index 0 reads record 1; the bytes are already copied,
			// so closing before reading is fine.
			DataInputStream stream = new DataInputStream(new ByteArrayInputStream(store.getRecord(index + 1)));
			store.closeRecordStore();
			HistoryRecord record = new HistoryRecord();
			record.direction = stream.readByte();
			record.name = stream.readUTF();
			// Stored as a raw long, returned formatted with the full date.
			record.time = Util.formatTime(false, stream.readLong());
			record.text = stream.readUTF();
			return record;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
