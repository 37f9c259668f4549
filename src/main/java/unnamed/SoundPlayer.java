/*
 * Plays background music and short sound effects through the MMAPI Player, keeping at most one
 * music player and one effect player in two static slots. playMusic and playSound check the user's
 * settings and whether a slot's player is live, then build an instance from a classpath resource
 * and start it. Each instance registers itself as listener, so end of media, error or device loss
 * releases its player through stopPlayer. Looping music restarts by stopping and calling playMusic
 * again.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import app.lorratix.SaveData;

public final class SoundPlayer implements PlayerListener {
	public static boolean mixingSupported;
	private static SoundPlayer music;
	private static SoundPlayer sound;

	public static void detectMixingSupport() {
		// An absent property gives null here, which counts as false.
		mixingSupported = "true".equals(System.getProperty("supports.mixing"));
		System.out.println("Sound mixing support : " + mixingSupported);
	}

	private static Vector<SoundPlayer> pausedMusic = new Vector<SoundPlayer>();

	public synchronized static void playMusic(String uri, boolean loop) {

		try {
			if (!SaveData.musicOn) {
				System.out.println("---------------> Music is OFF {uri:" + uri + "}");
				return;
			} else if (music != null && music.player != null) {
				// already played
				return;
			}

			music = new SoundPlayer(uri, owner.getClass().getResourceAsStream(uri), "audio/mp3", loop);
			music.startPlayer();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used only to get a Class whose getResourceAsStream loads the audio files.
	 */
	private static Object owner = new Object();

	public synchronized static void playSound(String uri) {
		try {
			if (!SaveData.soundOn) {
				System.out.println("---------------> Sound is OFF {uri:" + uri + "}");
				return;
			} else if (mixingSupported) {
				if (sound != null && sound.player != null) {
					// already playing -> bypass
					return;
				}
				sound = new SoundPlayer(uri, owner.getClass().getResourceAsStream(uri), null);
				sound.startPlayer();
			} else {
				// Without mixing, effects share the music slot, so an effect is skipped while
				// music plays, and music is skipped while an effect plays.
				if (music != null && music.player != null) {
					// already playing -> bypass
					return;
				}
				music = new SoundPlayer(uri, owner.getClass().getResourceAsStream(uri), null);
				music.startPlayer();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopAll() {
		if (music != null && music.player != null) {
			music.stopPlayer();
		}
		if (sound != null && sound.player != null) {
			sound.stopPlayer();
		}
	}

	public synchronized static void stopMusic() {
		if (music != null && music.player != null) {
			music.stopPlayer();
		}
	}

	private Player player;
	private boolean loop; // true if playing in loop
	private String uri;
	private String mimeType;
	private InputStream stream;

	private SoundPlayer(String uri) {
		this.uri = uri;
		stream = null;
	}

	private SoundPlayer(String uri, InputStream stream, String mimeType) {
		this(uri);
		this.mimeType = mimeType;
		this.stream = stream;
	}

	private SoundPlayer(String uri, InputStream stream, String mimeType, boolean loop) {
		this(uri, stream, mimeType);
		this.loop = loop;
	}

	private void startPlayer() {

		try {
			if (stream != null) {
				// A null MIME type falls back to MP3.
				if (mimeType == null)
					player = Manager.createPlayer(stream, "audio/mp3");
				else
					player = Manager.createPlayer(stream, mimeType);
			} else {
				// Reached when the resource lookup found no stream, so the URI goes to Manager as
				// a locator.
				player = Manager.createPlayer(uri);
			}

			if (player == null) {
				stopPlayer();
				return;
			}

			try {
				player.realize();
				player.prefetch();
			} catch (Exception e) {
				e.printStackTrace();
				stopPlayer();
			}
			player.addPlayerListener(this);
			player.start();

			System.out.println("---------------> Play : {loop:" + loop + ",uri:" + this.uri + "}");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("---------------> Can't start to play : {loop:" + loop + ",uri:" + this.uri + "}");
			stopPlayer();
			try {
				if (stream != null) stream.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Each release step has its own catch so that a failing stop still lets deallocate and close
	 * run. Clearing player frees the slot for the static guards.
	 */
	private void stopPlayer() {
		System.out.println("---------------> Stop");

		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			try {
				player.deallocate();
			} catch (Exception e) {
			}
			try {
				player.close();
			} catch (Exception e) {
			}
		}
		player = null;
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
		if (!(event == PlayerListener.DEVICE_UNAVAILABLE || event == PlayerListener.ERROR
				|| event == PlayerListener.END_OF_MEDIA)) {
			return;
		}
		// A looping instance comes only from playMusic. After stopPlayer clears its player, the
		// guard in playMusic passes and a fresh instance takes the music slot.
		if (event == PlayerListener.END_OF_MEDIA && loop && SaveData.musicOn) {
			// restart
			stopPlayer();
			playMusic(uri, loop);
		} else {
			stopPlayer();
		}
	}
}
