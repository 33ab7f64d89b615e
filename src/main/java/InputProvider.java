/**
 * A virtual keyboard; the app only clears it.
 */
public interface InputProvider {
}
