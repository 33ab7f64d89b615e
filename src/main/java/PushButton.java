import java.util.Vector;

/**
 * A focusable label; a press calls its ActionHandlers, and a button made from a MenuCommand
 * dispatches that command to the current form.
 */
public class PushButton extends TextLabel {

	private final Vector handlers = new Vector();
	private MenuCommand command;

	public PushButton(String text) {
		super(text);
		styleName = "Button";
		focusable = true;
	}

	public PushButton(MenuCommand command) {
		this(command.name);
		this.command = command;
	}

	public void addActionHandler(ActionHandler handler) {
		handlers.addElement(handler);
	}

	void press() {
		CommandEvent event = new CommandEvent(command);
		for (int i = 0; i < handlers.size(); i++)
			((ActionHandler) handlers.elementAt(i)).commandAction(event);
		if (command != null)
			DisplayManager.getInstance().getCurrentScreen()
					.dispatchCommand(command, event);
	}
}
