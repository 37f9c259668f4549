/*
 * Shows the chosen pattern as a cursor on the board and moves it with keys or touch. It writes the
 * pattern into the shared Board arrays when placed, and runs the abilities that remove a cell, a
 * row or a column, shuffle columns or let blocks fall. PatternPicker reports each chosen shape
 * through onByte, which sizes the pixel box and sets canPlace. Every later move calls
 * checkPlacement again. mode picks the branch that paint, handleKey and the pointer methods take.
 * applyOption sets it, and the ability handlers and update set it back to NORMAL.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Effects 
extends MenuScreen2 
implements ByteCallback, Updatable, PatternSource, InputListener, KeyHandler {

	/**
	 * Index into PatternSource.PATTERNS of the shape being placed. The constructor sets -1, which
	 * means none is chosen, and the NORMAL paths in paint and the pointer handlers then do
	 * nothing.
	 */
	private byte patternIndex;

	private int mode;

	/**
	 * Board cell of the shape's left and top edges. The move methods and onByte keep the whole
	 * bounding box on the board.
	 */
	private byte patternX;

	private byte patternY;

	private byte patternWidth;

	private byte patternHeight;

	private boolean dragging;

	/**
	 * Pixel bounding box of the shape, kept in step with patternX and patternY. It is the hit box
	 * for drags and the origin for painting.
	 */
	private int cursorPixelX;

	private int cursorPixelY;

	private int cursorPixelWidth;

	private int cursorPixelHeight;

	/**
	 * Drag anchor. Each one-cell move shifts it by tileCount, so the next step is measured from
	 * the new cell rather than from the first touch.
	 */
	private int touchX;

	private int touchY;

	private int touchDeltaX;

	private int touchDeltaY;

	/**
	 * True when no filled cell of the shape lies on a board cell of type 1. It picks the cursor
	 * sprite and decides whether a confirm places the shape.
	 */
	private boolean canPlace;

	private byte savedPatternIndex;

	private byte savedPatternX;

	private byte savedPatternY;

	private Sprite okCursor;

	private Sprite badCursor;

	/**
	 * Cycles 0 to 3 once per update and selects the rotation applied to the cursor sprite in every
	 * mode.
	 */
	private int rotationFrame;

	/**
	 * Target cell, row or column for the BLOCK, COLUMN and LINE modes. handleKey treats a negative
	 * value as unset and jumps to the middle of the board on the first arrow press.
	 */
	private byte cursorX;

	private byte cursorY;

	private static Effects instance;

	public boolean active;

	/**
	 * Colour written into cellColors for every cell of the next placed shape. placePattern draws a
	 * new one from Level after each placement.
	 */
	public int currentColor;

	private Effects() {
		this.patternIndex = -1;
		this.mode = Mode.NORMAL;
		this.okCursor = new Sprite(GraphicsUtils.loadTintedImage("/cursor.png",
			0x30ff79)); // rgb = 48, 255, 121
		this.badCursor = new Sprite(GraphicsUtils.loadTintedImage("/cursor.png",
			0xff0000)); // rgb = 255, 0, 0
		this.setEnabled(true);
	}

	/**
	 * Creating the instance also registers it with PatternPicker, which then reports chosen shapes
	 * through onByte.
	 */
	public static Effects getInstance() {
		if (instance == null) {
			instance = new Effects();
			PatternPicker
				.getInstance()
				.setListener(instance);
		}
		return instance;
	}

	public final void paint(Graphics g) {
		switch (this.mode) {
			case Mode.NORMAL:
			case Mode.GRAVITY:
				if (this.patternIndex < 0) {
					break;
				}
				g.setClip(this.cursorPixelX, this.cursorPixelY, this.cursorPixelWidth, this.cursorPixelHeight);
				byte[][] shape = PatternSource.PATTERNS[this.patternIndex];
				int x, y;
				x = this.cursorPixelX;
				y = this.cursorPixelY;
				Sprite cursor = this.canPlace ? this.okCursor : this.badCursor;
				// The first shape index runs along x, the second along y
				for (int r = 0; r < shape.length; ++r) {
					int localY = y;
					// localY steps down the cells of one x column, and x advances after each
					// column, so each filled cell is drawn at its own tile.
					for (int c = 0; c < shape[r].length; ++c, localY += tileCount) {
						if (shape[r][c] <= 0)
							continue;
						switch (this.rotationFrame) {
						case 0:
							cursor.setTransform(Sprite.TRANS_NONE);
							break;
						case 1:
							cursor.setTransform(Sprite.TRANS_ROT90);
							break;
						case 2:
							cursor.setTransform(Sprite.TRANS_ROT180);
							break;
						case 3:
							cursor.setTransform(Sprite.TRANS_ROT270);
							break;
						}
						// A side gets a border only where the neighbouring shape cell is empty or
						// outside the shape, so the cells together show one outline of the whole
						// shape.
						boolean borderLeft = r == 0 || shape[r - 1][c] == 0;
						boolean borderTop = c == 0 || shape[r][c - 1] == 0;
						boolean borderRight = r == shape.length - 1 || shape[r + 1][c] == 0;
						boolean borderBottom = c == shape[r].length - 1 || shape[r][c + 1] == 0;
						int width = cursor.getWidth();
						int height = cursor.getHeight();
						// Each border is a 4-pixel strip cut from the cursor image by the clip.
						// The 4-pixel offsets give each corner to exactly one strip, so a corner
						// shared by two borders is painted once.
						cursor.setPosition(x, localY);
						if (borderLeft) { // Left
							g.setClip(x, localY, 4, height - (borderBottom ? 4 : 0));
							cursor.paint(g);
						}
						if (borderTop) { // Top
							g.setClip(x + (borderLeft ? 4 : 0), localY, width, 4);
							cursor.paint(g);
						}
						if (borderRight) { // Right
							g.setClip(x + width - 4, localY + (borderTop ? 4 : 0), 4, height);
							cursor.paint(g);
						}
						if (borderBottom) { // Bottom
							g.setClip(x, localY + height - 4, width - (borderRight ? 4 : 0), 4);
							cursor.paint(g);
						}
					}
					x += tileCount;
				}
				break;
			case Mode.BLOCK:
				if (this.cursorX >= 0 && this.cursorY >= 0) {
					x = tileCount * this.cursorX;
					y = boardTop + tileCount * this.cursorY;
					g.setClip(x, y, tileCount, tileCount);
					switch (this.rotationFrame) {
					case 0:
						this.badCursor.setTransform(Sprite.TRANS_NONE);
						break;
					case 1:
						this.badCursor.setTransform(Sprite.TRANS_ROT90);
						break;
					case 2:
						this.badCursor.setTransform(Sprite.TRANS_ROT180);
						break;
					case 3:
						this.badCursor.setTransform(Sprite.TRANS_ROT270);
						break;
					}
					this.badCursor.setPosition(x, y);
					this.badCursor.paint(g);
				}
				break;
			case Mode.COLUMN:
				if (this.cursorY >= 0) {
					x = 0;
					y = boardTop + tileCount * this.cursorY;
					g.setClip(0, y, mapSize, tileCount);
					switch (this.rotationFrame) {
					case 0:
						this.badCursor.setTransform(Sprite.TRANS_NONE);
						break;
					case 1:
						this.badCursor.setTransform(Sprite.TRANS_ROT90);
						break;
					case 2:
						this.badCursor.setTransform(Sprite.TRANS_ROT180);
						break;
					case 3:
						this.badCursor.setTransform(Sprite.TRANS_ROT270);
						break;
					}
					for (int column = 0; column < MenuScreen2.tileSize; ++column) {
						this.badCursor.setPosition(x, y);
						this.badCursor.paint(g);
						x += tileCount;
					}
				}
				break;
			case Mode.LINE:
				if (this.cursorX >= 0) {
					x = tileCount * this.cursorX;
					y = boardTop;
					g.setClip(x, boardTop, tileCount, mapSize);
					switch (this.rotationFrame) {
					case 0:
						this.badCursor.setTransform(Sprite.TRANS_NONE);
						break;
					case 1:
						this.badCursor.setTransform(Sprite.TRANS_ROT90);
						break;
					case 2:
						this.badCursor.setTransform(Sprite.TRANS_ROT180);
						break;
					case 3:
						this.badCursor.setTransform(Sprite.TRANS_ROT270);
						break;
					}
					for (int line = 0; line < MenuScreen2.tileSize; ++line) {
						this.badCursor.setPosition(x, y);
						this.badCursor.paint(g);
						y += tileCount;
					}
				}
				break;
		}
	}

	/**
	 * Each branch tests one mask at a time in a fixed order, so when several masks are set only
	 * the first matching action runs.
	 */
	public final void handleKey(int keyMask, int key) {
		switch (this.mode) {
		case Mode.NORMAL:
			// The 0x1001 mask places the shape only when canPlace holds; otherwise the error sound
			// plays and nothing changes.
			if ((keyMask & 0x1001) != 0) {
				if (this.canPlace) {
					this.placePattern();
				} else {
					SoundPlayer
							.playSound("/sound/wrong_click.mp3");
				}
			} else if ((keyMask & 0x202) != 0) {
				this.moveUp();
			} else if ((keyMask & 0x8004) != 0) {
				this.moveDown();
			} else if ((keyMask & 0x808) != 0) {
				this.moveLeft();
			} else if ((keyMask & 0x2010) != 0) {
				this.moveRight();
			}
			break;
		case Mode.BLOCK:
			if ((keyMask & 0x1001) != 0) {
				// Only a cell of type 1 can be removed. Confirming on any other cell leaves BLOCK
				// mode active.
				if (Board.getInstance().cellTypes[this.cursorX][this.cursorY] == 1) {
					this.removeCursorBlock();
				}
			} else if ((keyMask & 0x202) != 0) {
				// The first arrow press with an unset cursor puts it on the centre cell, tileSize
				// >> 1 on both axes, instead of moving it. Later presses stop at the board edges.
				if (this.cursorX < 0) {
					this.cursorX = this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorY > 0) {
					--this.cursorY;
				}
			} else if ((keyMask & 0x8004) != 0) {
				if (this.cursorX < 0) {
					this.cursorX = this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorY < MenuScreen2.tileSize - 1) {
					++this.cursorY;
				}
			} else if ((keyMask & 0x808) != 0) {
				if (this.cursorX < 0) {
					this.cursorX = this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorX > 0) {
					--this.cursorX;
				}
			} else if ((keyMask & 0x2010) != 0) {
				if (this.cursorX < 0) {
					this.cursorX = this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorX < MenuScreen2.tileSize - 1) {
					++this.cursorX;
				}
			}
			break;
		case Mode.COLUMN:
			if ((keyMask & 0x1001) != 0) {
				this.pushColumn();
			} else if ((keyMask & 0x202) != 0) {
				if (this.cursorY < 0) {
					this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorY > 0) {
					--this.cursorY;
				}
			} else if ((keyMask & 0x8004) != 0) {
				if (this.cursorY < 0) {
					this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorY < MenuScreen2.tileSize - 1) {
					++this.cursorY;
				}
			}
			break;
		case Mode.LINE:
			if ((keyMask & 0x1001) != 0) {
				this.removeLine();
			} else if ((keyMask & 0x808) != 0) {
				if (this.cursorX < 0) {
					this.cursorX = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorX > 0) {
					--this.cursorX;
				}
			} else if ((keyMask & 0x2010) != 0) {
				if (this.cursorX < 0) {
					this.cursorX = (byte) (MenuScreen2.tileSize >> 1);
				} else if (this.cursorX < MenuScreen2.tileSize - 1) {
					++this.cursorX;
				}
			}
			break;
		}
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void pointerPressed(int x, int y) {
		switch (this.mode) {
			case Mode.NORMAL:
				if (this.patternIndex < 0) {
					return;
				}
				// Is touch on the pattern
				if (this.isInsidePattern(x, y)) {
					this.dragging = true;
					this.touchX = x;
					this.touchY = y;
				} else {
					// Bounds are inclusive, so a touch exactly on the right or bottom edge yields
					// cell tileSize here, and onByte pulls it back.
					if (x < 0 || x > mapSize || y < boardTop || y > boardTop + mapSize) {
						return;
					}
					
					// Touched cell
					int cellX = x / tileCount;
					int cellY = (y - boardTop) / tileCount;

					// Get the center of pattern
					int centerX = PatternSource.PATTERNS[this.patternIndex].length / 2;
					int centerY = PatternSource.PATTERNS[this.patternIndex][0].length / 2;

					// Center shape on cursor
					cellX = cellX < centerX ? cellX : cellX - centerX;
					cellY = cellY < centerY ? cellY : cellY - centerY;

					this.patternX = (byte) cellX;
					this.patternY = (byte) cellY;
					
					// Calling onByte with the same index recomputes the pixel box, clamps the
					// right and bottom edges and re-runs checkPlacement.
					this.onByte(this.patternIndex);
				}
				break;
			case Mode.COLUMN:
				if (rowAt(y) == this.cursorY) {
					this.dragging = true;
					this.touchY = y;
				}
				break;
			case Mode.LINE:
				if (columnAt(x) == this.cursorX) {
					this.dragging = true;
					this.touchX = x;
				}
				break;
		}
	}

	/**
	 * Moves happen in whole cells. One drag event moves at most one cell on each axis, and only
	 * after the finger has travelled tileCount pixels from the anchor.
	 */
	public final void pointerDragged(int x, int y) {
		switch (this.mode) {
			case Mode.NORMAL:
				if (this.patternIndex < 0) {
					return;
				}
				if (this.dragging) {
					this.touchDeltaX = x - this.touchX;
					this.touchDeltaY = y - this.touchY;
					if (Math.abs(this.touchDeltaX) >= tileCount) {
						if (x > this.touchX) {
							this.moveRight();
						} else {
							this.moveLeft();
						}
					}
					if (Math.abs(this.touchDeltaY) >= tileCount) {
						if (y > this.touchY) {
							this.moveDown();
						} else {
							this.moveUp();
						}
					}
				} else if (this.isInsidePattern(x, y)) {
					this.dragging = true;
					this.touchX = x;
					this.touchY = y;
				}
				break;
			case Mode.COLUMN:
				if (this.dragging) {
					this.touchDeltaY = y - this.touchY;
					if (Math.abs(this.touchDeltaY) >= tileCount) {
						if (y > this.touchY) {
							// The anchor moves only when the cursor moves, so dragging past the
							// board edge keeps the cursor on the last row.
							if (this.cursorY < MenuScreen2.tileSize - 1) {
								++this.cursorY;
								this.touchY += tileCount;
							}
						} else if (this.cursorY > 0) {
							--this.cursorY;
							this.touchY -= tileCount;
						}
					}
				}
				break;
			case Mode.LINE:
				if (this.dragging) {
					this.touchDeltaX = x - this.touchX;
					if (Math.abs(this.touchDeltaX) >= tileCount) {
						if (x > this.touchX) {
							if (this.cursorX < MenuScreen2.tileSize - 1) {
								++this.cursorX;
								this.touchX += tileCount;
							}
						} else if (this.cursorX > 0) {
							--this.cursorX;
							this.touchX -= tileCount;
						}
					}
				}
				break;
		}
	}

	/**
	 * Touch actions take effect on release: the shape is placed in NORMAL, a block is removed in
	 * BLOCK, or the row or column ability runs after a drag.
	 */
	public final void pointerReleased(int x, int y) {
		switch (this.mode) {
			case Mode.NORMAL:
				if (this.patternIndex < 0) {
					return;
				}
				if (this.dragging) {
					if (this.canPlace) {
						this.placePattern();
					} else {
						SoundPlayer
								.playSound("/sound/wrong_click.mp3");
					}
				}
				this.touchX = this.touchY = 0;
				this.dragging = false;
				break;
			case Mode.BLOCK:
				// A touch anywhere on the board moves the cursor to that cell and removes it at
				// once if it is type 1.
				if (x >= 0 && x <= mapSize && boardTop <= y && y <= boardTop + mapSize) {
					this.cursorX = columnAt(x);
					this.cursorY = rowAt(y);
					if (Board.getInstance().cellTypes[this.cursorX][this.cursorY] == 1) {
						this.removeCursorBlock();
					}
				}
				break;
			case Mode.COLUMN:
				if (this.dragging) {
					this.pushColumn();
					this.touchX = this.touchY = 0;
					this.dragging = false;
				}
				break;
			case Mode.LINE:
				if (this.dragging) {
					this.removeLine();
					this.touchX = this.touchY = 0;
					this.dragging = false;
				}
				break;
		}
	}
	
	private static byte columnAt(int x) {
		// The board hit tests are inclusive, so x == mapSize divides to tileSize. That value is
		// clamped to the last column, tileSize - 1.
		return (byte) ((x = (byte) (x / tileCount)) == MenuScreen2.tileSize ? MenuScreen2.tileSize - 1 : x);
	}
	
	private static byte rowAt(int y) {
		return (byte) ((y = (byte) ((y - boardTop) / tileCount)) == MenuScreen2.tileSize ? MenuScreen2.tileSize - 1 : y);
	}
	
	private boolean isInsidePattern(int x, int y) {
		// The test covers the whole bounding box with inclusive edges, so a touch on an empty
		// corner of an irregular shape still counts as inside.
		if (this.cursorPixelX <= x && x <= this.cursorPixelX + this.cursorPixelWidth && this.cursorPixelY <= y
				&& y <= this.cursorPixelY + this.cursorPixelHeight) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each move keeps the cell position, the pixel box and the drag anchor in step, then refreshes
	 * canPlace. A move that would leave the board does nothing.
	 */
	private void moveUp() {
		if (this.patternY > 0) {
			--this.patternY;
			this.cursorPixelY -= tileCount;
			this.touchY -= tileCount;
			this.checkPlacement();
		}
	}
	
	private void moveDown() {
		if (this.patternY + this.patternHeight < MenuScreen2.tileSize) {
			++this.patternY;
			this.cursorPixelY += tileCount;
			this.touchY += tileCount;
			this.checkPlacement();
		}
	}
	
	private void moveLeft() {
		if (this.patternX > 0) {
			--this.patternX;
			this.cursorPixelX -= tileCount;
			this.touchX -= tileCount;
			this.checkPlacement();
		}
	}
	
	private void moveRight() {
		if (this.patternX + this.patternWidth < MenuScreen2.tileSize) {
			++this.patternX;
			this.cursorPixelX += tileCount;
			this.touchX += tileCount;
			this.checkPlacement();
		}
	}
	
	/**
	 * Only filled shape cells (value 1) over board cells of type 1 block a placement, so types 0,
	 * 2 and 3 may be covered. The loop reads PATTERNS[patternIndex], so onByte must have chosen a
	 * shape first.
	 */
	private void checkPlacement() {
		byte[][] cells = Board.getInstance().cellTypes;
		this.canPlace = true;
		for (int row = 0; row < this.patternWidth; ++row) {
			for (int col = 0; col < this.patternHeight; ++col) {
				if (PatternSource.PATTERNS[this.patternIndex][row][col] == 1
						&& cells[this.patternX + row][this.patternY + col] == 1) {
					this.canPlace = false;
					return;
				}
			}
		}
	}
	
	/**
	 * Tries each shape PatternPicker offers at each position where its bounding box fits, and
	 * returns true at the first one with no clash. With tileSize 8, a 3-by-2 shape has 6 by 7
	 * positions. Any exception during the search is printed, and the result is false.
	 */
	private static boolean canAnyPatternFit() {
		
		byte[][] cells = Board.getInstance().cellTypes;
		byte[] colors = PatternPicker.getInstance().patterns;

		try {
			for (int n = 0; n < colors.length; ++n) {
				byte[][] pattern = PatternSource.PATTERNS[colors[n]];
				for (int row = 0; row <= MenuScreen2.tileSize
						- pattern.length; ++row) {
					for (int col = 0; col <= MenuScreen2.tileSize
							- pattern[0].length; ++col) {
						boolean placeable = true;
						for (int r = 0; r < pattern.length; ++r) {
							for (int c = 0; c < pattern[0].length; ++c) {
								// Cells that cannot clash are skipped. One clash marks this offset
								// unusable and ends both inner loops.
								if (pattern[r][c] != 1 || cells[row + r][col + c] != 1) {
									continue;
								}
								placeable = false;
								break;
							}
							if (!placeable) {
								break;
							}
						}
						if (!placeable) {
							continue;
						}
						return true;
					}
				}
			}
		} catch (Exception ex) {
			System.out
					.println(new StringBuffer().append("isAnyPatternCanBeSet.ex > ").append(ex.toString())
							.toString());
		}
		return false;
	}

	/**
	 * The steps must stay in this order. The special-cell pass needs the board after line
	 * clearing, and canAnyPatternFit must see the regenerated picker.
	 */
	private void placePattern() {
		SoundPlayer
				.playSound("/sound/draw_figure1.mp3");
		Level
				.getInstance()
				.saveState();
		IconButton
				.get((byte) 14)
				.enable();
		
		Board board = Board.getInstance();
		// Cell types under the bounding box, saved before they are overwritten, for the
		// special-cell pass below.
		byte[][] oldCells = new byte[patternWidth][patternHeight];
		
		for (int x = 0; x < patternWidth; ++x) {
			for (int y = 0; y < patternHeight; ++y) {
				oldCells[x][y] = board.cellTypes[patternX + x][patternY + y];
				if (PatternSource.PATTERNS[patternIndex][x][y] != 1)
					continue;
				board.cellTypes[patternX + x][patternY + y] = 1;
				board.cellColors[patternX + x][patternY + y] = this.currentColor;
				board.cellSprites[patternX + x][patternY + y] = Level.getInstance().randomSpriteIndex();
			}
		}
		this.currentColor = Level
				.getInstance()
				.randomColorIndex();
		int totalPoints = AbilityBar
				.getInstance()
				.useAbilityA();
		int completedLines = Board
				.getInstance()
				.clearFullColumns();
		if (completedLines > 0) {
			// lineScores must have an entry for the largest number of rows that one placement can
			// clear.
			totalPoints += GameConstants.lineScores[completedLines - 1];
			totalPoints += AbilityBar
					.getInstance()
					.useAbilityB(completedLines - 1);
			SoundPlayer
					.playSound("/sound/success_line.mp3");
		}
		// Cells that were special before placing keep their special state
		for (int x = 0; x < patternWidth; ++x) {
			for (int y = 0; y < patternHeight; ++y) {
				if (PatternSource.PATTERNS[patternIndex][x][y] != 1)
					continue;
				// A type 2 cell covered by the shape becomes empty if the placed block is still
				// there, and returns to type 2 if a line clear removed it. A covered type 3 cell
				// is always set back to type 3.
				switch (oldCells[x][y]) {
					case 2:
						if (board.cellTypes[patternX + x][patternY + y] == 1) {
							board.cellTypes[patternX + x][patternY + y] = 0;
						} else {
							board.cellTypes[patternX + x][patternY + y] = 2;
						}
						break;
					case 3:
						board.cellTypes[patternX + x][patternY + y] = 3;
						break;
				}
			}
		}
		PatternPicker
				.getInstance()
				.regenerateSelected();
		Level
				.getInstance()
				.onMove(totalPoints, completedLines, canAnyPatternFit());
	}
	
	/**
	 * Ability 0 rerolls the offered shapes and 5 shuffles columns at once. Abilities 1 to 3 switch
	 * to a cursor mode centred on the board and wait for input, and 4 starts GRAVITY for update to
	 * run. Icon button 14 is disabled after each ability.
	 */
	public final void applyOption() {
		switch (Level
				.getInstance().ability) {
			case 0:
				PatternPicker
							.getInstance()
							.randomize(false);
				this.checkPlacement();
				break;
			case 1:
				this.mode = Mode.BLOCK;
				this.cursorX = (byte) (MenuScreen2.tileSize >> 1);
				this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				break;
			case 2:
				this.mode = Mode.COLUMN;
				this.cursorY = (byte) (MenuScreen2.tileSize >> 1);
				break;
			case 3:
				this.mode = Mode.LINE;
				this.cursorX = (byte) (MenuScreen2.tileSize >> 1);
				break;
			case 4:
				SoundPlayer
						.playSound("/sound/gravity.mp3");
				this.mode = Mode.GRAVITY;
				break;
			case 5:
				SoundPlayer
						.playSound("/sound/shuffle.mp3");
				final Board board = Board
						.getInstance();
				// Each column is swapped with a random column further to the right
				final int[] array = new int[MenuScreen2.tileSize - 1];
				// array[i] is drawn from i + 1 to tileSize - 1. With tileSize 8, array[0] lies
				// between 1 and 7, and array[6] is always 7, since nextInt(1) returns 0.
				for (int i = 0; i < MenuScreen2.tileSize - 1; ++i) {
					array[i] = i + 1
							+ Level.random.nextInt(MenuScreen2.tileSize - 1 - i);
				}
				// Swaps run in order, so a column can be moved again by a later swap. A cell of
				// type 2 or 3 in column i stays put, with its sprite and colour.
				for (int i = 0; i < MenuScreen2.tileSize - 1; ++i) {
					for (int j = 0; j < MenuScreen2.tileSize; ++j) {
						if (board.cellTypes[i][j] != 3
								&& board.cellTypes[i][j] != 2) {
							byte swap = board.cellTypes[i][j];
							board.cellTypes[i][j] = board.cellTypes[array[i]][j];
							board.cellTypes[array[i]][j] = swap;
							swap = board.cellSprites[i][j];
							board.cellSprites[i][j] = board.cellSprites[array[i]][j];
							board.cellSprites[array[i]][j] = swap;
							int colorSwap = board.cellColors[i][j];
							board.cellColors[i][j] = board.cellColors[array[i]][j];
							board.cellColors[array[i]][j] = colorSwap;
						}
					}
				}
				this.checkPlacement();
				break;
		}
		IconButton
				.get((byte) 14)
				.disable();
	}
	
	private void removeCursorBlock() {
		SoundPlayer
				.playSound("/sound/remove_block.mp3");
		Board
				.getInstance().cellTypes[this.cursorX][this.cursorY] = 0;
		this.checkPlacement();
		this.mode = Mode.NORMAL;
	}
	
	private void pushColumn() {
		Board board = Board.getInstance();
		// Row cursorY is removed across the whole board. In the upper half, the rows above it
		// shift down and row 0 empties; otherwise the rows below shift up and the last row
		// empties. With tileSize 8, cursorY 2 moves rows 0 and 1 to rows 1 and 2.
		if (this.cursorY < MenuScreen2.tileSize >> 1) {
			for (int i = 0; i < MenuScreen2.tileSize; ++i) {
				for (int j = this.cursorY; j > 0; --j) {
					board.cellTypes[i][j] = board.cellTypes[i][j - 1];
					board.cellColors[i][j] = board.cellColors[i][j - 1];
					board.cellSprites[i][j] = board.cellSprites[i][j - 1];
				}
				board.cellTypes[i][0] = 0;
			}
		} else {
			for (int i = 0; i < MenuScreen2.tileSize; ++i) {
				for (int j2 = this.cursorY; j2 < MenuScreen2.tileSize - 1; ++j2) {
					board.cellTypes[i][j2] = board.cellTypes[i][j2 + 1];
					board.cellColors[i][j2] = board.cellColors[i][j2 + 1];
					board.cellSprites[i][j2] = board.cellSprites[i][j2 + 1];
				}
				board.cellTypes[i][MenuScreen2.tileSize - 1] = 0;
			}
		}
		this.checkPlacement();
		this.mode = Mode.NORMAL;
	}
	
	private void removeLine() {
		byte[][] cells = Board
				.getInstance().cellTypes;
		// Every cell of column cursorX is emptied, whatever its type.
		for (int i = 0; i < MenuScreen2.tileSize; ++i) {
			cells[this.cursorX][i] = 0;
		}
		this.checkPlacement();
		this.mode = Mode.NORMAL;
	}
	
	/**
	 * PatternPicker calls this when a shape is chosen, and pointerPressed and restoreState call it
	 * to reapply the current shape. Only the right and bottom edges are clamped.
	 */
	public final void onByte(byte index) {
		this.patternIndex = index;
		this.patternWidth = (byte) PatternSource.PATTERNS[index].length;
		this.patternHeight = (byte) PatternSource.PATTERNS[index][0].length;
		// Pulls a shape that is wider than the space left back onto the board. With tileSize 8,
		// patternX 6 and width 3, patternX becomes 5.
		if (this.patternX + this.patternWidth > MenuScreen2.tileSize) {
			this.patternX -= this.patternX + this.patternWidth
					- MenuScreen2.tileSize;
		}
		if (this.patternY + this.patternHeight > MenuScreen2.tileSize) {
			this.patternY -= this.patternY + this.patternHeight
					- MenuScreen2.tileSize;
		}
		// With tileCount 20 and boardTop 40, patternY 2 gives cursorPixelY 80.
		this.cursorPixelX = this.patternX * tileCount;
		this.cursorPixelY = this.patternY * tileCount
				+ boardTop;
		this.cursorPixelWidth = this.patternWidth * tileCount;
		this.cursorPixelHeight = this.patternHeight * tileCount;
		this.checkPlacement();
	}
	
	public final void saveState() {
		this.savedPatternIndex = this.patternIndex;
		this.savedPatternX = this.patternX;
		this.savedPatternY = this.patternY;
	}
	
	public final void restoreState() {
		this.patternIndex = this.savedPatternIndex;
		this.patternX = this.savedPatternX;
		this.patternY = this.savedPatternY;
		this.onByte(this.patternIndex);
	}
	
	public final void update() {
		this.rotationFrame = (this.rotationFrame + 1) % 4;
		// Mode 4 is GRAVITY. Each call moves every block one cell down the y axis, and the mode
		// returns to NORMAL once a call moves nothing.
		if (this.mode == 4) {
			Board board = Board.getInstance();
			boolean moved = false;
			for (int i = 0; i < MenuScreen2.tileSize; ++i) {
				// The scan runs from the bottom row upward, so a whole stack drops one cell in the
				// same call: each freed cell is checked against the block above it next.
				for (int j = MenuScreen2.tileSize - 1; j > 0; --j) {
					if (board.cellTypes[i][j - 1] == 1) {
						switch (board.cellTypes[i][j]) {
						case 0:
							board.cellTypes[i][j] = 1;
							board.cellTypes[i][j - 1] = 0;
							board.cellSprites[i][j] = board.cellSprites[i][j - 1];
							board.cellColors[i][j] = board.cellColors[i][j - 1];
							moved = true;
							break;
						// Case 2 falls through into case 3. A falling block that meets type 2
						// empties both cells; one that meets type 3 vanishes, and the type 3 cell
						// stays.
						case 2:
							board.cellTypes[i][j] = 0;
						case 3:
							board.cellTypes[i][j - 1] = 0;
							moved = true;
							break;
						}
					}
				}
			}
			// Once nothing moves, full lines are cleared and the success sound plays whether or
			// not any line was full.
			if (!moved) {
				Board
						.getInstance()
						.clearFullColumns();
				SoundPlayer
						.playSound("/sound/success_line.mp3");
				this.checkPlacement();
				this.mode = 0;
			}
		}
	}
	
	public interface Mode {

		int NORMAL = 0;

		int BLOCK = 1;

		int COLUMN = 2;

		int LINE = 3;

		int GRAVITY = 4;

	}

}
