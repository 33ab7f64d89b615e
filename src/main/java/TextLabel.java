/*
 * A widget showing a picture and text on one row. Its height is the taller of the two, and the
 * text starts after the picture's width plus a 2-pixel gap.
 */
import javax.microedition.lcdui.Graphics;

/**
 * One line of text, after a picture when it has one.
 */
public class TextLabel extends Widget {

	String text;
	Picture picture;
	boolean tickerEnabled;

	public TextLabel() {
		this((String) null);
	}

	public TextLabel(String text) {
		super("Label");
		this.text = text;
	}

	public TextLabel(Picture picture) {
		this((String) null);
		this.picture = picture;
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setTickerEnabled(boolean tickerEnabled) {
		this.tickerEnabled = tickerEnabled;
	}

	int contentHeight(int width) {
		// With neither picture nor text the height is 0.
		return Math.max(picture == null ? 0 : picture.image.getHeight(),
				text == null ? 0 : font().getHeight());
	}

	void paintContent(Graphics g, int x, int y, int width) {
		if (picture != null) {
			g.drawImage(picture.image, x, y, Graphics.TOP | Graphics.LEFT);
			x += picture.image.getWidth() + 2;
		}
		if (text != null)
			g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
