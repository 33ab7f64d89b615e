import java.util.Random;
import java.util.Vector;

/**
 * Builds a Google Analytics __utm.gif URL from ordered name and value pairs. equals and hashCode
 * both compare the full URL.
 */
final class AnalyticsRequest {

	private static final Random random = new Random(
			System.currentTimeMillis());

	private Vector names = new Vector();

	private Vector values = new Vector();

	public AnalyticsRequest() {
		names =

		new Vector(15);

		values = new Vector(15);

		setParam("utmwv", "1");

		// random request number
		setParam("utmn", String.valueOf(Math.abs(random
				.nextInt())));

		// MIDP encoding from system property
		setParam("utmcs", System
				.getProperty("microedition.encoding"));

		// MIDP locale from system property
		setParam("utmul", System
				.getProperty("microedition.locale"));

		setParam("utmje", "1");

		// Empty values hold a position in the order. buildQuery skips them until setParam fills
		// them.
		setParam("utmdt", "");

		setParam("utmhn", "localhost");
		setParam("utmr", "");
		setParam("utmt", "");
		setParam("utme", "");
		setParam("utmp", "");
	}

	/**
	 * Sets a request parameter. If a value is already set with the same name it
	 * will be replaced.
	 */
	public final void setParam(String name, String value) {
		// A replacement keeps the original position, so query order stays stable.
		if (names.contains(name)) {
			values.setElementAt(value, names
					.indexOf(name));
		} else {
			names.addElement(name);
			values.addElement(value);

		}
	}

	/**
	 * Builds the URL of this request.
	 */
	public final String buildUrl() {
		StringBuffer bld = new StringBuffer();
		bld.append("http://www.google-analytics.com/__utm.gif?").append(
				buildQuery());
		return bld.toString();
	}

	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || !(o instanceof AnalyticsRequest)) {
			return false;
		}
		return toString().equals(o.toString());
	}

	public final int hashCode() {
		return buildUrl().hashCode();
	}

	/**
	 * Builds the URL of this request.
	 */
	public final String toString() {
		return buildUrl();
	}

	/**
	 * Builds the query part of this request
	 */
	private String buildQuery() {
		StringBuffer bld = new StringBuffer();

		for (int i = 0, size = names.size(); i < size; ++i) {
			final String name = (String) names.elementAt(i);

			final String value = (String) values.elementAt(i);

			if (ContactListScreen.isBlank(name)
					|| ContactListScreen
							.isBlank(value)) {

				continue;
			}
			bld.append(name).append("=").append(value).append("&");
		}
		String query = bld.toString();
		if (query.endsWith("&"))
			query = query.substring(0,
					query.length() - 1);
		return query;
	}
}
