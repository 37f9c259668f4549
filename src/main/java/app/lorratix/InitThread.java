/*
 * Builds the language, menu and game scenes on a background thread and registers them with
 * GameScreen. Each scene is a WidgetGroup whose children begin with BackgroundScreen and end with
 * OrientationScreen. The menu and game scenes each get an ActionScheduler child that receives
 * overlay and effect widgets through schedule calls. The thread signals completion only through
 * GameScreen.clearLoaderThread at the end of run, and SplashTask waits for that before switching
 * scenes.
 */
package app.lorratix;

import lib.ActionScheduler;
import lib.WidgetGroup;
import unnamed.AbilityBar;
import unnamed.BackgroundScreen;
import unnamed.BorderFrame;
import unnamed.Board;
import unnamed.ButtonGroup;
import unnamed.EatAnimation;
import unnamed.Effects;
import unnamed.IconButton;
import unnamed.InfoPanel;
import unnamed.ItemList;
import unnamed.Level;
import unnamed.LevelPanel;
import unnamed.MainMenu;
import unnamed.MenuList;
import unnamed.MenuScreen;
import unnamed.OptionsScreen;
import unnamed.OrientationScreen;
import unnamed.PatternPicker;
import unnamed.PreviewPanel;
import unnamed.ScreenState;
import unnamed.SlideTransition;
import unnamed.SlideTransition2;
import unnamed.SoundPlayer;
import unnamed.SplashScreen;
import unnamed.StartMenu;
import unnamed.ToggleState;
import unnamed.WinAppearEffect;
import unnamed.WinBanner;
import unnamed.WinBanner2;
import unnamed.WinTransition;
import unnamed.WinTransition2;

final class InitThread extends Thread {
	InitThread(GameScreen owner) {}
	
	public final void run() {
		try {			
			// Mixing support is detected before any scene is built; GameScreen.resume reads
			// SoundPlayer.mixingSupported in the game state.
			SoundPlayer.detectMixingSupport();
			WidgetGroup scene = new WidgetGroup();
			// Each scene is registered as soon as it is created and filled afterwards. None is
			// shown while half built, because SplashTask switches only after clearLoaderThread
			// below.
			GameScreen.setLanguageScene(scene);
			scene.addChild(BackgroundScreen.getInstance());			
			scene.addChild(ButtonGroup.getInstance());
			scene.addChild(OrientationScreen.getInstance());
			ActionScheduler sched = new ActionScheduler();
			sched.schedule(ItemList.getInstance().getSelectionListener(), 50);
			sched.schedule(WinBanner2.getInstance(), 50);
			sched.schedule(WinBanner.getInstance(), 50);
			sched.schedule(ScreenState.getInstance(), 50);
			sched.schedule(SlideTransition2.getInstance(), 50);
			sched.schedule(SlideTransition.getInstance(), 50);
			
			scene = new WidgetGroup();
			GameScreen.setMenuScene(scene);
			scene.addChild(BackgroundScreen.getInstance());
			scene.addChild(SplashScreen.getInstance());
			// The scheduler filled above becomes a child of the menu scene; the language scene has
			// no scheduler.
			scene.addChild(sched);
			scene.addChild(ItemList.getInstance());
			scene.addChild(ItemList.getInstance().getSelectionListener());
			scene.addChild(MenuScreen.getInstance());
			scene.addChild(OptionsScreen.getInstance());
			scene.addChild(StartMenu.getInstance());
			scene.addChild(MenuList.getInstance());
			scene.addChild(MainMenu.getInstance());
			scene.addChild(OrientationScreen.getInstance());
			
			// A second scheduler for the game scene. It repeats the banner, ScreenState and
			// SlideTransition2 entries of the first and adds the in-game effects and win
			// transitions.
			sched = new ActionScheduler();
			sched.schedule(BorderFrame.getInstance(), 100);
			sched.schedule(AbilityBar.getInstance(), 150);
			sched.schedule(Effects.getInstance(), 100);
			sched.schedule(EatAnimation.getInstance(), 100);
			sched.schedule(WinTransition2.getInstance(), 50);
			sched.schedule(WinTransition.getInstance(), 50);
			sched.schedule(ToggleState.getInstance(), 100);
			sched.schedule(WinBanner2.getInstance(), 50);
			sched.schedule(WinBanner.getInstance(), 50);
			sched.schedule(ScreenState.getInstance(), 50);
			sched.schedule(SlideTransition2.getInstance(), 50);
			scene = new WidgetGroup();
			GameScreen.setGameScene(scene);
			scene.addChild(BackgroundScreen.getInstance());
			scene.addChild(sched);
			scene.addChild(Board.getInstance());
			scene.addChild(BorderFrame.getInstance());
			scene.addChild(PatternPicker.getInstance());
			scene.addChild(AbilityBar.getInstance());
			scene.addChild(Level.getInstance());
			scene.addChild(IconButton.get((byte) 13));
			scene.addChild(IconButton.get((byte) 14));
			scene.addChild(Effects.getInstance());
			scene.addChild(InfoPanel.getInstance());
			scene.addChild(PreviewPanel.getInstance());
			scene.addChild(MenuScreen.getInstance());
			scene.addChild(OptionsScreen.getInstance());
			scene.addChild(StartMenu.getInstance());
			scene.addChild(MenuList.getInstance());
			// The tutorial panel is added only if the tutorial was not done when the save was
			// loaded. ActionHandler cases 20 and 21 load its label again when they show it.
			if (!SaveData.tutorialDone) {
				sched.schedule(WinAppearEffect.getInstance(), 50);
				LevelPanel.getInstance().loadLabel();
				scene.addChild(LevelPanel.getInstance());
			}
			
			scene.addChild(OrientationScreen.getInstance());
			// Must stay the last step, because SplashTask treats a null loader thread as all
			// scenes being ready.
			GameScreen.clearLoaderThread(null);
			
		} catch (Exception e) {
			// After an exception, loaderThread stays set, so SplashTask keeps waiting and the
			// intro scene stays on screen.
			e.printStackTrace();
		}
	}
}
