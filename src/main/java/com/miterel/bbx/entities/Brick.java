package com.miterel.bbx.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Main brick object
 */
public class Brick extends TexturedGameObject {

    /**
     * Every brick is worth 50 points; there is no setter.
     */
    private int points = 50; //Brick points

    public Brick(float x, float y, float width, float height, TextureRegion img) {
        super(x, y, width, height, img);
    }

    @Override
    public void update(float delta) {}

    /**
     * Gets the points obtained on the destruction of the brick
     * @return Type int that is the point
     */
    public int getPoints() {
        return this.points;
    }

}
