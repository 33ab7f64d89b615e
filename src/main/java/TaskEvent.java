/**
 * A QueuedTask paired with an int kind, passed to a TaskListener.
 */
final class TaskEvent {

	final QueuedTask task;
	final int type;

	TaskEvent(QueuedTask task, int type) {
		this.task = task;
		this.type = type;
	}
}
