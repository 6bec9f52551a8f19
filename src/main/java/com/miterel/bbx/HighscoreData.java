package com.miterel.bbx;

/**
 * The highscore table that Save keeps in highscores.json: scores best first, each with the name
 * of the same index.
 */
public class HighscoreData {

    /**
     * The two arrays are parallel: names[i] belongs to highscores[i]. Both stay null until init()
     * or a JSON load fills them, so isHighScore would throw before that.
     */
    private long[] highscores;
    private String[] names;

    /**
     * Sets up the default table: 10 entries, each scoring 0 under the name "---".
     */
    public void init() {
        highscores = new long[10];
        names = new String[10];
        for (int i = 0; i < names.length; i++) {
            names[i] = "---";
        }
    }

    /**
     * A score earns a place when it beats the lowest score in the table.
     */
    public boolean isHighScore(long score) {
        // A tie with the lowest score is refused. With a full table ending in 100, the score 100
        // fails and 101 passes.
        return score > highscores[highscores.length - 1];
    }

    /**
     * Puts the score and name in their place by score; the lowest entry drops out.
     */
    public void addHighScore(long score, String name) {
        // Starting at the last slot means the lowest entry is overwritten and drops out. The
        // strict < keeps an equal score that is already in the table above the new one.
        int i = highscores.length - 1;
        // Lower entries move down one place until the new score's place is reached
        for (; i > 0 && highscores[i - 1] < score; i--) {
            highscores[i] = highscores[i - 1];
            names[i] = names[i - 1];
        }
        highscores[i] = score;
        names[i] = name;
    }

    public long[] getHighscores() {
        // This is the table's own array, so a caller that writes to it changes the table.
        return highscores;
    }

    public String[] getNames() {
        return names;
    }
}
