package com.miterel.bbx.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.miterel.bbx.GameLogic;
import com.miterel.bbx.entities.Brick;
import com.miterel.bbx.entities.Paddle;

/**
 * SelfPlayingGame class. Basically, the self playing game is the game itself but it's basically just backend stuff happening in the game.
 */
public class SelfPlayingGame {

    // The game logic
    private GameLogic logic;

    /**
     * Initialize the self playing game (kinda lol)
     */
    public SelfPlayingGame() {
        // Uses a separate GameLogic, so the background game never shares state with a real game.
        logic = new GameLogic();

        // An AI controller follows this game's ball, so no player input is needed.
        logic.getPaddle().setController(new Paddle.AIController(logic.getBall())); // Make it auto play
        // Set the game to start
        logic.setGameStart(true);
        logic.getPaddle().setGameStart(true);
        logic.getBall().setGameStart(true);
    }

    /**
     * Update the self playing game's logic.
     *
     * @param delta delta time
     */
    public void update(float delta) {
        logic.update(delta);
    }

    /**
     * Draw the self playing game's stuff.
     *
     * @param batch the batch
     */
    public void draw(Batch batch) {
        for(Brick b : logic.getBricks()) {
            b.draw(batch);
        }

        logic.getPaddle().draw(batch);

        logic.getBall().draw(batch);
    }
}
