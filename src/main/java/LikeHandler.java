import javax.microedition.io.ConnectionNotFoundException;

final class LikeHandler implements ActionHandler {

	private final MakeMeHappy app;

	LikeHandler(MakeMeHappy app) {
		this.app = app;
	}

	/**
	 * Hands the app's Facebook page to the phone's browser.
	 */
	public final void commandAction(CommandEvent cmnd) {
		try {
			app.platformRequest("http://www.facebook.com/MakeMeHappyApp");
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
