/*
 * Sets up libGDX for tests in a fixed order: natives and files, the fresh-start deletions, the
 * mocked GL, audio, graphics, input and app, and only then the game's create. Static fields share
 * the game, the mocks and the input processor the showing screen registered, so render, find and
 * click act on whatever screen is current. Call start before any other method.
 */
package com.miterel.bbx;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

/**
 * Runs the game without a window: libGDX's headless natives and files, a GL20 mock that reports
 * shaders compiled and programs linked, and mocked Application, Graphics, Input and Audio, so
 * that a test can click, type, press keys and count the sounds played.
 */
public class Headless {

    public static BrickBreakerX game;
    public static Application app;
    public static Graphics graphics;
    public static Input input;
    /**
     * Whichever processor a screen last passed to Gdx.input.setInputProcessor, captured by the
     * mock set up in start.
     */
    public static InputProcessor processor;
    public static Preferences prefs;
    /**
     * One mock serves every sound the game loads, so a test counts plays of all sounds together;
     * it outlives each start.
     */
    public static Sound sound = mock(Sound.class);

    /**
     * Starts the game as the launcher does; a fresh start has no preferences or highscores yet.
     */
    public static BrickBreakerX start(boolean fresh) {
        HeadlessNativesLoader.load();
        Gdx.files = new HeadlessFiles();
        if (fresh) {
            Gdx.files.local("highscores.json").delete();
            // Deletes the same file that storedPrefs reads, so both begin empty.
            Gdx.files.external(".prefs/" + BrickBreakerX.prefsName).delete();
        }
        prefs = storedPrefs();

        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // These two answers write 1 into the first slot of the IntBuffer argument, so every shader
        // compiles and every program links as far as libGDX can tell.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;

        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newSound(any())).thenReturn(sound);
        // The sound mock is static, so plays from an earlier start are forgotten here.
        clearInvocations(sound);

        Gdx.graphics = graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(BrickBreakerX.BASE_WIDTH);
        when(graphics.getHeight()).thenReturn(BrickBreakerX.BASE_HEIGHT);
        // Every frame lasts 0.04 s, so 25 frames make one second of game time.
        when(graphics.getDeltaTime()).thenReturn(0.04f);

        Gdx.input = input = mock(Input.class);
        doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());

        game = new BrickBreakerX();
        Gdx.app = app = mock(Application.class);
        when(app.getType()).thenReturn(Application.ApplicationType.Desktop);
        when(app.getPreferences(anyString())).thenReturn(prefs);
        // A screen that casts the listener to Game and calls setScreen switches this very game.
        when(app.getApplicationListener()).thenReturn(game);

        game.create();
        return game;
    }

    /**
     * The preferences as a restarted game reads them from disk.
     */
    public static Preferences storedPrefs() {
        return new HeadlessPreferences(BrickBreakerX.prefsName, ".prefs/");
    }

    public static void render(int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
        }
    }

    public static Stage stage() {
        // Only works while the showing screen registered a Stage; any other processor fails the
        // cast.
        return (Stage) processor;
    }

    public static Actor find(Class<? extends Actor> type, String text) {
        Array<Actor> actors = new Array<Actor>(stage().getActors());
        while (actors.notEmpty()) {
            Actor actor = actors.pop();
            // Walks the stage's actors and their children; with a text, the actor is read as a
            // TextButton, which a CheckBox also is, and trimmed, so " Audio" matches "Audio".
            if (type.isInstance(actor) && (text == null || ((TextButton) actor).getText().toString().trim().equals(text)))
                return actor;
            if (actor instanceof Group)
                actors.addAll(((Group) actor).getChildren());
        }
        // The AssertionError fails the calling test, naming the type and text sought.
        throw new AssertionError("No " + type.getSimpleName() + " " + text);
    }

    /**
     * Clicks the middle of an actor as the mouse would, after a frame has laid the screen out.
     */
    public static void click(Actor actor) {
        render(1);
        // The centre goes from actor to stage coordinates, then to screen coordinates with y down,
        // as real touches arrive.
        Vector2 at = stage().stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        processor.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        processor.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
    }

    public static void click(String button) {
        click(find(TextButton.class, button));
    }
}
