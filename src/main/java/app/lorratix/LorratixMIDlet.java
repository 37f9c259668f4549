/*
 * Connects the MIDlet lifecycle to GameScreen: initApp creates it, startApp loads the save before
 * starting it, and pauseApp suspends it. destroyApp saves and closes the options store before
 * notifying the platform. The trial flag lives here and is written into each save.
 */
package app.lorratix;

import javax.microedition.lcdui.Display;

import lib.EngineMIDlet;

public class LorratixMIDlet extends EngineMIDlet {
	private static GameScreen game = null;
	private static boolean active = true;
	
	protected void startApp() {
		gameDisplay = Display.getDisplay(this);
		SaveData.load();
		game.start();
	}

	protected void pauseApp() {
		game.suspend();
	}

	public void destroyApp(boolean unconditional) {
		try {
			SaveData.save();
			RecordStorage.close("options storage");
			Display.getDisplay(this).setCurrent(null);			
			notifyDestroyed();
			game = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isTrial() {
		return active;
	}
	
	public static void setTrial(boolean trial) {
		active = trial;
		SaveData.save();
	}

	public void initApp() {
		super.initApp();
		theMIDlet = this;
		game = new GameScreen();
	}	
}
