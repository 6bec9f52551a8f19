/*
 * Runs a brick-breaker game that plays itself, with the paddle following the ball so the ball
 * keeps bouncing. Each update call moves the entities, resolves collisions and refills the brick
 * grid once it is empty, and draw renders everything in one SpriteBatch pass.
 */
package com.miterel.bbx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.miterel.bbx.entities.Ball;
import com.miterel.bbx.entities.Brick;
import com.miterel.bbx.entities.Paddle;

public class SelfPlayingGame {
	
	private SpriteBatch batch;
	private Array<Brick> bricks;
	private Paddle paddle;
	private Ball ball;
	
	public SelfPlayingGame()
	{
		batch = new SpriteBatch();
		bricks = new Array<Brick>();
		// Centres the 100-wide paddle. The 20-high ball at BASE_HEIGHT-41 ends at BASE_HEIGHT-21,
		// one unit above the paddle top at BASE_HEIGHT-20.
		paddle = new Paddle(BrickBreakerX.BASE_WIDTH/2 - 50, (BrickBreakerX.BASE_HEIGHT - 20), 
				100, 15, new TextureRegion(Assets.manager.get(Assets.paddle,Texture.class)),false);
		ball = new Ball(BrickBreakerX.BASE_WIDTH/2 - 10, (BrickBreakerX.BASE_HEIGHT - 41), 20, 20, 
				new TextureRegion(Assets.manager.get(Assets.ball, Texture.class)));
		// Bricks are 30 by 10, placed every 40 across and every 20 down, which leaves 10-unit gaps
		// between them. Rows only go down to BASE_HEIGHT/2.5.
		for (int i = 5; i <= BrickBreakerX.BASE_WIDTH - 30; i += 40)
		{
			for (int j = 5; j <= BrickBreakerX.BASE_HEIGHT / 2.5f; j += 20)
			{
				bricks.add(new Brick(i, j, 30, 10, 
						new TextureRegion(Assets.manager.get(Assets.brick,Texture.class))));
			}
		}
		ball.setGameStart(true);
		paddle.setGameStart(true);
	}
	
	public void update(float delta)
	{
		// Offsetting by the ball width keeps the paddle under the ball, and the clamp below keeps
		// the paddle fully on screen.
		paddle.setX(ball.getX()-ball.getWidth());
		
		if(paddle.getX() <= 0)
			paddle.setX(0);
		else if(paddle.getX() >= BrickBreakerX.BASE_WIDTH - paddle.getWidth())
			paddle.setX(BrickBreakerX.BASE_WIDTH - paddle.getWidth());
		
		for (Brick b : bricks){
			b.update(delta);
		}
		
		paddle.update(delta);
		ball.update(delta); 
		Rectangle rect1 = Pools.obtain(Rectangle.class);
		Rectangle rect2 = Pools.obtain(Rectangle.class);
		
		for (Brick b : bricks){
			if (Intersector.overlaps(rect1.set(b.getX(), b.getY(), b.getWidth(), b.getHeight()),
					rect2.set(ball.getX(), ball.getY(), ball.getWidth(), ball.getHeight()))){
				// For the square 20x20 ball both tests pass, so dx and dy both reverse.
				if (ball.getWidth() >= ball.getHeight()){
					ball.setDy(-ball.getDy());
				}
				if (ball.getHeight() >= ball.getWidth()){
					ball.setDx(-ball.getDx());
				}
				// Breaking right after the removal handles at most one brick per call and stops
				// iterating the changed array.
				bricks.removeValue(b, false);
				break;
			}
		}
		
		if(Intersector.overlaps(new Rectangle(paddle.getX(), paddle.getY(), paddle.getWidth(), paddle.getHeight()), 
				new Rectangle(ball.getX(), ball.getY(), ball.getWidth(), ball.getHeight())))
		{
			ball.setDy(-ball.getDy());
		}
		
		if(bricks.size <= 0)
		{
			resetGame();
		}
		
	}
	
	public void draw()
	{	
		batch.begin();
		
		for (Brick b : bricks){
			b.draw(batch);
		}
		paddle.draw(batch);
		ball.draw(batch);
		
		batch.end();
	}
	
	/**
	 * Adds a fresh grid without clearing the array first. Update calls it only once no bricks
	 * remain.
	 */
	public void resetGame()
	{
		for (int i = 5; i <= BrickBreakerX.BASE_WIDTH - 30; i += 40)
		{
			for (int j = 5; j <= BrickBreakerX.BASE_HEIGHT / 2.5f; j += 20)
			{
				bricks.add(new Brick(i, j, 30, 10, 
						new TextureRegion(Assets.manager.get(Assets.brick,Texture.class))));
			}
		}
	}

}
