/**
 * Title and path of one page view, given to AnalyticsTracker.trackPage.
 */
public class PageHit {

	final String title;
	final String path;

	public PageHit(String title, String path) {
		this.title = title;
		this.path = path;
	}
}
