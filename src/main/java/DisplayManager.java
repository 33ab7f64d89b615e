/*
 * A single canvas that paints whichever AppForm is current and forwards key presses and taps to
 * it. show rebuilds the soft keys for the form, a Back command and a Menu command, and
 * commandAction turns them into the form's back command or a MenuDialog. editText swaps in a
 * platform TextBox and, on its return, writes the text into the InputField and shows the form
 * again. init must run before getInstance returns anything but null.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The one canvas that every AppForm is painted on. Keys and taps go to the form shown; its back
 * command is on a soft key and its other commands are behind "Menu".
 */
public class DisplayManager extends Canvas implements CommandListener {

	private static DisplayManager instance;

	/**
	 * Also used by MenuDialog and MessageDialog to switch screens.
	 */
	Display display;
	private AppForm current;
	private Command back;
	private Command menu = new Command("Menu", Command.SCREEN, 1);
	/**
	 * The field whose text editor is open; commandAction writes the editor's result into it.
	 */
	private InputField editing;
	private boolean touchScreen;
	/**
	 * On by default; when off, taps are ignored but still repaint.
	 */
	private boolean touchInput = true;
	private InputProvider inputProvider;
	private int backlight;

	public static void init(MIDlet midlet) {
		instance = new DisplayManager();
		instance.display = Display.getDisplay(midlet);
		instance.setCommandListener(instance);
	}

	public static DisplayManager getInstance() {
		return instance;
	}

	public AppForm getCurrentScreen() {
		return current;
	}

	void show(AppForm form) {
		current = form;
		// Removed first so that soft keys of the form shown before do not linger.
		if (back != null)
			removeCommand(back);
		removeCommand(menu);
		if (form.backCommand != null)
			addCommand(back = new Command(form.backCommand.name, Command.BACK, 1));
		// Menu appears only when there is a command besides the back one: Send, Contacts and Back
		// with Back as the back command give 3 > 1, so Menu is added.
		if (form.commands.size() > (form.commands.contains(form.backCommand) ? 1 : 0))
			addCommand(menu);
		display.setCurrent(this);
		repaint();
	}

	public boolean hasPointerMotion() {
		return hasPointerMotionEvents();
	}

	public boolean hasTouchSupport() {
		return touchScreen;
	}

	public void setTouchScreen(boolean touchScreen) {
		this.touchScreen = touchScreen;
	}

	public void setTouchInput(boolean touchInput) {
		this.touchInput = touchInput;
	}

	public void setInputProvider(InputProvider inputProvider) {
		this.inputProvider = inputProvider;
	}

	public int getBacklight() {
		return backlight;
	}

	public void setBacklight(int backlight) {
		this.backlight = backlight;
	}

	// Opens the phone's text editor on the field; Ok sets its text and tells its listeners.
	public void editText(InputField field, int maxSize, int constraints, String text) {
		editing = field;
		// The full name keeps it apart from this app's own TextBox widget.
		javax.microedition.lcdui.TextBox editor = new javax.microedition.lcdui.TextBox(
				"", text, maxSize, constraints);
		editor.addCommand(new Command("Ok", Command.OK, 1));
		editor.addCommand(new Command("Back", Command.BACK, 1));
		editor.setCommandListener(this);
		display.setCurrent(editor);
	}

	public void commandAction(Command c, Displayable d) {
		// Any other command on the canvas itself can only be the back soft key.
		if (c == menu)
			display.setCurrent(new MenuDialog(current));
		else if (d == this)
			current.dispatchCommand(current.backCommand, new CommandEvent(current.backCommand));
		else {
			if (c.getCommandType() == Command.OK) {
				// Only Ok keeps the text; Back leaves the field as it was, and both return to the
				// form.
				editing.setText(((javax.microedition.lcdui.TextBox) d).getString());
				editing.fireDataChanged();
			}
			show(current);
		}
	}

	protected void paint(Graphics g) {
		if (current != null)
			current.paint(g, getWidth(), getHeight());
	}

	protected void keyPressed(int keyCode) {
		if (current != null)
			current.keyPressed(keyCode, getGameAction(keyCode));
		// Repaints after every key, since the form does not repaint itself.
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		if (touchInput && current != null)
			current.pointerPressed(x, y);
		repaint();
	}
}
