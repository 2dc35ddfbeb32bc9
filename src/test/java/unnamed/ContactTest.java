/*
 * Checks that a Contact label gets two counters in parentheses once they are set, and drops them
 * when setting 130 or 156 is on. Its type follows setting 2. A write followed by a read gives an
 * equal Contact.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class ContactTest
{
	@Test
	public void labelShowsCountersUnlessHidden()
	{
		Contact contact = new Contact(5, "Friends");
		assertEquals("Friends", contact.getLabel());
		contact.setCounts(2, 7);
		assertEquals("Friends (2/7)", contact.getLabel());
		contact.addCounts(1, 1);
		assertEquals("Friends (3/8)", contact.getLabel());
		// Steps by 26, so only keys 130 and 156 are tried.
		for (int key = 130; key <= 156; key += 26)
		{
			Settings.set(key, Boolean.TRUE);
			assertEquals("Friends", contact.getLabel());
			Settings.set(key, Boolean.FALSE);
		}
		Settings.set(2, new Integer(3));
		assertEquals(3, contact.getType());
	}

	@Test
	public void writeThenRead() throws Exception
	{
		Contact contact = new Contact("Work");
		// A new Contact gets an index in 1..32767.
		assertTrue(contact.index > 0 && contact.index < 32768);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		contact.write(new DataOutputStream(bytes));
		DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		// The first byte written is 1; it is read here, so read starts after it.
		assertEquals(1, stream.readByte());
		Contact copy = new Contact();
		copy.read(stream);
		assertEquals(contact.index, copy.index);
		assertEquals("Work", copy.getLabel());
		assertEquals(contact, copy);
		// Equality follows the index: the same name with another index is not equal.
		assertFalse(contact.equals(new Contact(contact.index + 1, "Work")));
	}
}
