/**
 * Handles the main menu: About shows a message dialog, and Exit destroys the app and then tells
 * the platform it has finished.
 */
final class MenuHandler implements ActionHandler {

	private final MakeMeHappy app;
	private final MenuCommand about;
	private final MenuCommand exit;

	MenuHandler(MakeMeHappy app, MenuCommand about, MenuCommand exit) {
		this.app = app;
		this.about = about;
		this.exit = exit;
	}

	public final void commandAction(CommandEvent cmnd) {
		if (cmnd.command == about) {
			MessageDialog.show("About",
					"Make Me Happy: a joke a press, to share with your friends.",
					"Ok", null);
		} else if (cmnd.command == exit) {
			app.destroyApp(true);
			app.notifyDestroyed();
		}
	}
}
