/*
 * Keeps screen layout numbers, rectangles and two sound flags in public static fields, so every
 * instance, subclass and other caller reads and may change one shared set of values. Plain numbers
 * are given in their declarations, while the rest are assigned in the static block, some derived
 * from screenWidth and screenHeight.
 */
package unnamed;

// layout constants for a 240x320 screen
public abstract class MenuScreen2 extends Switchable implements GameConstants {

	
    /**
     * Every field declared without a value is assigned in the static block below.
     */
    public static int tileSize;
    public static int mapSize;
    public static int tileCount;
	public static int scrollX;
	public static int boardTop;
	public static int offsetX;
	public static int offsetY;
	public static int boardWidth;
	public static int cellSize;
	public static int cellPadding;
	public static int cellBorder;
	private static int defaultCellSize;
	private static int defaultCellGap;
    
    public static int gridX;
    public static int gridY;
    public static int gridRight;
    public static int gridWidth;
    public static int gridCenterY;
    public static int panelY;
    public static int panelRight;
    public static int panelWidthLarge;
    public static int panelHeight;
    public static int infoHeight;
    public static int rightColumnX;
    public static int leftMargin;
    public static int rowHeight;
    public static int bottomRowY;
    public static int firstIndex;
    public static int secondIndex;
    public static int iconSize;
    public static int maxY;
    public static int listY;
    public static int listHeight;
    public static int listGap;
    public static int listItemHeight;
    public static int scoreY;
    public static int scoreHeight;
    public static int scoreGap;
    public static int scoreMargin;

    public static int[] startButtonRect;
    public static int[] soundButtonRect;
    

	/**
	 * Has nothing to initialise, since all of this class's own state is static.
	 */
	public MenuScreen2()
	{
	}

    public static int aboutHeight;
    public static int aboutY;
    public static int[] helpPanelRect;
    public static int[] aboutPanelRect;
    public static int[] backButtonRect;
    
    public static int[] settingsPanelRect;
    public static int[] okButtonRect;
    public static int[] leftArrowRect;
    
    
    public static int[] rightArrowRect;
    public static int[] cancelButtonRect;
    public static int optionsHeight;
    public static int optionsY;

    public static int[] highScoreRect;
    public static int[] statsRect;
    public static int[] prevButtonRect;
    public static int[] playButtonRect;
    public static int[] nextButtonRect;
    
    public static int[] pauseRect;
    
    public static int[] undoRect;
    public static int centerX;
    

    public static boolean soundEnabled;
    public static boolean musicEnabled;
    
    public static int screenWidth = 240;
	public static int screenHeight = 320;
	public static int panelWidth = 90;
	public static int smallButtonWidth = 70;
	public static int smallButtonHeight = 70;
	public static int fontSize = 14;
	
	public static int[] menuRect = {35, 29, 170 , 40};
	/**
	 * Copies menuRect's x, width and height and moves y down 81, giving {35, 110, 170, 40}; static
	 * initialisers run in file order, so this must stay below menuRect.
	 */
	public static int[] menuRectAlt = {menuRect[0], menuRect[1] + 81, menuRect[2], menuRect[3]};
	/**
	 * The second and third entries sit edge to edge: 145 + 30 = 175.
	 */
	public static int[][] buttonRects = { {33, 236, 50, 50} , {145, 262, 30, 22} , {175, 262, 30, 22}};
	public static int labelSize = 14;
	public static int labelOffset = 9; 
	public static int footerY = 212;
	public static int footerX = 301;
	public static int footerGap = 20;

	/**
	 * Entries 1 and 2 share y = 50 and sit 80 pixels apart in x.
	 */
	public static int[][] menuButtonRects = { 
											{60, 232, 50, 50} , 
											{80, 50, 50, 50} , 
											{160, 50, 50, 50} , 
											{60, 120, 120, 40} , 
											{50, 174, 140, 40} 
											};
	public static int[] subButtonX = {120, 174};

	public static int titleSize = 14;
	public static int titleY = 212;
	public static int titleGap = 5;
	public static int titleMargin = 6; 
	public static int optionY = 170;
	public static int optionHeight = 59;
	
	public static int hintY = 201;
	public static int hintHeight = 90;
	/**
	 * Both dialog buttons share y 210 and height 40.
	 */
	public static int[][] dialogButtonRects = {
												{70, 210, 60, 40} ,
												{150, 210, 100, 40}
												};
	

	static {
		// Runs after the field initialisers above it, so screenWidth and screenHeight already hold
		// 240 and 320 when the derived values are computed.
		int[][] lowerDialogButtonRects = {
												{70, 290, 60, 40} ,
												{150, 290, 100, 40} ,
												{120, 290, 100, 40}
												};
          tileSize = 10;
          mapSize = 240;
          // 240 / 10 gives 24 pixels per cell.
          tileCount = mapSize / tileSize; 
          
          //board
          scrollX = 0;
          boardTop = 40;
          offsetX = 0;
          offsetY = 0;
          boardWidth = 144;
          cellSize = 38;
          cellPadding = 7;
          cellBorder = 3;
          defaultCellSize = 38;
          defaultCellGap = 48;
          //panel
          gridX = 38;
          gridWidth = 142;
          gridY = 49;
          // Uses screenHeight: 320 - 38 - 1 = 281.
          gridRight = screenHeight - gridX - 1;
          // 49 + (142 >> 1) = 120.
          gridCenterY = gridY + (gridWidth >> 1);
          
          panelY = 52;
          panelRight = screenHeight - 4;
          panelWidthLarge = 136;
          panelHeight = 94;
          infoHeight = 38;
          
          // 240 - 94 = 146, and bottomRowY below is one more, 147, so changing panelHeight moves
          // both.
          rightColumnX = screenWidth - panelHeight;
          leftMargin = 0;
          rowHeight = 91;
          bottomRowY = rightColumnX + 1;
          firstIndex = 1;
          secondIndex = 2;
          iconSize = 40;
          
          maxY = 239;
          listY = 112;
          listHeight = 236;
          listGap = 16;
          listItemHeight = 22;
          scoreY = 162;
          scoreHeight = 64;
          scoreGap = 12;
          scoreMargin = 22;
          
          startButtonRect = new int[] {35, 60, 170, 40};
          soundButtonRect = new int[] {95, 100, 50, 50};
          helpPanelRect = new int[] {35, 152, 170, 82};
          aboutPanelRect = new int[] {33, 72, 174, 133};
          backButtonRect = new int[] {95, 206, 50, 50};
          aboutHeight = 40;
          aboutY = 239;
          
          settingsPanelRect = new int[] {35, 70, 170, 70};
          okButtonRect = new int[] {33, 206, 50, 50};
          leftArrowRect = new int[] {63, 145, 50, 50};
          rightArrowRect = new int[] {127, 145, 50, 50};
          cancelButtonRect = new int[] {157, 206, 50, 50};
          optionsHeight = 40;
          optionsY = 239;
          
          //gameover
          highScoreRect = new int[] {35, 60, 170, 80};
          statsRect = new int[] {35, 100, 170, 100};
          // The three bottom buttons at y 206 sit at x 33, 95 and 157, each 50 wide with 12-pixel
          // gaps; ok and cancel reuse the outer two positions and back the middle one.
          prevButtonRect = new int[] {33, 206, 50, 50};
          playButtonRect = new int[] {95, 206, 50, 50};
          nextButtonRect = new int[] {157, 206, 50, 50};
          
          // Two-entry arrays hold only a position, unlike the four-entry rectangles.
          pauseRect = new int[] {14, 288};
          undoRect = new int[] {206, 288};
          // 240 >> 1 = 120.
          centerX = screenWidth >> 1;
          
          // Sound starts on and music off each time the class is initialised.
          soundEnabled = true;
          musicEnabled = false;
	}
}
