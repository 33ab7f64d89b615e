/**
 * Share action: the first use creates a ShareScreen from the main form and platform flags and
 * stores it on the app, and later uses reuse it. Each use copies the current joke text; only reuse
 * calls show.
 */
final class ContactsCommandListener implements
		ActionHandler {

	private final MakeMeHappy app;

	ContactsCommandListener(MakeMeHappy app) {
		this.app = app;
	}

	public final void commandAction(CommandEvent cmnd) {

		if ((app.contactsController == null)) {

			app.contactsController = new ShareScreen(app.form,
					app.isSymbian, app.is501);

			app.contactsController.setMessage(app.textArea
					.getText());
			app.contactsController.revalidate();

		} else {

			app.contactsController.setMessage(app.textArea
					.getText());
			app.contactsController.revalidate();
			app.contactsController.show();

		}
	}

}
