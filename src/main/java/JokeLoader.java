/**
 * Fetches a joke in its own thread and shows it in the main screen's text area.
 */
final class JokeLoader extends Thread {

	private final MakeMeHappy app;

	JokeLoader(MakeMeHappy app) {
		this.app = app;
	}

	public final void run() {
		app.textArea.setText(app.newJoke());
		app.form.revalidate();
	}
}
