import java.util.Vector;

/**
 * A focusable line of text. FIRE, a tap or another key goes to onInput; its DataChangeListeners
 * hear of text set through DisplayManager.editText, not of setText.
 */
public class InputField extends TextLabel {

	private final Vector listeners = new Vector();

	public InputField() {
		styleName = "TextField";
		focusable = true;
	}

	public void addChangeListener(DataChangeListener listener) {
		listeners.addElement(listener);
	}

	void fireDataChanged() {
		for (int i = 0; i < listeners.size(); i++)
			((DataChangeListener) listeners.elementAt(i)).onDataChanged(1, 0);
	}

	void press() {
		onInput(-5, 0);
	}
}
