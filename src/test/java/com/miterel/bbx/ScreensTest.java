/*
 * Checks the screens that read and write saved data by driving them through Headless and then
 * reading highscores.json or the preferences back from disk, so each test sees what a restart
 * would.
 */
package com.miterel.bbx;

import static com.miterel.bbx.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Json;
import com.miterel.bbx.screens.MainMenu;
import com.miterel.bbx.screens.NewHighscoreScreen;

/**
 * The new-highscore entry, the highscores table and the settings.
 */
class ScreensTest {

    /**
     * In the order Settings lists its boxes, each text beside the key it stores.
     */
    private static final String[] keys = {"audio", "vsync", "vibrate", "livebg", "pauseunfocus"};
    private static final String[] boxes = {"Audio", "VSync", "Vibrate", "Live background", "Pause when unfocused"};

    @Test
    void aNameOfUpToThreeLettersIsSavedWithTheScore() {
        start(true);
        game.setScreen(new NewHighscoreScreen(0));
        click("Ok");
        // 0 doesn't beat the default table, so Ok leaves this screen showing.
        assertInstanceOf(NewHighscoreScreen.class, game.getScreen()); // 0 does not make the table

        game.setScreen(new NewHighscoreScreen(150));
        click(find(TextField.class, null));
        for (char c : "ABCD".toCharArray()) {
            // The field was clicked for focus; four letters are typed, but only three are kept.
            processor.keyTyped(c);
        }
        click("Ok");

        assertInstanceOf(MainMenu.class, game.getScreen());
        // Reads the file back with libGDX's Json, as a later run would.
        HighscoreData saved = new Json().fromJson(HighscoreData.class, Gdx.files.local("highscores.json"));
        assertEquals(150, saved.getHighscores()[0]);
        assertEquals("ABC", saved.getNames()[0]);
    }

    @Test
    void highscoresShowRanksScoresAndNamesThenGoBack() {
        start(true);
        Save.hs.addHighScore(500, "BOB");
        // Save.hs is the table in memory; save writes it to highscores.json before the menu opens.
        Save.save();
        game.setScreen(new MainMenu());
        click("Highscores");

        render(1);
        StringBuilder rows = new StringBuilder();
        // The table's labels in order give the title, then rank, score and name for each of the
        // ten rows.
        for (Actor actor : ((Table) stage().getActors().first()).getChildren()) {
            if (actor instanceof Label) {
                rows.append(((Label) actor).getText()).append(' ');
            }
        }
        assertTrue(rows.toString().startsWith("Highscores 1. 500 BOB 2. 0 --- 3. 0 --- "), rows.toString());
        assertTrue(rows.toString().endsWith("10. 0 --- "), rows.toString());

        click("Back");
        assertInstanceOf(MainMenu.class, game.getScreen());
    }

    @Test
    void settingsStoreEachPreferenceAcrossRestarts() {
        start(true);
        click("Settings");
        for (int i = 0; i < keys.length; i++) {
            CheckBox box = (CheckBox) find(CheckBox.class, boxes[i]);
            assertTrue(box.isChecked(), boxes[i]);
            click(box);
            // storedPrefs reads the file anew, so this shows each click was flushed to disk.
            assertFalse(storedPrefs().getBoolean(keys[i], true), keys[i]);
        }
        // Unchecking VSync reaches the mocked graphics at once.
        verify(graphics).setVSync(false);
        clearInvocations(sound);
        click("Back"); // silent now that audio is off
        verify(sound, never()).play();
        assertInstanceOf(MainMenu.class, game.getScreen());

        // A restart that keeps the files shows every box read back as unchecked.
        start(false);
        click("Settings");
        for (String box : boxes) {
            assertFalse(((CheckBox) find(CheckBox.class, box)).isChecked(), box);
        }
    }
}
