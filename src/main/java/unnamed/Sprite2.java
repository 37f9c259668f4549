/*
 * Abstract positioned sprite; moveTo returns this so callers can chain straight into paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite2 extends MenuScreen2 {

    protected int x;
    protected int y;

    public final Sprite2 moveTo(int aX, int aY) {
        x = aX;
        y = aY;
        return this;
    }

    public abstract void paint(Graphics g);

}
