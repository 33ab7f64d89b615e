/*
 * A widget drawing text word-wrapped to its width. lines breaks only at spaces, and rows caps the
 * count at three unless growByContent is set; contentHeight and paintContent both rewrap at the
 * given width, so height and drawing agree.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped at spaces to the width; three lines at most unless it grows by content.
 */
public class TextBox extends Widget {

	private String text = "";
	private boolean editable = true;
	private boolean growByContent;

	public TextBox() {
		super("TextArea");
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setGrowByContent(boolean growByContent) {
		this.growByContent = growByContent;
	}

	private Vector lines(int width) {
		Vector lines = new Vector();
		Font font = font();
		int start = 0, end = 0;
		// end marks the last space that fit; a line is closed only when the text up to the next
		// space is too wide.
		while (end < text.length()) {
			int next = text.indexOf(' ', end + 1);
			if (next < 0)
				next = text.length();
			// Tracing "aa bb cc" where "aa bb" fits but the whole does not: "aa bb" is added and
			// start moves to 6, leaving "cc". The end > start test keeps a word too wide for the
			// width whole on its own line.
			if (end > start
					&& font.stringWidth(text.substring(start, next)) > width) {
				lines.addElement(text.substring(start, end));
				start = end + 1;
			}
			end = next;
		}
		// Whatever is left, even empty text, makes the last line, so there is always at least one.
		lines.addElement(text.substring(start));
		return lines;
	}

	private int rows(Vector lines) {
		return growByContent ? lines.size() : Math.min(lines.size(), 3);
	}

	int contentHeight(int width) {
		return rows(lines(width)) * font().getHeight();
	}

	void paintContent(Graphics g, int x, int y, int width) {
		Vector lines = lines(width);
		for (int i = 0; i < rows(lines); i++)
			g.drawString((String) lines.elementAt(i), x,
					y + i * font().getHeight(), Graphics.TOP | Graphics.LEFT);
	}
}
