/*
 * Singleton sprite that draws the eat-one image, clipped to one tileCount square at its moveTo
 * position, for Board cells of type 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EatOneEffect extends Sprite2 {

	private Image image;

    private static EatOneEffect instance = null;

    public static EatOneEffect getInstance(){
        if (instance==null) {
            instance = new EatOneEffect();
        }
        return instance;
    }

	private EatOneEffect() {
		this.setEnabled(true);

		image = GraphicsUtils.loadImage("/sb_eat_one.png");
	}

	public final void paint(Graphics g) {
		g.setClip(x, y, tileCount, tileCount);
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}


}
