/*
 * Singleton sprite that draws a red-tinted destroy image, clipped to one tileCount square at the
 * position set by moveTo. Board paints it over marked cells.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DestroyEffect extends Sprite2 {

    private Image image;
    private static DestroyEffect instance = null;

    public static DestroyEffect getInstance(){
        if (instance==null) {
            instance = new DestroyEffect();
        }
        return instance;
    }

	private DestroyEffect() {
		this.setEnabled(true);
		
		image = GraphicsUtils.loadTintedImage("/sb_destroy_for_win.png", 0xFF2323);
	}

	public final void paint(Graphics g) {
		g.setClip(x, y, tileCount, tileCount);
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

}
