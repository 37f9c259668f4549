package unnamed;

/**
 * Key callbacks get the raw key code and the action bits.
 */
public interface InputListener {
	void keyPressed(int keyCode, int action);

	void keyReleased(int keyCode, int action);

	void keyRepeated(int keyCode, int action);

	boolean isActive();
}
