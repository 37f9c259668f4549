/*
 * Level is a singleton that runs one level of the board game. startLevel takes the goal, ability,
 * obstacles and pattern pool from GameConstants.levelData or from difficulty formulas, reseeds the
 * shared Random, fills the Board and leaves the level paused until resume() runs. onMove updates
 * the counters after each move and decides win or loss. onFrame runs the countdown obstacle and
 * the score highlight. paint draws the goal panel. saveState and restoreState snapshot these
 * counters and the seed together with the other singletons.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Level extends MenuScreen2 implements PatternSource, GameConstants, Restorable {
	
	/**
	 * Shared by every draw in this class, so the order of calls after a reseed decides the board,
	 * patterns and colours.
	 */
	public static Random random = new Random();
	private long seed, savedSeed;
	private static Level instance;
	/**
	 * paused is 1 between pause() and resume() and 0 otherwise; levelIndex is level modulo 4.
	 */
	private int paused, level, levelIndex;
	private float difficulty;
	private int winCondition;
	private long lastMoveTime;
	private boolean highlighted;
	private int winNumber;
	public int ability;
	protected int obstacle;
	private int obstacleExtra, obstacleCount;
	/**
	 * The first 19 entries are always the ids 0..18 from the constructor; startLevel may append
	 * extra ids after them.
	 */
	private Vector patterns = new Vector();
	private BitmapFont font;
	private BitmapText text;
	/**
	 * Meaning depends on winCondition: score, squares, marks cleared, count of 4-square moves, or
	 * filled cells.
	 */
	private int progress;
	private int score, actions, points, bonus;
	private int bonus2;
	private int savedProgress, savedScore, savedActions, savedPoints, savedBonus;
	private int savedBonus2;
	private long startTime;
	public int timeLeftPercent;
	private long pauseStart;
	private boolean musicWasPlaying;
	
	public static Level getInstance() {
		if (instance == null) instance = new Level();
		return instance;
	}
	
	private Level() {
		for (int i = 0; i < 19; i++) {
			patterns.addElement(new Integer(i));
		}
		setEnabled(true);

			font = BitmapFont.getFont("/fonts/small.bmf", 0x98FEAE, true);

	}
	
	public final void startLevel(int level) {
		SoundPlayer.playSound("/sound/level_prepare.mp3");
		// The saved copies are zeroed too, so a restore before any saveState returns to a fresh
		// level.
		progress = score = actions = points = bonus = bonus2 = savedProgress = savedScore = savedPoints = savedBonus = savedBonus2 = 0;
		this.level = level;
		levelIndex = level%4;
		// Rises toward 3.8 as the level grows, e.g. level 1 gives 3.8-17.5/4.77≈0.13 and level 100
		// gives 3.8-17.5/31.5≈3.24.
		difficulty = 3.8f - 17.5f / (4.5f + 0.27f * level);
		
		// Table rows are indexed level-1, so levels start at 1.
		if(this.level <= GameConstants.levelData.length){
			winCondition = GameConstants.levelData[this.level-1][0];
			winNumber = GameConstants.levelData[this.level-1][1];
		}else{
			// Past the table, three of every four levels are score goals; only multiples of 4 draw
			// another goal, with the fourth kind only past level 150. At difficulty 3.24 the goals
			// come to 21 points, 6 holes, 0.5·2.24²+3.24≈5.76→6, or at most 8-6.49≈1.51→2 filled
			// cells.
			if(levelIndex>0){
				winCondition = 0;
				winNumber = roundToInt(GameConstants.lineScores[0]*(5f+5f*difficulty));
			}else{
				winCondition = 1 + random.nextInt(level > 150 ? 4 : 3);
				switch (winCondition) {
					case 1: //Points
						winNumber = roundToInt(5f + 5f * difficulty);
						break;
					case 2: //Clear holes
						winNumber = roundToInt(2f * difficulty);
						break;
					case 3:
						winNumber = roundToInt(0.5f*(difficulty-1)*(difficulty-1) + difficulty);
						break;
					case 4: //Avoid filling
						winNumber = roundToInt(8f - 2f * difficulty);
						break;
				}
			}
		}
		
		if(this.level <= GameConstants.levelData.length){
			ability = GameConstants.levelData[this.level-1][2];
		}else{
			ability = random.nextInt(6);
		}
		AbilityBar.getInstance().setAbility(ability);
		
		if(this.level <= GameConstants.levelData.length){
			obstacle = GameConstants.levelData[this.level-1][3];
			obstacleCount = GameConstants.levelData[this.level-1][4];
			obstacleExtra = 0;
		}else{
			obstacle = random.nextInt(4);
			obstacleExtra = 0;
			switch (obstacle) {
				case 0:
					// Counts truncate; for the timer, difficulty 3.24 gives (6-3.24)·60≈165
					// seconds.
					obstacleCount = (int) (5f * difficulty);
					break;
				case 1:
					obstacleCount = (int) (2f * difficulty);
					break;
				case 2:
					obstacleCount = (int) difficulty;
					// A winCondition 4 goal never gets more of these cells than its allowed count.
					if (winCondition == 4)
						obstacleCount = obstacleCount > winNumber ? winNumber : obstacleCount;
					break;
				case 3: // Timer
					obstacleCount = (int) ((6f - difficulty) * 60f);
					break;
			}
			if (winCondition == 4 && obstacle != 0)
				obstacleExtra = (int) (5f * difficulty);
		}

			// Drops ids appended by an earlier level so the pool starts from the base 19 again.
			patterns.setSize(19);
			if (level > 150 && (levelIndex == 0 || levelIndex == 2)) {
				int rand;
				// A draw of 5 adds every extra group; 0 to 4 adds that one group.
				if((rand = random.nextInt(6)) == 5){
					for (int i = 0; i < extraPatterns.length; i++) {
						for (int j = 0; j < extraPatterns[i].length; j++) {
							patterns.addElement(new Integer( extraPatterns[i][j]));
						}
					}
				}else{
					for (int i = 0; i < extraPatterns[rand].length; i++) {
						patterns.addElement(new Integer( extraPatterns[rand][i]));
					}
				}
			}
		
		System.out.println("------------------------------------------------------");
		System.out.println("Level : " + level);
		System.out.println("Level index : " + levelIndex);
		System.out.println("Difficulty : " + difficulty);
		System.out.println("Win condition : " + winCondition);
		System.out.println("Win number : " + winNumber);
		System.out.println("Ability : " + ability);
		System.out.println("Obstacle : " + obstacle);
		System.out.println("Obstacle number : " + obstacleCount);
		System.out.println("Obstacle number+ : " + obstacleExtra);
		System.out.println("Patterns : " + patterns.size());
		System.out.println("------------------------------------------------------");
		
		// Reseeding here makes everything drawn below follow from the stored seed, which
		// restoreState reapplies.
		seed = random.nextLong();
		random.setSeed(seed);
		placeObstacles();
		PatternPicker.getInstance().selectedIndex = 0;
		PatternPicker.getInstance().randomize(true);
		MenuScreen.getInstance().setLevel(level);
		InfoPanel.getInstance().setLevel(level);
		InfoPanel.getInstance().setGoal(winCondition);
		PreviewPanel.getInstance().setLabel(ability);
		// Effects.getInstance().currentColor is drawn after the reseed, so it comes from the same
		// replayable sequence as the obstacles and patterns.
		Effects.getInstance().currentColor = randomColorIndex();
		startTime = pauseStart = System.currentTimeMillis();
		timeLeftPercent = 0;
		// The level stays paused until resume() is called.
		pause();
	}
	
	/**
	 * Rounds half up for non-negative values, e.g. 2.5→3 and 2.45→2; negative values truncate
	 * toward zero.
	 */
	private static int roundToInt(float value) {
		int roundedByTruncate = (int) value;
		if ((value - roundedByTruncate) * 10f < 5f){
			System.out.println(roundedByTruncate);
			return roundedByTruncate;
		}else{
			System.out.println(roundedByTruncate + 1);
			return roundedByTruncate + 1;
		}
	}
	
	/**
	 * Extra bombs for an avoid-filling goal and marks for a clear-holes goal come first, then the
	 * obstacle cells; a timer obstacle (3) places no cells.
	 */
	private void placeObstacles() {
		Board board = Board.getInstance();
		board.clearCells();
		
		if (winCondition == 4 && obstacle != 0) {
			for (int i = 0; i < obstacleExtra; i++) {
				placeTile((byte) 1);
			}
		} else if (winCondition == 2) {
			for (int i = 0; i < winNumber; i++) {
				placeTile((byte) 4);
			}
		}
		if (obstacle != 3) {
			int type = 0;
			switch (obstacle) {
				case 0:
					type = 1;
					break;
				case 1:
					type = 2;
					break;
				case 2:
					type = 3;
					break;
			}
			for (int i = 0; i < obstacleCount; i++) {
				placeTile((byte) type);
			}
		}
	}
	
	/**
	 * Redraws random cells until one has neither a type nor a mark, so the board needs a free cell
	 * or the loop does not end. Type 4 only marks the cell; other types also get a random colour
	 * and sprite.
	 */
	private void placeTile(byte type) {
		Board board = Board.getInstance();
		int x, y;
		do {
			x = random.nextInt(tileSize);
			y = random.nextInt(tileSize);
		} while (board.cellTypes[x][y] != 0 || board.cellMarks[x][y] != 0);
		if (type == 4) { // Mark
			board.cellMarks[x][y] = 1;
		} else {
			board.cellTypes[x][y] = type;
			board.cellColors[x][y] = randomColorIndex();
			board.cellSprites[x][y] = randomSpriteIndex();
		}
	}
	
	protected static int randomColorIndex() {
		return random.nextInt(GameConstants.shadeColors.length);
	}
	
	protected static byte randomSpriteIndex() {
		return (byte) random.nextInt(GameConstants.fillImagePaths.length);
	}
	
	/**
	 * With more than 50 type-1 cells, four draws in five come from bombPatterns. Draws repeat
	 * until the id is not in blocked, so at least one candidate must be unblocked.
	 */
	public final byte pickPattern(byte[] blocked) {
		Board b = Board.getInstance();
		int bombs = 0;
		for (int i = 0; i < tileSize; i++) {
			for (int j = 0; j < tileSize; j++) {
				if (b.cellTypes[i][j] == 1) bombs++;
			}
		}
		Integer i;
		do {
			if (bombs > 50 && random.nextInt(5) != 0)
				i = new Integer(PatternSource.bombPatterns[random.nextInt(PatternSource.bombPatterns.length)]);
			else
				i = (Integer) patterns.elementAt(random.nextInt(patterns.size()));
		} while (contains(blocked, i.byteValue()));
		
		return i.byteValue();
	}
	
	private static boolean contains(byte[] array, byte id) {
		for (int i = 0; i < array.length; i++) {
			if (id == array[i]) return true;
		}
		return false;
	}
	
	/**
	 * squares feeds the points count. A move that is not a winning one loses the level unless the
	 * ability bar is active.
	 */
	public final void onMove(int scoreInc, int squares, boolean winMoveMade) {
		actions++;
		score += scoreInc;
		points += squares;
		int marks, complete = 0;
		switch (winCondition) {
			case 0: // Score
				progress = score;
				if (score >= winNumber) {
					onWin();
				}
				break;
			case 1: // Points
				progress = points;
				if (points >= winNumber) {
					onWin();
				}
				break;
			case 2: // Clear holes
				marks = 0;
				boolean isComplete = true;
				for (int i = 0; i < tileSize; i++) {
					for (int j = 0; j < tileSize; j++) {
						if (Board.getInstance().cellMarks[i][j] != 0) {
							isComplete = false;
							marks++;
						}
					}
				}
				// Progress counts marks cleared; the goal is met once no marked cell remains.
				progress = winNumber - marks;
				if (isComplete) {
					onWin();
				}
				break;
			case 3:
				// Only moves that cover exactly 4 squares count, and the win fires on reaching
				// winNumber exactly.
				if (squares == 4) {
					progress++;
					if (progress == winNumber) {
						onWin();
					}
				}
				break;
			case 4: // Avoid filling
				for (int i = 0; i < tileSize; i++) {
					for (int j = 0; j < tileSize; j++) {
						// Type-3 cells are left out, so they never count against this goal.
						if (Board.getInstance().cellTypes[i][j] != 0 && Board.getInstance().cellTypes[i][j] != 3) complete++;
					}
				}
				progress = complete;
				if (complete <= winNumber) {
					onWin();
				}
				break;
		}
		// For goals other than score, the panel shows the score for 3 seconds after each move;
		// onFrame clears the flag.
		if (winCondition != 0) {
			lastMoveTime = System.currentTimeMillis();
			highlighted = true;
		}
		if (!winMoveMade && !AbilityBar.getInstance().isActive()) {
			onLose();
		}
	}
	
	private void onWin() {
		SoundPlayer.playSound("/sound/level_win.mp3");
		pause();

		MenuList.getInstance().showStats(true, score, actions, points);
		SlideTransition2.getInstance().start();
	}
	
	private void onLose() {
		SoundPlayer.playSound("/sound/game_over.mp3");
		pause();
		MenuList.getInstance().showStats(false, score, actions, points);
		SlideTransition2.getInstance().start();
	}
	
	/**
	 * Stores the saved seed, which is only changed by startLevel, so a restore rewinds random to
	 * the level's starting sequence.
	 */
	public final void saveState() {
		Effects.getInstance().saveState();
		AbilityBar.getInstance().saveState();
		Board.getInstance().backup();
		PatternPicker.getInstance().saveState();
		savedProgress = progress;
		savedActions = actions;
		savedScore = score;
		savedPoints = points;
		savedBonus = bonus;
		savedBonus2 = bonus2;
		savedSeed = seed;
	}
	
	public final void restoreState() {
		AbilityBar.getInstance().restoreState();
		Board.getInstance().restore();
		PatternPicker.getInstance().restoreState();
		Effects.getInstance().restoreState();
		progress = savedProgress;
		actions = savedActions;
		score = savedScore;
		points = savedPoints;
		bonus = savedBonus;
		bonus2 = savedBonus2;
		seed = savedSeed;
		random.setSeed(seed);
	}
	
	public final void paint(Graphics g) {
		final StringBuffer strBuf = new StringBuffer();
		g.setClip(gridY, gridRight, gridWidth, gridX);
		if (highlighted) {
			strBuf.append(Language.getString(27)).append('\n');
			strBuf.append(score);
		} else {
			// Goal labels are string ids 77 to 81, one per winCondition.
			strBuf.append(Language.getString(77 + winCondition)).append('\n');
			switch (winCondition) {
				case 0: // Score
				case 1: // Points
				case 3:
					strBuf.append(progress).append('/').append(winNumber);
					break;
				case 2: // Clear holes
					// The panel shows the marks still to clear, winNumber minus progress.
					strBuf.append(winNumber - progress);
					break;
				case 4: // Avoid filling
					// After a move progress counts the filled cells, and the panel shows how many
					// are still to clear; before the first move progress is 0 and it shows
					// winNumber.
					strBuf.append(Math.abs(progress - winNumber));
					break;
			}
		}
		text = font.layoutText(strBuf.toString());
		text.wrapText(panelWidthLarge, panelWidthLarge, 0, 1);
		text.drawLines(gridCenterY, gridRight + ((gridX - text.getTotalHeight()) >> 1), g);
	}
	
	public final void onFrame() {
		if (paused == 0 && obstacle == 3) {
			// Elapsed time counts only unpaused time because resume moves startTime forward. E.g.
			// 165 s with 40 s gone leaves 125 s, so timeLeftPercent is 75.
			long timeLeft = obstacleCount - (System.currentTimeMillis() - startTime)/1000L;
			if (timeLeft <= 0) {
				// onLose pauses, so this check does not fire again on later frames.
				onLose();
			} else {
				timeLeftPercent = (int)(100L*timeLeft/obstacleCount);
			}
		}
		if (highlighted && (lastMoveTime + 3000L) < System.currentTimeMillis()) {
			highlighted = false;
		}
	}
	
	public final void pause() {
		paused = 1;
		pauseStart = System.currentTimeMillis();
		Effects.getInstance().active = false;
		PatternPicker.getInstance().active = false;
		AbilityBar.getInstance().active = false;
		// Records whether button 14 was active before it is disabled, so resume only re-enables it
		// in that case.
		musicWasPlaying = IconButton.get((byte) 14).isActive();
		IconButton.get((byte) 13).disable();
		IconButton.get((byte) 14).disable();
	}
	
	public final void resume() {
		paused = 0;
		long now = System.currentTimeMillis();
		// Shifts the start by the paused span, e.g. a 10-second pause moves startTime 10 seconds
		// later.
		startTime += (now - pauseStart);
		Effects.getInstance().active = true;
		PatternPicker.getInstance().active = true;
		AbilityBar.getInstance().active = true;
		IconButton.get((byte) 13).enable();
		if (musicWasPlaying) {
			IconButton.get((byte) 14).enable();
		}
	}
	
}
