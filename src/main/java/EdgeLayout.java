/**
 * West, Center and East side by side.
 */
public class EdgeLayout extends StackLayout {

	public EdgeLayout() {
		super(1);
	}
}
