/*
 * Search input that, when enabled, answers each input event by opening the display manager's text
 * editor on the owner's search field. The editor starts with the current text and allows 1000 more
 * characters.
 */
import javax.microedition.lcdui.TextField;

final class ContactSearchField extends InputField {

	private final boolean enabled;

	private final ContactListScreen owner;

	ContactSearchField(
			ContactListScreen owner,
			boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}

	public final void onInput(int keycode,
			int modifiers) {
		if (enabled) {
			int maxSize = owner.searchField
					.getText().length() + 1000;
			if (maxSize == 0) {
				maxSize = 1000;
			}

			DisplayManager.getInstance().editText(
					owner.searchField,
					maxSize,
					TextField.ANY,
					owner.searchField
							.getText());
		}
	}
}
