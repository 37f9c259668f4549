/*
 * Starts the MIDlet on a first run, where state 2 is the language choice, taps English and checks
 * that the menus come up in English with language 1 kept at byte 28 of the stored record.
 */
package app.lorratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ButtonGroup;
import unnamed.Language;

/** Splash, loader, language choice on a first run, then the main menu. */
public class StartTest {
    @Test
    public void firstRunAsksForTheLanguageThenShowsTheMainMenuInEnglish() {
        Game.start();
        assertEquals(2, Game.state());
        assertTrue(ButtonGroup.getInstance().isActive());

        Game.tap(120, 128);
        Game.waitFor(() -> Game.state() == 1);

        assertEquals("Play", Language.getString(3));
        assertEquals(1, SaveData.language);
        byte[] record = RecordStorage.open("options storage").read(1);
        assertEquals(1, record[28]);
    }
}
