/*
 * Contract for entries of the contact list: display label, limit, images for a time value, type,
 * name, depth, and reading and writing through data streams.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

// Элемент списка контактов
public interface ListItem
{
	String getLabel();

	int getLimit();

	Image[] getImages(int time);

	int getType();

	String getName();

	int getDepth();

	void write(DataOutputStream stream) throws IOException;

	void read(DataInputStream stream) throws IOException;

	void setName(String name);
}
