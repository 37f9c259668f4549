/*
 * Keeps the persistent game state in static fields and moves it to and from record 1 of the
 * options store. save serializes every field, writing over record 1 or appending a record when
 * that write fails. load reads the fields back; on an empty store it marks a new save and calls
 * reset instead. After load and reset, Level.random is seeded from levelSeed, so level generation
 * starts from the stored seed.
 */
package app.lorratix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.Language;
import unnamed.Level;

/**
 * Record 1 stores, in this order: long gameSeed, long unlockCode, int level, long levelSeed,
 * language byte, trial, music, sound and tutorial bytes, then 6 ability bytes, 39 bytes in all.
 * load() must read the fields in the same order.
 */
public final class SaveData {
	/**
	 * Set only when load finds no stored record. SplashTask then opens the language scene instead
	 * of the menu.
	 */
	public static boolean newSave = false;
	
	private static long gameSeed;	
	/**
	 * Negative means not yet set. reset then takes the current time, and once set the value
	 * survives later resets.
	 */
	private static long unlockCode = -1;
	
	public static int level = 1;
	public static long levelSeed;
	
	public static byte language = 1;
	
	public static boolean musicOn = false;
	public static boolean soundOn = false;
	public static boolean tutorialDone = false;
	
	/**
	 * One byte per ability, indexed by Level's ability value; ActionHandler writes 1 once an
	 * ability has been won. load fills this array in place with exactly its 6 bytes, while reset
	 * replaces it with a zeroed array.
	 */
	public static byte[] abilities = new byte[6];
	
	public static void save() {
		// If the store cannot be opened, open returns null. The exception this causes at the write
		// below is caught, so nothing is saved.
		RecordStorage storage = RecordStorage.open("options storage");
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(outStream);
		try {
			System.out.println("------------------------------------------------------");
			System.out.println("----     S A V E D     -------------------------------");
			System.out.println("------------------------------------------------------");			
			System.out.println("game_seed : " + gameSeed);
			System.out.println("unlock_code : " + unlockCode);
			System.out.println("level : " + level);
			System.out.println("level_seed : " + levelSeed);
			System.out.println("language : " + language);
			System.out.println("trial : " + LorratixMIDlet.isTrial());
			System.out.println("music : " + musicOn);
			System.out.println("sound : " + soundOn);
			System.out.println("tutorial : " + tutorialDone);
			System.out.print("ability : ");
			for (int i=0;i<abilities.length; i++)
				System.out.print("[" + abilities[i] + "]");
			System.out.println();
			System.out.println("------------------------------------------------------");
			
			out.writeLong(gameSeed);
			out.writeLong(unlockCode);
			out.writeInt(level);
			out.writeLong(levelSeed);
			out.writeByte(language);
			// The trial flag is held by LorratixMIDlet, not by this class.
			out.writeByte(LorratixMIDlet.isTrial() ? 1 : 0);
			out.writeByte(musicOn ? 1 : 0);
			out.writeByte(soundOn ? 1 : 0);
			out.writeByte(tutorialDone ? 1 : 0);
			out.write(abilities);
			out.flush();
			byte[] data = outStream.toByteArray();
			// write fails when record 1 does not exist yet. append then adds it, and as the first
			// record of an empty store it gets id 1, so later saves write over it.
			if (!storage.write(1, data)) {
				System.out.println("==> New record was created");			
				storage.append(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void load() {		
		byte[] data = null;
		DataInputStream in = null;		
		try {
			// A stored record shorter than 39 bytes makes a read throw EOFException. It is caught
			// below, and the fields read before it keep their new values.
			data = RecordStorage.open("options storage").read(1);
			if (data != null) {
				in = new DataInputStream(new ByteArrayInputStream(data));
				
				gameSeed = in.readLong();
				unlockCode = in.readLong();
				level = in.readInt();
				levelSeed = in.readLong();				
				Language.setLanguage(language = in.readByte());
				byte trial = in.readByte();
				musicOn = in.readByte() == 1;
				soundOn = in.readByte() == 1;
				tutorialDone = in.readByte() == 1;
				in.readFully(abilities);
				// setTrial saves as well, so it comes after every field has been read.
				LorratixMIDlet.setTrial(trial == 1 ? true : false);
				
				System.out.println("------------------------------------------------------");
				System.out.println("----     L O A D E D     -----------------------------");
				System.out.println("------------------------------------------------------");
				System.out.println("game_seed : " + gameSeed);
				System.out.println("unlock_code : " + unlockCode);
				System.out.println("level : " + level);
				System.out.println("level_seed : " + levelSeed);
				System.out.println("language : " + language);
				System.out.println("trial : " + trial);
				System.out.println("music : " + musicOn);
				System.out.println("sound : " + soundOn);
				System.out.println("tutorial : " + tutorialDone);
				System.out.print("ability : ");
				for (int i=0;i<abilities.length; i++)
					System.out.print("[" + abilities[i] + "]");
				System.out.println();
				System.out.println("------------------------------------------------------");
				Level.random.setSeed(levelSeed);				
			} else {
				System.out.println("==> data is null");
				newSave = true;
				// On a first run gameSeed comes from the clock, and reset copies it into
				// levelSeed, so level 1 of a new game is seeded with the first-run time.
				gameSeed = System.currentTimeMillis();
				reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void reset() {
		// Assigned only while still negative, so the code is fixed at the first reset.
		if (unlockCode < 0) unlockCode = System.currentTimeMillis();
		level = 1;
		levelSeed = gameSeed;
		// Music is on after a reset, although the field starts as false.
		musicOn = true;
		soundOn = false;
		tutorialDone = false;
		abilities = new byte[6];		
		// Saved before reseeding; save does not use Level.random.
		save();
		Level.random.setSeed(levelSeed);
	}
}
