/*
 * Singleton game board that stores per-cell type, colour, sprite and mark values in square
 * tileSize grids and paints them as tiles and effect sprites. Types 1, 2 and 3 paint through the
 * TileGrid, EatOneEffect and EatAnimation singletons, and a mark of 1 adds the DestroyEffect
 * overlay. clearFullColumns finds columns whose cells are all type 1 and collapses the outer
 * columns toward the centre. backup and restore copy all four grids to and from a second set of
 * arrays.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Board extends MenuScreen2 {

    private static Board instance = null;
    private int originX=0;
    private int originY=boardTop;
    private int cellSize=mapSize;

    /**
     * In paint the first index advances the pixel x, while the column helpers treat the second
     * index as the column.
     */
    protected byte[][] cellTypes = new byte[tileSize][tileSize];
    protected int[][] cellColors = new int[tileSize][tileSize];
    protected byte[][] cellSprites = new byte[tileSize][tileSize];
    protected byte[][] cellMarks = new byte[tileSize][tileSize];

    private byte[][] backupTypes = new byte[tileSize][tileSize];
    private int[][] backupColors = new int[tileSize][tileSize];
    private byte[][] backupSprites = new byte[tileSize][tileSize];
    private byte[][] backupMarks = new byte[tileSize][tileSize];
    
    public static Board getInstance(){
        if (instance==null) {
            instance = new Board();
        }
        return instance;
    }
    
    private Board(){
        this.setEnabled(true);
    }

    public final void clearCells() {
        for (int x= 0; x< cellTypes.length; x++) {
            for (int y= 0; y< cellTypes[x].length; y++) {
                cellTypes[x][y]= 0;
                cellColors[x][y]= 0;
                cellSprites[x][y]= 0;
                cellMarks[x][y] = 0;
            }
        }
    }

    public final void paint(Graphics g) {
        // The clip height leaves two extra pixels below the board square.
        g.setClip(originX, originY, cellSize, cellSize + 2);

        // Each cell steps tileCount pixels from the origin, so cell (2, 1) paints at originX + 2 *
        // tileCount, originY + tileCount.
        for (int x1= 0, cellPixelX1= originX; x1< cellTypes.length; x1++, cellPixelX1+= tileCount) {
            for (int y1= 0, cellPixelY1= originY; y1< cellTypes[x1].length; y1++, cellPixelY1+= tileCount) {
                switch (cellTypes[x1][y1]) {
                    case 1:
                        // One shared TileGrid is reset with this cell's sprite and colour before
                        // each paint, so no settings carry over between cells.
                        TileGrid.getInstance().setFillType(cellSprites[x1][y1]).setColor(cellColors[x1][y1]).moveTo(cellPixelX1, cellPixelY1).paint(g);
                        break;

                    case 2:
                        EatOneEffect.getInstance().moveTo(cellPixelX1, cellPixelY1).paint(g);
                        break;
                    case 3:
                        EatAnimation.getInstance().moveTo(cellPixelX1, cellPixelY1).paint(g);
                        break;
                }

                if (cellMarks[x1][y1] == 1) {
                    DestroyEffect.getInstance().moveTo(cellPixelX1, cellPixelY1).paint(g);
                }
            }
        }
    }

    /**
     * Returns how many full columns were removed. Pass i checks the column just left of centre,
     * columns - 1 - i, and the one just right, columns + i, so each pass moves one step outward.
     */
    public final int clearFullColumns() {
        int columns = tileSize>>1;
        int cleared = 0;

        for (int i = 0; i < columns; i++) {
            int colIndex = columns - i - 1;
            // The while repeats because after a collapse the same index holds the next column's
            // cells, which may also be full.
            while (isColumnFull(colIndex)) {
                cleared++;
                // Pull the outer columns in toward the centre
                int target = colIndex;
                // With tileSize 8 and a full column 3, columns 2, 1 and 0 are copied into 3, 2 and
                // 1, then column 0 is cleared. A full column 4 likewise pulls 5, 6 and 7 inward
                // and clears 7.
                for (int j = i; j < columns; j++) {
                    if (j == columns - 1) {
                        removeColumn(target);
                    } else {
                        shiftColumn(target, target - 1);
                    }
                    target--;
                }
            }
            colIndex = columns + i;
            while (isColumnFull(colIndex)) {
                cleared++;
                // Pull the outer columns in toward the centre
                int target = colIndex;
                for (int j = i; j < columns; j++) {
                    if (j == columns - 1) {
                        removeColumn(target);
                    } else {
                        shiftColumn(target, target + 1);
                    }
                    target++;
                }
            }
        }

        return cleared;
    }

    /**
     * Only type 1 cells are cleared; cells of other types stay as they are.
     */
    private void removeColumn(int column) {
        for (int row = 0; row < tileSize; row++) {
            if (cellTypes[row][column] == 1) {
                cellTypes[row][column] = 0;
            }
        }
    }

    /**
     * Copies type, colour and sprite from column above into column, but only when both cells are
     * empty or tiles. Marks are not moved, and type 3 cells keep their content.
     */
    private void shiftColumn(int column, int above) {
        for (int row = 0; row < tileSize; row++) {
            switch (cellTypes[row][column]) {
                case 1:
                case 0:
                    // Shift above down to this cell
                    if (cellTypes[row][above] == 1 || cellTypes[row][above] == 0) {
                        cellTypes[row][column] = cellTypes[row][above];
                        cellColors[row][column] = cellColors[row][above];
                        cellSprites[row][column] = cellSprites[row][above];
                    }
                    break;

                case 2:
                    // Clear this cell when the one above is full
                    if (cellTypes[row][above] == 1) {
                        cellTypes[row][column] = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Besides testing, a full column has its marks reset to 0, so the caller's collapse starts
     * from an unmarked column.
     */
    private boolean isColumnFull(int column) {
        // Check if column is filled up
        for (int row = 0; row < tileSize; row++) {
            if (cellTypes[row][column] != 1) {
                return false;
            }
        }

        for (int row = 0; row < tileSize; row++) {
            cellMarks[row][column] = 0;
        }

        return true;
    }

    /**
     * Copies each row into preallocated arrays, so restore returns the board to the last backup,
     * marks included.
     */
    public final void backup() {
        for (int i= 0; i< cellTypes.length; i++) {
            System.arraycopy(cellTypes[i], 0, backupTypes[i], 0, cellTypes[i].length);
            System.arraycopy(cellColors[i], 0, backupColors[i], 0, cellTypes[i].length);
            System.arraycopy(cellSprites[i], 0, backupSprites[i], 0, cellTypes[i].length);
            System.arraycopy(cellMarks[i], 0, backupMarks[i], 0, cellTypes[i].length);
        }
    }

    public final void restore() {
        for (int i = 0; i< cellTypes.length; i++) {
            System.arraycopy(backupTypes[i], 0, cellTypes[i], 0, cellTypes[i].length);
            System.arraycopy(backupColors[i], 0, cellColors[i], 0, cellTypes[i].length);
            System.arraycopy(backupSprites[i], 0, cellSprites[i], 0, cellTypes[i].length);
            System.arraycopy(backupMarks[i], 0, cellMarks[i], 0, cellTypes[i].length);
        }
    }
    
}
