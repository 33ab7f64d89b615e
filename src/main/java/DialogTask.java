/**
 * Dispatches the stored command to whichever screen is current when run; the owner dialog is taken
 * but not kept.
 */
final class DialogTask implements Runnable {

	private final MenuCommand command;

	DialogTask(MenuDialog owner, MenuCommand command) {
		this.command = command;
	}

	public final void run() {

		DisplayManager.getInstance()
				.getCurrentScreen().dispatchCommand(command, new CommandEvent(command));
	}

}
