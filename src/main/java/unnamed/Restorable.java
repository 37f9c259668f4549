package unnamed;

/**
 * Interface for objects that the canvas loop steps through the root group.
 */
public interface Restorable {
	/**
	 * Called once per frame.
	 */
	void onFrame();
}
