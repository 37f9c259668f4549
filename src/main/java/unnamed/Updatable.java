/*
 * Per-frame step hook implemented by the slide transitions and extended by SelectionListener.
 */
package unnamed;

public interface Updatable {
	public void update();
}
