package unnamed;

/**
 * The pieces a player places. A pattern is indexed [x][y]: 1 is a filled cell, 0 an empty one.
 * Indices 0 to 18 are the base pieces every level offers; the rest are added by extraPatterns.
 */
public interface PatternSource {

    /**
     * Other tables name pieces by their index here, so a reordered entry changes what they pick.
     * Patterns are [x][y], so {{1}, {1}} is two columns of one cell: a horizontal bar.
     * extraPatterns reaches index 26, the last entry.
     */
    byte[][][] PATTERNS = {
        // 0: one cell
        {{1}},
        // 1, 2: bars of 2, horizontal and vertical
        {{1}, {1}},
        {{1, 1}},
        // 3, 4: bars of 3
        {{1}, {1}, {1}},
        {{1, 1, 1}},
        // 5, 6: bars of 4
        {{1}, {1}, {1}, {1}},
        {{1, 1, 1, 1}},
        // 7, 8: bars of 5
        {{1}, {1}, {1}, {1}, {1}},
        {{1, 1, 1, 1, 1}},
        // 9, 10: the 2x2 and 3x3 squares
        {{1, 1}, {1, 1}},
        {{1, 1, 1}, {1, 1, 1}, {1, 1, 1}},
        // 11 to 14: the 3-cell corner, four turns
        {{1, 1}, {1, 0}},
        {{1, 1}, {0, 1}},
        {{0, 1}, {1, 1}},
        {{1, 0}, {1, 1}},
        // 15 to 18: the 5-cell corner, four turns
        {{1, 1, 1}, {1, 0, 0}, {1, 0, 0}},
        {{1, 1, 1}, {0, 0, 1}, {0, 0, 1}},
        {{0, 0, 1}, {0, 0, 1}, {1, 1, 1}},
        {{1, 0, 0}, {1, 0, 0}, {1, 1, 1}},
        // 19 to 22: the T, four turns
        {{1, 0}, {1, 1}, {1, 0}},
        {{0, 1}, {1, 1}, {0, 1}},
        {{1, 1, 1}, {0, 1, 0}},
        {{0, 1, 0}, {1, 1, 1}},
        // 23 to 26: the S and the Z, horizontal and vertical
        {{0, 1}, {1, 1}, {1, 0}},
        {{1, 0}, {1, 1}, {0, 1}},
        {{1, 1, 0}, {0, 1, 1}},
        {{0, 1, 1}, {1, 1, 0}}
    };

    /** Pieces offered at once. */
    int patternCount = 3;

    /** The small pieces, favoured once the board fills up. */
    byte[] bombPatterns = {0, 1, 2, 3, 4, 11, 12, 13, 14};

    /** Sets of extra pieces added after level 150. */
    byte[][] extraPatterns = {
        {19, 20},
        {21, 22},
        {23, 24},
        {25, 26},
        {19, 21, 23, 25}
    };
}
