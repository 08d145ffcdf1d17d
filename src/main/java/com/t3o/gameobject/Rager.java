/*
 * Defines a single-variant Subject with a five-entry animation table; it uses the rangeRagerMask
 * attack pattern, keeps a safe distance of 1, casts no shadow and can be pushed. The name lookup
 * tests idle, gesture, walk and attack in order, then falls back to the death entry.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Rager extends Subject {
    public static final String[] animations = {
            "ragerIdle",
            "ragerGesture",
            "ragerWalk",
            "ragerAttack",
            "ragerDeath"
    };
    public static final float animationsSpeed[] = {
            0.4f,
            0.06f,
            0.06f,
            0.06f,
            0.06f,
    };

    public Rager(Hex hex, int width, int height) {
        super(hex, width, height);
    }

    public Rager(int i, int j, int width, int height) {
        // Cube coordinates: i = -2, j = 1 gives a third part of 1, so the three parts sum to zero.
        super(new Hex(i, j, -(i + j)),width,height);
    }

    public Rager() {
        super();
    }

    @Override
    public String getAnimationsName() {
        return isIdle() ? animations[0] :
                isGesture() ? animations[1] :
                        isWalk() ? animations[2] :
                                isAttack() ? animations[1] :
                                        animations[4];
    }

    @Override
    public boolean isCastShadow() {
        return false;
    }

    @Override
    public float getAnimationsSpeed(){
        // The speed is nonzero only while isFirst() holds; otherwise it is 0, e.g. an idle Rager
        // without the flag gets 0 rather than 0.4.
        return isFirst() ?
                (isIdle() ? animationsSpeed[0] :
                        isGesture() ? animationsSpeed[1] :
                                isWalk() ? animationsSpeed[2] :
                                        isAttack() ? animationsSpeed[3] :
                                                animationsSpeed[4]) :   0;

    }

    @Override
    public Hex[] getRangeAttack() {
        return UtilsHex.rangeRagerMask;    }

    @Override
    public int getSafeDistance() {
        return 1;
    }

    @Override
    public boolean isCanPushed() {
        return true;
    }
}
