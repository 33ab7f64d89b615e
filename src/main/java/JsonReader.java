/*
 * Parses JSON with a one-character lookahead in next that read moves past whitespace. value picks
 * the kind of value from that lookahead and calls itself for object members and array items;
 * string reads raw characters so its content keeps its spaces. Anything that is not an object,
 * array or string is gathered as a bare literal up to the next delimiter and returned as text, so
 * numbers and true or false stay strings. Malformed input ends with an IOException.
 */
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads JSON text: objects as Hashtable, arrays as Vector, and strings, numbers, true and false
 * as String. A null value is left out of its object.
 */
public class JsonReader {

	private Reader in;
	private int next;

	public Object parse(Reader reader) throws IOException {
		in = reader;
		// Loads the first token into next before value looks at it.
		read();
		return value();
	}

	/**
	 * Returns the current lookahead and loads the next non-whitespace character, so whitespace
	 * between tokens is never seen.
	 */
	private int read() throws IOException {
		int c = next;
		do
			next = in.read();
		while (next == ' ' || next == '\t' || next == '\r' || next == '\n');
		return c;
	}

	private void expect(char c) throws IOException {
		if (read() != c)
			throw new IOException("JSON: '" + c + "' expected");
	}

	private Object value() throws IOException {
		if (next == '{') {
			// Members are read as string, colon, value, and then a comma unless the closing brace
			// follows.
			Hashtable object = new Hashtable();
			read();
			while (next != '}') {
				String key = string();
				expect(':');
				Object value = value();
				if (value != null)
					object.put(key, value);
				if (next != '}')
					expect(',');
			}
			read();
			return object;
		}
		if (next == '[') {
			Vector array = new Vector();
			read();
			while (next != ']') {
				// A null item is still added, since a Vector accepts null.
				array.addElement(value());
				if (next != ']')
					expect(',');
			}
			read();
			return array;
		}
		if (next == '"')
			return string();
		StringBuffer literal = new StringBuffer();
		// Stops at any delimiter or at end of input, so "42," yields "42" and leaves the comma in
		// next.
		while (next != -1 && ",:]}\"{[".indexOf(next) < 0)
			literal.append((char) read());
		if (literal.length() == 0)
			throw new IOException("JSON: value expected");
		return literal.toString().equals("null") ? null : literal.toString();
	}

	// Reads characters one by one, so the spaces inside the string are kept.
	private String string() throws IOException {
		if (next != '"')
			throw new IOException("JSON: string expected");
		StringBuffer s = new StringBuffer();
		int c;
		while ((c = in.read()) != '"') {
			if (c == -1)
				throw new IOException("JSON: unterminated string");
			if (c == '\\') {
				// An escape not in "bfnrt" and not 'u' keeps the character itself, so \" and \\
				// give a quote and a backslash.
				c = in.read();
				int i = "bfnrt".indexOf(c);
				if (i >= 0)
					c = "\b\f\n\r\t".charAt(i);
				else if (c == 'u') {
					char[] hex = new char[4];
					for (int j = 0; j < 4; j++)
						hex[j] = (char) in.read();
					c = Integer.parseInt(new String(hex), 16);
				}
			}
			s.append((char) c);
		}
		// Pretends the closing quote is the lookahead so read can step past it and load the next
		// token.
		next = '"';
		read();
		return s.toString();
	}
}
