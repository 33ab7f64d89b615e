/*
 * Handles the contact list's commands for the share screen. On Ok it gathers the number picked on
 * each contact line into a Vector and gives it to ShareScreen.setRecipients; every command then
 * returns to the share screen.
 */
import java.util.Vector;

final class ContactListHandler implements ActionHandler {

	private final ContactListScreen screen;
	private final MenuCommand ok;
	private final ShareScreen controller;

	ContactListHandler(ContactListScreen screen, MenuCommand ok, ShareScreen controller) {
		this.screen = screen;
		this.ok = ok;
		this.controller = controller;
	}

	/**
	 * Ok hands the picked numbers to the share screen; Back only shows it.
	 */
	public final void commandAction(CommandEvent cmnd) {
		if (cmnd.command == ok) {
			Vector numbers = new Vector();
			for (int i = 0; i < screen.items.size(); i++) {
				// Lines with nothing picked give null and are left out, so the list may be empty.
				String number = ((ContactItem) screen.items.elementAt(i)).getPickedNumber();
				if (number != null)
					numbers.addElement(number);
			}
			controller.setRecipients(numbers);
		}
		// Runs for Back as well, keeping the earlier recipients.
		controller.show();
	}
}
