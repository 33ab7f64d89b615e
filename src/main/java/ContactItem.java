/**
 * A contact's line in the list. Each press picks its next number, and after the last one none.
 */
final class ContactItem extends TextLabel {

	final ContactEntry contact;
	private int picked = -1;

	ContactItem(ContactEntry contact) {
		this.contact = contact;
		focusable = true;
		showNumbers();
	}

	private String[] numbers() {
		return contact.hasMultipleNumbers ? contact.numbers
				: new String[] { contact.number.trim() };
	}

	String getPickedNumber() {
		return picked < 0 ? null : numbers()[picked];
	}

	void press() {
		picked = picked + 1 < numbers().length ? picked + 1 : -1;
		showNumbers();
	}

	private void showNumbers() {
		String[] numbers = numbers();
		StringBuffer s = new StringBuffer(contact.name + ":");
		for (int i = 0; i < numbers.length; i++)
			s.append(i == picked ? " [" + numbers[i] + "]" : " " + numbers[i]);
		text = s.toString();
	}

	public String toString() {
		return String.valueOf(contact.name).toLowerCase();
	}
}
