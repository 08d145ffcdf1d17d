/*
 * Builds a bottom-anchored HUD row holding a heart bar and an energy bar on its own Stage. Both
 * bars use 32-pixel icons with an 8-pixel gap, and the energy bar lays its icons out from the
 * right. Callers draw and act on the Stage from getStage and change the counters through the two
 * bar accessors.
 */
package com.t3o.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Map;

public class BotBarIndicator {
    private Table table;
    private Stage stage;
    public Bar health;
    public Bar energy;

    public BotBarIndicator(float padBot , float padTop, Map<Bar.TYPE, TextureRegion> map) {
        health = new Bar(Bar.BAR.HEART, new Vector2(32, 32), 8, true,  map);
        energy = new Bar(Bar.BAR.ENERGY, new Vector2(32, 32), 8, false, map);

        table = new Table();
        stage = new Stage();

        table.setFillParent(true);
        table.bottom();
        // The health cell aligns right and the energy cell aligns left, so the two 240-wide bars
        // meet at the screen's center.
        table.add(health).height(32).padBottom(padBot).padTop(padTop).width(240).right();
        table.add(energy).height(32).padBottom(padBot).padTop(padTop).width(240).left();
        stage.addActor(table);
    }

    public Stage getStage() {
        return stage;
    }

    public Bar health() {
        return health;
    }

    public Bar energy() {
        return energy;
    }
}
