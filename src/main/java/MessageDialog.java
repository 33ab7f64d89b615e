import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

/**
 * A message that stays until one of its commands dismisses it.
 */
public class MessageDialog {

	public static void show(String title, String text, String ok, String cancel) {
		Alert alert = new Alert(title, text, null, null);
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(new Command(ok, Command.OK, 1));
		if (cancel != null)
			alert.addCommand(new Command(cancel, Command.CANCEL, 1));
		DisplayManager.getInstance().display.setCurrent(alert, DisplayManager.getInstance());
	}
}
