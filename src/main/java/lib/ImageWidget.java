/*
 * Widget that loads an image resource and sizes itself to it. When built through the public
 * constructor, it centers itself on the engine canvas.
 */
package lib;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameConstants;
import unnamed.GraphicsUtils;
import unnamed.Placeable;

public class ImageWidget extends Placeable implements GameConstants {

    private Image image;

    public ImageWidget(final String uri) {
        this(uri, 0, 0);
        // The image is placed using integer halves of the spare space: a 100x50 image on a 240x320
        // canvas lands at 70, 135. The canvas instance must already exist at this point.
        if (isVisible()) {
            x = (EngineCanvas.getInstance().getWidth() - width) / 2;
            y = (EngineCanvas.getInstance().getHeight() - height) / 2;
        }
    }

    private ImageWidget(final String uri, final int originX, final int originY) {
        this.setPosition(0, 0);
        image = GraphicsUtils.loadImage(uri);
        if (image != null) {
            this.setEnabled(true);
            this.setSize(image.getWidth(), image.getHeight());
        }
        else {
            setEnabled(false);
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    public final void paint(Graphics g) {
        if (!isVisible())
            return;

        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
