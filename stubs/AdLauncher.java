import java.util.Hashtable;

/**
 * Stand-in for the ad service's client: shows no ad, prints the request it was given and starts
 * the app.
 */
public class AdLauncher {

	public AdLauncher(MainAppHandler handler, Hashtable requestParams) {
		System.out.println("Ad request: " + requestParams);
		handler.startMainApp();
	}
}
