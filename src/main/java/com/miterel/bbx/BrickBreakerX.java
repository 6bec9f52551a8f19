/*
 * Game entry point that sets up the shared preferences, screen size, vsync and assets, then opens
 * the main menu. create() reads each boolean setting with a default of true and writes it back,
 * then loads every asset before any screen is built. render() clears the screen and then hands
 * drawing to the current screen, and dispose() frees the assets held by the shared manager.
 */
package com.miterel.bbx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.miterel.bbx.screens.MainMenu;

/**
 * The core class of the game
 */
public class BrickBreakerX extends Game {

    //DIMENSIONS
    public static int BASE_WIDTH = 800;
    /**
     * These sizes are not final: on Android create() replaces them with the real screen size, so
     * code that reads them must run after create().
     */
    public static int BASE_HEIGHT = 600;

    public static final boolean DEBUG = true;
    public static final String prefsName = "com.miterel.bbx.prefs"; //Preferences name
    public static final float deltaCap = 1/25f;

    /**
     * Set in create(); it is null until then.
     */
    public static Preferences prefs;

	@Override
	public void create() {
        Gdx.input.setCatchBackKey( true ); //Enables catching back button on mobile

		Gdx.gl.glClearColor(0.6f, 0.6f, 0.6f, 1f); //Sets clear color

        //Grabs where we saved preferences
        prefs = Gdx.app.getPreferences(prefsName);
        boolean audio = prefs.getBoolean("audio", true);
        boolean vsync = prefs.getBoolean("vsync", true);
        boolean vibrate = prefs.getBoolean("vibrate", true);
        boolean livebg = prefs.getBoolean("livebg", true);
        boolean pauseunfocus = prefs.getBoolean("pauseunfocus", true);

        // Writing the values back stores the defaults on first run, so later reads without a
        // default, such as the vsync read below, find a saved value.
        prefs.putBoolean("audio", audio);
        prefs.putBoolean("vsync", vsync);
        prefs.putBoolean("vibrate", vibrate);
        prefs.putBoolean("livebg", livebg);
        prefs.putBoolean("pauseunfocus", pauseunfocus);
        prefs.flush();

        // On Android the base size becomes the device's pixel size, which changes the brick grid
        // and the paddle and ball start positions in GameLogic.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            //Sets dimensions of the screen
            BASE_WIDTH = Gdx.graphics.getWidth();
            BASE_HEIGHT = Gdx.graphics.getHeight();
        }

        Gdx.graphics.setVSync(prefs.getBoolean("vsync"));

        Gdx.app.log("DEBUG", "Vibrate is " + prefs.getBoolean("vibrate"));

        //Assets loading
        Assets.manager.load(Assets.class);
        // Blocks until every queued asset is loaded; GameLogic and the entities call manager.get
        // in field initializers and constructors, which fails for assets that are not loaded yet.
        Assets.manager.finishLoading();

        setScreen(new MainMenu());
	}

	@Override
	public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Forwards to the current screen's render, so nothing would be drawn without it.
		super.render(); //important!
	}

    @Override
    public void resume() {
        Gdx.gl.glClearColor(0.6f, 0.6f, 0.6f, 1f);
    }

    @Override
    public void dispose() {
        Assets.manager.dispose();
    }

}
