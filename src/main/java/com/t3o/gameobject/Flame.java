/*
 * Defines a single-variant Subject with a five-entry animation table; it uses the rangeFlameMask
 * attack pattern, keeps a safe distance of 3, casts no shadow and can be pushed. The name lookup
 * tests idle, gesture, walk and attack, then falls back to the death entry.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Flame extends Subject {
    public static final String[] animations = {
            "flameIdle",
            "flameGesture",
            "flameWalk",
            "flameAttack",
            "flameDeath"
    };
    public static final float animationsSpeed[] = {
            0.4f,
            0.06f,
            0.06f,
            0.06f,
            0.06f,
    };

    public Flame(Hex hex, int width, int height) {
        super(hex, width, height);
    }

    public Flame(int i, int j, int width, int height) {
        // Cube coordinates: the third part is -(i + j), so i = 1, j = 3 gives -4.
        super(new Hex(i, j, -(i + j)),width,height);
    }

    public Flame() {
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
        // The speed is nonzero only while isFirst() holds; a walking Flame without that flag gets
        // 0 instead of 0.06.
        return isFirst() ?
            (isIdle() ? animationsSpeed[0] :
                    isGesture() ? animationsSpeed[1] :
                            isWalk() ? animationsSpeed[2] :
                                    isAttack() ? animationsSpeed[3] :
                                            animationsSpeed[4]) :   0;

    }

    @Override
    public Hex[] getRangeAttack() {
        return UtilsHex.rangeFlameMask;    }

    @Override
    public int getSafeDistance() {
        return 3;
    }

    @Override
    public boolean isCanPushed() {
        return true;
    }
}
