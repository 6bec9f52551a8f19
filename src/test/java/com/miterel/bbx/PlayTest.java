/*
 * Plays the game headlessly: most tests start fresh, click Play Game and take the GameLogic of the
 * screen that opens, then drive it with mocked keys, touches and 0.04 s frames. Others build a
 * GameLogic alone to place the ball as a case needs and call update directly.
 */
package com.miterel.bbx;

import static com.miterel.bbx.Headless.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.miterel.bbx.entities.Ball;
import com.miterel.bbx.entities.Paddle;
import com.miterel.bbx.screens.GameScreen;
import com.miterel.bbx.screens.MainMenu;
import com.miterel.bbx.screens.NewHighscoreScreen;

/**
 * A game: the intro, the paddle and ball, bricks, lives, walls, pause and game over.
 */
class PlayTest {

    private GameLogic play() {
        start(true);
        click("Play Game");
        return ((GameScreen) game.getScreen()).getLogic();
    }

    private void doubleTap() {
        for (int i = 0; i < 2; i++) {
            processor.touchDown(400, 300, 0, 0);
            processor.touchUp(400, 300, 0, 0);
        }
    }

    private void loseEveryLife(GameLogic logic, int score) {
        logic.getPaddle().addScore(score);
        for (int life = 0; life < 3; life++) {
            // Each pass relaunches, puts the ball at the bottom edge and updates once, losing one
            // of the three lives; the score is added first so game over sees it.
            logic.setGameStart(true);
            logic.getBall().setY(BrickBreakerX.BASE_HEIGHT);
            logic.update(0.04f);
        }
    }

    @Test
    void afterReadyThePaddleMovesAndSpaceLaunchesTheBallIntoTheBricks() {
        GameLogic logic = play();
        Paddle paddle = logic.getPaddle();
        when(input.isKeyPressed(Keys.SPACE)).thenReturn(true);
        when(input.isKeyPressed(Keys.RIGHT)).thenReturn(true);

        BitmapFont ready = Assets.manager.get(Assets.font50, BitmapFont.class);
        render(1);
        // After one frame READY? has only begun to fade in.
        assertTrue(ready.getColor().a < 0.1f);
        render(11); // 0.48 s: READY? has faded in
        assertTrue(ready.getColor().a > 0.9f);
        assertFalse(logic.isGameStart());
        // RIGHT is held, yet the paddle stays at its start while READY? shows.
        assertEquals(350, paddle.getX());

        // 64 frames make 2.56 s, past the 2.5 s when READY? goes.
        render(52); // READY? has gone at 2.5 s
        assertTrue(logic.isGameStart());
        assertTrue(paddle.getX() > 350);

        when(input.isKeyPressed(Keys.RIGHT)).thenReturn(false);
        // With SPACE held the ball is launched; 60 more frames later one of the 240 bricks is gone
        // and 50 points are scored.
        render(60);
        assertEquals(50, paddle.getScore());
        assertEquals(239, logic.getBricks().size);
        verify(sound, atLeastOnce()).play();
    }

    @Test
    void aTouchMovesThePaddleTowardItsHalfOfAWiderWindow() {
        GameLogic logic = play();
        when(graphics.getWidth()).thenReturn(1000);
        when(input.isTouched()).thenReturn(true);
        // A touch at 450 lies in the left half of a 1000-wide window, so the paddle moves left of
        // its start at 350.
        when(input.getX()).thenReturn(450);
        render(64); // past READY?
        assertTrue(logic.getPaddle().getX() < 350);
    }

    @Test
    void aDoubleTapLaunchesTheBall() {
        GameLogic logic = play();
        doubleTap();
        assertTrue(logic.isGameStart());
    }

    @Test
    void entitiesStandWithTheWallAtTheTopAndThePaddleAtTheBottom() {
        GameLogic logic = play();
        Batch batch = mock(Batch.class);
        logic.getPaddle().draw(batch);
        logic.getBricks().first().draw(batch);
        // The paddle's y of BASE_HEIGHT - 20 and height 15 put its drawn y at 20 - 15 = 5.
        verify(batch).draw(any(TextureRegion.class), eq(350f), eq(5f), eq(100f), eq(15f));
        verify(batch).draw(any(TextureRegion.class), eq(5f), eq(585f), eq(30f), eq(10f));
    }

    @Test
    void theBallBouncesOffTheWallsAndThePaddle() {
        start(true);
        // start still loads the assets, but this logic belongs to no screen, so there is no menu
        // or READY? intro.
        GameLogic logic = new GameLogic();
        Ball ball = logic.getBall();
        ball.setGameStart(true);
        ball.setX(-1);
        ball.setY(-1);
        ball.update(0.04f);
        assertTrue(ball.getX() > -1 && ball.getY() > -1);
        ball.setX(BrickBreakerX.BASE_WIDTH);
        ball.update(0.04f);
        assertTrue(ball.getX() < BrickBreakerX.BASE_WIDTH);

        // Falling onto the paddle turns it back up, rising through it does not
        logic.setGameStart(true);
        ball.setDy(-150);
        ball.setX(logic.getPaddle().getX() + 40);
        ball.setY(logic.getPaddle().getY() - 15);
        logic.update(0.04f);
        assertEquals(150, ball.getDy());
        // A second update leaves dy at 150, so the ball is turned only once.
        logic.update(0.04f);
        assertEquals(150, ball.getDy());
    }

    @Test
    void aLostBallCostsALifeAndAClearedWallComesBackWithALifeAndABonus() {
        start(true);
        GameLogic logic = new GameLogic();
        logic.setGameStart(true);
        logic.getBall().setGameStart(true);
        logic.getBall().setY(BrickBreakerX.BASE_HEIGHT);
        logic.update(0.04f);
        assertEquals(2, logic.getPaddle().getLives());
        assertFalse(logic.isGameStart());
        logic.update(0.04f);
        // With the game stopped, the ball is set back 21 above the paddle.
        assertEquals(logic.getPaddle().getY() - 21, logic.getBall().getY());

        logic.setGameStart(true);
        logic.getBricks().clear();
        // An empty wall is refilled with 240 bricks, a life is restored and 10000 points are
        // added.
        logic.update(0.04f);
        assertEquals(240, logic.getBricks().size);
        assertEquals(3, logic.getPaddle().getLives());
        assertEquals(10000, logic.getPaddle().getScore());
    }

    @Test
    void escapeAndLostFocusPauseAndBackReturnsToTheMenu() {
        GameLogic logic = play();
        doubleTap();

        processor.keyUp(Keys.ESCAPE);
        float y = logic.getBall().getY();
        // The first ESCAPE pauses: five frames leave the ball where it was, and the second ESCAPE
        // resumes.
        render(5);
        assertEquals(y, logic.getBall().getY());
        processor.keyUp(Keys.ESCAPE);
        render(1);
        assertNotEquals(y, logic.getBall().getY());

        // With pauseunfocus at its default of true, losing focus pauses the same way, and ESCAPE
        // resumes.
        game.pause();
        y = logic.getBall().getY();
        render(1);
        assertEquals(y, logic.getBall().getY());
        processor.keyUp(Keys.ESCAPE);

        // The mocked app returns this same prefs object, so the change counts at once without a
        // flush, and pause is then ignored.
        prefs.putBoolean("pauseunfocus", false);
        game.pause();
        render(1);
        assertNotEquals(y, logic.getBall().getY());

        processor.keyUp(Keys.BACK);
        assertInstanceOf(MainMenu.class, game.getScreen());
    }

    @Test
    void gameOverShowsTheNewHighscoreScreenOnlyForAScoreThatMakesTheTable() {
        // Each fresh start resets the table to zeros, so 0 is no highscore and leads to the menu,
        // while 50 is one.
        loseEveryLife(play(), 0);
        assertInstanceOf(MainMenu.class, game.getScreen());
        loseEveryLife(play(), 50);
        assertInstanceOf(NewHighscoreScreen.class, game.getScreen());
    }
}
