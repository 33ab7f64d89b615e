/*
 * Holds the current theme as a flat table keyed "Style.key", replaced whole by applyTheme.
 * getColor parses a value as hex or falls back to the default given; getFont builds a system font
 * from words in the value.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * The theme in force: colours as hex numbers and fonts ("bold", "small", "large") by style name
 * and key.
 */
public class StyleManager {

	private static final StyleManager instance = new StyleManager();

	private Hashtable theme = new Hashtable();

	public static StyleManager getInstance() {
		return instance;
	}

	public void applyTheme(Hashtable theme) {
		this.theme = theme;
	}

	int getColor(String styleName, String key, int defaultColor) {
		String value = (String) theme.get(styleName + "." + key);
		// "FF0000" gives 0xFF0000; a value that is not hex throws NumberFormatException.
		return value == null ? defaultColor : Integer.parseInt(value, 16);
	}

	Font getFont(String styleName) {
		String value = (String) theme.get(styleName + ".font");
		if (value == null)
			return Font.getDefaultFont();
		// "large" wins over "small" when both appear, and "bold small" gives a small bold font.
		return Font.getFont(Font.FACE_SYSTEM,
				value.indexOf("bold") >= 0 ? Font.STYLE_BOLD : Font.STYLE_PLAIN,
				value.indexOf("large") >= 0 ? Font.SIZE_LARGE
						: value.indexOf("small") >= 0 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM);
	}
}
