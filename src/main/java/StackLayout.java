/**
 * Axis 2 stacks a panel's children; axis 1 puts them side by side.
 */
public class StackLayout {

	final int axis;

	public StackLayout(int axis) {
		this.axis = axis;
	}
}
