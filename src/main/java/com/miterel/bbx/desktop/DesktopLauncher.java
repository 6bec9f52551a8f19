package com.miterel.bbx.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.miterel.bbx.BrickBreakerX;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // This is final so the window listener below pauses the same instance that the application
        // runs.
        final BrickBreakerX game = new BrickBreakerX();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Brick Breaker Xtreme");
        // The window opens at the base size, so the viewports start at one window pixel per game
        // unit.
        config.setWindowedMode(BrickBreakerX.BASE_WIDTH, BrickBreakerX.BASE_HEIGHT);
        // LWJGL3 only pauses a minimized window, so losing focus is handed on as a pause too
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void focusLost() {
                game.pause();
            }
        });
        new Lwjgl3Application(game, config);
    }
}
