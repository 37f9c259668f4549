/*
 * Shared constant tables for menus, scoring and levels. As interface fields, every one is
 * implicitly public, static and final even where the modifiers are left out, though array contents
 * stay writable. Several tables are parallel arrays read by the same index.
 */
package unnamed;

public interface GameConstants {    

    /**
     * Text colours of the main menu items, one per kind in menuItemKinds.
     */
    int[] fontColors = {
        0xfefefe, 0xfe9264, 0xa8fe64, 0x64eefe, 0xfefb92
    };

    /**
     * Five kinds, matching the five entries each of fontColors, textIds and shadeColors.
     */
    byte[] menuItemKinds = {
        0, 1, 2, 3, 4
    };
    
    /**
     * Two rows of five font paths; every entry names the same file.
     */
    public static final String[][] fontPaths = {
        {
            "/fonts/middle.bmf",
            "/fonts/middle.bmf",
            "/fonts/middle.bmf",
            "/fonts/middle.bmf",
            "/fonts/middle.bmf"
        },
        {
            "/fonts/middle.bmf",
            "/fonts/middle.bmf",
            "/fonts/middle.bmf",
            "/fonts/middle.bmf",
            "/fonts/middle.bmf"
        }
    };
    
    /**
     * String ids of the main menu items, one per kind in menuItemKinds.
     */
    public static final int[] textIds = 
    {
        3, 
        0,
        92,
        93, 
        94
    };

    static final int[] shadeColors = {
        0xa8fe64,
        0x64eefe,
        0xfefb92,
        0xf78dfe,
        0xaecafe
    };

    public static final byte[] optionCodes = 
    {
        17, 
        6,
        7, 
        16, 
        9 
    };
    
    /**
     * String ids of the options rows; -1 rows show an image instead of text.
     */
    public static final int[] optionTexts = 
    {
        -1, -1, -1, 8, 9
    };
    
    final byte[] menuCodes = {
        26, 
        34, 
        33 
    };

    /**
     * ButtonGroup creates one MenuButton3 per entry, passing it this value and its index.
     */
    public static final byte[] languageActions = new byte[] {
        27, 
        28
    };

    public static final int[] menuButtonTexts = new int[] {
        0x60, 
        0x61
    };

    public static final int[] labelKeys = new int[] {
        17, 
        18,
        0x66
    };
    
    

    public static final byte[] menuButtonIds = new byte[] {
        10, 
        1, 
        11, 
        23
    };

    /**
     * The values 10, 11 and 12 are the ids that ImageButton's constructor maps to a rectangle and
     * an image.
     */
    public static final byte[] menuKinds = new byte[] {
        10, 
        11, 
        12
    };

    /**
     * Points for clearing 1 to 5 lines at once.
     */
    public static final int[] lineScores = new int[] {
        1000, 5000, 7000, 8000, 10000
    };

    /**
     * abilityCapacity, abilityCharge and abilityGains each have seven rows, aligned by index.
     */
    public static final int[] abilityCapacity = new int[] {
            100, 100, 100, 100, 100, 100, 100
    };

    public static final int[] abilityCharge = new int[] {
            10, 10, 10, 10, 10, 10, 10
    };

    /**
     * One row per ability with five gains each; all seven rows are identical.
     */
    public static final int[][] abilityGains = {
        {
            10, 20, 30, 40, 50
        }, 
        {
            10, 20, 30, 40, 50
        }, 
        {
            10, 20, 30, 40, 50
        }, 
        {
            10, 20, 30, 40, 50
        }, 
        {
            10, 20, 30, 40, 50
        }, 
        {
            10, 20, 30, 40, 50
        },		
        {
            10, 20, 30, 40, 50
        }
    };  
        
    final String[] fillImagePaths = {
        "/fill_1.png", 
        "/fill_2.png", 
        "/fill_3.png", 
        "/fill_4.png"
    };

    /**
     * Filled once, when the interface is initialised, by calling buildLevelData.
     */
    static int[][] levelData = buildLevelData();

    
    static int[][] buildLevelData() {
        final String[] nounPaths = {
            "/noun_1.png", "/noun_2.png", "/noun_3.png", "/noun_4.png", "/noun_5.png", "/noun_6.png",
            "/noun_7.png", "/noun_8.png", "/noun_9.png", "/noun_10.png", "/noun_11.png", "/noun_12.png", "/noun_13.png", "/noun_14.png",
        };

		// Five rows of five ints each.
		int[][] levelData = {
        {
            0, 1200, 1, 0, 0 
        },
        {
            0, 2000, 0, 0, 0 
        },
        {
            1, 2, 3, 0, 0 
        }, 
        {
            1, 2, 4, 0, 0 
        },
        {
            0, 2500, 4, 1, 2 
        }
        };

       
        return levelData;
    }

}
