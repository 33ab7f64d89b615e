package javax.wireless.messaging;

/**
 * Stand-in for the phone's SMS: a message to send.
 */
public interface Message {
}
