/*
 * Checks the level rules by calling the game's objects directly on a live board that is reached
 * once through the menus. Before each test, level 2 is restarted with a win target of one million
 * so that no score ends it, then resumed with a clear board and an empty ability bar. Private
 * fields and methods are reached by reflection. aim sets the aim position and selects a piece, and
 * place then runs the private placePattern.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.lorratix.Game;

/** The rules the playing jobs rest on: level making, placement, the lose check, abilities, time. */
public class LevelRulesTest {
    static final Board board = Board.getInstance();
    static Level level;
    static Effects effects;
    static PatternPicker picker;

    @BeforeClass
    public static void toALiveLevel() {
        Game.toMainMenu();
        Game.tap(120, 78);
        Game.passPanels();
        level = Level.getInstance();
        effects = Effects.getInstance();
        picker = PatternPicker.getInstance();
    }

    @Before
    public void liveScoreLevel() {
        // startLevel sets winNumber from the level's data, so the raised target is written after
        // it.
        level.startLevel(2);
        Game.write(Level.class, level, "winNumber", 1000000);
        level.resume();
        board.clearCells();
        AbilityBar.getInstance().reset();
    }

    /**
     * Looks up the field on the owner's runtime class only, so fields inherited from a superclass
     * can't be read this way.
     */
    static Object field(Object owner, String name) {
        return Game.read(owner.getClass(), owner, name);
    }

    /**
     * Takes only no-argument methods; pass a null owner for a static one.
     */
    static Object call(Object owner, Class<?> type, String name) throws Exception {
        Method m = type.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(owner);
    }

    /** Puts pattern p with its top left cell at x, y. */
    static void aim(int p, int x, int y) {
        // Effects keeps the aim as bytes, so the coordinates are cast.
        Game.write(Effects.class, effects, "patternX", (byte) x);
        Game.write(Effects.class, effects, "patternY", (byte) y);
        effects.onByte((byte) p);
    }

    /** Aims pattern p at x, y and places it as key 5 does. */
    static void place(int p, int x, int y) throws Exception {
        aim(p, x, y);
        call(effects, Effects.class, "placePattern");
    }

    @Test
    public void levelsOneToFiveComeFromLevelData() {
        for (int n = 1; n <= 5; n++) {
            level.startLevel(n);
            // Columns 0 to 4 of a levelData row give the win condition, target, ability, obstacle
            // and obstacle count.
            int[] row = GameConstants.levelData[n - 1];
            assertArrayEquals(new int[] {row[0], row[1], row[2], row[3], row[4]}, new int[] {
                (Integer) field(level, "winCondition"), (Integer) field(level, "winNumber"), level.ability,
                level.obstacle, (Integer) field(level, "obstacleCount")});
        }
    }

    @Test
    public void theSameSeedMakesTheSameLevelAndExtraPiecesComeAfter150() {
        // With the same seed, both runs of level 152 must match in board, offered pieces and goal,
        // and its pool holds more than the 19 base pieces.
        Level.random.setSeed(77);
        level.startLevel(152);
        byte[][] cells = new byte[10][];
        // Each column is copied, so the later comparison is against values rather than the same
        // arrays.
        for (int i = 0; i < 10; i++) cells[i] = board.cellTypes[i].clone();
        byte[] pieces = picker.patterns.clone();
        Object[] goal = {field(level, "winCondition"), field(level, "winNumber"), level.ability, level.obstacle};
        assertTrue(((Vector<?>) field(level, "patterns")).size() > 19);

        Level.random.setSeed(77);
        level.startLevel(152);
        assertArrayEquals(cells, board.cellTypes);
        assertArrayEquals(pieces, picker.patterns);
        assertArrayEquals(goal, new Object[] {field(level, "winCondition"), field(level, "winNumber"),
            level.ability, level.obstacle});

        // Level 151 offers exactly the 19 base pieces, indices 0 to 18.
        level.startLevel(151);
        assertEquals(19, ((Vector<?>) field(level, "patterns")).size());
    }

    @Test
    public void smallPiecesAreFavouredOnceOverFiftyCellsAreFilled() {
        // Ten columns by six rows fills 60 cells, which is over fifty.
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 6; y++) board.cellTypes[x][y] = 1;
        int small = 0;
        for (int i = 0; i < 200; i++) {
            byte p = level.pickPattern(new byte[] {-1, -1, -1});
            for (byte b : PatternSource.bombPatterns) if (b == p) small++;
        }
        // More than 150 of 200 picks, over three quarters, must come from the nine bombPatterns.
        assertTrue(small > 150);
    }

    @Test
    public void placingKeepsBlocksSpecialCellsAndScoresSeveralLines() throws Exception {
        // With cell 0,0 filled, selecting the 2x2 square leaves canPlace false at the current aim.
        board.cellTypes[0][0] = 1;
        effects.onByte((byte) 9);
        assertFalse((Boolean) field(effects, "canPlace"));

        // Pattern 1 spans x 5 and 6 at y 5; the type 2 cell ends empty, and the type 3 cell keeps
        // its type.
        board.cellTypes[5][5] = 2;
        board.cellTypes[6][5] = 3;
        place(1, 5, 5);
        assertEquals(0, board.cellTypes[5][5]);
        assertEquals(3, board.cellTypes[6][5]);

        // Rows 3 and 4 are full except at x 0, which pattern 2 fills at y 3 and 4. The two lines
        // score 10 plus lineScores[1] plus abilityGains[0][1].
        for (int x = 1; x < 10; x++) {
            board.cellTypes[x][3] = 1;
            board.cellTypes[x][4] = 1;
        }
        int score = (Integer) field(level, "score");
        place(2, 0, 3);
        assertEquals(score + 10 + GameConstants.lineScores[1] + GameConstants.abilityGains[0][1],
                field(level, "score"));
        // Both cleared rows lie above the middle, so the block at 0,0 moves two rows down to 0,2.
        assertEquals(0, board.cellTypes[5][4]);
        assertEquals(1, board.cellTypes[0][2]);
    }

    @Test
    public void nothingFittingLosesUnlessTheAbilityIsReady() throws Exception {
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++) board.cellTypes[x][y] = (byte) (x == y ? 0 : 1);
        picker.patterns = new byte[] {9, 10, 2};
        assertFalse((Boolean) call(null, Effects.class, "canAnyPatternFit"));
        picker.patterns[2] = 0;
        assertTrue((Boolean) call(null, Effects.class, "canAnyPatternFit"));

        // Two charges fill the ability bar, and while it is ready a move that leaves nothing
        // fitting doesn't pause the level. After a reset, the same move pauses it with paused at
        // 1.
        AbilityBar.getInstance().useAbilityB(4);
        AbilityBar.getInstance().useAbilityB(4);
        level.onMove(0, 0, false);
        assertEquals(0, field(level, "paused"));
        AbilityBar.getInstance().reset();
        level.onMove(0, 0, false);
        assertEquals(1, field(level, "paused"));
        Game.waitFor(() -> MenuList.getInstance().isActive());
        // After a loss, item 2 of the end menu is inactive; in PlayTest, a win leaves it active.
        assertFalse(((ImageButton[]) field(MenuList.getInstance(), "items"))[2].active);
        // Action 11 followed by the start panels brings back a live board for the next test.
        app.lorratix.ActionHandler.dispatchAction((byte) 11);
        Game.passPanels();
    }

    @Test
    public void eachAbilityActsOnTheBoard() {
        picker.patterns = new byte[] {9, 10, 2};
        level.ability = 0;
        effects.applyOption();
        // Ability 0 changes the offered pieces; the three are compared here as one number,
        // 9*100+10*10+2 = 1002.
        assertNotEquals(9 * 100 + 10 * 10 + 2,
                picker.patterns[0] * 100 + picker.patterns[1] * 10 + picker.patterns[2]);

        board.cellTypes[5][5] = 1;
        level.ability = 1;
        effects.applyOption();
        // handleKey(0x1001, 0) carries out the ready ability, which here empties 5,5.
        effects.handleKey(0x1001, 0);
        assertEquals(0, board.cellTypes[5][5]);

        board.cellTypes[2][6] = 1;
        level.ability = 2;
        effects.applyOption();
        effects.handleKey(0x1001, 0);
        // Board cells are 24 pixels tall starting at y 40, so y 172 is the centre of row 5; the
        // block at 2,6 moves up to 2,5.
        Game.tap(100, 40 + 5 * 24 + 12);
        assertEquals(1, board.cellTypes[2][5]);
        assertEquals(0, board.cellTypes[2][6]);

        board.cellTypes[5][0] = 1;
        board.cellTypes[5][9] = 1;
        level.ability = 3;
        effects.applyOption();
        // x 132 is the centre of column 5, and both of its blocks, at y 0 and y 9, go.
        Game.tap(5 * 24 + 12, 100);
        assertEquals(0, board.cellTypes[5][0] + board.cellTypes[5][9]);

        board.cellTypes[7][1] = 1;
        // With a one-cell piece aimed at 7,9, ability 4 takes the block at 7,1 and leaves one at
        // 7,9. The test waits for mode 0 before checking.
        aim(0, 7, 9);
        level.ability = 4;
        effects.applyOption();
        Game.waitFor(() -> (Integer) field(effects, "mode") == 0);
        assertEquals(0, board.cellTypes[7][1]);
        assertEquals(1, board.cellTypes[7][9]);
        assertFalse((Boolean) field(effects, "canPlace"));

        for (int y = 0; y < 10; y++) board.cellTypes[0][y] = 1;
        level.ability = 5;
        effects.applyOption();
        // The full column 0 moves: 0,0 empties, and the first column with a block at y 0 must be
        // full from top to bottom.
        assertEquals(0, board.cellTypes[0][0]);
        int column = 0;
        while (board.cellTypes[column][0] == 0) column++;
        for (int y = 0; y < 10; y++) assertEquals(1, board.cellTypes[column][y]);
    }

    @Test
    public void theAvoidFillingGoalShowsTheBlocksStillToClear() {
        // Condition 4 with target 3 and five blocks in row 0 must show string 81 and the count 2,
        // that is five less three.
        Game.write(Level.class, level, "winCondition", 4);
        Game.write(Level.class, level, "winNumber", 3);
        for (int x = 0; x < 5; x++) board.cellTypes[x][0] = 1;
        level.onMove(0, 0, true);
        // highlighted is cleared and the frame loop is given 300 ms; then the shown text is
        // compared by glyph indices with a fresh layout.
        Game.write(Level.class, level, "highlighted", false);
        Game.sleep(300);
        BitmapText shown = (BitmapText) field(level, "text");
        BitmapText expected = ((BitmapFont) field(level, "font")).layoutText(Language.getString(81) + "\n2");
        assertArrayEquals((int[]) field(expected, "charIndices"), (int[]) field(shown, "charIndices"));
    }

    @Test
    public void theTimerRunningOutLoses() {
        // Obstacle 3 with a count of 1 runs out soon. The test waits for the loss pause and the
        // end menu, then restarts as the lose test does.
        level.obstacle = 3;
        Game.write(Level.class, level, "obstacleCount", 1);
        Game.waitFor(() -> (Integer) field(level, "paused") == 1);
        Game.waitFor(() -> MenuList.getInstance().isActive());
        app.lorratix.ActionHandler.dispatchAction((byte) 11);
        Game.passPanels();
    }
}
