/*
 * Runs the brick-breaker rules each frame: moves the paddle and ball, bounces the ball off at most
 * one brick and off the paddle, adds points, and handles a lost ball or a cleared grid. Until the
 * round starts, the ball is kept parked above the paddle. The paddle and ball keep their own start
 * flags, which this class never sets, so the code that starts a round must set those as well. All
 * fields fetch textures from the shared manager, so assets must be loaded before this object is
 * made.
 */
package com.miterel.bbx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.miterel.bbx.entities.Ball;
import com.miterel.bbx.entities.Brick;
import com.miterel.bbx.entities.Paddle;
import com.miterel.bbx.screens.MainMenu;
import com.miterel.bbx.screens.NewHighscoreScreen;

/**
 * Core Logic For the game
 */
public class GameLogic { //TODO: Clean up this code!

    /**
     * Only live bricks are kept; a hit brick is removed, and an empty array makes resetGame
     * rebuild the grid.
     */
    private Array<Brick> bricks = new Array<Brick>(); //Array of bricks
    /**
     * Centred: a 100-wide paddle at BASE_WIDTH / 2 - 50, so x = 350 and y = 580 for an 800 x 600
     * base, at the large-y end where a missed ball is lost.
     */
    private Paddle paddle =
            new Paddle(BrickBreakerX.BASE_WIDTH / 2 - 50, BrickBreakerX.BASE_HEIGHT - 20, 100f, 15f, new TextureRegion(Assets.manager.get(Assets.paddle, Texture.class)));
    /**
     * Starts at x = 390, y = 559 for an 800 x 600 base, one unit above the paddle's top edge (580
     * - 20 - 1).
     */
    private Ball ball =
            new Ball(BrickBreakerX.BASE_WIDTH / 2 - 10, BrickBreakerX.BASE_HEIGHT - 41, 20f, 20f, new TextureRegion(Assets.manager.get(Assets.ball, Texture.class)));
    /**
     * Stays null when audio was off at construction.
     */
    private Sound hitSound;
    private boolean gameStart; //Check if the game should start

    public GameLogic() {
        // For 800 x 600 this makes x = 5, 45 ... 765 (20 columns) and y = 5, 25 ... 225 (12 rows,
        // since 245 > 600 / 2.5 = 240), giving 240 bricks.
        for (int x = 5; x <= BrickBreakerX.BASE_WIDTH - 30; x += 40) { //Sets positions of bricks
            for (int y = 5; y <= BrickBreakerX.BASE_HEIGHT / 2.5f; y += 20) {
                bricks.add(new Brick(x, y, 30f, 10f, new TextureRegion(Assets.manager.get(Assets.brick, Texture.class))));
            }
        }

        if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
            hitSound = Assets.manager.get(Assets.hitSfx, Sound.class);
        }
    }

    public void update(float delta) {
        // Both entities move first, so the collision tests below see this frame's positions.
        paddle.update(delta); //Updates the paddle object

        ball.update(delta); //Updates ball

        if (gameStart) { //Check if game has started
            // The two pooled rectangles are reused for every overlap test in this frame and
            // returned to the pool once the paddle test is done.
            Rectangle rect1 = Pools.obtain(Rectangle.class); //Obtains a rectangle from a pool
            Rectangle rect2 = Pools.obtain(Rectangle.class);

            for (Brick b : bricks) { //Iterates through all of the bricks
                if (Intersector.overlaps(rect1.set(b.getX(), b.getY(), b.getWidth(), b.getHeight()),
                        rect2.set(ball.getX(), ball.getY(), ball.getWidth(), ball.getHeight()))) { //Checks for intersection with ball
                    Gdx.app.log("DEBUG", "INTERSECTED"); //Logs

                    // Only the vertical direction is reversed; dx is kept, so the ball leaves the
                    // brick at the same sideways angle.
                    ball.setDy(-ball.getDy()); //Reflects ball

                    //Increases paddles score
                    paddle.addScore(b.getPoints());

                    if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("vibrate", true)) {
                        Gdx.input.vibrate(25);
                    }
                    if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
                        hitSound.play();
                    }

                    // The break right after this keeps the loop from going on over the changed
                    // array and limits each frame to one brick hit.
                    bricks.removeValue(b, false); //Remove the brick so it is invisible to the ball

                    break;
                }
            }

            // Since the ball moves by y -= dy * delta, a negative dy means it is heading toward
            // the paddle. Testing for that stops a ball that is already rising from flipping back
            // while it still overlaps the paddle.
            if (ball.getDy() < 0 && Intersector.overlaps(rect1.set(paddle.getX(), paddle.getY(), paddle.getWidth(), paddle.getHeight()),
                    rect2.set(ball.getX(), ball.getY(), ball.getWidth(), ball.getHeight()))) { //Checks for intersection with paddle
                ball.setDy(-ball.getDy()); //Flips the dy of the ball

                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("vibrate", true)) {
                    Gdx.input.vibrate(5);
                }
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
                    hitSound.play();
                }
            }

            Pools.free(rect1); //Returns the rectangle to the pool
            Pools.free(rect2);

            // The ball is lost once its top reaches BASE_HEIGHT minus its height, e.g. y >= 580
            // for a 20-high ball on a 600 base.
            if (ball.getY() >= BrickBreakerX.BASE_HEIGHT - (ball.getHeight())) { //Checks boundaries
                paddle.removeLife(); //Removes a life
                // Clears gameStart, so from the next frame the ball is parked on the paddle again;
                // the bricks stay unless none are left.
                resetGame(); //Resets the ball

                Gdx.app.log("DEUBG", "Game End");

                // Needs Save.hs to be loaded first; a score that makes the high-score table opens
                // the entry screen, and any other score returns to the menu.
                if (paddle.dead()) {
                    if (Save.hs.isHighScore(paddle.getScore())) {
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new NewHighscoreScreen(paddle.getScore()));
                    }
                    else
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu()); //Sets screen back to main
                }

                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("vibrate", true)) {
                    Gdx.input.vibrate(25);
                }
                if (Gdx.app.getPreferences(BrickBreakerX.prefsName).getBoolean("audio", true)) {
                    hitSound.play();
                }
            }
            // A cleared grid ends the round, and resetGame awards the bonus and refills the grid.
            if (bricks.size <= 0) {
                resetGame();
            }
        }
        else {
            // Parks the ball 21 units above the paddle and 40 right of its left edge; with a
            // 100-wide paddle and 20-wide ball that centres it, e.g. (390, 559) for a paddle at
            // (350, 580).
            ball.setY(paddle.getY() - 21);
            ball.setX(paddle.getX() + 40);
        }
    }

    /**
     * Resets the game
     */
    public void resetGame() {
        gameStart = false;
        // Only an emptied grid earns the bonus of one life and 10000 points, followed by the same
        // 240-brick layout as the constructor.
        if (bricks.size <= 0) {
            paddle.addLives(1);
            paddle.addScore(10000);
            for (int x = 5; x <= BrickBreakerX.BASE_WIDTH - 30; x += 40) { //Sets positions of bricks
                for (int y = 5; y <= BrickBreakerX.BASE_HEIGHT / 2.5f; y += 20) {
                    bricks.add(new Brick(x, y, 30f, 10f, new Sprite(Assets.manager.get(Assets.brick, Texture.class))));
                }
            }
        }
    }

    //GETTERS AND SETTERS

    public Array<Brick> getBricks() {
        return bricks;
    }

    public Paddle getPaddle() {
        return paddle;
    }

    public Ball getBall() {
        return ball;
    }

    public boolean isGameStart() {
        return gameStart;
    }

    public void setGameStart(boolean gameStart) {
        this.gameStart = gameStart;
    }
}
