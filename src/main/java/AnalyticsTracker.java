/*
 * Collects analytics hits as AnalyticsRequests and sends their URLs through a TaskQueue when
 * dispatch is called. trackEvent and trackPage each queue one request, and every request carries
 * the key given to the first getInstance call. The queue's shared header table gets a User-Agent
 * built from the platform property. Nothing is sent until dispatch, which turns each held request
 * into a QueuedTask and then empties the list.
 */
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Makes an AnalyticsRequest of each tracked event and page, and sends them on dispatch through a
 * TaskQueue, with the phone's platform as User-Agent.
 */
public class AnalyticsTracker {

	/**
	 * Set by the first getInstance call; later calls return it whatever key they pass.
	 */
	private static AnalyticsTracker instance;

	private final String key;
	private final Vector requests = new Vector();
	private final TaskQueue queue = new TaskQueue();

	private AnalyticsTracker(String key) {
		this.key = key;
		TaskQueue.getHeaders(queue).put("User-Agent",
				ContactListScreen.stripPlatform(System.getProperty("microedition.platform")));
	}

	public static AnalyticsTracker getInstance(MIDlet midlet, String key) {
		if (instance == null)
			instance = new AnalyticsTracker(key);
		return instance;
	}

	public void trackEvent(TrackedEvent event) {
		// Already held in requests, so the parameters set below are carried into the URL at
		// dispatch.
		AnalyticsRequest request = request();
		request.setParam("utmt", "event");
		// With category "joke", action "share" and no label or value this gives "5(joke*share)",
		// and encode keeps those brackets and the star as they are.
		request.setParam("utme", encode("5(" + event.category + "*" + event.action
				+ (event.label == null ? "" : "*" + event.label) + ")"
				+ (event.value == null ? "" : "(" + event.value + ")")));
	}

	public void trackPage(PageHit page) {
		AnalyticsRequest request = request();
		request.setParam("utmdt", encode(page.title));
		request.setParam("utmp", encode(page.path));
	}

	private AnalyticsRequest request() {
		AnalyticsRequest request = new AnalyticsRequest();
		request.setParam("utmac", key);
		requests.addElement(request);
		return request;
	}

	public void dispatch(boolean now) {
		// Each request's URL is built only here, so parameters set after tracking still count.
		for (int i = 0; i < requests.size(); i++)
			queue.add(new QueuedTask(((AnalyticsRequest) requests.elementAt(i)).buildUrl()));
		// Clearing afterwards means a second dispatch with nothing tracked in between adds no
		// tasks.
		requests.removeAllElements();
	}

	// Percent-encodes all but letters, digits and -_.*()/ ; null gives "".
	private static String encode(String s) {
		StringBuffer encoded = new StringBuffer();
		for (int i = 0; s != null && i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "-_.*()/".indexOf(c) >= 0)
				encoded.append(c);
			else
				encoded.append('%').append(Integer.toHexString(0x100 | c).substring(1).toUpperCase());
		}
		return encoded.toString();
	}
}
