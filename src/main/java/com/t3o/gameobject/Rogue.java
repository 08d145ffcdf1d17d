/*
 * Defines a single-variant Subject that attacks along UtilsHex.directions, keeps a safe distance
 * of 1, casts a shadow and cannot be pushed. The name lookup tests idle, gesture, walk and attack
 * in order and uses the death entry when none holds.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Rogue extends Subject{
    public static final String[] animations = {
            "rogueIdle",
            "rogueGesture",
            "rogueWalk",
            "rogueAttack",
            "rogueDeath",

    };
    /**
     * The gesture and walk entries (0.03) are half the attack and death entries (0.06).
     */
    public static final float animationsSpeed[] = {
            0.4f,
            0.03f,
            0.03f,
            0.06f,
            0.06f
    };
    /**
     * Only the Hex-based constructor is offered, so the caller builds the coordinates.
     */
    public Rogue(Hex hex, int width, int height) {
        super(hex, width, height);

    }

    public Rogue() {
        super();
    }

    @Override
    public String getAnimationsName() {
        return isIdle() ? animations[0] :
                isGesture() ? animations[1] :
                        isWalk() ? animations[2] :
                                isAttack() ? animations[3] :
                                        animations[4] ;
    }

    @Override
    public boolean isCastShadow() {
        return true;
    }

    @Override
    public float getAnimationsSpeed(){
        // The speed is nonzero only while isFirst() holds; in every state without that flag it is
        // 0.
        return isFirst() ?
        (isIdle() ? animationsSpeed[0] :
                isGesture() ? animationsSpeed[1] :
                        isWalk() ? animationsSpeed[2] :
                                isAttack() ? animationsSpeed[3] :
                                        animationsSpeed[4]) :   0;
    }

    @Override
    public Hex[] getRangeAttack() {
        return UtilsHex.directions;
    }

    @Override
    public int getSafeDistance() {
        return 1;
    }

    @Override
    public boolean isCanPushed() {
        return false;
    }
}
