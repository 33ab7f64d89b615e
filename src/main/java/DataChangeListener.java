/**
 * Told when a field's data changes, with a type and index.
 */
public interface DataChangeListener {

	void onDataChanged(int type, int index);
}
