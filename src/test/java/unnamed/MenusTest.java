/*
 * Drives the main menu, options, about and help by taps and keys, starting from a single trip to
 * the main menu. The methods run in name order. Each one ends with its screen closed and no modal
 * group, so the next starts at the main menu. The item constants are y centres, tapped at x 120.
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
import app.lorratix.LorratixMIDlet;
import app.lorratix.SaveData;
import lib.WidgetGroup;

/** The main menu, options, about and help, as the user reaches them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
    // Centres of the main menu's items, from ItemList's layout.
    static final int PLAY = 78, OPTIONS = 109, ABOUT = 140, HELP = 171;

    @BeforeClass
    public static void toMainMenu() {
        Game.toMainMenu();
    }

    private static Object mainMenu(String field) {
        return Game.read(MainMenu.class, MainMenu.getInstance(), field);
    }

    @Test
    public void m3_keysMoveTheFocusDownTheMenuAndFireTheFocusedItem() {
        // Two presses of 8 and then 5 open the options screen; the tap at 60,257 closes it.
        Game.key('8');
        Game.key('8');
        Game.key('5');
        Game.waitFor(() -> OptionsScreen.getInstance().isActive());
        Game.tap(60, 257);
        Game.waitFor(() -> !WidgetGroup.hasModal());
    }

    @Test
    public void m4_optionsToggleSoundMusicAndLanguageAndResetAsksFirst() {
        Game.tap(120, OPTIONS);
        Game.waitFor(() -> OptionsScreen.getInstance().isActive());
        boolean sound = SaveData.soundOn, music = SaveData.musicOn;
        // Taps at y 75 toggle sound (x 80) and music (x 160) in SaveData at once.
        Game.tap(80, 75);
        assertEquals(!sound, SaveData.soundOn);
        Game.tap(160, 75);
        assertEquals(!music, SaveData.musicOn);

        // The language button switches from English to "Ru", language 0.
        Game.tap(120, 128);
        Game.waitFor(() -> OptionsScreen.getInstance().isActive());
        assertEquals("Ru", Language.getString(8));
        assertEquals(0, SaveData.language);

        SaveData.level = 7;
        // Reset asks first. 150,218 declines and keeps level 7; 70,218 accepts, sets level 1 and
        // closes the options.
        Game.tap(120, 182);
        Game.waitFor(() -> StartMenu.getInstance().isActive());
        Game.tap(150, 218);
        Game.waitFor(() -> OptionsScreen.getInstance().isActive());
        assertEquals(7, SaveData.level);

        Game.tap(120, 182);
        Game.waitFor(() -> StartMenu.getInstance().isActive());
        Game.tap(70, 218);
        Game.waitFor(() -> !WidgetGroup.hasModal());
        assertEquals(1, SaveData.level);

        Game.tap(120, OPTIONS);
        Game.waitFor(() -> OptionsScreen.getInstance().isActive());
        // The language is toggled back to English for the tests that follow.
        Game.tap(120, 128);
        Game.waitFor(() -> OptionsScreen.getInstance().isActive());
        assertEquals("En", Language.getString(8));
        Game.tap(60, 257);
        Game.waitFor(() -> !WidgetGroup.hasModal());
    }

    @Test
    public void m5_aboutShowsTheMidletAttributesAndHelpTurnsItsPages() {
        Game.tap(120, ABOUT);
        // About and help share MainMenu and are told apart by its command field, 0 and 1; 58,262
        // closes either.
        Game.waitFor(() -> MainMenu.getInstance().active);
        assertEquals(0, mainMenu("command"));
        // Vendor and version are the MIDlet's attributes, read from the JAD.
        assertEquals("Lorratix", LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Vendor"));
        assertEquals("1.0.0", LorratixMIDlet.theMIDlet.getAppProperty("MIDlet-Version"));
        Game.tap(58, 262);
        Game.waitFor(() -> !WidgetGroup.hasModal());

        Game.tap(120, HELP);
        Game.waitFor(() -> MainMenu.getInstance().active);
        assertEquals(1, mainMenu("command"));
        MenuButton2 next = (MenuButton2) mainMenu("firstItem");
        MenuButton2 back = (MenuButton2) mainMenu("secondItem");
        assertTrue(next.active);
        // 190,272 turns to the next page and swaps which of the next and back buttons is active;
        // 160,272 turns back.
        Game.tap(190, 272);
        assertTrue(back.active);
        assertFalse(next.active);
        Game.tap(160, 272);
        assertTrue(next.active);
        Game.tap(58, 262);
        Game.waitFor(() -> !WidgetGroup.hasModal());
    }
}
