/*
 * Checks that clearFullColumns empties each row y whose cells are all type 1, returns how many
 * rows it emptied and shifts the rows on either side toward the middle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** Full horizontal lines are cleared and the outer lines move toward the centre. */
public class BoardTest {
    private final Board board = Board.getInstance();

    @Before
    public void clear() {
        // The board is a shared singleton, so each test starts from empty cells.
        board.clearCells();
    }

    private void fillLine(int y) {
        for (int x = 0; x < MenuScreen2.tileSize; x++) board.cellTypes[x][y] = 1;
    }

    @Test
    public void twoFullLinesAreClearedAtOnceAndOuterLinesMoveIn() {
        fillLine(4);
        fillLine(5);
        board.cellTypes[2][3] = 1;
        board.cellTypes[7][6] = 1;
        board.cellTypes[0][0] = 1;

        // Rows 4 and 5 go; row 3 moves down to 4, row 0 to 1, and row 6 moves up to 5.
        assertEquals(2, board.clearFullColumns());

        assertEquals(1, board.cellTypes[2][4]);
        assertEquals(1, board.cellTypes[7][5]);
        assertEquals(1, board.cellTypes[0][1]);
        assertEquals(0, board.cellTypes[0][0]);
        assertEquals(0, board.cellTypes[2][3]);
        assertEquals(0, board.cellTypes[7][6]);
        assertEquals(3, count());
    }

    @Test
    public void lineWithABlockerIsNotFullAndTargetMarksGoWithClearedLines() {
        fillLine(9);
        board.cellMarks[3][9] = 1;
        fillLine(0);
        // A type 2 cell keeps row 0 from counting as full, while row 9 is cleared along with its
        // mark.
        board.cellTypes[5][0] = 2;

        assertEquals(1, board.clearFullColumns());
        assertEquals(0, board.cellMarks[3][9]);
        assertEquals(2, board.cellTypes[5][0]);
        // The nine type 1 cells of row 0 remain.
        assertEquals(MenuScreen2.tileSize - 1, count());
    }

    private int count() {
        int n = 0;
        for (int x = 0; x < MenuScreen2.tileSize; x++)
            for (int y = 0; y < MenuScreen2.tileSize; y++)
                if (board.cellTypes[x][y] == 1) n++;
        return n;
    }
}
