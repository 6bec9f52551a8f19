/*
 * Holds the game's asset paths as static string constants, each tagged with the type it is loaded
 * as, plus one shared asset manager. Startup code passes this class to the manager, which queues
 * every tagged path. Other code then fetches a loaded asset by passing the same path string and
 * type.
 */
package com.miterel.bbx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import net.dermetfan.gdx.assets.AnnotationAssetManager;
import net.dermetfan.gdx.assets.AnnotationAssetManager.Asset;

/**
 * Class for all assets
 */
public class Assets {

    /**
     * AnnotationAssetManager instance
     */
    public static final AnnotationAssetManager manager = new AnnotationAssetManager();

    //Fonts
    @Asset(BitmapFont.class)
    public static final String defaultFont = "font/default.fnt";
    @Asset(BitmapFont.class)
    public static final String font50 = "font/font50.fnt";
    @Asset(BitmapFont.class)
    public static final String fontHeader = "font/fontHeader.fnt";

    //Images
    @Asset(Texture.class)
    public static final String ball = "img/ball.png";
    @Asset(Texture.class)
    public static final String paddle = "img/paddle.png";
    @Asset(Texture.class)
    public static final String brick = "img/brick.png";

    //Skin
    @Asset(Skin.class)
    public static final String uiSkin = "ui/ui.json";

    //Sounds
    @Asset(Sound.class)
    public static final String buttonClickSfx = "sfx/select.ogg";
    /**
     * GameLogic and Ball both fetch this path from the manager, so they play the same loaded
     * Sound.
     */
    @Asset(Sound.class)
    public static final String hitSfx = "sfx/hit.ogg";

}
