/*
 * Turns action bytes into game reactions: showing and hiding banners and transitions, toggling
 * sound, music and language, advancing or restarting levels, and resetting the save. Settings
 * changes are saved right away through SaveData.save. Level starts go through refreshLevel, which
 * reseeds Level.random from SaveData.levelSeed before building the level, so the level is built
 * from the stored seed.
 */
package app.lorratix;

import unnamed.AbilityBar;
import unnamed.Effects;
import unnamed.GameConstants;
import unnamed.IconButton;
import unnamed.ItemList;
import unnamed.Language;
import unnamed.Level;
import unnamed.LevelPanel;
import unnamed.MainMenu;
import unnamed.MenuScreen;
import unnamed.OptionsScreen;
import unnamed.ScreenState;
import unnamed.SlideTransition;
import unnamed.SlideTransition2;
import unnamed.SoundPlayer;
import unnamed.StartMenu;
import unnamed.WinAppearEffect;
import unnamed.WinBanner;
import unnamed.WinBanner2;
import unnamed.WinTransition;
import unnamed.WinTransition2;

public final class ActionHandler implements GameConstants {	
	public static void dispatchAction(byte ev) {
		System.out.println("action > " + ev);		
		// Cases 0 and 11 break out of the switch and reach refreshLevel below, which restarts the
		// current level. Every other listed case returns. Values with no case, such as 5 or 8, hit
		// default and do nothing.
		switch (ev) {
		case 0: break;
		case 1: WinBanner.getInstance().show(); return;
		case 2: MainMenu.getInstance().setCommand(0).handleCommand(0);
				SlideTransition.getInstance().show(); return;
		case 3: MainMenu.getInstance().setCommand(1).handleCommand(0);
				SlideTransition.getInstance().show(); return;
		case 4: SoundPlayer.stopAll();
				GameScreen.stop();
				return;
		default: return;
		case 6: SaveData.soundOn = !SaveData.soundOn;
				SaveData.save();
				return;
		case 7: SaveData.musicOn = !SaveData.musicOn;
				SaveData.save();
			// musicOn has already been flipped and saved, so true here means music was just
			// switched on.
			if (SaveData.musicOn) {
				SoundPlayer.playMusic("/sound/playing_lorratix_square.mp3", true);
				return;
			}
				SoundPlayer.stopMusic();
				return;
		case 9: ScreenState.getInstance().show(); return;
		case 10: WinBanner.getInstance().hide();
				 WinBanner2.getInstance().hide();
				 SlideTransition2.getInstance().stop();
				 GameScreen.sendCommand((byte) 1);
				 return;
		case 11: SlideTransition2.getInstance().stop();
				 WinBanner2.getInstance().hide();
				 break;
		case 12: SlideTransition2.getInstance().stop();
				 // The next seed is the first nextLong drawn after seeding with the current one,
				 // so the level sequence follows from the starting seed. For example, level 3 with
				 // seed S becomes level 4 with the first nextLong of a generator seeded with S.
				 // The save comes before refreshLevel reseeds with the new value.
				 Level.random.setSeed(SaveData.levelSeed);
				 SaveData.levelSeed = Level.random.nextLong();
				 SaveData.level++;
				 SaveData.save();
				 refreshLevel();
				 return;
		case 13: Level.getInstance().pause();
				 WinBanner2.getInstance().show();
				 return;
		// ev is 14 here, so this disables the button that InitThread adds as IconButton.get((byte)
		// 14) before the level state is restored.
		case 14: IconButton.get(ev).disable();
				 Level.getInstance().restoreState();
				 return;
		case 15: SoundPlayer.playSound("/sound/ingame_click.mp3");
				 AbilityBar.getInstance().reset();
				 Effects.getInstance().applyOption();
				 return;
		case 16: applyLanguage(Language.toggleLanguage());
				 return;
		case 17: WinBanner.getInstance().hide();
				 return;
		// reset keeps gameSeed and an already set unlockCode, puts level back to 1 with levelSeed
		// equal to gameSeed, and saves. The overlays are then hidden, and command 1 shows the menu
		// scene.
		case 18: SaveData.reset();
				 WinBanner2.getInstance().hide();
				 WinBanner.getInstance().hide();
				 ScreenState.getInstance().hide();
				 GameScreen.sendCommand((byte) 1);
				 return;
		case 19: ScreenState.getInstance().hide();
				 OptionsScreen.getInstance().active = true;
				 return;
		case 20: WinTransition2.getInstance().stop();
				 // The first win with this level's ability marks it as 1 in SaveData.abilities and
				 // starts WinTransition. Case 21 then stops that transition and runs the same
				 // tutorial check that follows here.
				 if (SaveData.abilities[Level.getInstance().ability] == 0) {
					WinTransition.getInstance().start();
					SaveData.abilities[Level.getInstance().ability] = 1;
					SaveData.save();
					return;
				 }
				 // The tutorial panel appears once: tutorialDone is saved as true, so later passes
				 // resume the level directly.
				 if (!SaveData.tutorialDone) {
					LevelPanel.getInstance().loadLabel();
					WinAppearEffect.getInstance().show();
					SaveData.tutorialDone = true;
					SaveData.save();
					return;
				 }
				 Level.getInstance().resume();
				 return;
		case 21: WinTransition.getInstance().stop();
				 if (!SaveData.tutorialDone) {
					LevelPanel.getInstance().loadLabel();
					WinAppearEffect.getInstance().show();
					SaveData.tutorialDone = true;
					SaveData.save();
					return;
				 }
				 Level.getInstance().resume();
				 return;
		case 22: WinAppearEffect.getInstance().hide(); 
				 Level.getInstance().resume();
				 return;
		case 23: WinBanner2.getInstance().hide();
				 Level.getInstance().resume();
				 return;
		case 26: SlideTransition.getInstance().hide(); return;
		// Cases 27 and 28 set language 1 or 0 outright, unlike case 16, which toggles. Both then
		// show the menu scene.
		case 27: Language.setLanguage((byte) 1);
				 applyLanguage((byte) 1);
				 GameScreen.sendCommand((byte) 1);
				 return;
		case 28: Language.setLanguage((byte) 0);
				 applyLanguage((byte) 0);
				 GameScreen.sendCommand((byte) 1);
				 return;
		case 33: MainMenu.getInstance().handleCommand(1); return;
		case 34: MainMenu.getInstance().handleCommand(0); return;
		}
		refreshLevel();
	}
	
	/**
	 * Stores and saves the language, then flags five menu and game widgets to rebuild.
	 */
	private static void applyLanguage(byte lang) {
		SaveData.language = lang;
		SaveData.save();
		OptionsScreen.getInstance().dirty = true;
		StartMenu.getInstance().needsRebuild = true;
		ItemList.getInstance().dirty = true;
		AbilityBar.getInstance().needsLayout = true;
		MenuScreen.getInstance().dirty = true;
	}
	
	/**
	 * Reseeding before startLevel means a restart through case 0 or 11 builds the level from the
	 * same stored seed again. WinTransition2 is then started, and command 4 switches GameScreen to
	 * the game scene.
	 */
	private static void refreshLevel() {
		Level.random.setSeed(SaveData.levelSeed);
		Level.getInstance().startLevel(SaveData.level);
		WinTransition2.getInstance().start();		
		GameScreen.sendCommand((byte) 4);
	}	
}
