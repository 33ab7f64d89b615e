/*
 * A form that lists the recipients over a read-only joke text and sends that text by SMS. Creating
 * it opens a ContactListScreen at once; that list's Ok hands the picked numbers back through
 * setRecipients. Its own commands come to commandAction: Contacts opens the list again, Send texts
 * every recipient, and Send or Back then returns to the form it came from.
 */
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Shows the joke and its recipients and sends it to each by SMS. Creating it opens the contact
 * list, whose Ok brings the picked numbers here.
 */
final class ShareScreen extends AppForm implements ActionHandler {

	private final AppForm backForm;
	private final boolean isSymbian;
	private final boolean is501;
	private final TextBox message = new TextBox();
	private final TextLabel recipientsLabel = new TextLabel("To:");
	private Vector recipients = new Vector();
	private final MenuCommand send = new MenuCommand("Send");
	private final MenuCommand contacts = new MenuCommand("Contacts");

	ShareScreen(AppForm backForm, boolean isSymbian, boolean is501) {
		super("Share");
		this.backForm = backForm;
		this.isSymbian = isSymbian;
		this.is501 = is501;
		setLayout(new StackLayout(2));
		message.setEditable(false);
		// Lets a long joke take as many lines as it needs instead of three.
		message.setGrowByContent(true);
		addComponent(recipientsLabel);
		addComponent(message);
		MenuCommand back = new MenuCommand("Back");
		addCommand(send);
		addCommand(contacts);
		addCommand(back);
		setBackCommand(back);
		addCommandHandler(this);
		// Called last, so the contact list is shown right away and this form is first seen after
		// it returns.
		showContacts();
	}

	private void showContacts() {
		new ContactListScreen(this, !isSymbian, is501).form.show();
	}

	void setMessage(String text) {
		message.setText(text);
	}

	void setRecipients(Vector numbers) {
		// Replaces the earlier list rather than adding to it.
		recipients = numbers;
		StringBuffer s = new StringBuffer("To:");
		for (int i = 0; i < numbers.size(); i++)
			s.append(" ").append(numbers.elementAt(i));
		recipientsLabel.setText(s.toString());
	}

	public final void commandAction(CommandEvent cmnd) {
		if (cmnd.command == contacts) {
			showContacts();
			// Returns so this form stays the screen to come back to rather than backForm.
			return;
		}
		// Back skips the loop, and with no recipients Send sends nothing; both still return to
		// backForm.
		for (int i = 0; cmnd.command == send && i < recipients.size(); i++) {
			try {
				MessageConnection connection = (MessageConnection) Connector
						.open("sms://" + recipients.elementAt(i));
				TextMessage sms = (TextMessage) connection
						.newMessage(MessageConnection.TEXT_MESSAGE);
				sms.setPayloadText(message.getText());
				connection.send(sms);
				connection.close();
			} catch (Exception e) {
				// A failed send is printed and the loop goes on to the next number.
				e.printStackTrace();
			}
		}
		backForm.show();
	}
}
