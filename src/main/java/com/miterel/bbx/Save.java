package com.miterel.bbx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Class to save and load game data
 */
public class Save {

    public static HighscoreData hs;

    /**
     * Saves everything
     */
    public static void save() {
        // Any failure is logged and swallowed, leaving hs and the old file as they were.
        try {
            Json json = new Json();
            json.setOutputType(JsonWriter.OutputType.json);
            FileHandle file = Gdx.files.local("highscores.json");
            // Passing false overwrites the file rather than appending to it.
            file.writeString(json.prettyPrint(hs), false);
        } catch (Exception e) {
            Gdx.app.log("ERROR", "ERROR! COULD NOT SAVE! SEND ERROR TO NEAREST DEVELOPER");
            e.printStackTrace();
        }
    }

    /**
     * Loads everything
     */
    public static void load() {
        try {
            Json json = new Json();
            // On first run, init() creates and saves default data, so the read below always has a
            // file to parse.
            if (!Gdx.files.local("highscores.json").exists()) {
                Gdx.app.log("DEBUG", "Save file exists? " + Gdx.files.local("highscores.json").exists());
                init();
            }
            FileHandle file = Gdx.files.local("highscores.json");
            // If parsing throws, hs keeps whatever value it had before; if that is null, the
            // default table is set up below and the file is left for the next save to replace.
            hs = json.fromJson(HighscoreData.class, file);
        } catch (Exception e) {
            Gdx.app.log("ERROR", "ERROR! COULD NOT LOAD! SEND ERROR TO NEAREST DEVELOPER");
            e.printStackTrace();
        }
        if (hs == null) {
            hs = new HighscoreData();
            hs.init();
        }
    }

    /**
     * Sets up the default game data if no save data
     */
    public static void init() {
        // Callers of init() rely on it both replacing hs and persisting the result.
        hs = new HighscoreData();
        hs.init();
        save();
        Gdx.app.log("DEBUG", "NO SAVE FILE. INITIALIZING A SAFE FILE");
    }

}
