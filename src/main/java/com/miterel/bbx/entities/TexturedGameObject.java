package com.miterel.bbx.entities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.miterel.bbx.BrickBreakerX;

/**
 * Base of every entity: a box with a texture drawn over it.
 */
public abstract class TexturedGameObject {

    /**
     * y runs downward from the top of the screen, so the paddle sits at y = BASE_HEIGHT - 20.
     */
    protected float x, y, width, height;

    private TextureRegion img;

    /**
     * x and y are the top-left corner in the y-down coordinates.
     */
    public TexturedGameObject(float x, float y, float width, float height, TextureRegion img) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.img = img;
    }

    public abstract void update(float delta);

    /**
     * The batches draw with a y-up camera, so the box is flipped to BASE_HEIGHT - y - height.
     */
    public void draw(Batch batch) {
        // The paddle at y = BASE_HEIGHT - 20 with height 15 is drawn with its bottom at
        // BASE_HEIGHT - (BASE_HEIGHT - 20) - 15 = 5.
        batch.draw(img, x, BrickBreakerX.BASE_HEIGHT - y - height, width, height);
    }

    //GETTERS AND SETTERS

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
