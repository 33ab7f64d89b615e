import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Named themes read from a text resource: a "[Name]" line starts a theme, and each
 * "Style.key=value" line below it is one of its entries.
 */
public class ResFile {

	private final Vector names = new Vector();
	private final Hashtable themes = new Hashtable();

	public static ResFile open(String path) throws IOException {
		InputStream in = ResFile.class.getResourceAsStream(path);
		ResFile res = new ResFile();
		Hashtable theme = null;
		StringBuffer line = new StringBuffer();
		for (int c = 0; c != -1;) {
			if ((c = in.read()) != '\n' && c != '\r' && c != -1) {
				line.append((char) c);
				continue;
			}
			String s = line.toString().trim();
			line.setLength(0);
			int eq = s.indexOf('=');
			if (s.startsWith("[")) {
				res.names.addElement(s = s.substring(1, s.length() - 1));
				res.themes.put(s, theme = new Hashtable());
			} else if (eq > 0)
				theme.put(s.substring(0, eq), s.substring(eq + 1));
		}
		in.close();
		return res;
	}

	public String[] getThemeNames() {
		String[] names = new String[this.names.size()];
		this.names.copyInto(names);
		return names;
	}

	public Hashtable getTheme(String name) {
		return (Hashtable) themes.get(name);
	}
}
