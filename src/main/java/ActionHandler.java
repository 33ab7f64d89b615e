/**
 * Callback taking a CommandEvent; a pressed PushButton calls each handler added to it.
 */
public interface ActionHandler {

	void commandAction(CommandEvent event);
}
