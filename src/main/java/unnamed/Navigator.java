/*
 * Static holder of the Display that Main sets, used to switch the current screen.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

public final class Navigator
{
	public static Display display;

	public static void showList()
	{
		// display is null until startApp has run.
		display.setCurrent(ContactList.list);
	}

	// Всплывающее окно поверх текущего экрана
	public static void showAlert(Alert alert)
	{
		display.setCurrent(alert);
	}
}
