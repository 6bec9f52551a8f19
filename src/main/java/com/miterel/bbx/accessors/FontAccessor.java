/*
 * Lets the tween engine read and set a font's alpha as one value, leaving the red, green and blue
 * of its colour as they are.
 */
package com.miterel.bbx.accessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Tweens a BitmapFont. Tween type 0 is the alpha of the font's colour.
 */
public class FontAccessor implements TweenAccessor<BitmapFont> {

    @Override
    public int getValues(BitmapFont target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getColor().a;
        // One value is used; tweenType is never read, so any type tweens the alpha.
        return 1;
    }

    @Override
    public void setValues(BitmapFont target, int tweenType, float[] newValues) {
        Color color = target.getColor();
        target.setColor(color.r, color.g, color.b, newValues[0]);
    }
}
