package com.miterel.bbx.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.miterel.bbx.Assets;
import com.miterel.bbx.BrickBreakerX;

/**
 * Settings class. Sets the preferences that BrickBreakerX.create() keeps.
 */
public class Settings extends ScreenAdapter {

    // The preference keys, and the text of their check boxes
    private static final String[] keys = {"audio", "vsync", "vibrate", "livebg", "pauseunfocus"};
    /**
     * texts[i] labels keys[i]. The loop runs over keys.length and indexes texts, so a shorter
     * texts array throws.
     */
    private static final String[] texts = {"Audio", "VSync", "Vibrate", "Live background", "Pause when unfocused"};

    private Stage stage;

    public Settings() {
        Skin skin = Assets.manager.get(Assets.uiSkin, Skin.class); // UI skin

        // StretchViewport scales the base-size layout to any window and stretches it rather than
        // adding bars.
        stage = new Stage(new StretchViewport(BrickBreakerX.BASE_WIDTH, BrickBreakerX.BASE_HEIGHT));

        // This is fetched once for the listener, and the asset must already be loaded or get
        // throws.
        final Sound clickedSfx = Assets.manager.get(Assets.buttonClickSfx, Sound.class);

        // Initialize UI
        Table table = new Table(skin);
        table.setFillParent(true);

        table.add("Settings").row();

        // One check box for each preference, showing its stored value
        for (int i = 0; i < keys.length; i++) {
            // This is a final copy for each pass, because the listener runs later and must see
            // this box's key.
            final String key = keys[i];
            final CheckBox checkBox = new CheckBox(" " + texts[i], skin);
            // A key that was never stored counts as on, which matches the defaults that a first
            // start writes.
            checkBox.setChecked(BrickBreakerX.prefs.getBoolean(key, true));
            checkBox.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Store the new value at once
                    BrickBreakerX.prefs.putBoolean(key, checkBox.isChecked());
                    // Flushing now lets a restarted game read the new value.
                    BrickBreakerX.prefs.flush();

                    if (key.equals("vsync")) {
                        // Only vsync is applied to the running game here; the other keys just
                        // change the stored value.
                        Gdx.graphics.setVSync(checkBox.isChecked());
                    }
                }
            });
            table.add(checkBox).left().padTop(10).row();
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

        table.add(backButton).padTop(20);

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
        // Each show takes input back to this stage, because the previous screen had set its own.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        stage.dispose(); // Dispose the stage
    }
}
