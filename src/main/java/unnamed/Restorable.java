package unnamed;

/**
 * Interface for objects that support restoring to a previous state.
 */
public interface Restorable {
	/**
	 * Returns the object to the state saved earlier.
	 */
	void restore();
}
