/*
 * List entry with a numeric id, a title and two counters, wins and total, shown in its label.
 * write emits a type byte 1, the id and the title; read starts at the id, so the caller must
 * consume the type byte first. Equality compares ids only.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Contact implements ListItem
{
	/**
	  * Короткий идентификатор
	  * @see ListItem
	  */
	public int index;

	private String title;

	private int wins;
	private int total;

	public Contact(int index, String title)
	{
		this.index = index;
		this.title = new String(title);
		total = 0;
		wins = 0;
	}

	public Contact()
	{
	}

	public Contact(String title)
	{
		// New contacts take an id from Util.newId; the no-argument constructor leaves the fields
		// for read to fill.
		index = Util.newId();
		this.title = new String(title);
		total = 0;
		wins = 0;
	}

	/**
	  * Установка обоих счетчиков.
	  */
	public final void setCounts(int wins, int total)
	{
		this.wins = wins;
		this.total = total;
	}

	/**
	  * Увеличение обоих счетчиков на заданные величины.
	  */
	public final void addCounts(final int deltaWins, final int deltaTotal)
	{
		wins += deltaWins;
		total += deltaTotal;
	}

	// Название; при ненулевом первом счетчике и выключенных опциях 130 и 156: <название> (<wins>/<total>)
	public final String getLabel()
	{
		// Example: wins 3 and total 7 give "title (3/7)".
		if (wins == 0 || Settings.isEnabled(130) || Settings.isEnabled(156))
			return title;
		else
			return new StringBuffer().append(title).append(" (").append(Integer.toString(wins)).append("/").append(Integer.toString(total)).append(")").toString();
	}

	public final int getLimit()
	{
		return -1;
	}

	public final Image[] getImages(int time)
	{
		return null;
	}

	public final int getType()
	{
		// The type comes from setting 2, so every contact reports the same type.
		return Settings.getInt(2);
	}

	public final String getName()
	{
		return new String(title);
	}

	public final boolean equals(Object obj)
	{
		if (!(obj instanceof Contact))
			return false;
		if (index == ((Contact) obj).index)
			return true;
		else
			return false;
	}

	public final int getDepth()
	{
		return 0;
	}

	public final void write(DataOutputStream stream) throws IOException
	{
		stream.writeByte(1);
		stream.writeInt(index);
		stream.writeUTF(title);
	}

	public final void read(DataInputStream stream) throws IOException
	{
		index = stream.readInt();
		title = stream.readUTF();
	}

	public final void setName(String name)
	{
		title = new String(name);
	}
}
