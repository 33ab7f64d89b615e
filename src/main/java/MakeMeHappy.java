/*
 * A MIDlet that starts through an ad launcher and then builds the joke screen. startApp
 * initializes DisplayManager, lets setgetJar choose the zone id, and passes the ad parameters and
 * this handler to AdLauncher. startMainApp detects the platform, sets the touch mode, applies the
 * theme, sends analytics, and builds the form with a random happiness picture, a joke area filled
 * by JokeLoader, and the action buttons. Package fields such as form, textArea, midlet, touchMode,
 * is501 and the lazily created screens are shared with the listener classes, which read and set
 * them.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

public class MakeMeHappy extends MIDlet implements MainAppHandler {

	AppForm form;
	AppForm secondForm;
	TextBox textArea;

	/**
	 * Ad zone sent to AdLauncher; setgetJar replaces it when the application property "store"
	 * equals "Getjar".
	 */
	private String zoneId = "YOUR_ZONE_ID";
	MIDlet midlet;
	MoreAppsScreen nokiaScreen;
	private String platform;
	boolean isSymbian;
	boolean is501;
	/**
	 * "NT" or "T", set by setNTorFT and passed to the more-apps screen.
	 */
	String touchMode;
	/**
	 * Created on the first Share by ContactsCommandListener and reused afterwards.
	 */
	ShareScreen contactsController;
	PushButton likeCommand;

	private String analyticsKey = "UA-XXXXXXXX-X";

	public void startApp() {

		DisplayManager.init(this);

		// Has to run before zoneId is copied into the parameter table below, or the store-specific
		// zone is never used.
		setgetJar();

		Hashtable ntRequestParams = new Hashtable();
		ntRequestParams.put("zoneId", zoneId);
		ntRequestParams.put("showAt", "start");

		ntRequestParams.put("geoData", "true");
		ntRequestParams.put("staticAdOnlyOnFailure", "false");
		ntRequestParams.put("staticAdTemplate", "staticAd_start.txt");

		ntRequestParams.put("viewMandatory", "true");
		ntRequestParams.put("staticAdPosition", "0");

		ntRequestParams.put("staticAdResource", "Your_Resource_Name.Extention");
		ntRequestParams.put("showAds", "true");

		new AdLauncher(this, ntRequestParams);

	}

	public void setgetJar() {
		String storeName;
		if ((storeName = getAppProperty("store")) != null)
			if (storeName.equals("Getjar"))
				zoneId = "YOUR_GETJAR_ZONE_ID";
	}

	public void startMainApp() {
		try {
			// setNTorFT reads platform, so identifyPlatform must assign it first; calling them in
			// the other order would fail on a null platform.
			platform = identifyPlatform();
			setNTorFT();
			System.out.println("\n Starting the app in : " + platform);

			if (platform.equals("Symbian")) {
				isSymbian = true;
			}
			
			if (platform.equals("501")) {
				is501 = true;
			}

			try {

				// Applies the first theme named in the resource file; if loading fails, the app
				// keeps running with the default look.
				ResFile res = ResFile.open("/NT_Basic.res");
				StyleManager.getInstance().applyTheme(res.getTheme(res
						.getThemeNames()[0]));

			} catch (Exception e) {
				e.printStackTrace();
			}

			// NokiaCommandListener passes this reference to the more-apps screen.
			midlet = this;

			// Analytics call

			performAnalytics(midlet);

			
			likeCommand = new PushButton("Like us in Facebook");
			likeCommand.addActionHandler(new LikeHandler(this));
			
			// Analytic finishes
			System.out.println("First stage crossed");
			
			form = new AppForm("Make Me Happy");
			form.setLayout(new StackLayout(2));

			TextLabel happyLabel = new TextLabel();

			Picture picture = null;

			Random random = new Random();
			// Happiness is 0 to 99. Below 25 shows 25.png, 25 to 49 shows 50.png, 50 to 74 shows
			// 75.png, and 75 or more shows 100.png, so 60 selects 75.png.
			int happiness = random.nextInt(100);
			happyLabel.setText(happiness + " % happy");
			happyLabel.setFocusable(false);
			happyLabel.setTickerEnabled(true);

			if (isSymbian)  {
				// On the "Symbian" platform, the input provider is cleared and touch input is
				// turned off.
				DisplayManager.getInstance().setInputProvider(null);
				DisplayManager.getInstance().setTouchInput(false);
			}

			Panel pictureRow;

			// If loading fails, picture stays null and the label below is built with a null
			// picture.
			try {

				if (happiness < 25)
					picture = Picture.load("/Images/25.png");
				else if (happiness >= 25 && happiness < 50)
					picture = Picture.load("/Images/50.png");
				else if (happiness >= 50 && happiness < 75)
					picture = Picture.load("/Images/75.png");
				else
					picture = Picture.load("/Images/100.png");

			} catch (Exception e) {
				e.printStackTrace();
			}

			TextLabel pictureLabel = new TextLabel(picture);
			(pictureRow = new Panel(new StackLayout(1))).addComponent(pictureLabel);
			pictureRow.addComponent(happyLabel);

			textArea = new TextBox();
			JokeLoader jokeGrabber = new JokeLoader(this);
			jokeGrabber.start();
			textArea.setEditable(false);
			textArea.setGrowByContent(true);
			textArea.setText("Loading..");

			// With containsLabel false, the style name is unchanged; only the 501 margin reset
			// applies.
			setFTTextArea(textArea, false);

			form.addComponent(pictureRow);
			form.addComponent(new TextLabel("Jokes"));
			form.addComponent(textArea);

			PushButton next = new PushButton("Next");
			PushButton share = new PushButton("Share");
			PushButton more = new PushButton("More");
			next.addActionHandler(new NextJokeHandler(this));
			share.addActionHandler(new ContactsCommandListener(this));
			more.addActionHandler(new NokiaCommandListener(this));

			MenuCommand about = new MenuCommand("About");
			MenuCommand exit = new MenuCommand("Exit");

			// The button layout depends on is501; see addButtons.
			addButtons(form, more, next, share, about,
					exit);
			form.addComponent(likeCommand);

			if (is501) {
				textArea.getSelectedStyle().setMargin(0);
				textArea.getUnselectedStyle().setMargin(0);
				textArea.getPressedStyle().setMargin(0);

			}
			form.setBackCommand(exit);

			form.addCommandHandler(new MenuHandler(this, about,
			exit));
			form.show();

		} catch (Exception e) {
			// Any exception while building the screen is shown in a dialog with its message, and
			// no form is shown.
			MessageDialog.show("Error", e.getMessage(),
					"Ok", null);
		}

	}

	public void constructorMainApp() {
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {

	}

	/**
	 * Fetches one joke with an HTTP GET, reads value.joke from the JSON and decodes &quot;. Any
	 * exception is shown in a dialog and the text area keeps its text.
	 */
	public String newJoke() {

		String joke = null;
		JsonReader parser = new JsonReader();
		// The reply is expected to be a JSON object whose "value" object holds a "joke" string.
		String service = "http://api.icndb.com/jokes/random&escape=javascript";
		HttpConnection connection = null;
		InputStream response = null;

		try {
			connection = (HttpConnection) Connector.open(
					service, Connector.READ_WRITE, true);
			connection.setRequestMethod(HttpConnection.GET);
			response = connection.openInputStream();
			System.out.println("Response : "
					+ connection.getResponseMessage());
			Hashtable obj = (Hashtable) parser
					.parse(new InputStreamReader(
							response));
			obj = (Hashtable) obj.get("value");
			joke = (String) obj.get("joke");
			// &quot; is the only entity decoded.
			joke = replaceAll(joke, "&quot;", "\"");

		} catch (Exception e) {
			MessageDialog.show("Error", e.getMessage(), "Ok", null);
			// On failure, the current text area text is returned, so a caller that sets the result
			// leaves the text unchanged.
			return textArea.getText();
		} finally {
			try {
				if (response != null)
					response.close();
				if (connection != null)
					connection.close();
			} catch (IOException e) {
			}
		}

		if (joke != null)
			return joke;
		else {
			// When the reply has no joke, another fetch is made, and this repeats until one
			// arrives or an exception ends it.
			return newJoke();
		}
	}

	public void resumeMainApp() {

	}

	/**
	 * Replaces literal, non-overlapping matches from left to right; for example, "a&quot;b"
	 * becomes a"b. The pattern must not be empty, because indexOf would match at the same index
	 * every time and the loop would not end.
	 */
	private static String replaceAll(String source, String pattern,
			String replacement) {
		int index = 0;
		StringBuffer result = new StringBuffer();

		int s;

		while ((s = source.indexOf(pattern, index)) >= 0) {
			// grab part before match
			result.append(source.substring(index, s));

			// add replacement to buffer
			result.append(replacement);

			// reset search start for next loop
			index = s + pattern.length();

		}

		// tack whatever's left onto the end
		result.append(source.substring(index));

		// return source with replacements
		return result.toString();
	}

	public String identifyPlatform() {
		String phoneType = "";
		try {
			String str;
			// The keyboard type is lowercased before matching. "none" gives "Full Touch" if the
			// IconCommand class loads, or "Symbian" if it does not. "onekeyback" gives "501" (so
			// "OneKeyBack" also matches), and a value starting with "limited" gives "TouchType".
			// Any other value leaves "". A missing property gives "TouchTypeDefault", and any
			// exception gives "Type".
			if ((str = System
					.getProperty("com.nokia.keyboard.type")) != null) {
				str = str.toLowerCase();

				if (str.equals("none")) {
					try {
						Class.forName("com.nokia.mid.ui.IconCommand");
						phoneType = "Full Touch";
					} catch (ClassNotFoundException e) {
						phoneType = "Symbian";
					}

				} else if (str.equals("onekeyback")) {
					phoneType = "501";

				} else if (str.startsWith("limited")) {
					phoneType = "TouchType";
				}

			} else {
				phoneType = "TouchTypeDefault";
			}

		} catch (Exception sse) {
			phoneType = "Type";
		}

		return phoneType;
	}

	public boolean isTouchScreen() {

		DisplayManager device;
		boolean isTouch;

		// Pointer events, pointer motion and touch support are checked in that order; the first
		// one found marks the device as a touch screen, and false is returned when none is found.
		if (isTouch = (device = DisplayManager.getInstance()).hasPointerEvents())

			device.setTouchScreen(true);

		else if (isTouch = device.hasPointerMotion())
			device.setTouchScreen(true);

		else if (isTouch = device.hasTouchSupport())
			device.setTouchScreen(true);

		return isTouch;
	}

	// set NT or FT
	public void setNTorFT() {

		DisplayManager device = DisplayManager.getInstance();

		// Starts as "NT" and becomes "T" on a touch screen. A touch-support device identified as
		// "TouchType" is set back to "NT".
		touchMode = "NT";

		if (isTouchScreen())
			touchMode = "T";

		if (device.hasTouchSupport())
			if (platform.equals("TouchType")) {
				System.out.println("Touch and type");
				touchMode = "NT";
			}

	}

	public void setFTTextArea(TextBox txtArea,
			boolean containsLabel) {

		if (containsLabel)
			txtArea.setStyleName("Label");

		if (is501) {
			txtArea.getSelectedStyle().setMargin(0);
			txtArea.getPressedStyle().setMargin(0);
			txtArea.getUnselectedStyle().setMargin(0);

		}

	}

	/**
	 * On 501 devices, all buttons go in a plain Panel in add order, and about becomes a button.
	 * Elsewhere, an EdgeLayout places them at Center, East and West, and about stays a menu
	 * command.
	 */
	public void addButtons(AppForm form, PushButton more,
			PushButton next, PushButton share, MenuCommand about, MenuCommand exit) {
		if (is501) {
			
			Panel helpContainer;
			(helpContainer = new Panel()).addComponent(more);
			helpContainer.addComponent(next);
			helpContainer.addComponent(share);
			// About is turned into a button here, so on 501 devices it is not added as a menu
			// command.
			helpContainer.addComponent(new PushButton(about));
			form.addCommand(exit);
			form.setBackCommand(exit);
			form.addComponent(helpContainer);

		} else {
			
			Panel helpContainer;
			(helpContainer = new Panel(
					new EdgeLayout())).addComponent(
					"Center", next);
			helpContainer.addComponent("East",
					share);
			helpContainer.addComponent("West",
					more);

			form.addComponent(helpContainer);

			form.addCommand(about);
			form.addCommand(exit);
			form.setBackCommand(exit);
		}

	}

	public void performAnalytics(MIDlet midlet) {

		// The "Analytics" store records whether the app has launched before. Without the
		// "first_time" key, a New User event is sent and the key is stored, so later launches
		// report Old User.
		LocalStore.open("Analytics");
		AnalyticsTracker tracker = AnalyticsTracker
				.getInstance(midlet,
						analyticsKey);

		if (!LocalStore.getInstance().containsKey(
				"first_time")) {
			tracker.trackEvent(new TrackedEvent(
					"New User",
					"Opening App",
					midlet.getAppProperty("MIDlet-Name"),
					null));
			LocalStore.getInstance()
					.put("first_time",
							"new_user");

		} else {
			tracker.trackEvent(new TrackedEvent(
					"Old User",
					"Opening App",
					midlet.getAppProperty("MIDlet-Name"),
					null));

		}

		tracker.trackPage(new PageHit(
				midlet.getAppProperty("MIDlet-Name"),
				"/mainPage"));
		// Queued events and the page hit are sent right after being recorded, on every launch.
		tracker.dispatch(true);

	}

}
