package com.miterel.bbx.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.miterel.bbx.Assets;
import com.miterel.bbx.BrickBreakerX;
import com.miterel.bbx.Save;

/**
 * MainMenu class. Acts as the main menu screen for the game.
 */
public class MainMenu extends ScreenAdapter {

    private Stage stage;
    // The self playing game
    private SelfPlayingGame spg;

    /**
     * spg exists only when the "livebg" preference, default true, was on when this menu was built.
     */
    public MainMenu() {
        stage = new Stage(new StretchViewport(BrickBreakerX.BASE_WIDTH, BrickBreakerX.BASE_HEIGHT));

        // Only add the self playing game if requested
        if(Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("livebg", true)) {
            spg = new SelfPlayingGame();
        }

        // Get the skin
        Skin skin = Assets.manager.get(Assets.uiSkin, Skin.class);

        final Sound clickedSfx = Assets.manager.get(Assets.buttonClickSfx, Sound.class);

        Table table = new Table(skin);
        table.setFillParent(true);

        Label headerLabel = new Label("Brick Breaker" + '\n' + "Xtreme", skin);
        // The header has two lines split by '\n'. The first argument centers the text block inside
        // the label, the second centers the lines relative to each other.
        headerLabel.setAlignment(Align.center, Align.center);

        TextButton playButton = new TextButton("Play Game", skin);
        playButton.pad(7, 5, 15, 7);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play sound
                if(BrickBreakerX.prefs.getBoolean("audio", true)) {
                    clickedSfx.play();
                }

                ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
                dispose(); // setScreen only hides this screen
            }
        });

        TextButton highscoresButton = new TextButton("Highscores", skin);
        highscoresButton.pad(7, 5, 15, 7);
        highscoresButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play sound
                if(BrickBreakerX.prefs.getBoolean("audio", true)) {
                    clickedSfx.play();
                }

                ((Game) Gdx.app.getApplicationListener()).setScreen(new Highscores());
                dispose();
            }
        });

        TextButton settingsButton = new TextButton("Settings", skin);
        settingsButton.pad(7, 5, 15, 7);
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play sound
                if(BrickBreakerX.prefs.getBoolean("audio", true)) {
                    clickedSfx.play();
                }

                ((Game) Gdx.app.getApplicationListener()).setScreen(new Settings());
                dispose();
            }
        });

        TextButton quitButton = new TextButton("Quit", skin);
        quitButton.pad(7, 5, 15, 7);
        quitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play sound
                if(BrickBreakerX.prefs.getBoolean("audio", true)) {
                    clickedSfx.play();
                }

                // The click sound is started just before exit, so it may be cut off.
                Gdx.app.exit();
            }
        });

        // Add stuff to the table
        table.add(headerLabel).align(Align.center).expand().top().spaceTop(20).row();
        // All four buttons share the same 200x50 size and 20 bottom padding so they line up in one
        // column.
        table.add(playButton).center().padBottom(20).size(200, 50).row();
        table.add(highscoresButton).center().padBottom(20).size(200, 50).row();
        table.add(settingsButton).center().padBottom(20).size(200, 50).row();
        table.add(quitButton).center().padBottom(20).size(200, 50).row();

        stage.addActor(table);

        // Loads the saved data every time a menu is built, including on return from other screens,
        // so Save.hs reflects the last Save.save().
        Save.load();
    }

    @Override
    public void render(float delta) {
        // Limit the biggest delta time to 0.04 (40ms)
        delta = Math.min(delta, BrickBreakerX.deltaCap);
        // Update & draw the self playing game in the background
        if(Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("livebg", true)) {
            // The background game is drawn with the stage's batch before stage.draw(), so the UI
            // buttons are painted on top. begin/end close here because stage.draw() opens the
            // batch again.
            spg.update(delta);
            Batch batch = stage.getBatch();
            batch.begin();
            spg.draw(batch);
            batch.end();
        }

        // Update & draw the stage (the 2D UI stuff)
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Update the viewport
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        stage.dispose(); // Dispose the stage
    }
}
