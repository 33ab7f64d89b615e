import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the store's more-apps screen: names the store, and Back shows the form it came from.
 */
public class MoreAppsScreen extends AppForm implements ActionHandler {

	boolean initialized;
	private final String store;
	private final AppForm backForm;

	public MoreAppsScreen(String store, String touchMode, Object options, MIDlet midlet,
			AppForm backForm) {
		super("More Apps");
		this.store = store;
		this.backForm = backForm;
	}

	public void initialize() {
		addComponent(new TextLabel("More apps in the " + store + " store"));
		MenuCommand back = new MenuCommand("Back");
		addCommand(back);
		setBackCommand(back);
		addCommandHandler(this);
		initialized = true;
	}

	public void commandAction(CommandEvent event) {
		backForm.show();
	}
}
