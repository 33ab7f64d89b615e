/*
 * Sends one HTTP request to a fixed URL with the headers added, reads the response code and closes
 * the connection. The remaining methods give fixed answers: priority 50, never cancelled, no
 * views, and errors only printed.
 */
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * An HTTP GET of one URL, run by a TaskWorker.
 */
class QueuedTask {

	private final String url;
	private final Hashtable headers = new Hashtable();

	QueuedTask(String url) {
		this.url = url;
	}

	void prepare() {
	}

	boolean isCancelled() {
		return false;
	}

	void addHeader(String key, String value) {
		headers.put(key, value);
	}

	int getPriority() {
		return 50;
	}

	AppForm getProgressView() {
		return null;
	}

	AppForm getCompletionView() {
		return null;
	}

	void perform() throws IOException {
		// Connector.open only sets up the connection; nothing is sent before getResponseCode.
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			for (Enumeration keys = headers.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				connection.setRequestProperty(key, (String) headers.get(key));
			}
			// Reading the code sends the request and waits for the reply; the body is ignored.
			connection.getResponseCode();
		} finally {
			// In finally so the connection is closed even when setting a header or sending fails.
			connection.close();
		}
	}

	void handleException(Exception e) {
		e.printStackTrace();
	}
}
