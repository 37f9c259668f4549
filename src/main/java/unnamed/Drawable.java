package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Interface to a UI drawable entity.
 */
public interface Drawable
{
	/**
	 * Draws the entity; callers check isVisible first.
	 */
	void paint (Graphics g);

	/** Whether the entity is currently shown. */
	boolean isVisible();
}
