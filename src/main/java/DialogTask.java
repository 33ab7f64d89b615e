/**
 * Dispatches the command to whatever screen is current when run; owner is not kept.
 */
final class DialogTask implements Runnable {

	private final MenuCommand dialog;

	DialogTask(MenuDialog owner, MenuCommand dialog) {
		this.dialog = dialog;
	}

	public final void run() {

		DisplayManager.getInstance()
				.getCurrentScreen().dispatchCommand(dialog, new CommandEvent(dialog));
	}

}
