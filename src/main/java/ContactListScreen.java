/*
 * Builds a contact picker. loadContacts reads every PIM contact list into ContactEntry records,
 * and the constructor adds a ContactItem for each entry to both the form and items, unless the
 * entry has a single number of length zero. The search field is the form's first component, and
 * SearchChangeListener filters the shown items using items, previousText and searchField. The Ok
 * and Back commands go to ContactListHandler together with the ShareScreen controller. isBlank and
 * stripPlatform are static helpers that need no instance.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public class ContactListScreen {

	AppForm form;

	/**
	 * Search text that SearchChangeListener last handled; it starts empty, so the first text that
	 * differs from it triggers filtering.
	 */
	String previousText;
	private Vector contacts;
	/**
	 * Every ContactItem added at construction, in load order; the search listener re-adds items
	 * from this vector after clearing the form.
	 */
	Vector items;
	InputField searchField;
	Vector allItems;

	private boolean searchEnabled;
	private boolean fullNameMode;

	/**
	 * isSearchEnabled selects the first-name naming rule and lets the search field open the
	 * editor; is501 turns on full-name mode, which takes precedence.
	 */
	public ContactListScreen(ShareScreen controller,
			boolean isSearchEnabled, boolean is501) {

		form = new AppForm("Contact List");
		searchEnabled = isSearchEnabled;
		fullNameMode = is501;

		form.setLayout(new StackLayout(2));

		searchField = new ContactSearchField(this,
				isSearchEnabled);
		form.addComponent(searchField);
		previousText = "";
		searchField.addChangeListener(new SearchChangeListener(this));
		searchField.setText("Enter Name");

		contacts = loadContacts();
		items = new Vector();

		for (Enumeration e = contacts.elements(); e
				.hasMoreElements();) {
			ContactItem item;
			boolean isValid = true;
			ContactEntry contact;
			// An entry is dropped only when it has a single number of length zero; an entry with
			// several numbers is always kept.
			if (!(contact = (ContactEntry) e
					.nextElement()).hasMultipleNumbers
					&& contact.number.length() == 0)
				isValid = false;

			if (isValid) {

				item = new ContactItem(contact);
				form.addComponent(item);
				items.addElement(item);
			}

		}

		MenuCommand ok = new MenuCommand("Ok");
		MenuCommand back = new MenuCommand("Back");

		form.addCommand(ok);
		form.addCommand(back);
		form.setBackCommand(back);

		DisplayManager device;

		// Ok becomes the default command only on devices that report pointer events, pointer
		// motion or touch support.
		if ((device = DisplayManager
				.getInstance()).hasPointerEvents()
				|| device.hasPointerMotion()
				|| device.hasTouchSupport())
			form.setDefaultCommand(ok);

		form.addCommandHandler(new ContactListHandler(this, ok, controller));

	}

	private Vector loadContacts() {

		System.out.println("ContactList contents:");
		Vector contacts;
		contacts = new Vector();
		int id = 0;

		System.out.println("501 :" + fullNameMode);
		ContactList[] contactLists = null;
		try {

			String[] listNames;
			int len;
			// One slot per list name; a slot stays null if opening that list fails, and the
			// finally block skips null slots.
			contactLists = new ContactList[(len = (listNames = PIM
					.getInstance().listPIMLists(
							PIM.CONTACT_LIST)).length)];
			for (int i = 0; i < len; i++) {
				contactLists[i] = (ContactList) PIM
						.getInstance()
						.openPIMList(
								PIM.CONTACT_LIST,
								PIM.READ_WRITE,
								listNames[i]);

				for (Enumeration en = contactLists[i]
						.items(); en
						.hasMoreElements();) {
					ContactEntry contact;
					contact = new ContactEntry();
					// Ids count from 0 across all lists in read order, so the second list
					// continues the first list's numbering.
					contact.id = id++;
					Contact nameNumber = (Contact) en
							.nextElement();

					// Full-name mode joins every non-null part of the first NAME value with no
					// separator, so parts {"Ann", null, "Lee"} give "AnnLee".
					if (fullNameMode) {
						String str = "";
						String[] name;

						for (int j = 0; j < (name = nameNumber
								.getStringArray(
										Contact.NAME,
										0)).length; j++) {
							{
								if (name[j] != null) {
									str += name[j];
								}
							}
						}
						System.out.println("Name : "
								+ str);
						contact.name = str;

					} else if (!searchEnabled) {

						try {

							String firstName;

							// Without search, the first FORMATTED_NAME is used only if the first
							// list supports that field and the contact has a non-empty value;
							// otherwise name stays unset.
							if ((contactLists[0]
									.isSupportedField(Contact.FORMATTED_NAME))
									&& (nameNumber
											.countValues(Contact.FORMATTED_NAME) > 0))
								if ((firstName = nameNumber
										.getString(
												Contact.FORMATTED_NAME,
												0)) != null
										&& firstName
												.length() != 0) {
									System.out
											.println("Name : "
													+ firstName);
									contact.name = firstName;

								}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					else {

						String firstName;

						try {
							// With search, element 1 of the NAME array is tried first. A null
							// there, or any exception such as a too-short array, falls back to
							// element 0. Only an exception on that second read gives "No Name".
							if ((firstName = nameNumber
									.getStringArray(
											Contact.NAME,
											0)[1]) == null)
								throw new Exception();

							else {

								System.out
										.println("Name : "
												+ firstName);
								contact.name = firstName;
							}

						} catch (Exception ee) {
							System.out
									.println("Error with First Name");
							try {
								if ((firstName = nameNumber
										.getStringArray(
												Contact.NAME,
												0)[0]) != null) {
									contact.name = firstName;
									System.out
											.println("Name : "
													+ firstName);
								}
							} catch (Exception eeee) {
								System.out
										.println("Error with Last Name");
								contact.name = "No Name";
							}

						}

					}

					// TEL support is checked on the first list. Several numbers fill numbers and
					// set hasMultipleNumbers; a single number gets "\r\n" appended, so "555"
					// becomes "555\r\n".
					int count = nameNumber
							.countValues(Contact.TEL);

					try {
						if ((contactLists[0]
								.isSupportedField(Contact.TEL))
								&& (nameNumber
										.countValues(Contact.TEL) > 0)) {
							String theNumber;
							if (count > 1) {
								String[] telNumber = new String[count];
								contact.hasMultipleNumbers = true;
								for (int k = 0; k < count; k++) {
									telNumber[k] = nameNumber
											.getString(
													Contact.TEL,
													k);
								}

								contact.numbers = telNumber;
							} else {

								theNumber = nameNumber
										.getString(
												Contact.TEL,
												0)
										+ "\r\n";
								contact.hasMultipleNumbers = false;
								contact.number = theNumber;

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
						contact.hasMultipleNumbers = false;
						contact.number = "No Number";
					}

					// A contact with no number ends up with the text "No Number" instead of null.
					if (contact.number == null
							&& !contact.hasMultipleNumbers) {
						contact.hasMultipleNumbers = false;
						contact.number = "No Number";
					}

					contacts.addElement(contact);

				}

			}

		} catch (PIMException pe) {
			pe.printStackTrace();
		}

		catch (SecurityException se) {
			se.printStackTrace();
		}

		catch (Exception e) {

			e.printStackTrace();

		} finally {
			// Each list that was opened is closed, even after a failure; close errors are ignored
			// so the remaining lists still get closed.
			for (int i = 0; contactLists != null && i < contactLists.length; i++) {
				try {
					if (contactLists[i] != null)
						contactLists[i].close();
				} catch (PIMException e) {
				}
			}
		}

		// Contacts read before a failure are still returned; if listing the names fails, the
		// vector is empty.
		return contacts;
	}

	/**
	 * True for null, or for text that is empty after trimming, such as "  ".
	 */
	public static boolean isBlank(String text) {

		return (text == null || (text
				.trim().length() == 0));

	}

	/**
	 * Cuts a user-agent style string at the first semicolon after the first slash, or at the first
	 * semicolon when there is no slash. "a;b/c;d" gives "a;b/c", "x;y" gives "x", and text with no
	 * semicolon is returned whole. Null or blank input throws IllegalArgumentException.
	 */
	public static String stripPlatform(String ua) {
		if (isBlank(ua)) {
			throw new IllegalArgumentException(
					"Platform must not be emoty.");
		}

		int slash = ua.indexOf('/');

		if (slash != -1) {

			String machine = ua;

			int semicolon = ua.indexOf(';', slash);

			if (semicolon != -1) {

				machine = ua.substring(0,
						semicolon);
			}

			return machine;
		}

		int semicolon = ua.indexOf(';');

		if (semicolon != -1) {

			return ua.substring(0, semicolon);

		} else {

			return ua;
		}
	}

	private ContactListScreen() {

	}
}
