/*
 * Holds a fade state for a game world: fade() sets in, out or none, isRender() reports any state
 * but none, and render() branches on that state.
 */
package com.t3o.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.t3o.gameworld.GameWorld;

public class FadeScreen {
    private static float[] COLOR = {1.0f,1.0f,1.0f};
    private GameWorld world;
    private float alpha = 0;

    /**
     * Starts as NONE, so isRender() is false until fade() is called.
     */
    FADE current = FADE.NONE;

    public FadeScreen(GameWorld world) {
        this.world = world;
    }

    public void fade(FADE fade) {
        current = fade;
    }

    public boolean isRender() {
        return current != FADE.NONE;
    }

    public void render(SpriteBatch batch, float delta) {
        if (current.equals(FADE.IN)){
        } else if (current.equals(FADE.OUT)) {
        }
    }

    enum FADE {
        IN, OUT, NONE
    }

}
