/*
 * Plays levels through canvas taps and keys in one session. The methods run in name order, and
 * each picks up the board, level and screen that the one before left. The first starts level 1
 * from the main menu and the next ones play on it. The win takes the game to level 2, and the loss
 * there returns to the menus. The last two start levels 200 and 5 by setting SaveData.level before
 * tapping Play. offer and moveTo set up the piece and its aim by keys, as a user would.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.lorratix.Game;
import app.lorratix.SaveData;

/** Each job of a level, played through the canvas as the user plays them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    static final Board board = Board.getInstance();
    static PatternPicker picker;

    @BeforeClass
    public static void toMainMenu() {
        Game.toMainMenu();
        picker = PatternPicker.getInstance();
    }

    static Object level(String field) {
        return Game.read(Level.class, Level.getInstance(), field);
    }

    static Object effects(String field) {
        return Game.read(Effects.class, Effects.getInstance(), field);
    }

    /** Offers these three pieces, the first one chosen and the others next to it by key 3. */
    static void offer(int a, int b, int c) {
        // The pieces go in starting from the current selection. Three presses of 3 step the
        // selection once round the three slots, back to the first piece, and leave patternIndex on
        // it, as b_ checks.
        int i = picker.selectedIndex;
        picker.patterns[i] = (byte) a;
        picker.patterns[(i + 1) % 3] = (byte) b;
        picker.patterns[(i + 2) % 3] = (byte) c;
        Game.key('3');
        Game.key('3');
        Game.key('3');
    }

    /** Moves the chosen piece with keys 2/4/6/8 until its top left cell is at x, y. */
    static void moveTo(int x, int y) {
        // Ten presses each of 4 and 2 reach column 0 and row 0 from anywhere on the 10 by 10
        // board.
        for (int i = 0; i < 10; i++) Game.key('4');
        for (int i = 0; i < 10; i++) Game.key('2');
        for (int i = 0; i < x; i++) Game.key('6');
        for (int i = 0; i < y; i++) Game.key('8');
    }

    static void fillLine(int y) {
        for (int x = 0; x < 10; x++) board.cellTypes[x][y] = 1;
    }

    @Test
    public void a_g1_aLevelStartsWithItsGoalTheAbilityAndTheRules() {
        Game.tap(120, 78);
        Game.waitFor(() -> InfoPanel.getInstance().isActive());
        assertEquals(4, Game.state());
        // Level 1's target is 1200.
        assertEquals(1, level("level"));
        assertEquals(1200, level("winNumber"));
        Game.tap(120, 125);
        Game.waitFor(() -> PreviewPanel.getInstance().isActive());
        // Passing the info panel leaves ability 1 set in the saved abilities, and the next panel
        // marks the tutorial done.
        assertEquals(1, SaveData.abilities[1]);
        Game.tap(120, 231);
        Game.waitFor(() -> LevelPanel.getInstance().isActive());
        assertTrue(SaveData.tutorialDone);
        Game.tap(120, 231);
        Game.waitFor(() -> Effects.getInstance().isActive());
    }

    @Test
    public void b_g2_aPieceIsChosenMovedAndPlacedButNotOverABlock() {
        board.clearCells();
        offer(9, 0, 4);
        int chosen = picker.selectedIndex;
        assertEquals((byte) 9, effects("patternIndex"));
        // Key 3 moves the selection to the next slot, which holds the single cell.
        Game.key('3');
        assertEquals((chosen + 1) % 3, picker.selectedIndex);
        assertEquals((byte) 0, effects("patternIndex"));

        moveTo(2, 2);
        // A block at 3,2 keeps the piece from being placed there, so key 5 adds nothing.
        board.cellTypes[3][2] = 1;
        Game.key('6');
        Game.key('5');
        assertEquals(1, count());

        Game.key('4');
        // The colour in use when the piece goes down is kept for its cell.
        int color = Effects.getInstance().currentColor;
        Game.key('5');
        assertEquals(1, board.cellTypes[2][2]);
        assertEquals(color, board.cellColors[2][2]);

        offer(0, 0, 0);
        moveTo(0, 0);
        // The drag starts at 12,52, the centre of cell 0,0 with 24-pixel cells below y 40. It ends
        // at 108,124, the centre of cell 4,3, where the release places the piece.
        Game.drag(12, 52, 12 + 4 * 24, 52 + 3 * 24);
        assertEquals(1, board.cellTypes[4][3]);
        assertEquals(1, board.cellTypes[2][2]);
        assertEquals(0, board.cellTypes[0][0]);
        // The blocker, the first piece and this one.
        assertEquals(3, count());
    }

    @Test
    public void c_g3g6_aFullLineIsClearedAndScoredThenUndone() {
        board.clearCells();
        AbilityBar.getInstance().reset();
        // Row 6 is full except at x 4, so the single cell placed there completes it.
        fillLine(6);
        board.cellTypes[4][6] = 0;
        board.cellTypes[4][7] = 1;
        offer(0, 9, 9);
        moveTo(4, 6);
        int score = (Integer) level("score");
        Game.key('5');
        assertEquals(score + 10 + 1000 + 10, level("score"));
        // Row 6 is cleared and row 7, below the middle, moves up: 4,7 lands on 4,6 and 3,6 is left
        // empty.
        assertEquals(1, board.cellTypes[4][6]);
        assertEquals(0, board.cellTypes[3][6]);
        assertEquals(0, board.cellTypes[4][7]);
        assertEquals(20, Game.read(AbilityBar.class, AbilityBar.getInstance(), "charge"));

        // Key 9 undoes the move: score, cells and charge return, and the single cell is offered
        // again. Icon 14 is then inactive.
        Game.key('9');
        assertEquals(score, level("score"));
        assertEquals(1, board.cellTypes[3][6]);
        assertEquals(0, board.cellTypes[4][6]);
        assertEquals(1, board.cellTypes[4][7]);
        assertEquals(0, Game.read(AbilityBar.class, AbilityBar.getInstance(), "charge"));
        assertEquals(0, picker.patterns[picker.selectedIndex]);
        assertFalse(IconButton.get((byte) 14).isActive());
    }

    @Test
    public void d_g7_pauseStopsTheLevelAndResumeGoesOn() {
        // Key 0 pauses. The second spent on the pause menu moves startTime forward by at least as
        // much, so paused time is not counted; 152,170 resumes.
        Game.key('0');
        Game.waitFor(() -> MenuScreen.getInstance().isActive());
        assertFalse(Effects.getInstance().isActive());
        long start = (Long) level("startTime");
        Game.sleep(1000);
        Game.tap(152, 170);
        Game.waitFor(() -> Effects.getInstance().isActive());
        assertTrue((Long) level("startTime") >= start + 1000);
    }

    @Test
    public void e_g8_aFullAbilityBarRemovesAChosenBlock() {
        board.clearCells();
        board.cellTypes[5][5] = 1;
        // One charge isn't enough, so tapping the bar at 190,20 leaves the block. After a second
        // charge, key 7 and a tap on cell 5,5 (132,172) remove it and the bar closes.
        AbilityBar.getInstance().useAbilityB(4);
        Game.tap(190, 20);
        assertTrue(board.cellTypes[5][5] == 1);
        AbilityBar.getInstance().useAbilityB(4);
        Game.key('7');
        Game.tap(5 * 24 + 12, 40 + 5 * 24 + 12);
        assertEquals(0, board.cellTypes[5][5]);
        assertFalse(AbilityBar.getInstance().isActive());
    }

    @Test
    public void f_g5_twoLinesWinThenNextLevelThenNoFitLosesAndFireRestarts() {
        board.clearCells();
        // Rows 0 and 1 lack only x 0, which pattern 2 fills at y 0 and 1; this clears both rows
        // and wins level 1.
        fillLine(0);
        fillLine(1);
        board.cellTypes[0][0] = 0;
        board.cellTypes[0][1] = 0;
        offer(2, 9, 9);
        moveTo(0, 0);
        Game.key('5');
        Game.waitFor(() -> MenuList.getInstance().isActive());
        // After a win, item 2 of the end menu is active; 182,231 goes on to level 2, which is
        // saved.
        assertTrue(menuListItems()[2].active);
        Game.tap(182, 231);
        Game.waitFor(() -> InfoPanel.getInstance().isActive());
        assertEquals(2, SaveData.level);
        assertEquals(2, level("level"));
        Game.passPanels();

        board.clearCells();
        // Each row's two empty cells sit five apart, and so do each column's, so no two touch and
        // the 2x2 and 3x3 fit nowhere. The single cell goes to 0,0, but row 0 still has 5,0 empty,
        // so nothing clears and no piece that fits is left.
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++)
                board.cellTypes[x][y] = (byte) (x == y || x == (y + 5) % 10 ? 0 : 1);
        AbilityBar.getInstance().reset();
        offer(0, 9, 10);
        moveTo(0, 0);
        Game.key('5');
        Game.waitFor(() -> MenuList.getInstance().isActive());
        // After a loss, item 2 is inactive, and key 5 restarts level 2, which stays saved.
        assertFalse(menuListItems()[2].active);
        Game.key('5');
        Game.waitFor(() -> InfoPanel.getInstance().isActive());
        assertEquals(2, SaveData.level);
        Game.passPanels();
        // Pausing and then 58,231 leave to the menus for the next test.
        Game.key('0');
        Game.waitFor(() -> MenuScreen.getInstance().isActive());
        Game.tap(58, 231);
        Game.waitFor(() -> Game.state() == 1);
    }

    @Test
    public void g_g4_restartMakesTheSameGeneratedLevelAgain() {
        // Level 200 is generated. After a move and a changed cell, restarting from the pause menu
        // at 182,231 must rebuild the same board and pieces.
        SaveData.level = 200;
        Game.tap(120, 78);
        Game.passPanels();
        assertEquals(200, level("level"));
        byte[][] cells = copy(board.cellTypes);
        byte[] pieces = picker.patterns.clone();
        Game.key('5');
        board.cellTypes[0][0] = 1;

        Game.key('0');
        Game.waitFor(() -> MenuScreen.getInstance().isActive());
        Game.tap(182, 231);
        Game.passPanels();
        assertArrayEquals(cells, board.cellTypes);
        assertArrayEquals(pieces, picker.patterns);
        Game.key('0');
        Game.waitFor(() -> MenuScreen.getInstance().isActive());
        Game.tap(58, 231);
        Game.waitFor(() -> Game.state() == 1);
    }

    @Test
    public void h_g9_aSquareThatEatsTakesTheFirstBlockPlacedOnIt() {
        SaveData.level = 5;
        Game.tap(120, 78);
        Game.passPanels();
        int eatX = -1, eatY = -1;
        // Finds a type 2 cell, the last one in scan order if there are several.
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++)
                if (board.cellTypes[x][y] == 2) {
                    eatX = x;
                    eatY = y;
                }
        assertTrue(eatX >= 0);
        offer(0, 9, 9);
        moveTo(eatX, eatY);
        Game.key('5');
        // The first block placed on it is taken and the cell ends empty; the second block stays.
        assertEquals(0, board.cellTypes[eatX][eatY]);
        offer(0, 9, 9);
        moveTo(eatX, eatY);
        Game.key('5');
        assertEquals(1, board.cellTypes[eatX][eatY]);
    }

    /**
     * Copies each column, so later changes to the board don't reach the snapshot.
     */
    private static byte[][] copy(byte[][] cells) {
        byte[][] c = new byte[cells.length][];
        for (int i = 0; i < cells.length; i++) c[i] = cells[i].clone();
        return c;
    }

    private static ImageButton[] menuListItems() {
        return (ImageButton[]) Game.read(MenuList.class, MenuList.getInstance(), "items");
    }

    private static int count() {
        int n = 0;
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++)
                if (board.cellTypes[x][y] == 1) n++;
        return n;
    }
}
