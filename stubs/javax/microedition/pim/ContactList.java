package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the phone's contact book: the contacts of one list.
 */
public class ContactList {

	private final Vector contacts;

	ContactList(Vector contacts) {
		this.contacts = contacts;
	}

	public Enumeration items() throws PIMException {
		return contacts.elements();
	}

	public boolean isSupportedField(int field) {
		return true;
	}

	public void close() throws PIMException {
	}
}
