package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the phone's contact book: one list, read from the contacts file named by the
 * "contacts" system property (stubs/contacts.txt by default), a line a contact:
 * family;given;formatted name;number,number...
 */
public class PIM {

	public static final int CONTACT_LIST = 1;
	public static final int READ_WRITE = 3;

	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	public String[] listPIMLists(int type) {
		return new String[] { "Contacts" };
	}

	public ContactList openPIMList(int type, int mode, String name) throws PIMException {
		Vector contacts = new Vector();
		try {
			BufferedReader in = new BufferedReader(new FileReader(
					System.getProperty("contacts", "stubs/contacts.txt")));
			for (String line; (line = in.readLine()) != null;)
				if (line.length() > 0)
					contacts.addElement(new Contact(line.split(";", -1)));
			in.close();
		} catch (IOException e) {
			throw new PIMException(e.getMessage());
		}
		return new ContactList(contacts);
	}
}
