/*
 * Shows a "Game Over" prompt with a name field of up to three characters and an Ok button. The
 * score arrives through the constructor and is kept in a field that the button listener reads. On
 * Ok the click sound plays when audio is enabled; then, only if the save's highscore list accepts
 * the score at that moment, the score and typed name are added, saved, the screen switches to a
 * new main menu and this stage is disposed. If the score does not qualify, a click plays the sound
 * and the screen stays as it is.
 */
package com.miterel.bbx.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.miterel.bbx.Assets;
import com.miterel.bbx.BrickBreakerX;
import com.miterel.bbx.Save;

/**
 * NewHighscore screen. Upon game ends, if the highscore is a new one, this screen appears.
 */
public class NewHighscoreScreen extends ScreenAdapter {

    private Stage stage;

    // The new highscore
    private long highscore;

    // The name used for the highscore
    private String name;

    /**
     * Initializes the new highscore screen.
     *
     * @param highscore the new highscore
     */
    public NewHighscoreScreen(long highscore) {
        this.highscore = highscore;
        stage = new Stage(new StretchViewport(BrickBreakerX.BASE_WIDTH, BrickBreakerX.BASE_HEIGHT));

        Skin skin = Assets.manager.get(Assets.uiSkin, Skin.class);

        Table table = new Table(skin);
        table.setFillParent(true);

        // The field starts empty and nothing checks it before submitting, so an empty name can be
        // stored.
        final TextField highscoresNameTextfield = new TextField("", skin);
        final Sound clickedSfx = Assets.manager.get(Assets.buttonClickSfx, Sound.class);
        // Caps typed input at three characters, e.g. typing "ABCD" leaves "ABC".
        highscoresNameTextfield.setMaxLength(3);

        TextButton okButton = new TextButton("Ok", skin);
        okButton.pad(7, 5, 15, 7);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Play sound
                if(BrickBreakerX.prefs.getBoolean("audio", true)) {
                    clickedSfx.play();
                }

                // The check runs at click time, so everything past the sound depends on the list
                // accepting the score then.
                if (Save.hs.isHighScore(highscore)) {
                    Gdx.app.log("DEBUG", "NEW HIGH SCORE");
                    Gdx.app.log("DEBUG", "Name entered is " + highscoresNameTextfield.getText());
                    Gdx.app.log("DEBUG", "Highscore is " + highscore);
                    // Adding before Save.save() is needed so the written data includes the new
                    // entry.
                    Save.hs.addHighScore(highscore, highscoresNameTextfield.getText()); // Add the highscore to the list
                    Save.save();

                    ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu());
                    dispose(); // setScreen only hides this screen
                }
            }
        });

        // Both header rows use expand().top(), so they share the spare height and sit at the top
        // of their cells.
        table.add("Game Over").expand().top().spaceTop(10).row();
        table.add("New Highscore").expand().top().row();
        table.add(highscoresNameTextfield).pad(20).row();
        table.add(okButton).size(200, 50).row();

        stage.addActor(table);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // Routing input to the stage lets the text field receive typing and the button receive
        // clicks.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
