package com.miterel.bbx.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.miterel.bbx.Assets;
import com.miterel.bbx.BrickBreakerX;
import com.miterel.bbx.GameLogic;
import com.miterel.bbx.accessors.FontAccessor;
import com.miterel.bbx.entities.Brick;

/**
 * GameScreen class.
 */
public class GameScreen extends GestureDetector.GestureAdapter implements Screen, InputProcessor {

    // The viewport. Scales the game's content to the screen size.
    private Viewport viewport = new StretchViewport(BrickBreakerX.BASE_WIDTH, BrickBreakerX.BASE_HEIGHT);
    // Used for rendering the game content.
    private SpriteBatch batch;
    // The BitmapFonts used for drawing the game's score, lives, level, intro and paused text.
    private BitmapFont defaultFont, fontPaused, fontReady;
    // The GameLogic instance.
    private GameLogic logic;
    private boolean paused;
    // Boolean determining whether or not the "READY" text should be drawn.
    private boolean shouldDrawReadyText;
    private boolean canIntersectMore;
    // Current level
    private int level;
    // TweenManager instance.
    private TweenManager tweenManager;
    // Intro text (from "READY?" to "GO!")
    private String introText = "READY?";
    // Measures the text that is drawn centred or right-aligned.
    private GlyphLayout layout = new GlyphLayout();

    /**
     * Creates its own GameLogic, so every new GameScreen starts a fresh game. Fonts come from the
     * shared asset manager, so their color is set here rather than owned by this screen.
     */
    public GameScreen() {
        logic = new GameLogic(); // Initialize the GameLogic

        batch = new SpriteBatch();
        defaultFont = Assets.manager.get(Assets.defaultFont, BitmapFont.class);
        defaultFont.setColor(Color.WHITE);
        fontPaused = Assets.manager.get(Assets.fontHeader, BitmapFont.class);
        fontPaused.setColor(Color.WHITE);
        fontReady = Assets.manager.get(Assets.font50, BitmapFont.class);
        fontReady.setColor(Color.WHITE);

        // The intro text is visible from the first frame. The show() timeline hides it again by
        // fading it.
        shouldDrawReadyText = true;

        tweenManager = new TweenManager();
        // Tweens on BitmapFont go through FontAccessor. Tween type 0 used in show() is interpreted
        // by that accessor.
        Tween.registerAccessor(BitmapFont.class, new FontAccessor());
    }

    /**
     * Game state, input and tweens only advance while not paused. Drawing always happens, so a
     * paused game stays on screen under the "PAUSED" text.
     */
    @Override
    public void render(float delta) {
        // Limit the biggest delta time to 0.04 (40ms)
        delta = Math.min(delta, BrickBreakerX.deltaCap);

        if (!paused) { // Don't update the game if its paused
            logic.update(delta); // Update based on delta time

            input(); // Handle input

            // Tweens advance inside the pause check, so pausing also freezes the READY/GO fade.
            tweenManager.update(delta);
        }

        batch.setProjectionMatrix(viewport.getCamera().combined); // Render based on the camera
        batch.begin();

        // Draw the bricks
        for (Brick b : logic.getBricks()) {
            b.draw(batch);
        }

        logic.getPaddle().draw(batch); // Draw the paddle
        logic.getBall().draw(batch); // Draw the ball
        defaultFont.draw(batch, "Score: " + logic.getPaddle().getScore(), 5, BrickBreakerX.BASE_HEIGHT); // Draw the score
        // Right-aligned 5 units from the edge. If "Lives: 3" measures 60 wide on a 480-wide base,
        // it is drawn at x = 480 - 60 - 5 = 415.
        defaultFont.draw(batch, "Lives: " + logic.getPaddle().getLives(), BrickBreakerX.BASE_WIDTH - getBounds(defaultFont, "Lives: " + logic.getPaddle().getLives()).width - 5,
                BrickBreakerX.BASE_HEIGHT); // Draw the lives, a bounds of the string is needed for the length, so it can be positioned correctly
        // Centered horizontally and lifted by its own height plus 10, because BitmapFont draws
        // downward from the given y.
        defaultFont.draw(batch, "Level " + level, BrickBreakerX.BASE_WIDTH/2 - getBounds(defaultFont, "Level " + level).width/2,
                        (getBounds(defaultFont, "Level " + level).height + 10)); // Draw the level

        // The text is centered on its measured bounds. It is re-measured each frame because
        // introText changes from "READY?" to "GO!".
        if (shouldDrawReadyText) { // Should the text be drawn?
            fontReady.draw(batch, introText, BrickBreakerX.BASE_WIDTH/2 - getBounds(fontReady, introText).width/2,
                    BrickBreakerX.BASE_HEIGHT/2 - getBounds(fontReady, introText).height/2);
        }

        if (paused) { // Is the game paused?
            fontPaused.draw(batch, "PAUSED", BrickBreakerX.BASE_WIDTH/2 - getBounds(fontPaused, "PAUSED").width/2,
                    BrickBreakerX.BASE_HEIGHT/2 - getBounds(fontPaused, "PAUSED").height/2); // Draw the paused text
        }

        batch.end();
        }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true); // Update/apply changes to the viewport
    }

    /**
     * Both tweens run in parallel on fontReady. The first fades in for 0.5s, waits 1.5s, then
     * fades out for 0.5s, finishing at 2.5s. The second has a 2.5s delay, so it starts exactly
     * when the first ends.
     */
    @Override
    public void show() {
        // Intro text tween: fades "READY?" in and out, then "GO!"
        Timeline.createParallel()
                .push(Tween.set(fontReady, 0).target(0))
                .push(Tween.to(fontReady, 0, 0.5f).target(1).repeatYoyo(1, 1.5f).setCallback(new TweenCallback() {
                    // Runs when the first tween completes, after its fade out at 2.5s. At that
                    // point the text switches to "GO!" just before the second fade in.
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Change the text and start the game
                        if (introText.equals("READY?")) {
                            introText = "GO!";
                            // Only the paddle is flagged here. The ball and GameLogic wait for
                            // SPACE or a double tap.
                            logic.getPaddle().setGameStart(true);
                        } else if (introText.equals("GO!")) {
                            introText = "";
                            shouldDrawReadyText = false;
                        }
                    }
                }))
                .push(Tween.to(fontReady, 0, 0.5f).target(1).repeatYoyo(1, 1.5f).delay(2.5f))
                .start(tweenManager);

        // Set in show() rather than the constructor, so showing the screen again resets the
        // displayed level to 1.
        level = 1; // Initialize the current level.

        // The GestureDetector comes first so it sees touches before this screen. Key events fall
        // through to keyUp here.
        Gdx.input.setInputProcessor(new InputMultiplexer(new GestureDetector(this), this)); // Add GestureDetector and this as an InputProcessor
    }

    @Override
    public void hide() {
    }

    /**
     * Pausing on focus loss can be turned off with the "pauseunfocus" preference, which defaults
     * to on. resume() does not clear paused, so the player unpauses with MENU or ESCAPE.
     */
    @Override
    public void pause() {
        if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("pauseunfocus", true)) {
            paused = true;
        }

        Gdx.app.log("DEBUG", "SCREEN PAUSED (lost focus)");
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        batch.dispose(); // Dispose the batch
    }

    /**
     * Method for handling input! <br>
     * Includes keys; gestures/touchscreen are handled in {@link #tap(float, float, int, int)}.
     */
    public void input() {
        // SPACE only works once the intro has flagged the paddle as started, so the keyboard
        // cannot launch the ball before "GO!". It is ignored once GameLogic already reports the
        // game as started.
        if (!logic.isGameStart() && logic.getPaddle().getGameStart() && Gdx.input.isKeyPressed(Input.Keys.SPACE)) { // Should the game start?
            logic.setGameStart(true);
            logic.getBall().setGameStart(true);
            logic.getPaddle().setGameStart(true);

            Gdx.app.log("DEBUG", "GAME START");
        }
    }

    /**
     * Called whenever the user taps/clicks on the screen.
     * doubleTap is used for starting the game
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        // A count of 2 or more is a double tap. Single taps return false and pass on to later
        // processors.
        if(count >= 2) {
            // Does nothing while paused or after the game has started. When it does act, it sets
            // all three start flags, the same as the SPACE path.
            if(!logic.isGameStart() && !paused) {
                logic.setGameStart(true);
                logic.getBall().setGameStart(true);
                logic.getPaddle().setGameStart(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    /**
     * Keys are handled on release, so holding BACK or ESCAPE triggers the action only once.
     */
    @Override
    public boolean keyUp(int keycode) {
        switch (keycode) {
            // Leaves for a brand new MainMenu. This screen's state is not kept.
            case Input.Keys.BACK: // Handle going back
                ((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu());
                dispose(); // setScreen only hides this screen
                return true;
            // MENU and ESCAPE both toggle the pause, so the same key pauses and unpauses.
            case Input.Keys.MENU: // Handle menu key (android)
                // Pausing
                paused = !paused;

                return true;
            case Input.Keys.ESCAPE: // Handle escape key (desktop)
                // Pausing
                paused = !paused;

                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Measures text in the given font.
     */
    private GlyphLayout getBounds(BitmapFont font, String text) {
        layout.setText(font, text);
        return layout;
    }

    /**
     * Returns the GameLogic instance.
     *
     * @return {@link com.miterel.bbx.GameLogic} instance
     */
    public GameLogic getLogic() {
        return logic;
    }
}
