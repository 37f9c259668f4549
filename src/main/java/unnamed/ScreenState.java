/*
 * Animates offset for the StartMenu modal and keeps keys disabled while it moves. show starts
 * offset at slideStart and hide at -1, and each update shrinks or grows it until it settles, then
 * enables keys again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import app.lorratix.GameScreen;
import lib.WidgetGroup;

public final class ScreenState 
extends MenuScreen2
implements Updatable {

	public int offset;
	private boolean visible;
	private static ScreenState instance;
	private boolean finished;
	private static int settleThreshold;
	private static int slideStart;
	
	public static ScreenState getInstance() {
		if (instance == null) {
			instance = new ScreenState();
		}
		return instance;
	}
	
	private ScreenState() {
		// Starting at -settleThreshold makes the first update finish at once.
		this.offset = -settleThreshold;
		this.visible = false;
		GameScreen.keysDisabled = false;
		StartMenu
				.getInstance().active = false;
	}
	
	public final void update() {
		if (!this.finished) {
			if (this.visible) {
				if (this.offset == 0) {
					GameScreen.keysDisabled = false;
					StartMenu
							.getInstance().active = true;
					this.finished = true;
					return;
				}
				// Integer division by 3 reaches 0. A start of 2700 goes 900, 300, 100, 33, 11, 3,
				// 1, 0, and the next call activates StartMenu.
				this.offset /= 3;
			} else {
				// Hiding triples the offset from -1 until its size reaches settleThreshold.
				// StartMenu stays inactive afterwards.
				if (Math.abs(this.offset) < settleThreshold) {
					this.offset *= 3;
					return;
				}
				GameScreen.keysDisabled = false;
				this.finished = true;
			}
		}
	}
	
	public final void show() {
		if (this.visible) {
			return;
		}
		SoundPlayer
				.playSound("/sound/win_appear.mp3");
		this.offset = slideStart;
		this.visible = true;
		this.finished = false;
		GameScreen.keysDisabled = true;
		StartMenu
				.getInstance().active = false;
		WidgetGroup
				.pushModal(StartMenu.getInstance());
	}
	
	public final void hide() {
		if (!this.visible) {
			return;
		}
		this.offset = -1;
		this.visible = false;
		this.finished = false;
		GameScreen.keysDisabled = true;
		StartMenu
				.getInstance().active = false;
		WidgetGroup
				.popModal();
	}
	
	public final void paint(Graphics g) {
	}
	
	static {
		ScreenState.settleThreshold = ScreenState.labelSize + ScreenState.footerY;
		ScreenState.slideStart = (ScreenState.screenWidth - ScreenState.labelSize) * 27;
	}

}
