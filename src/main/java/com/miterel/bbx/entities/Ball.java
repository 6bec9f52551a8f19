/*
 * Moves the ball by its velocity each frame once its own start flag is set, and bounces it off the
 * top and both side edges. Motion is subtracted, so a positive dy moves toward y = 0, where the
 * top bounce is. A negative dy moves toward the bottom edge, which is handled by the game logic
 * rather than here. Brick and paddle hits reverse dy through the setters.
 */
package com.miterel.bbx.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.miterel.bbx.Assets;
import com.miterel.bbx.BrickBreakerX;

/**
 * Entity class for the ball!
 */
public class Ball extends TexturedGameObject {

    /**
     * The ball's own flag, separate from the game logic's; the ball stays still until it is set.
     */
    private boolean gameStart; //Start game

    /**
     * Speeds are in units per second and are multiplied by the frame delta below.
     */
    private float dx = 150f; // x delta
    private float dy = 150f; // y delta

    /**
     * Stays null when audio was off at construction.
     */
    private Sound hitSound;

    public Ball(float x, float y, float width, float height, TextureRegion img) {
        super(x, y, width, height, img);

        if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
            hitSound = Assets.manager.get(Assets.hitSfx, Sound.class);
        }
    }

    @Override
    public void update(float delta) {
        if (gameStart) {
            // Setting a fixed sign rather than negating means a ball that stays past the edge for
            // several frames keeps moving back inside instead of flipping each frame.
            if (y < 0) { //Check bounds for a reflection
                dy = -150;
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
                    hitSound.play();
                }
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("vibrate", true)) {
                    Gdx.input.vibrate(25);
                }
            }
            // A dx of -150 makes x -= dx * delta grow, so the ball moves right, back into the
            // field.
            if (x < 0) {
                dx = -150;
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
                    hitSound.play();
                }
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("vibrate", true)) {
                    Gdx.input.vibrate(25);
                }
            }
            // The right limit is BASE_WIDTH minus the ball width, e.g. 780 for a 20-wide ball; a
            // dx of 150 sends it left.
            if (x > BrickBreakerX.BASE_WIDTH - width) {
                dx = 150;
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
                    hitSound.play();
                }
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("vibrate", true)) {
                    Gdx.input.vibrate(25);
                }
            }

            // A 0.016 s frame at speed 150 moves the ball 2.4 units on each axis.
            x -= dx * delta;
            y -= dy * delta;
        }
    }

    //GETTERS AND SETTERS (ENCAPSULATION)

    public boolean isGameStart() {
        return gameStart;
    }

    public float getDx() {
        return dx;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setGameStart(boolean gameStart) {
        this.gameStart = gameStart;
    }
}
