package com.miterel.bbx;

import static com.miterel.bbx.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.miterel.bbx.screens.GameScreen;
import com.miterel.bbx.screens.Highscores;
import com.miterel.bbx.screens.MainMenu;
import com.miterel.bbx.screens.Settings;

import net.dermetfan.gdx.assets.AnnotationAssetManager.Asset;

/**
 * Starting the game, its saved data, the main menu and quitting.
 */
class GameTest {

    @Test
    void firstStartWritesDefaultsLoadsEveryAssetAndShowsTheMenu() throws Exception {
        // Passing true deletes the saved highscores and preferences first, as on a first run.
        start(true);

        // The values are read back from disk rather than the live object, which proves the
        // defaults were flushed.
        Preferences stored = storedPrefs();
        for (String key : new String[] {"audio", "vsync", "vibrate", "livebg", "pauseunfocus"}) {
            assertTrue(stored.getBoolean(key, false), key);
        }
        // Each static field marked @Asset holds an asset path, and every one must be loaded by the
        // time the menu shows.
        for (Field field : Assets.class.getFields()) {
            if (field.isAnnotationPresent(Asset.class)) {
                assertTrue(Assets.manager.isLoaded((String) field.get(null)), field.getName());
            }
        }
        assertInstanceOf(MainMenu.class, game.getScreen());

        // The file exists after a first start, so the default table was saved and not just built.
        HighscoreData saved = new Json().fromJson(HighscoreData.class, Gdx.files.local("highscores.json"));
        assertEquals(10, saved.getHighscores().length);
        assertEquals(0, saved.getHighscores()[9]);
        assertEquals("---", saved.getNames()[9]);
    }

    @Test
    void restartReadsBackTheSavedHighscoresAndPreferences() {
        start(true);
        Save.hs.addHighScore(700, "ZED");
        Save.save();
        prefs.putBoolean("vibrate", false);
        prefs.flush();

        // Passing false keeps the files written above, as a relaunch would.
        start(false);

        assertEquals(700, Save.hs.getHighscores()[0]);
        assertEquals("ZED", Save.hs.getNames()[0]);
        assertFalse(storedPrefs().getBoolean("vibrate", true));
    }

    @Test
    void aCorruptHighscoreFileLeavesTheDefaultTable() {
        start(true);
        // The JSON is cut off mid-array, so it cannot be parsed.
        Gdx.files.local("highscores.json").writeString("{\"highscores\":[150,0,", false);
        // Dropping the table left by the first start makes the check depend only on what the
        // restart loads.
        Save.hs = null;
        start(false);

        click("Highscores");
        assertEquals("---", Save.hs.getNames()[0]);
    }

    @Test
    void menuButtonsOpenTheirScreensWithAClickSound() {
        start(true);
        click("Play Game");
        assertInstanceOf(GameScreen.class, game.getScreen());
        // Each button is clicked from a fresh menu, since a click leaves the menu.
        game.setScreen(new MainMenu());
        click("Highscores");
        assertInstanceOf(Highscores.class, game.getScreen());
        game.setScreen(new MainMenu());
        click("Settings");
        assertInstanceOf(Settings.class, game.getScreen());
        // There is one click sound for each of Play Game, Highscores and Settings.
        verify(sound, times(3)).play();

        prefs.putBoolean("audio", false);
        game.setScreen(new MainMenu());
        click("Highscores");
        // The count is still three, because with audio off the fourth click plays nothing.
        verify(sound, times(3)).play();
    }

    @Test
    void theSelfPlayingGameBreaksBricksBehindTheMenuOnlyWhileLivebgIsOn() {
        start(true);
        render(100);
        // 100 frames at 0.04 s give 4 s of the menu's background game, enough for a hit.
        verify(app, atLeastOnce()).log("DEBUG", "INTERSECTED");

        prefs.putBoolean("livebg", false);
        game.setScreen(new MainMenu());
        // Forgetting the logs from the first run means never() covers only the second.
        clearInvocations(app);
        render(100);
        verify(app, never()).log("DEBUG", "INTERSECTED");
    }

    @Test
    void quitLeavesTheGame() {
        start(true);
        click("Quit");
        verify(app).exit();
    }
}
