/*
 * Builds a table of stored highscores once, at construction, and shows it on a stage scaled to the
 * game's base size. show routes input to the stage, render advances and draws it each frame, and
 * resize refits its viewport. The Back button plays the click sound when audio is enabled,
 * switches to a new main menu and then disposes this stage. The list is read only in the
 * constructor, so scores saved later appear only in a newly built instance.
 */
package com.miterel.bbx.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.miterel.bbx.Assets;
import com.miterel.bbx.BrickBreakerX;
import com.miterel.bbx.Save;

/**
 * Highscores class.
 */
public class Highscores extends ScreenAdapter {

    private Stage stage;

    public Highscores() {
        long[] highscores = Save.hs.getHighscores(); // The highscores
        String[] names = Save.hs.getNames(); // Highscore names

        Skin skin = Assets.manager.get(Assets.uiSkin, Skin.class); // UI skin

        // StretchViewport stretches the base-size layout to fill the window without keeping its
        // aspect ratio.
        stage = new Stage(new StretchViewport(BrickBreakerX.BASE_WIDTH, BrickBreakerX.BASE_HEIGHT));

        final Sound clickedSfx = Assets.manager.get(Assets.buttonClickSfx, Sound.class);

        // Initialize UI
        Table table = new Table(skin);
        table.setFillParent(true);

        // Adds the highscores (and their rankings, e.g. 1./2./3.)
        table.add("Highscores").colspan(3).row();

        // names is indexed with the same i as highscores, so it must hold at least as many entries
        // or names[i] throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < highscores.length; i++) {
            // The rank is i + 1, so index 0 shows "1."; appending the char '.' to the String
            // concatenates it as text.
            table.add(new Label(String.valueOf(i + 1) + '.', skin, "highscores"));
            table.add(new Label(String.valueOf(highscores[i]), skin, "highscores"));
            table.add(new Label(String.valueOf(names[i]), skin, "highscores")).row();
        }

        // Setup the back button
        TextButton backButton = new TextButton("Back", skin);
        backButton.pad(-2, 5, 5, 7);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play sound
                if(BrickBreakerX.prefs.getBoolean("audio", true)) {
                    clickedSfx.play();
                }

                ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu()); // Go back to the main menu
                dispose(); // setScreen only hides this screen
            }
        });

        // colspan(3) lets the button span the rank, score and name columns of the rows above.
        table.add(backButton).colspan(3);

        stage.addActor(table);
    }

    @Override
    public void render(float delta) {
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
