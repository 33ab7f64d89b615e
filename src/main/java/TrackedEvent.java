/**
 * Immutable record of one event's category, action, label and value strings, fixed at
 * construction.
 */
public class TrackedEvent {

	final String category;
	final String action;
	final String label;
	final String value;

	public TrackedEvent(String category, String action, String label, String value) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}
}
