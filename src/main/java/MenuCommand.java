/**
 * Names one command; forms and handlers compare commands by identity.
 */
public class MenuCommand {

	final String name;

	public MenuCommand(String name) {
		this.name = name;
	}
}
