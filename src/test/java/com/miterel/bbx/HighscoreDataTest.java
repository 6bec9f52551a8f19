/*
 * Drives HighscoreData directly, with no game running, checking the strict comparison against the
 * last entry and where addHighScore inserts.
 */
package com.miterel.bbx;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The highscore table's rules: which scores earn a place and where they go.
 */
class HighscoreDataTest {

    @Test
    void onlyAScoreAboveTheLowestEarnsAPlace() {
        HighscoreData table = new HighscoreData();
        table.init();
        // The default table is all zeros, so 0 only ties the lowest and earns nothing.
        assertFalse(table.isHighScore(0));
        assertTrue(table.isHighScore(1));
        for (int i = 1; i <= 10; i++) {
            table.addHighScore(i * 100, "P" + i);
        }
        // Scores 100 to 1000 now fill the table; 100 only ties the lowest.
        assertFalse(table.isHighScore(100));
        assertTrue(table.isHighScore(101));
    }

    @Test
    void aNewScoreGoesInItsPlaceAndTheLowestDropsOut() {
        HighscoreData table = new HighscoreData();
        table.init();
        table.addHighScore(300, "AAA");
        table.addHighScore(100, "CCC");
        table.addHighScore(200, "BBB");
        table.addHighScore(200, "DDD"); // after the equal score already there
        table.addHighScore(900, "TOP");

        assertArrayEquals(new long[] {900, 300, 200, 200, 100, 0, 0, 0, 0, 0}, table.getHighscores());
        assertArrayEquals(new String[] {"TOP", "AAA", "BBB", "DDD", "CCC", "---", "---", "---", "---", "---"}, table.getNames());

        for (int i = 0; i < 5; i++) {
            table.addHighScore(50, "LOW");
        }
        table.addHighScore(60, "NEW");
        // 60 shifts the 50s at indexes 5 to 8 down one place and stops behind the 100, so the 50
        // at index 9 drops out.
        assertArrayEquals(new long[] {900, 300, 200, 200, 100, 60, 50, 50, 50, 50}, table.getHighscores());
        assertEquals("NEW", table.getNames()[5]);
    }
}
