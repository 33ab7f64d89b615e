import java.util.Hashtable;
import java.util.Vector;

/**
 * Pending QueuedTasks and the state that TaskWorker reads; its one worker runs them in order.
 */
final class TaskQueue {

	private static final Object lock = new Object();

	private boolean running = true;
	private final Vector pending = new Vector();
	private final Hashtable headers = new Hashtable();
	private final Hashtable threadAssignments = new Hashtable();
	private final TaskWorker[] workers = { new TaskWorker(this) };
	private TaskListener listener;

	TaskQueue() {
		new Thread(workers[0]).start();
	}

	void add(QueuedTask task) {
		synchronized (lock) {
			pending.addElement(task);
			lock.notifyAll();
		}
	}

	static boolean isRunning(TaskQueue queue) {
		return queue.running;
	}

	static Vector getPending(TaskQueue queue) {
		return queue.pending;
	}

	static Object getLock() {
		return lock;
	}

	static Hashtable getHeaders(TaskQueue queue) {
		return queue.headers;
	}

	static Hashtable getThreadAssignments(TaskQueue queue) {
		return queue.threadAssignments;
	}

	static TaskWorker[] getWorkers(TaskQueue queue) {
		return queue.workers;
	}

	static TaskListener getListener(TaskQueue queue) {
		return queue.listener;
	}

	// No queue-wide error handler: the task handles its own errors.
	static boolean handleError(TaskQueue queue, QueuedTask task, Exception e) {
		return false;
	}
}
