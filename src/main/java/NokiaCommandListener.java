/**
 * More action: creates the more-apps screen once from the app's touch mode, MIDlet and main form,
 * initializes it while its initialized flag is false, then shows it.
 */
final class NokiaCommandListener implements
		ActionHandler {

	private final MakeMeHappy app;

	NokiaCommandListener(MakeMeHappy app) {
		this.app = app;
	}

	public final void commandAction(CommandEvent cmnd) {
		
		String ovi = "Nokia";
		
		if (app.nokiaScreen == null) {

			app.nokiaScreen = new MoreAppsScreen(ovi,
					app.touchMode, null, app.midlet, app.form);

		}

		if (!app.nokiaScreen.initialized)
			app.nokiaScreen.initialize();

		app.nokiaScreen.show();

	}

}
