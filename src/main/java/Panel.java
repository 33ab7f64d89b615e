/*
 * Container widget that lays out and paints its children and gathers the focusable widgets under
 * it in paint order. With a StackLayout on axis 2, layout puts each child below the one before;
 * otherwise each child gets an equal share of the width and all take the height of the tallest.
 * addComponent with a constraint inserts children by West, Center, East rank, keeping insertion
 * order among equal ranks.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Children stacked by StackLayout(2), otherwise side by side in equal widths; an EdgeLayout keeps
 * them in West, Center, East order.
 */
public class Panel extends Widget {

	Vector children = new Vector();
	private StackLayout layout;

	public Panel() {
		this(null);
	}

	public Panel(StackLayout layout) {
		super(null);
		this.layout = layout;
	}

	public void setLayout(StackLayout layout) {
		this.layout = layout;
	}

	public void addComponent(Widget widget) {
		children.addElement(widget);
	}

	public void addComponent(Object constraint, Widget widget) {
		// The rank is the name's offset in the string: West 0, Center 4, East 10.
		widget.order = "WestCenterEast".indexOf((String) constraint);
		int i = 0;
		// Walks past children of equal rank, so a second "Center" goes after the first.
		while (i < children.size() && child(i).order <= widget.order)
			i++;
		children.insertElementAt(widget, i);
	}

	public void removeComponent(Widget widget) {
		children.removeElement(widget);
	}

	public void removeAll() {
		children.removeAllElements();
	}

	public boolean contains(Widget widget) {
		return children.contains(widget);
	}

	public int getComponentCount() {
		return children.size();
	}

	public void revalidate() {
		repaint();
	}

	Widget child(int i) {
		return (Widget) children.elementAt(i);
	}

	// Adds the focusable widgets under this panel in paint order.
	void collectFocusable(Vector focusable) {
		for (int i = 0; i < children.size(); i++) {
			// Nested panels are searched and not added themselves, even if marked focusable.
			if (child(i) instanceof Panel)
				((Panel) child(i)).collectFocusable(focusable);
			else if (child(i).focusable)
				focusable.addElement(child(i));
		}
	}

	int layout(int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
		boolean stacked = layout != null && layout.axis == 2;
		int n = children.size(), h = 0;
		for (int i = 0; i < n; i++) {
			if (stacked)
				h += child(i).layout(x, y + h, width);
			else
				h = Math.max(h, child(i).layout(x + i * width / n, y, width / n));
		}
		for (int i = 0; !stacked && i < n; i++)
			child(i).height = h;
		return height = h;
	}

	void paint(Graphics g) {
		super.paint(g);
		for (int i = 0; i < children.size(); i++)
			child(i).paint(g);
	}
}
