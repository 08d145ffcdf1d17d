/*
 * Layout constants for a fixed 480x800 portrait virtual screen, plus real-screen sizes and scale
 * ratios. The real values read Gdx.graphics once, when the class is first loaded, so they need the
 * graphics backend to be running by then and do not follow later resizes.
 */
package com.t3o.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class Ratio {
    public final static float VIRTUAL_HEIGHT = 800.0f;
    public final static float VIRTUAL_WIDTH = 480.0f;

    public final static float REAL_WIDTH = Gdx.graphics.getWidth();
    public final static float REAL_HEIGHT = Gdx.graphics.getHeight();

    /**
     * Real pixels per virtual unit. On a 1080x1920 screen this gives 1920/800 = 2.4 for height and
     * 1080/480 = 2.25 for width.
     */
    public final static float REAL_HEIGHT_RATIO = Gdx.graphics.getHeight() / VIRTUAL_HEIGHT;
    public final static float REAL_WIDTH_RATIO = Gdx.graphics.getWidth() / VIRTUAL_WIDTH;

    /**
     * Height divided by width, with the cast giving float division: 1920/1080 ≈ 1.78.
     */
    public final static float ASPECT_RATIO = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();

    public final static float TOP_OFFSET = 40.0f;
    /**
     * The 72-unit skill button converted to real pixels; BOT_OFFSET is the real y where it begins.
     * At ratio 2.4 these are 172.8 and 1920 - 172.8 = 1747.2.
     */
    public final static float REAL_BUTTON_SKILL = 72.0f * REAL_HEIGHT_RATIO;
    public final static float BOT_OFFSET = REAL_HEIGHT - REAL_BUTTON_SKILL;
    public final static float OFFSET_HEX_GRID = 8.0f;

    /**
     * Virtual positions read by MenuScreen: the torch at (25, 500), the flag at (300, 400) and the
     * walking enemy's start at (-32, -48).
     */
    public final static Vector2 BACKGROUND_TORCH = new Vector2(25.0f, VIRTUAL_HEIGHT - 300.0f);
    public final static Vector2 BACKGROUND_FLAG = new Vector2(300.0f, VIRTUAL_HEIGHT - 400);
    public final static Vector2 BACKGROUND_ENEMY = new Vector2(-32.0f, -48.0f);

    public final static float VIRTUAL_PAD_FOR_BARS = 4.0f;

    public final static float VIRTUAL_BUTTON_HEIGHT_MENU = 72.0f;
    /**
     * 80 units of margin on each side: 480 - 160 = 320.
     */
    public final static float VIRTUAL_BUTTON_WIDTH_MENU = VIRTUAL_WIDTH - 2 * 80.0f;
    public final static float VIRTUAL_BUTTON_HEIGHT_SKILL = 60.0f;
    public final static float VIRTUAL_BUTTON_UPG_SKILL_HEIGHT = VIRTUAL_BUTTON_HEIGHT_MENU;
    public final static float VIRTUAL_BUTTON_WIDTH_MINI = 196.0f;
    public final static float VIRTUAL_BUTTON_HEIGHT_MINI = 48.0f;
    public final static float VIRTUAL_BUTTON_WIDTH_MODAL = 256.0f;
    public final static float VIRTUAL_BUTTON_HEIGHT_MODAL = 64.0f;
    public final static float VIRTUAL_MENU_BACK = 360.0f;
    public final static float VIRTUAL_BUTTON_DESC = 288;


    public final static float VIRTUAL_MODAL_PAD = 16.0f;
    /**
     * 480 / 1.5625 = 307.2; the big modal adds 76.8 to make 384.
     */
    public final static float VIRTUAL_MODAL_WIDTH = VIRTUAL_WIDTH / 1.5625f;
    public final static float VIRTUAL_MODAL_WIDTH_MED = 332.8f;
    public final static float VIRTUAL_MODAL_WIDTH_BIG = VIRTUAL_MODAL_WIDTH + 76.8f;
    public final static float VIRTUAL_MODAL_X = VIRTUAL_WIDTH / 2.0f;
    public final static float VIRTUAL_MODAL_Y = VIRTUAL_HEIGHT / 2.0f;
    /**
     * 16 * 1.5 = 24.
     */
    public final static float VIRTUAL_DIALOG_PAD_BOTTOM = VIRTUAL_MODAL_PAD * 1.5f;
    public final static float VIRTUAL_DIALOG_WIDTH = 432.0f;
    public final static float VIRTUAL_DIALOG_HEIGHT = 133.33333f;

    public final static float VIRTUAL_PAD_LEFT_CHECKBOX_FOR_MENU = 0.0f;
    public final static float VIRTUAL_PAD_LEFT_CHECKBOX_FOR_MODAL = 0.0f;
}
