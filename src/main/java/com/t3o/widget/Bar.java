/*
 * Draws a row of heart or energy icons from three counters in bars: current, full and max. Full
 * decides how many slots are drawn, and current decides how many of them are solid. Every set or
 * setter call stores the counters and then rebuilds the x offsets in points through
 * calcPointsToDraw, so points always has one entry per full slot. The draw method turns the
 * counters into an icon type per slot with getBarsToDraw and looks up each texture in regionBars.
 */
package com.t3o.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Map;

public class Bar extends Table {

    /**
     * Index 0 is current, 1 is full and 2 is max; the getters, the mutators and getBarsToDraw all
     * read these fixed positions.
     */
    public int[] bars = new int[3];
    public static final int MAX_BARS = 6;

    private Vector2 size;
    private BAR bar;
    private Vector2[] points;
    Map<TYPE, TextureRegion> regionBars;

    private float offsetBetween;
    private boolean left;

    public enum BAR {HEART, ENERGY}

    public enum TYPE {BrokenHeart, SolidHeart, BrokenEnergy, SolidEnergy}

    public Bar(BAR bar, Vector2 size, float offsetBetween, boolean left, Map<TYPE, TextureRegion> regions) {
        set(bar, size, offsetBetween, left, MAX_BARS / 2, MAX_BARS / 2, MAX_BARS / 2);
        regionBars = regions;
    }

    public void set(BAR bar, Vector2 size, float offsetBetween, boolean left, int curr, int full, int max) {
        this.bar = bar;
        this.size = size;
        this.offsetBetween = offsetBetween;
        this.left = left;
        set(curr, full, max);
    }

    public void set(BAR bar, Vector2 size, float offsetBetween, boolean left, int[] bars) {
        // An array with fewer than three entries falls back to the 3/3/3 default instead of
        // throwing on a missing index.
        if (bars.length < 3)
            set(bar, size, offsetBetween, left, MAX_BARS / 2, MAX_BARS / 2, MAX_BARS / 2);
        else
            set(bar, size, offsetBetween, left, bars[0], bars[1], bars[2]);
    }

    public void set(int[] bars) {
        set(bar, size, offsetBetween, left, bars);
    }

    public void recoveryFull() {
        bars[0] = bars[1];
    }

    private void calcPointsToDrawLeft() {
        // draw reads points[i] for each full slot, so this array must be rebuilt whenever full
        // changes.
        points = new Vector2[bars[1]];
        for (int i = 0; i < bars[1]; i++) {
            // With a size.x of 32 and a gap of 8, the slots sit at x = 4, 44, 84 and onward.
            points[i] = new Vector2(((size.x + offsetBetween) * i + 4), 0);
        }
    }

    public void calcPointsToDraw(){
        if(left)calcPointsToDrawLeft();
        else calcPointsToDrawRight();
    }

    // Icons are laid out from the right edge towards the left
    private void calcPointsToDrawRight() {
        points = new Vector2[bars[1]];
        // The span is six icon widths, so the row ends at a fixed right edge; with a size.x of 32
        // and a gap of 8 the slots sit at x = 204, 164, 124.
        float mSize = size.x * 6;

        for (int i = 0; i < bars[1]; i++) {
            points[i] = new Vector2((offsetBetween * 2) + mSize - ((size.x + offsetBetween) * i) - 4, 0);
        }
    }

    public int getMax() {
        return bars[2];
    }

    public int getFull() {
        return bars[1];
    }

    public void incCurr(int i) {
        bars[0] += i;
        // Current is capped at full, not at max, and has no lower bound here, so a negative
        // argument can push it below zero.
        if (bars[0] > bars[1]) bars[0] = bars[1];
    }

    public void inc(){
        incCurr(1);
    }

    public int getCurr() {
        return bars[0];
    }

    public boolean isEmpty() {
        return bars[0] <= 0;
    }

    public void dec() {
        // Current never drops below zero through this path.
        if (bars[0] >= 1) bars[0]--;
    }

    public void setMax(int max) {
        bars[2] = max;
        calcPointsToDraw();

    }

    public void setFull(int full) {
        bars[1] = full;
        calcPointsToDraw();
    }

    public void incMax() {
        // Full and current both rise by one, so a bar at 2 of 3 becomes 3 of 4, and nothing
        // happens once full reaches max.
        if (bars[1] < bars[2]) {
            setFull(bars[1] + 1);
            setCurr(bars[0] + 1);
        }
    }

    public void setCurr(int i) {
        bars[0] = i;
        calcPointsToDraw();
    }

    /**
     * True while full can still grow.
     */
    public boolean canIncMax() {
        return bars[1] < bars[2];
    }

    private void setTYPE(TYPE[] types, int begin, int end, TYPE type) {
        for (int i = begin; i < end; i++)types[i] = type;
    }

    // All slots start broken, then the current amount is overwritten as solid
    public TYPE[] getBarsToDraw() {
        TYPE[] types = new TYPE[bars[1]];
        if (bar == BAR.HEART) {
            setTYPE(types, 0, bars[1], TYPE.BrokenHeart);
            // This second pass overwrites the first current entries, so current 2 with full 4
            // gives Solid, Solid, Broken, Broken.
            setTYPE(types, 0, bars[0], TYPE.SolidHeart);
        } else if (bar == BAR.ENERGY) {
            setTYPE(types, 0, bars[1], TYPE.BrokenEnergy);
            setTYPE(types, 0, bars[0], TYPE.SolidEnergy);
        }
        return types;
    }

    public void set(int curr, int full, int max) {
        bars[0] = curr;
        bars[1] = full;
        bars[2] = max;
        calcPointsToDraw();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TYPE[] types = getBarsToDraw();
        for (int i = 0; i < types.length; i++) {
            TextureRegion it = regionBars.get(types[i]);
            float x = this.getX();
            // Each icon is drawn at the actor's own position plus its precomputed offset and is
            // scaled to size.
            batch.draw(it, points[i].x+x, this.getY(), size.x, size.y);
        }
    }
}
