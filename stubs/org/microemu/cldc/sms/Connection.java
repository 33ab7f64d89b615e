package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone's SMS, opened by the emulator's Connector for "sms://number": prints
 * each message sent with its recipient.
 */
public class Connection implements ClosedConnection, MessageConnection {

	private String recipient;

	public javax.microedition.io.Connection open(String name) {
		recipient = name.substring("sms://".length());
		return this;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) {
		System.out.println("SMS to " + recipient + ": " + ((Text) message).text);
	}

	public void close() {
	}

	private static class Text implements TextMessage {

		String text;

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
