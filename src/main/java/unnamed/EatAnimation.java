/*
 * Singleton animation that cycles through three images in four rotations, a 12-step loop. Each
 * update advances it by one step, and it is drawn clipped to a tileCount-sized square at its
 * position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class EatAnimation extends Sprite2 implements Updatable {

    private static EatAnimation instance;

    private Sprite[] frames;

    private int frame;

    public static EatAnimation getInstance() {
        if (instance == null) {
            instance = new EatAnimation();
        }
        return instance;
    }

    /////////////////////////////////////////////////////////////////////////

    private EatAnimation() {
        setEnabled(true);

        frames = new Sprite[3];

        frames[0] = new Sprite(GraphicsUtils.loadImage("/sb_eat_all_1.png"));
        frames[1] = new Sprite(GraphicsUtils.loadImage("/sb_eat_all_2.png"));
        frames[2] = new Sprite(GraphicsUtils.loadImage("/sb_eat_all_3.png"));

        // Each reference pixel is placed at the center of the square, so the rotations turn the
        // image about its middle.
        frames[0].defineReferencePixel(MenuScreen2.tileCount >> 1, MenuScreen2.tileCount >> 1);
        frames[1].defineReferencePixel(MenuScreen2.tileCount >> 1, MenuScreen2.tileCount >> 1);
        frames[2].defineReferencePixel(MenuScreen2.tileCount >> 1, MenuScreen2.tileCount >> 1);
    }

    /////////////////////////////////////////////////////////////////////////

    public final void paint(Graphics g) {
        g.setClip(x, y, MenuScreen2.tileCount, MenuScreen2.tileCount);

        // frame % 3 picks the image, and the switch picks the rotation from frame / 3. For
        // example, frame 7 draws image index 1 turned by 180 degrees.
        final int index = frame % 3;
        final Sprite sprite = frames[index];

        sprite.setPosition(x, y);

        switch (frame) {
            case 0:
            case 1:
            case 2:
                sprite.setTransform(Sprite.TRANS_NONE);
                break;
            case 3:
            case 4:
            case 5:
                sprite.setTransform(Sprite.TRANS_ROT90);
                break;
            case 6:
            case 7:
            case 8:
                sprite.setTransform(Sprite.TRANS_ROT180);
                break;
            case 9:
            case 10:
            case 11:
                sprite.setTransform(Sprite.TRANS_ROT270);
                break;
            default:
                break;
        }

        sprite.paint(g);
    }

    /////////////////////////////////////////////////////////////////////////

    public final void update() {
        // The counter wraps from 11 back to 0, which keeps frame within the cases that paint's
        // switch handles.
        frame = ++frame % 12;
    }
}
