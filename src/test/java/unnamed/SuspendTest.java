/*
 * Suspends and resumes the game through the canvas's hideNotify and showNotify calls, first on the
 * main menu and then inside a level. The tests run in name order, so b starts from the screen that
 * a leaves behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.lorratix.Game;
import app.lorratix.GameScreen;

/** Hidden and shown again, in the menus and during a level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SuspendTest {
    @BeforeClass
    public static void toMainMenu() {
        Game.toMainMenu();
    }

    @Test
    public void a_inTheMenusTheGameStopsAndGoesOnWhereItWas() {
        Game.canvas("hideNotify");
        assertTrue(GameScreen.keysDisabled);
        // The canvas flag is static, hence the null instance, and is read as a Boolean.
        assertTrue((Boolean) Game.read(lib.EngineCanvas.class, null, "paused"));
        Game.canvas("showNotify");
        assertFalse((Boolean) Game.read(lib.EngineCanvas.class, null, "paused"));
        assertFalse(GameScreen.keysDisabled);
        assertEquals(1, Game.state());
    }

    @Test
    public void b_duringALevelItPausesWithThePauseMenu() {
        // The tap and passPanels bring the game from the main menu into a level before hiding it.
        Game.tap(120, 78);
        Game.passPanels();
        Game.canvas("hideNotify");
        assertFalse(Effects.getInstance().isActive());
        assertEquals(1, Game.read(Level.class, Level.getInstance(), "paused"));
        Game.canvas("showNotify");
        // The menu only becomes active some time after showNotify, so the test polls for it
        // instead of asserting at once.
        Game.waitFor(() -> MenuScreen.getInstance().isActive());
        assertEquals(4, Game.state());
    }
}
