/**
 * Stand-in for the ad service's callback: the app starts once the ad is done.
 */
public interface MainAppHandler {

	void startMainApp();
}
