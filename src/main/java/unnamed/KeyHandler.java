package unnamed;

/**
 * Additional input handler interface allowing components to receive raw
 * key press events along with modifier flags.
 */
public interface KeyHandler {
	void handleKey(int aKey, int aFlags);
	boolean isActive();
}
