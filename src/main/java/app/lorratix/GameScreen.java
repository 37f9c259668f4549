/*
 * Drives the canvas through its scene states. init builds the intro scene and enters state 0.
 * SplashTask later calls startLoader, InitThread fills the other scenes through the static setters
 * and clears loaderThread, and SplashTask then moves to state 1 or 2. suspend and resume tie music
 * and key handling to the platform's hide, show and pause events.
 */
package app.lorratix;

import lib.EngineCanvas;
import lib.ImageWidget;
import lib.WidgetGroup;
import unnamed.GameConstants;
import unnamed.OrientationScreen;
import unnamed.SoundPlayer;

/**
 * Holds the four scenes and switches between them by command byte; the loader thread fills the
 * language, menu and game scenes.
 */
public final class GameScreen extends EngineCanvas implements GameConstants {
	private static WidgetGroup introScene;
	private static WidgetGroup languageScene;
	private static WidgetGroup menuScene;
	private static WidgetGroup gameScene;
	/**
	 * Non-null while InitThread is building scenes. InitThread sets it to null as its last step,
	 * and SplashTask polls for that.
	 */
	private static Thread loaderThread;

	private static long loadDeadline;	
	public static boolean redrawPending = true;

	protected final void init() {
		introScene = new WidgetGroup();
		ImageWidget logo = new ImageWidget("/dasuppa.png");		
		introScene.addChild(logo);		
		introScene.addChild(new SplashTask(this, logo));
		introScene.addChild(OrientationScreen.getInstance());
		// SplashTask acts only once the clock passes this value by more than 2000 ms, so the first
		// image swap comes about 12 s after init. SplashTask then resets the deadline to the swap
		// time, so its loader check starts 2 s later.
		loadDeadline = System.currentTimeMillis() + 10000;
		handleCommand((byte) 0);
	}

	protected final void startLoader() {
		loaderThread = new InitThread(this);
		loaderThread.start();
	}

	public final void handleCommand(byte cmd) {
		// The previous state decides below whether music must be restarted.
		byte prev = state;
		state = cmd;
		switch (state) {
		case 0: SoundPlayer.playMusic("/sound/playing_lorratix_square.mp3", true);
			setRoot(introScene);
			return;
		case 1: keysDisabled = false;
			// music is already playing when coming from the intro or scene 2
			if (prev != 0 && prev != 2)
				SoundPlayer.playMusic("/sound/playing_lorratix_square.mp3", true);
			setRoot(menuScene);
			// The language scene is dropped once the menu scene is shown, so state 2 cannot be shown
			// again after that.
			languageScene = null;
			return;
		case 2: keysDisabled = false; setRoot(languageScene); return;
		case 4: setRoot(gameScene); return;
		case 100: keysDisabled = false; setRoot((WidgetGroup) null); break;
		default: break;
		}
	}

	protected final void hideNotify() {
		super.hideNotify();
		suspend();
	}
	
	protected final void showNotify() {
		super.showNotify();
		resume();
	}
	
	public final void suspend() {
		SoundPlayer.stopMusic();
		keysDisabled = true;
		// Hiding during play dispatches action 13, which pauses the level and shows WinBanner2,
		// unless a modal is already up.
		if (state == 4 && !WidgetGroup.hasModal()) {
			ActionHandler.dispatchAction((byte) 13);
		}
		paused = true;
	}

	public final void resume() {
		super.resume();		
		keysDisabled = false;
		// In state 4 music restarts only when SoundPlayer reports mixing support; in every other
		// state it always restarts.
		if (state != 4 || SoundPlayer.mixingSupported) {
			SoundPlayer.playMusic("/sound/playing_lorratix_square.mp3", true);
		}
	}
	
	protected final void sizeChanged(int w, int h) {
		super.sizeChanged(w, h);
		redrawPending = true;
	}

	static long getLoadDeadline() {
		return loadDeadline;
	}

	static WidgetGroup getIntroScene() {
		return introScene;
	}

	static long setLoadDeadline(long deadline) {
		loadDeadline = deadline;
		return deadline;
	}

	static Thread getLoaderThread() {
		return loaderThread;
	}

	/**
	 * Both clear methods ignore their argument and return null.
	 */
	static WidgetGroup clearIntroScene(WidgetGroup scene) {
		introScene = null;
		return null;
	}

	static WidgetGroup setLanguageScene(WidgetGroup scene) {
		languageScene = scene;
		return scene;
	}

	static WidgetGroup getLanguageScene() {
		return languageScene;
	}

	static WidgetGroup setMenuScene(WidgetGroup scene) {
		menuScene = scene;
		return scene;
	}

	static WidgetGroup getMenuScene() {
		return menuScene;
	}

	static WidgetGroup setGameScene(WidgetGroup scene) {
		gameScene = scene;
		return scene;
	}

	static WidgetGroup getGameScene() {
		return gameScene;
	}

	static Thread clearLoaderThread(Thread thread) {
		loaderThread = null;
		return null;
	}
}
