/**
 * A contact as read from the phone: one number in number, or several in numbers.
 */
final class ContactEntry {

	int id;
	String name;
	String number;
	String[] numbers;
	boolean hasMultipleNumbers;
}
