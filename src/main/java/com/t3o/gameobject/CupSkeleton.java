/*
 * Defines a Subject with one six-entry animation set that adds a resurrect entry, and takes its
 * starting position from the caller; it attacks along UtilsHex.directions, keeps a safe distance
 * of 1, casts a shadow and cannot be pushed. The name and speed lookups test idle, gesture, walk,
 * attack and resurrect in that order and fall back to the death entry at index 4.
 */
package com.t3o.gameobject;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class CupSkeleton extends Subject {
    public static final String[] animations = {
            "cSkeletonIdle",
            "cSkeletonGesture",
            "cSkeletonWalk",
            "cSkeletonAttack",
            "cSkeletonDeath",
            "cSkeletonResurrect",
    };
    /**
     * Index 5 is the resurrect speed, which matches the name at index 5; index 4, death, is used
     * when no tested flag holds.
     */
    public static final float animationsSpeed[] = {
            0.4f,
            0.03f,
            0.03f,
            0.06f,
            0.06f,
            0.1f
    };

    public CupSkeleton(Hex hex, Vector2 pos, int width, int height) {
        super(hex, width, height);
        // Runs after super(...), so the given position is applied once the hex and size are set.
        setPosition(pos);
    }


    public CupSkeleton() {
        super();
    }
    @Override
    public String getAnimationsName() {
        return isIdle() ? animations[0] :
                isGesture() ? animations[1] :
                        isWalk() ? animations[2] :
                                isAttack() ? animations[3] :
                                        isResurrect() ? animations[5] :
                                animations[4];
    }
    @Override
    public boolean isCastShadow() {
        return true;
    }
    @Override
    public float getAnimationsSpeed(){
        // There is no variant check here, and every table value is above zero, so the speed is
        // never 0.
        return isIdle() ? animationsSpeed[0] :
                isGesture() ? animationsSpeed[1] :
                        isWalk() ? animationsSpeed[2] :
                                isAttack() ? animationsSpeed[3] :
                                        isResurrect() ? animationsSpeed[5] :
                                animationsSpeed[4];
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
