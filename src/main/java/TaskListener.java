/**
 * Gets the events of a TaskQueue's tasks.
 */
interface TaskListener {

	void dispatchEvent(TaskEvent event);
}
