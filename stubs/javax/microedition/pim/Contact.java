package javax.microedition.pim;

/**
 * Stand-in for the phone's contact book: one contact, from the fields of a contacts file line.
 * NAME is one value, the array {family, given}; FORMATTED_NAME and TEL hold none or more values.
 */
public class Contact {

	public static final int NAME = 0;
	public static final int FORMATTED_NAME = 1;
	public static final int TEL = 2;

	private final String[] name;
	private final String[][] values;

	Contact(String[] fields) {
		name = new String[] { empty(fields[0]) ? null : fields[0], empty(fields[1]) ? null : fields[1] };
		values = new String[][] { { null }, list(fields[2]), list(fields[3]) };
	}

	private static boolean empty(String field) {
		return field.length() == 0;
	}

	private static String[] list(String field) {
		return empty(field) ? new String[0] : field.split(",");
	}

	public String[] getStringArray(int field, int index) {
		return name;
	}

	public String getString(int field, int index) {
		return values[field][index];
	}

	public int countValues(int field) {
		return values[field].length;
	}
}
