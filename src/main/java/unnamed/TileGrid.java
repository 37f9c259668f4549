package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Tile sprite drawn from pre-tinted images
public final class TileGrid extends Sprite2 {
    private static TileGrid instance;
    private Image[][] tileImages;

    // Selected color index and fill type index
    private int color;
    /**
     * Both indices start at -1, so paint() fails with an index error until setFillType and
     * setColor have both been called.
     */
    private int fillType;

    // Lazy initialization (singleton pattern)
    public static TileGrid getInstance() {
        if (instance == null) {
            instance = new TileGrid();
        }
        return instance;
    }

    // Private constructor - pre-renders all fill/color combinations
    private TileGrid() {
        // The first index is the fill type, taken from setFillType, and the second is the color,
        // taken from setColor.
        this.tileImages = new Image[GameConstants.fillImagePaths.length][GameConstants.shadeColors.length];
        this.color = -1;
        this.fillType = -1;
        this.setEnabled(true);

        // One tinted image per fill type and color
        for (int fillType = 0; fillType < GameConstants.fillImagePaths.length; fillType++) {
            for (int color = 0; color < GameConstants.shadeColors.length; color++) {
                this.tileImages[fillType][color] = GraphicsUtils.loadTintedImage(
                    GameConstants.fillImagePaths[fillType], GameConstants.shadeColors[color]);
            }
        }
    }

    // Set fill type for tile selection (fluent)
    public final TileGrid setFillType(int fillType) {
        this.fillType = fillType;
        // Returns the shared instance rather than this; the two are the same object only because
        // the constructor is private.
        return instance;
    }

    // Set color for tile selection (fluent)
    public final TileGrid setColor(int color) {
        this.color = color;
        return instance;
    }


    // Draw the selected tile image at the widget position
    public final void paint(Graphics graphics) {
        graphics.setClip(this.x, this.y, this.tileCount, this.tileCount);
        // The clip above limits drawing to a tileCount square at the widget position.
        graphics.drawImage(this.tileImages[this.fillType][this.color], this.x, this.y, Graphics.TOP | Graphics.LEFT);
    }
}
