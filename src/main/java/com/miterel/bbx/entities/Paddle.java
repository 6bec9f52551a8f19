package com.miterel.bbx.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.miterel.bbx.BrickBreakerX;

/**
 * Main player class
 *
 */
public class Paddle extends TexturedGameObject {

    private int lives = 3; //Lives counter
    /**
     * The score is a long, while addScore takes an int.
     */
    private long score = 0; //Score
    private int speed = 200; //Speed variable

    private Controller controller; //Paddle controller

    private boolean gameStart; //Start game
    private boolean dynamic; //If paddle can be updated

    public Paddle(float x, float y, float width, float height, TextureRegion img) {
        this(x, y, width, height, img, true);
    }

    public Paddle(float x, float y, float width, float height, TextureRegion img, boolean dynamic) {
        this(x, y, width, height, img, new PlayerController(), dynamic);
    }

    public Paddle(float x, float y, float width, float height, TextureRegion img, Controller controller, boolean dynamic) {
        super(x, y, width, height, img);
        this.controller = controller;
        this.dynamic = dynamic;
    }

    @Override
    public void update(float delta) {
        // Non-dynamic paddles ignore their controller entirely.
        if (gameStart && dynamic) { //Dynamic meaning if the player can move the paddle
            // signum reduces the controller value to -1, 0 or 1, so speed is always 200 units per
            // second whatever the controller returns.
            x += Math.signum(controller.update(delta, this)) * speed * delta; //Controller update

            // The paddle is clamped to [0, BASE_WIDTH - width]; at 800 wide with a 100-wide
            // paddle, x stays within 0 to 700.
            if (x < 0)
                x = 0;
            if (x > BrickBreakerX.BASE_WIDTH - width) //Boundary checking
                x = BrickBreakerX.BASE_WIDTH - width;
        }
    }

    /**
     * Checks if the game is running
     *
     * @return If the game is running in a boolean
     */
    public boolean isGameStart() {
        return gameStart;
    }

    /**
     * Adds to score of the player
     *
     * @param score The score to be added in int
     */
    public void addScore(int score) {
        this.score += score;
    }

    /**
     * Gets the score of the player
     *
     * @return A long of the score
     */
    public long getScore() {
        return this.score;
    }

    /**
     * Gets the lives of the player
     *
     * @return A int for the number of lives which the player has
     */
    public int getLives() {
        return this.lives;
    }

    /**
     * Checks if player is dead
     *
     * @return Boolean that determines if the player is dead
     */
    public boolean dead() {
        // Lives at or below zero count as dead, so extra removals still read as dead.
        return this.lives <= 0;
    }

    /**
     * Return if game has started
     *
     * @return Boolean that determines if the game has started
     */
    public boolean getGameStart() {
        return gameStart;
    }

    /**
     * Removes a life, duh
     */
    public void removeLife() {
        lives--;
    }

    /**
     * Adds a life, duh
     *
     * @param lives Number of lives to be added in an int
     */
    public void addLives(int lives) {
        this.lives += lives;
    }

    /**
     * Sets whether the game has started
     *
     * @param gameStart If the game has started
     */
    public void setGameStart(boolean gameStart) {
        this.gameStart = gameStart;
    }

    public Controller getController() {
        return controller;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    /**
     * Player controller, moves the paddle from keyboard or touch input
     */
    public static class PlayerController implements Controller {

        @Override
        public int update(float delta, Paddle paddle) {

            // LEFT is checked first, so it wins when both keys are held; keys also take priority
            // over touch.
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
                return -1;
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
                return 1;

            // A touch moves the paddle toward the half of the screen that was touched; the touch is
            // in screen pixels, so it is compared with half the screen's width.
            if (Gdx.input.isTouched())
                return (Gdx.input.getX() < Gdx.graphics.getWidth() / 2 ? -1 : 1);

            return 0;
        }
    }

    /**
     * AI controller, allows for computer to control movement
     */
    public static class AIController implements Controller {

        private Ball ball;

        public AIController(Ball ball) {
            this.ball = ball;
        }

        @Override
        public int update(float delta, Paddle paddle) {
            float target = ball.getX() + ball.getWidth() / 2;
            float mid = paddle.getX() + paddle.getWidth() / 2;
            // Returns 0 only on an exact centre match; otherwise the paddle steps toward the
            // ball's centre.
            return (target < mid) ? -1 : (target > mid ? 1 : 0);
        }

        /**
         * Gets the ball of the AI
         *
         * @return Ball the controller is working on
         */
        public Ball getBall() {
            return this.ball;
        }

        /**
         * Changes ball the controller is working on
         *
         * @param ball The ball the controller should work on
         */
        public void setBall(Ball ball) {
            this.ball = ball;
        }

    }

    /**
     * Controller interface, returns the direction the paddle should move in
     */
    public interface Controller {
        /**
         * Only the sign of the result is used by Paddle.update.
         */
        int update(float delta, Paddle paddle);
    }

}
