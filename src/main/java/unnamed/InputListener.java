package unnamed;

/**
 * Pointer callbacks get the pointer's position on the canvas.
 */
public interface InputListener {
	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);

	void pointerDragged(int x, int y);

	boolean isActive();
}
