package com.t3o.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.t3o.screens.Ratio;

import java.util.Arrays;

public class Utils {

    /**
     * Both bounds are inclusive: rndRange(0, 4) gives one of 0, 1, 2, 3, 4.
     */
    public static int rndRange(int from, int to) {
        return MathUtils.random(from, to);
    }

    public static boolean rndBool() {
        return MathUtils.randomBoolean();
    }

    /**
     * In [0, 1).
     */
    public static float rndFloat() {
        return MathUtils.random();
    }

    public static int sum(int[] values) {
        int ret = 0;
        // The sum wraps around silently on int overflow.
        for (int v : values) ret += v;
        return ret;
    }

    /**
     * The first index holding the largest value.
     */
    public static int indexMax(int[] values) {
        // An empty array gives 0.
        int ret = 0;
        for (int i = 1; i < values.length; i++) {
            // The strict comparison keeps the first of equal maxima: {3, 5, 5} gives 1.
            if (values[i] > values[ret]) ret = i;
        }
        return ret;
    }

    public static boolean isContains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }

    public static String toString(int[] values) {
        return Arrays.toString(values);
    }

    public static String toString(boolean[] values) {
        return Arrays.toString(values);
    }

    /**
     * True when the touch ended over the actor the listener is attached to, so a finger slid off
     * a button before release does not press it.
     */
    public static boolean isOnButton(InputEvent event) {
        Actor actor = event.getListenerActor();
        // hit takes actor-local coordinates, so the stage point is converted first. The false flag
        // tests bounds whether or not the actor is touchable.
        Vector2 p = actor.stageToLocalCoordinates(new Vector2(event.getStageX(), event.getStageY()));
        return actor.hit(p.x, p.y, false) != null;
    }

    /**
     * Lays the stage out in the 480x800 virtual space, stretched over the whole window.
     */
    public static void stageRatio(Stage stage) {
        StretchViewport viewport = new StretchViewport(Ratio.VIRTUAL_WIDTH, Ratio.VIRTUAL_HEIGHT, stage.getCamera());
        // Centring the camera puts it at the middle of the virtual space, (240, 400) for 480x800.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        stage.setViewport(viewport);
    }
}
