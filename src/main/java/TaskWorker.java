/*
 * A worker loop that takes tasks from a TaskQueue's pending vector, using TaskQueue.getLock() as
 * the shared lock and wait/notify monitor. It waits while the vector is empty. Otherwise it
 * removes the head task, prepares it, skips it if cancelled, copies the queue headers onto it, and
 * hands it back when a thread assignment names another worker. Before running the task, it sets
 * the thread priority (and possibly the backlight) from the task priority and sends a start event.
 * Afterwards it restores the priority and backlight, sends an end event, waits for the completion
 * view, and notifies all waiters.
 */
import java.io.IOException;
import java.util.Enumeration;

final class TaskWorker implements Runnable {

	public TaskWorker(TaskQueue queue) {
		this.queue = queue;
	}

	private final TaskQueue queue;

	/**
	 * Set when run starts; before that, cancel does nothing.
	 */
	private Thread workerThread;

	private QueuedTask currentTask;

	public final QueuedTask getCurrentTask() {
		return currentTask;
	}

	/**
	 * Interrupting ends a wait on the lock (the exception is printed and the loop continues) or
	 * ends the completion-view polling.
	 */
	public final void cancel() {
		if (workerThread != null) {
			workerThread.interrupt();
		}
	}

	public final void run() {
		workerThread = Thread.currentThread();
		while (TaskQueue.isRunning(queue)) {
			if (TaskQueue.getPending(queue)
					.size() <= 0) {
				synchronized (TaskQueue
						.getLock()) {
					try {
						// Emptiness is rechecked while holding the lock, so the wait starts only
						// if the queue is still empty at that point.
						if (TaskQueue.getPending(queue)
								.size() == 0) {
							TaskQueue.getLock()
									.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				synchronized (TaskQueue
						.getLock()) {
					if (TaskQueue.getPending(queue)
							.size() > 0) {
						// Reading and removing the head happen inside one synchronized block, so
						// no other thread using this lock can take the same task.
						currentTask = (QueuedTask) TaskQueue
								.getPending(queue)
								.elementAt(0);
						TaskQueue.getPending(queue)
								.removeElementAt(0);
						currentTask.prepare();
					} else {
						continue;
					}

					// A task cancelled by then is dropped without running, without events and
					// without the final notifyAll.
					if (currentTask.isCancelled()) {
						continue;
					}
				}

				// Queue-wide headers are added to every task before it runs.
				if (TaskQueue.getHeaders(queue) != null) {
					Enumeration keys = TaskQueue.getHeaders(queue)
							.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys
								.nextElement();
						String value = (String) TaskQueue.getHeaders(queue).get(key);
						currentTask.addHeader(key, value);
					}
				}

				// Maps a task class name to a worker index. If the mapped worker is not this one,
				// the task goes back to pending; for example, a mapping to index 2 handled by
				// worker 0 is requeued.
				if (TaskQueue.getThreadAssignments(queue).size() > 0) {
					String className = currentTask
							.getClass().getName();
					Integer workerIndex = (Integer) TaskQueue
							.getThreadAssignments(queue).get(
									className);
					if (workerIndex != null
							&& TaskQueue.getWorkers(queue)[workerIndex
									.intValue()] != this) {

						synchronized (TaskQueue
								.getLock()) {
							if (TaskQueue.getPending(queue)
									.size() > 0) {
								// Inserting at index 1 keeps the current head first; pending [A,
								// B] becomes [A, task, B].
								TaskQueue.getPending(queue)
										.insertElementAt(
												currentTask,
												1);
							} else {
								// When pending is empty, the task is appended, one waiter is
								// woken, and this worker waits up to 30 ms so the assigned worker
								// can take it.
								TaskQueue.getPending(queue)
										.addElement(
												currentTask);
								TaskQueue.getLock()
										.notify();
								try {
									TaskQueue.getLock()
											.wait(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
						continue;
					}
				}
				// -1 means the backlight was not changed; finally restores it only when it is 0 or
				// more.
				int previousBacklightState = -1;
				int currentPriority = currentTask
						.getPriority();
				try {
					// Priority 80 maps to thread priority 7, 100 to 9 with backlight level 4, 30
					// to 3, and 0 to the minimum; other values keep the current thread priority.
					switch (currentPriority) {
					case 80:
						Thread.currentThread()
								.setPriority(7);
						break;
					case 100:
						previousBacklightState = DisplayManager
								.getInstance()
								.getBacklight();
						DisplayManager.getInstance().setBacklight(4);
						Thread.currentThread()
								.setPriority(9);
						break;
					case 30:
						Thread.currentThread()
								.setPriority(3);
						break;
					case 0:
						Thread.currentThread()
								.setPriority(Thread.MIN_PRIORITY);
					}
					// Event type 1 is sent before perform, and type 4 is sent in finally whether
					// perform succeeded or threw.
					if (TaskQueue.getListener(queue) != null) {
						TaskQueue.getListener(queue).dispatchEvent(
								new TaskEvent(
										currentTask,
										1));
					}
					if (currentTask.getProgressView() != null) {
						currentTask.getProgressView().initialize();

					}
					currentTask.perform();
				} catch (IOException ioe) {
					// The queue's error handler gets the first chance; the task handles the error
					// only when handleError returns false. Other throwables leave run after
					// finally.
					if (!TaskQueue.handleError(queue,
							currentTask, ioe)) {
						currentTask.handleException(ioe);
					}
				} catch (RuntimeException re) {
					if (!TaskQueue.handleError(queue,
							currentTask, re)) {
						currentTask.handleException(re);
					}
				} finally {

					Thread.currentThread()
							.setPriority(Thread.NORM_PRIORITY);
					if (previousBacklightState >= 0) {
						DisplayManager.getInstance()
								.setBacklight(previousBacklightState);

					}
					if (TaskQueue.getListener(queue) != null) {
						TaskQueue.getListener(queue).dispatchEvent(
								new TaskEvent(
										currentTask,
										4));
					}
					poll: if (currentTask.getCompletionView() != null) {

						// Polls every 10 ms until the completion view is the current screen, so
						// this worker blocks until then. cancel ends the wait and skips restore.
						while (DisplayManager.getInstance()
								.getCurrentScreen() != currentTask
								.getCompletionView()) {

							try {
								Thread.sleep(10);
							} catch (InterruptedException ex) {
								break poll;
							}
						}

						currentTask.getCompletionView()
								.restore();

					}
				}

				// notifyAll wakes every thread waiting on the lock, including a worker in its 30
				// ms hand-back wait.
				currentTask = null;
				synchronized (TaskQueue.getLock()) {
					TaskQueue.getLock().notifyAll();
				}

			}

		}

	}
}
