/*
 * Drives the whole MIDlet through the headless emulator and checks what it shows, prints and
 * sends. The tests share one running app, display and captured output. NAME_ASCENDING therefore
 * runs them in their letter order, and each one leaves the main form current for the next. Network
 * calls go through the JokeServer stub as HTTP proxy. SMS, ads and analytics show up as lines
 * printed into the buffer, which the helpers poll until an expected text appears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in this JVM on the emulator, with the joke server stand-in as its HTTP proxy.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MakeMeHappyTest {

	/**
	 * Never reset, so waitFor finds text printed at any time since start, including text printed
	 * by earlier tests.
	 */
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static MakeMeHappy app;
	static DisplayManager device;

	@BeforeClass
	public static void start() throws Exception {
		// There is only one joke, so every random pick returns it; the &quot; entities must reach
		// the screen as plain quote marks.
		File jokes = File.createTempFile("jokes", ".txt");
		FileWriter writer = new FileWriter(jokes);
		writer.write("Say &quot;cheese&quot;\n");
		writer.close();
		System.setProperty("http.proxyHost", "localhost");
		// Port 0 lets the server take a free port, which is then read back from its bound address.
		System.setProperty("http.proxyPort", "" + JokeServer.start(0, jokes.getPath()).getAddress().getPort());
		System.setProperty("java.awt.headless", "true");
		System.setOut(new PrintStream(out, true));
		// In-memory record stores start empty on each run, which is why the first analytics hit
		// counts a new user.
		Headless.main(new String[] { "--rms", "memory", "--propertiesjad", "MakeMeHappy.jad",
				"--appclassloader", "system", "MakeMeHappy" });
		app = (MakeMeHappy) MIDletBridge.getCurrentMIDlet();
		device = DisplayManager.getInstance();
		// Startup is done once the main page's analytics hit has been printed.
		waitFor("utmp=/mainPage");
	}

	static void waitFor(String printed) throws InterruptedException {
		// Polls at most 100 times at 100 ms, about ten seconds, then fails with the expected text
		// as the message.
		for (int i = 0; i < 100 && out.toString().indexOf(printed) < 0; i++)
			Thread.sleep(100);
		assertTrue(printed, out.toString().indexOf(printed) >= 0);
	}

	static void waitForJoke(String joke) throws InterruptedException {
		// The same ten-second poll, on the joke shown in the text area.
		for (int i = 0; i < 100 && !app.textArea.getText().equals(joke); i++)
			Thread.sleep(100);
		assertEquals(joke, app.textArea.getText());
	}

	// All the text the panel shows.
	static String texts(Panel panel) {
		// Each child's text is followed by '|', and nested panels put theirs inline; a label whose
		// text is null adds "null", as the main form's first child does.
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Widget w = panel.child(i);
			// Any child that is neither a Panel nor a TextBox is taken to be a TextLabel.
			s.append(w instanceof Panel ? texts((Panel) w) : w instanceof TextBox
					? ((TextBox) w).getText() : ((TextLabel) w).getText()).append('|');
		}
		return s.toString();
	}

	// Moves the focus to the widget whose text starts so and presses FIRE on it.
	static AppForm press(String text) {
		AppForm form = device.getCurrentScreen();
		// Starts from the first focusable widget, then moves DOWN at most nine times; FIRE is
		// pressed even if no label matched.
		form.setFocus((Widget) form.focusable().elementAt(0));
		for (int i = 0; i < 9 && !((TextLabel) form.focused).getText().startsWith(text); i++)
			device.keyPressed(device.getKeyCode(Canvas.DOWN));
		device.keyPressed(device.getKeyCode(Canvas.FIRE));
		// The screen current after FIRE, which may be a new one.
		return device.getCurrentScreen();
	}

	static void command(AppForm form, int index) {
		// Dispatches straight to the form's handlers, without opening the menu.
		MenuCommand command = (MenuCommand) form.commands.elementAt(index);
		form.dispatchCommand(command, new CommandEvent(command));
	}

	@Test
	public void aMainScreenShowsItsPartsAndTheFirstJoke() throws Exception {
		assertSame(app.form, device.getCurrentScreen());
		waitForJoke("Say \"cheese\"");
		String texts = texts(app.form);
		// In order: a null first label, the happiness percentage, a blank, the Jokes heading, the
		// joke, the More, Next and Share buttons, a blank and the Like link.
		assertTrue(texts, texts.matches("null\\|\\d+ % happy\\|\\|Jokes\\|Say \"cheese\"\\|More\\|Next\\|Share\\|\\|Like us in Facebook\\|"));
		assertEquals("About", ((MenuCommand) app.form.commands.elementAt(0)).name);
		assertEquals("Exit", app.form.backCommand.name);
		// Printed by the AdLauncher stub from the ad request parameters.
		assertTrue(out.toString().indexOf("zoneId=YOUR_ZONE_ID") > 0);
	}

	@Test
	public void bNextShowsANewJoke() throws Exception {
		// Only one joke exists, so replacing the stale text proves that Next fetched again.
		app.textArea.setText("old");
		press("Next");
		waitForJoke("Say \"cheese\"");
		String port = System.getProperty("http.proxyPort");
		// Nothing listens on port 1, so the fetch fails: an Error alert must appear and the old
		// joke must stay.
		System.setProperty("http.proxyPort", "1");
		press("Next");
		assertEquals("Error", shown(Alert.class).getTitle());
		assertEquals("Say \"cheese\"", app.textArea.getText());
		System.setProperty("http.proxyPort", port);
		app.form.show();
		// Waits until the form's canvas is current again for the next test.
		shown(Canvas.class);
	}

	@Test
	public void cMenuAboutShowsTheDialogThroughDialogTask() throws Exception {
		MenuDialog menu = new MenuDialog(app.form);
		// Index 0 is About.
		menu.setSelectedIndex(0, true);
		menu.commandAction(List.SELECT_COMMAND, menu);
		assertEquals("About", shown(Alert.class).getTitle());
		app.form.show();
	}

	@Test
	public void dShareSendsTheJokeToThePickedNumbers() throws Exception {
		AppForm list = press("Share");
		// Contacts come from the default stubs/contacts.txt; the first child is the search field.
		assertEquals("Enter Name|Anna: 5550101|Bob: 5550102 5550103|Carol: No Number|Dave: 5550104|Evans: 5550105|",
				texts(list));
		// Filtering on "o" keeps only the names containing it, and the field shows the term.
		search(list, "o");
		assertEquals("o|Bob: 5550102 5550103|Carol: No Number|", texts(list));
		search(list, "");
		// An empty term brings back all five contacts plus the field.
		assertEquals(6, list.getComponentCount());
		press("Anna");
		press("Bob");
		// With Anna and Bob picked, command 0 opens the share screen; Bob contributes only the
		// first of his two numbers.
		command(list, 0);
		AppForm share = device.getCurrentScreen();
		assertEquals("To: 5550101 5550102|Say \"cheese\"|", texts(share));
		command(share, 0);
		// Each recipient gets its own printed SMS; the whole buffer is searched, so the order of
		// sending is not checked.
		waitFor("SMS to 5550102: Say \"cheese\"");
		waitFor("SMS to 5550101: Say \"cheese\"");
		assertSame(app.form, device.getCurrentScreen());
		app.textArea.setText("Another");
		// The share screen is reused and takes up the current joke text.
		assertSame(share, press("Share"));
		assertEquals("To: 5550101 5550102|Another|", texts(share));
		app.form.show();
	}

	// What the phone shows once it is of the type.
	static Displayable shown(Class type) throws InterruptedException {
		Display display = Display.getDisplay(app);
		// Waits up to about five seconds; if the type never shows, whatever is current is returned
		// and the caller's cast or check fails.
		for (int i = 0; i < 50 && !type.isInstance(display.getCurrent()); i++)
			Thread.sleep(100);
		return display.getCurrent();
	}

	static void search(AppForm list, String text) throws InterruptedException {
		list.setFocus(list.child(0));
		// FIRE on the search field opens the phone's native text editor.
		device.keyPressed(device.getKeyCode(Canvas.FIRE));
		javax.microedition.lcdui.TextBox editor = (javax.microedition.lcdui.TextBox) shown(javax.microedition.lcdui.TextBox.class);
		editor.setString(text);
		// Ok on the editor applies the term to the list.
		device.commandAction(new Command("Ok", Command.OK, 1), editor);
	}

	@Test
	public void eContactNamesFollowTheNamingModes() {
		// The two flags set the naming: both true gives family then given name in lower case run
		// together, or the single name; both false gives the formatted name, or null where none is
		// set.
		assertEquals("[smithanna, jonesbob, browncarol, dave, evans]",
				new ContactListScreen(null, true, true).items.toString());
		assertEquals("[anna smith, bob jones, carol brown, null, null]",
				new ContactListScreen(null, false, false).items.toString());
		Vector items = new ContactListScreen(null, true, false).items;
		// True then false gives one lower-case name per contact.
		assertEquals("[anna, bob, carol, dave, evans]", items.toString());
		ContactEntry carol = ((ContactItem) items.elementAt(2)).contact;
		// A contact without numbers gets the placeholder "No Number".
		assertEquals("No Number", carol.number);
		assertTrue(((ContactItem) items.elementAt(1)).contact.hasMultipleNumbers);
	}

	@Test
	public void fMoreAndLike() throws Exception {
		AppForm more = press("More");
		// Built by the MoreAppsScreen stub; its Back command returns to the main form.
		assertEquals("More apps in the Nokia store|", texts(more));
		command(more, 0);
		assertSame(app.form, device.getCurrentScreen());
		press("Like");
		// Like asks the platform to open the Facebook page, and that request shows up in the
		// output.
		waitFor("handle the following URL: http://www.facebook.com/MakeMeHappyApp");
	}

	@Test
	public void gAnalyticsCountsANewThenAnOldUser() throws Exception {
		// Hits printed by the JokeServer stub with their User-Agent; the first run must report a
		// new user and the main page view.
		waitFor("utme=5(New%20User*Opening%20App*Make%20Me%20Happy)&utmac=UA-XXXXXXXX-X User-Agent: MicroEmulator-2.0");
		waitFor("utmdt=Make%20Me%20Happy&utmhn=localhost&utmp=/mainPage&utmac=UA-XXXXXXXX-X User-Agent: MicroEmulator-2.0");
		assertTrue(out.toString().indexOf("Old%20User") < 0);
		// A second run of the analytics finds the state stored by the first and reports an old
		// user.
		app.performAnalytics(app);
		waitFor("utme=5(Old%20User*Opening%20App*Make%20Me%20Happy)");
	}

	/**
	 * Logs its priority, the running thread's priority and the backlight level, and fails on
	 * purpose at priority 50.
	 */
	static class Probe extends QueuedTask {

		final int priority;
		final Vector log;

		Probe(int priority, Vector log) {
			super(null);
			this.priority = priority;
			this.log = log;
		}

		int getPriority() {
			return priority;
		}

		void perform() throws IOException {
			log.addElement(priority + ":" + Thread.currentThread().getPriority() + ":" + device.getBacklight());
			if (priority == 50)
				throw new IOException("failed");
		}

		void handleException(Exception e) {
			log.addElement(e.getMessage());
		}
	}

	@Test
	public void hTaskWorkerRunsTasksInOrderAtTheirPriority() throws Exception {
		Vector log = new Vector();
		TaskQueue queue = new TaskQueue();
		// Tasks must run in the order added, not by priority. The 80, 100, 30, 0 and 50 tasks run
		// on thread priorities 7, 9, 3, 1 and 5. The backlight is 4 only during the 100 task, and
		// the failure from 50 reaches handleException.
		int[] priorities = { 80, 100, 30, 0, 50 };
		for (int i = 0; i < priorities.length; i++)
			queue.add(new Probe(priorities[i], log));
		// Six entries: five runs plus the failure message.
		for (int i = 0; i < 50 && log.size() < 6; i++)
			Thread.sleep(100);
		assertEquals("[80:7:0, 100:9:4, 30:3:0, 0:1:0, 50:5:0, failed]", log.toString());
	}

	@Test
	public void iJsonReader() throws Exception {
		// Numbers and booleans come back as strings, escapes are decoded and null members are left
		// out.
		Hashtable o = (Hashtable) new JsonReader().parse(new StringReader(
				"{\"a\": [1, {\"b\": \"x\\\"y \\u0041\\n\"}], \"n\": null, \"t\" : true}"));
		assertEquals("1", ((Vector) o.get("a")).elementAt(0));
		assertEquals("x\"y A\n", ((Hashtable) ((Vector) o.get("a")).elementAt(1)).get("b"));
		assertEquals("true", o.get("t"));
		assertTrue(!o.containsKey("n"));
		// A missing colon, a cut-off object, array or string, and an unquoted key must each throw
		// IOException.
		String[] bad = { "{\"a\" 1}", "{\"a\":", "[1,", "\"abc", "{a:1}" };
		for (int i = 0; i < bad.length; i++) {
			try {
				new JsonReader().parse(new StringReader(bad[i]));
				fail(bad[i]);
			} catch (IOException e) {
			}
		}
	}

	@Test
	public void jAnalyticsRequestLeavesBlanksOutAndKeepsTheOrder() {
		AnalyticsRequest request = new AnalyticsRequest();
		request.setParam("utmhn", "host");
		request.setParam("utmdt", "Title");
		String url = request.buildUrl();
		assertTrue(url, url.startsWith("http://www.google-analytics.com/__utm.gif?utmwv=1&utmn="));
		// Blank parameters are dropped, and utmdt comes before utmhn although it was set later, so
		// the request keeps its own order, not the order of the setParam calls.
		assertTrue(url, url.endsWith("&utmje=1&utmdt=Title&utmhn=host"));
	}

	@Test
	public void kStripPlatform() {
		// Text after ';' is cut only when no '/' follows it; a blank agent throws
		// IllegalArgumentException.
		assertEquals("Phone/1.0", ContactListScreen.stripPlatform("Phone/1.0;x"));
		assertEquals("Phone;x/1.0", ContactListScreen.stripPlatform("Phone;x/1.0"));
		assertEquals("Phone", ContactListScreen.stripPlatform("Phone;x"));
		assertEquals("Phone", ContactListScreen.stripPlatform("Phone"));
		try {
			ContactListScreen.stripPlatform(" ");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void zBackKeyExits() {
		// Named with z so it runs last: Back on the main display ends the MIDlet.
		device.commandAction(new Command("Exit", Command.BACK, 1), device);
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
