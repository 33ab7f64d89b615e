/**
 * Spacing of a widget in one of its states.
 */
public class Style {

	int margin = 2;

	public void setMargin(int margin) {
		this.margin = margin;
	}
}
