/*
 * Draws the fixed frame of the game screen on each paint: horizontal and vertical line images
 * around the board and the side panels, a partial-width progress line while the level's obstacle
 * value is 3, and two rows of ruler dots along the board edges. Every image loads once, in the
 * private constructor of the lazily created single instance, and paint only reads level state.
 * update is empty, so between frames only what Level reports changes the picture.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Decorative border lines around the play area and the panels, the grid rulers, and a progress line
 * shown for one level obstacle type.
 */
public final class BorderFrame extends MenuScreen2 implements Updatable {
    private static BorderFrame instance;

    private Sprite dotSprite;
    private Image topLeftLine;
    private Image topRightLine;
    private Image bottomSmallLine;
    private Image bottomBigLine;
    private Image progressLine;
    private Image verticalLine;

    public static BorderFrame getInstance() {
        if (instance == null) {
            instance = new BorderFrame();
        }
        return instance;
    }

    private BorderFrame() {
        setEnabled(true);

        topLeftLine = GraphicsUtils.loadImage("/line_top_left_horizontal.png");
        topRightLine = GraphicsUtils.loadImage("/line_top_right_horizontal.png");
        bottomSmallLine = GraphicsUtils.loadImage("/line_bottom_horizontal_small.png");
        bottomBigLine = GraphicsUtils.loadImage("/line_bottom_horizontal_big.png");
        // Same image as bottomBigLine but tinted; the progress step draws it over that line.
        progressLine = GraphicsUtils.loadTintedImage("/line_bottom_horizontal_big.png", 0xfe8087);
        verticalLine = GraphicsUtils.loadImage("/line_vertical.png");
        dotSprite = new Sprite(GraphicsUtils.loadImage("/line_big.png"));
        dotSprite.defineReferencePixel(0, 2);
    }

    public final void paint(Graphics graphics) {
        // Resets the clip to the whole screen so a clip left on the Graphics by an earlier draw
        // does not cut the frame lines.
        graphics.setClip(0, 0, screenWidth, screenHeight);

        // top lines
        graphics.drawImage(topLeftLine, 0, 0, Graphics.TOP | Graphics.LEFT);
        // A second copy sits against the bottom of the cellSize-tall top strip, and the two
        // vertical lines drawn next close that strip at both sides.
        graphics.drawImage(topLeftLine, 0, cellSize - topLeftLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, boardWidth - verticalLine.getWidth(), 0, Graphics.TOP | Graphics.LEFT);

        graphics.drawImage(topRightLine, rightColumnX, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(topRightLine, rightColumnX, infoHeight - topRightLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, rightColumnX, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, screenWidth - verticalLine.getWidth(), 0, Graphics.TOP | Graphics.LEFT);

        // bottom lines
        graphics.drawImage(bottomSmallLine, 0, screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        // Left bottom box: the line above starts level with the vertical line's top, this one sits
        // flush with the screen bottom, and the vertical line anchored RIGHT at the small line's
        // width closes its right side.
        graphics.drawImage(bottomSmallLine, 0, screenHeight - bottomSmallLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, 0, screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, bottomSmallLine.getWidth(), screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.RIGHT);
        graphics.drawImage(bottomBigLine, gridY, screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(bottomBigLine, gridY, screenHeight - bottomBigLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, gridY, screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, gridY + bottomBigLine.getWidth(), screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.RIGHT);

        // Anchored RIGHT at screenWidth, these four draws mirror the left bottom box against the
        // right screen edge.
        graphics.drawImage(bottomSmallLine, screenWidth, screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.RIGHT);
        graphics.drawImage(bottomSmallLine, screenWidth, screenHeight - bottomSmallLine.getHeight(), Graphics.TOP | Graphics.RIGHT);
        graphics.drawImage(verticalLine, screenWidth - bottomSmallLine.getWidth(), screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(verticalLine, screenWidth, screenHeight - verticalLine.getHeight(), Graphics.TOP | Graphics.RIGHT);

        // progress line
        if (Level.getInstance().obstacle == 3) {
            int progress = Level.getInstance().timeLeftPercent;
            if (progress > 0) {
                // Clips to the 2-pixel strip just above panelRight, with a width in proportion to
                // the percent: with panelWidthLarge 200 and 45 percent the strip is 90 pixels
                // wide. The image is bottom-anchored at panelRight, so only its lowest 2 rows
                // show.
                graphics.setClip(panelY, panelRight - 2, panelWidthLarge * progress / 100, 2);
                graphics.drawImage(progressLine, panelY, panelRight, Graphics.BOTTOM | Graphics.LEFT);
            }
        }

        // grid rulers
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // The full-screen clip set just above undoes the narrow progress clip. Draws tileSize + 1
        // dots down the left edge, starting 2 pixels above boardTop and stepping tileCount pixels;
        // with tileSize 8 that is 9 marks, one per grid line including both ends.
        int dy = boardTop - 2;
        dotSprite.setTransform(Sprite.TRANS_NONE);
        for (int i = 0; i < tileSize + 1; i++) {
            dotSprite.setPosition(0, dy);
            dotSprite.paint(graphics);
            dy += tileCount;
        }

        int dx = -2;
        // Rotated dots run along the top edge at y = boardTop, starting 2 pixels left of the
        // screen edge, with the same count and spacing as the column above.
        dotSprite.setTransform(Sprite.TRANS_ROT90);
        for (int i = 0; i < tileSize + 1; i++) {
            dotSprite.setPosition(dx, boardTop);
            dotSprite.paint(graphics);
            dx += tileCount;
        }
    }

    /**
     * Empty: the frame has no per-frame state to advance.
     */
    public final void update() {
    }
}
