/**
 * Each command starts a new JokeLoader thread, so fetching never blocks the caller.
 */
final class NextJokeHandler implements ActionHandler {

	private final MakeMeHappy app;

	NextJokeHandler(MakeMeHappy app) {
		this.app = app;
	}

	public final void commandAction(CommandEvent cmnd) {
		new JokeLoader(app).start();
	}
}
