package javax.microedition.pim;

/**
 * Stand-in for the phone's contact book: an error reading it.
 */
public class PIMException extends Exception {

	public PIMException(String message) {
		super(message);
	}
}
