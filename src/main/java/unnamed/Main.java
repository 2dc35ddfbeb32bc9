/*
 * MIDlet entry point: startApp hands the Display to Navigator and shows the contact list; pausing
 * and destroying do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Main extends MIDlet
{
	protected void startApp()
	{
		// Must come before showList, which uses this field.
		Navigator.display = Display.getDisplay(this);
		Navigator.showList();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
