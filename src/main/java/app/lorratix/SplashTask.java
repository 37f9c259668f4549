package app.lorratix;

import lib.ImageWidget;
import unnamed.Restorable;

final class SplashTask implements Restorable {
	private int step = 0;	
	private final ImageWidget splashImage;
	private final GameScreen owner;
	
	SplashTask(GameScreen parent, ImageWidget img) {
		owner = parent;
		splashImage = img;			
	}
	
	/**
	 * Nothing happens until 2 s after the load deadline; step 0 swaps the logo for the second
	 * image and starts loading, and step 1 waits for loading to end.
	 */
	public final void onFrame() {
		long now = System.currentTimeMillis();
		if (now - GameScreen.getLoadDeadline() > 2000) {			
			switch (step) {
			case 0:
					++step;
					GameScreen.getIntroScene().removeChild(splashImage);
					// The logo is removed and gc is run before the second image is loaded, which
					// keeps peak memory lower.
					System.gc();
					GameScreen.getIntroScene().addChild(new ImageWidget("/attaca.png"));
					owner.startLoader();
					GameScreen.setLoadDeadline(System.currentTimeMillis());
					return;
			case 1:
					// wait until the loader thread has built all scenes
					if (GameScreen.getLoaderThread() == null) {
						// A fresh save goes to the language scene first; an existing save goes
						// straight to the menu scene.
						if (SaveData.newSave)
							owner.handleCommand((byte) 2);
						else
							owner.handleCommand((byte) 1);
						GameScreen.getIntroScene().clearChildren();
						GameScreen.clearIntroScene(null);
					}
					break;
			default: break;
			}
		}
	}	
}
