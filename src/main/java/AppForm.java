/*
 * Keeps a form's commands, back and default command and handlers, and draws its widgets under a
 * title bar. Each paint lays the content out to the screen width, refreshes the focus list and
 * moves the scroll so the focused widget sits below the title. Arrow keys step the focus through
 * the focusable widgets in paint order, FIRE presses the focused one, and with nothing focused
 * FIRE sends the default command. Taps are shifted by the scroll and the title height before hit
 * testing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: a title bar over its content, scrolled to keep the focused widget in view. Its
 * commands go to the ActionHandlers added with addCommandHandler.
 */
public class AppForm extends Panel {

	private final String title;
	/**
	 * Read by DisplayManager to decide on the Menu soft key and by MenuDialog to fill its list.
	 */
	Vector commands = new Vector();
	private Vector handlers = new Vector();
	/**
	 * DisplayManager puts this one on the back soft key and dispatches it when that key is used.
	 */
	MenuCommand backCommand;
	private MenuCommand defaultCommand;
	/**
	 * Only setFocus should change this, so the widget's own focused flag stays in step.
	 */
	Widget focused;
	private int scroll;
	private int titleHeight;

	public AppForm(String title) {
		this.title = title;
	}

	public void addCommand(MenuCommand command) {
		commands.addElement(command);
	}

	public void setBackCommand(MenuCommand command) {
		backCommand = command;
	}

	public void setDefaultCommand(MenuCommand command) {
		defaultCommand = command;
	}

	public void addCommandHandler(ActionHandler handler) {
		handlers.addElement(handler);
	}

	public void dispatchCommand(MenuCommand command, CommandEvent event) {
		// Every handler gets every event and tells commands apart by event.command, not by the
		// command argument.
		for (int i = 0; i < handlers.size(); i++)
			((ActionHandler) handlers.elementAt(i)).commandAction(event);
	}

	public void show() {
		DisplayManager.getInstance().show(this);
	}

	// Progress and completion view of a QueuedTask.
	public void initialize() {
	}

	public void restore() {
		show();
	}

	// The focusable widgets; the focus moves to the first when its widget is gone.
	Vector focusable() {
		Vector focusable = new Vector();
		collectFocusable(focusable);
		// Also covers a null focus, so the first focusable widget gets the focus once there is
		// one.
		if (!focusable.contains(focused))
			setFocus(focusable.isEmpty() ? null : (Widget) focusable.elementAt(0));
		return focusable;
	}

	void setFocus(Widget widget) {
		if (focused != null)
			focused.focused = false;
		if ((focused = widget) != null)
			widget.focused = true;
	}

	void paint(Graphics g, int w, int h) {
		StyleManager styles = StyleManager.getInstance();
		Font titleFont = styles.getFont("Title");
		// The 4 is 2 pixels of padding above and below the title text.
		titleHeight = titleFont.getHeight() + 4;
		layout(0, 0, w);
		focusable();
		if (focused != null) {
			// Scroll up when the focused widget starts above the view, then down when it ends
			// below it: with y=300, height 20, h=200 and title height 16, scroll becomes at least
			// 300+20-200+16=136.
			scroll = Math.min(scroll, focused.y);
			scroll = Math.max(scroll, focused.y + focused.height - h + titleHeight);
		}
		// Clamped last, so content shorter than the screen never scrolls and the content's last
		// row never scrolls past the bottom edge.
		scroll = Math.max(0, Math.min(scroll, height - h + titleHeight));
		g.setColor(styles.getColor("Form", "bg", 0xFFFFFF));
		g.fillRect(0, 0, w, h);
		// Content is drawn in its own coordinates shifted below the title and up by the scroll.
		g.translate(0, titleHeight - scroll);
		paint(g);
		g.translate(0, scroll - titleHeight);
		// The title bar is painted after the content so it covers anything scrolled up beneath it.
		g.setColor(styles.getColor("Title", "bg", 0x808080));
		g.fillRect(0, 0, w, titleHeight);
		g.setColor(styles.getColor("Title", "fg", 0));
		g.setFont(titleFont);
		g.drawString(title, 2, 2, Graphics.TOP | Graphics.LEFT);
	}

	void keyPressed(int keyCode, int action) {
		Vector focusable = focusable();
		if (action == Canvas.UP || action == Canvas.DOWN
				|| action == Canvas.LEFT || action == Canvas.RIGHT) {
			// Up and Left step back, Down and Right step forward; past either end the focus stays
			// put.
			int i = focusable.indexOf(focused)
					+ (action == Canvas.UP || action == Canvas.LEFT ? -1 : 1);
			if (i >= 0 && i < focusable.size())
				setFocus((Widget) focusable.elementAt(i));
		} else if (focused != null) {
			if (action == Canvas.FIRE)
				focused.press();
			else
				focused.onInput(keyCode, 0);
		} else if (action == Canvas.FIRE && defaultCommand != null)
			dispatchCommand(defaultCommand, new CommandEvent(defaultCommand));
	}

	void pointerPressed(int px, int py) {
		Vector focusable = focusable();
		// Turns the screen y into content y, undoing the translation used in paint.
		py += scroll - titleHeight;
		// The loop does not stop at a hit, so every focusable widget under the tap is focused and
		// pressed in turn.
		for (int i = 0; i < focusable.size(); i++) {
			Widget w = (Widget) focusable.elementAt(i);
			if (px >= w.x && px < w.x + w.width && py >= w.y
					&& py < w.y + w.height) {
				setFocus(w);
				w.press();
			}
		}
	}
}
