import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the components painted on the DisplayManager canvas. Colours and font come from the
 * entries of the style name in the theme in force.
 */
public class Widget {

	int x, y, width, height;
	// Place among the children of an EdgeLayout panel.
	int order;
	String styleName;
	boolean focusable;
	boolean focused;
	private Style selectedStyle = new Style();
	private Style unselectedStyle = new Style();
	private Style pressedStyle = new Style();

	Widget(String styleName) {
		this.styleName = styleName;
	}

	public Style getSelectedStyle() {
		return selectedStyle;
	}

	public Style getUnselectedStyle() {
		return unselectedStyle;
	}

	public Style getPressedStyle() {
		return pressedStyle;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	Font font() {
		return StyleManager.getInstance().getFont(styleName);
	}

	int margin() {
		return (focused ? selectedStyle : unselectedStyle).margin;
	}

	int contentHeight(int width) {
		return 0;
	}

	int layout(int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
		return height = contentHeight(width - 2 * margin()) + 2 * margin();
	}

	void paint(Graphics g) {
		StyleManager styles = StyleManager.getInstance();
		int bg = styles.getColor(styleName, focused ? "sel" : "bg",
				focused ? 0xC0C0C0 : -1);
		if (bg >= 0) {
			g.setColor(bg);
			g.fillRect(x, y, width, height);
		}
		g.setColor(styles.getColor(styleName, "fg", 0));
		g.setFont(font());
		paintContent(g, x + margin(), y + margin(), width - 2 * margin());
	}

	void paintContent(Graphics g, int x, int y, int width) {
	}

	// FIRE or a tap on the focused widget.
	void press() {
	}

	public void onInput(int keyCode, int modifiers) {
	}

	void repaint() {
		DisplayManager.getInstance().repaint();
	}
}
