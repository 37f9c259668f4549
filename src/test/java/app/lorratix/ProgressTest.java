/*
 * Checks the saved record and exit against one MIDlet started once for the class, and the methods
 * depend on running in name order. The first runs while the language choice is still showing and
 * leaves the main menu. The second writes known values, scrambles the fields and loads them back.
 * The last taps exit and reloads what exit wrote.
 */
package app.lorratix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import lib.EngineCanvas;
import unnamed.Language;

/** Exit, and progress in the record store, with the save rules they rest on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgressTest {
    @BeforeClass
    public static void startFirstRun() {
        Game.start();
    }

    @Test
    public void a_firstRunWritesANewRecordAtLevelOne() {
        assertTrue(SaveData.newSave);
        assertEquals(1, SaveData.level);
        // A fresh record 1 in "options storage" is 39 bytes long.
        assertEquals(39, RecordStorage.open("options storage").read(1).length);
        // The language screen's English button, as in Game.toMainMenu; state 1 is the menus.
        Game.tap(120, 128);
        Game.waitFor(() -> Game.state() == 1);
    }

    @Test
    public void b_theRecordIsReadBackFieldByField() {
        // Every value here differs from the one set after the save, so each assertion below can
        // only pass if load read it from the store.
        SaveData.level = 12;
        SaveData.levelSeed = 4242L;
        SaveData.language = 0;
        SaveData.musicOn = false;
        SaveData.soundOn = true;
        SaveData.tutorialDone = true;
        SaveData.abilities[3] = 1;
        SaveData.save();
        byte[] saved = RecordStorage.open("options storage").read(1);

        SaveData.level = 1;
        SaveData.levelSeed = 0;
        SaveData.language = 1;
        SaveData.musicOn = true;
        SaveData.soundOn = false;
        SaveData.tutorialDone = false;
        SaveData.abilities = new byte[6];
        SaveData.load();

        assertEquals(12, SaveData.level);
        assertEquals(4242L, SaveData.levelSeed);
        assertEquals(0, SaveData.language);
        // Language 0 makes string 8 read "Ru", so load also applies the language to Language, not
        // just to the field.
        assertEquals("Ru", Language.getString(8));
        assertFalse(SaveData.musicOn);
        assertTrue(SaveData.soundOn);
        assertTrue(SaveData.tutorialDone);
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0, 0}, SaveData.abilities);
        assertTrue(LorratixMIDlet.isTrial());
        // Loading leaves record 1 byte for byte as it was saved.
        assertArrayEquals(saved, RecordStorage.open("options storage").read(1));
    }

    @Test
    public void c_languageToggleFlipsBetweenTheTwo() {
        Language.setLanguage((byte) 0);
        assertEquals(1, Language.toggleLanguage());
        assertEquals("Play", Language.getString(3));
        assertEquals(0, Language.toggleLanguage());
        // Toggling from 5 gives 0, as from 1; English, language 1, is set again for the tests
        // after.
        Language.setLanguage((byte) 5);
        assertEquals(0, Language.toggleLanguage());
        Language.setLanguage((byte) 1);
    }

    @Test
    public void d_exitSavesClosesTheStoreAndTheNextRunReadsIt() {
        SaveData.language = 1;
        SaveData.level = 5;
        // The main menu's exit button; the test waits for the canvas's static finished flag.
        Game.tap(120, 202);
        Game.waitFor(() -> (Boolean) Game.read(EngineCanvas.class, null, "finished"));
        assertNull(Game.read(LorratixMIDlet.class, null, "game"));

        // Level is reset first so that the 5 can only come from the record that exit wrote.
        SaveData.level = 1;
        SaveData.load();
        assertEquals(5, SaveData.level);
        assertEquals(1, SaveData.language);
    }
}
