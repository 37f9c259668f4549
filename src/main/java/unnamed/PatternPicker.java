/*
 * Single shared strip of patternCount pattern previews across the top board strip, each drawn from
 * PatternSource.PATTERNS as boxes centered in an equal-width cell. Level.pickPattern fills the
 * slots through randomize and regenerateSelected. The selection moves by side keys or by pressing
 * or dragging over a cell, and each such move, plus each refill, pushes the selected pattern to
 * the registered ByteCallback. saveState and restoreState copy the slots and the index to a
 * private buffer and back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Horizontal strip of pattern previews.  Each preview is drawn as a small grid of boxes; tapping a
 * preview or pressing the side keys selects it, and the selected pattern is reported to the listener.
 */
public final class PatternPicker extends MenuScreen2 implements PatternSource, InputListener, KeyHandler {
    private static PatternPicker instance;

    private Image boxImage;
    private Image boxSelectedImage;
    private int cellXOffset;
    private int cellYOffset;
    private int boxAreaWidth;
    private int boxAreaHeight;
    private int cellWidth;
    protected byte[] patterns = new byte[patternCount];
    public int selectedIndex;
    private ByteCallback listener;
    private byte[] savedPatterns = new byte[patternCount];
    private int savedIndex;
    public boolean active;

    public static PatternPicker getInstance() {
        if (instance == null) {
            instance = new PatternPicker();
        }
        return instance;
    }

    private PatternPicker() {
        boxImage = GraphicsUtils.loadImage("/pattern_box.png");
        boxSelectedImage = GraphicsUtils.loadTintedImage("/pattern_box.png", 0xc5c5c5);
        cellXOffset = 0;
        cellYOffset = 0;
        boxAreaWidth = boardWidth;
        boxAreaHeight = cellSize;
        // Integer division: with boardWidth 176 and 3 patterns each cell is 58 pixels and the last
        // 2 pixels get no cell.
        cellWidth = boxAreaWidth / patternCount;
        selectedIndex = 0;
        setEnabled(true);
    }

    public final void randomize(boolean allNew) {
        if (allNew) {
            // Resetting to -1 marks every slot as unset, so pickPattern chooses among all
            // patterns. This literal holds three entries and assumes patternCount is 3.
            patterns = new byte[]{-1, -1, -1};
        }

        for (int i = 0; i < patternCount; i++) {
            // The whole array is passed mid-fill: earlier slots already hold new picks, later ones
            // still hold old values or -1.
            patterns[i] = Level.getInstance().pickPattern(patterns);
        }

        if (listener != null) {
            listener.onByte(patterns[selectedIndex]);
        }
    }

    public final void setListener(ByteCallback cb) {
        listener = cb;
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(cellXOffset, cellYOffset, boxAreaWidth, boxAreaHeight);

        int cx = cellXOffset + (cellWidth >> 1);
        int cy = cellYOffset + (boxAreaHeight >> 1);

        for (int i = 0; i < patterns.length; ++i) {
            byte pattern = patterns[i];
            boolean selected = i == selectedIndex;

            // The outer grid index steps x and the inner index steps y below, so a grid's first
            // dimension is its width on screen.
            byte[][] grid = PatternSource.PATTERNS[pattern];

            // center the pattern's grid inside its cell
            int bx = cx - (grid.length * cellPadding - (grid.length - 1) >> 1);
            // The shift binds after the subtraction: for 3 columns and cellPadding 10 the span is
            // 30 - 2 = 28, so drawing starts 14 pixels left of the cell center. The y start uses
            // the same rule, moved one pixel up.
            int by = cy - (grid[0].length * cellPadding - (grid[0].length - 1) >> 1) - 1;

            for (int row = 0; row < grid.length; ++row) {
                int cy2 = by;
                for (int col = 0; col < grid[0].length; ++col) {
                    if (grid[row][col] > 0) {
                        // The selected preview uses the untinted box and every other preview the
                        // gray-tinted one.
                        graphics.drawImage(
                                selected ? this.boxImage : this.boxSelectedImage,
                                bx, cy2, Graphics.TOP | Graphics.LEFT);
                    }
                    cy2 += cellPadding;
                }
                bx += cellPadding;
            }

            cx += cellWidth;
        }
    }

    public final void handleKey(int keys, int pressedKeys) {
        if ((pressedKeys & 1024) != 0) {
            // Mask 1024 steps right and wraps; mask 256 steps left, wrapping from 0 by first
            // setting patternCount and then decrementing, so 0 becomes 2 with 3 patterns.
            selectedIndex = (selectedIndex + 1) % patternCount;
            if (listener != null) {
                listener.onByte(patterns[selectedIndex]);
            }
        } else if ((pressedKeys & 256) != 0) {
            if (selectedIndex == 0) {
                selectedIndex = patternCount;
            }
            selectedIndex--;
            if (listener != null) {
                listener.onByte(patterns[selectedIndex]);
            }
        }
    }

    public final boolean isActive() {
        return active;
    }

    public final void pointerPressed(int x, int y) {
        selectAt(x, y);
    }

    public final void pointerDragged(int x, int y) {
        selectAt(x, y);
    }

    public final void pointerReleased(int x, int y) {
    }

    private void selectAt(int x, int y) {
        // Edges are exclusive on both axes, so a touch exactly on a cell boundary, such as x 58
        // with 58-pixel cells, selects nothing.
        if (y <= cellYOffset || y >= cellYOffset + boxAreaHeight) {
            return;
        }
        int currentCellX = cellXOffset;
        for (int i = 0; i < patternCount; ++i) {
            if (x > currentCellX && x < currentCellX + cellWidth) {
                selectedIndex = i;
                if (listener != null) {
                    listener.onByte(patterns[selectedIndex]);
                }
                break;
            }
            currentCellX += cellWidth;
        }
    }

    protected final void regenerateSelected() {
        // Only the selected slot is replaced; the other slots are passed along unchanged.
        patterns[selectedIndex] = Level.getInstance().pickPattern(patterns);
        if (listener != null) {
            listener.onByte(patterns[selectedIndex]);
        }
    }

    public final void saveState() {
        // savedPatterns is a separate array, so randomize(true) replacing patterns leaves the
        // saved copy intact.
        System.arraycopy(patterns, 0, savedPatterns, 0, patternCount);
        savedIndex = selectedIndex;
    }

    public final void restoreState() {
        // Copies into whichever array is current and does not notify the listener.
        System.arraycopy(savedPatterns, 0, patterns, 0, patternCount);
        selectedIndex = savedIndex;
    }
}
