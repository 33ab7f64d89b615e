/**
 * Carries the MenuCommand that handlers compare by identity.
 */
public class CommandEvent {

	final MenuCommand command;

	public CommandEvent(MenuCommand command) {
		this.command = command;
	}
}
