/*
 * Defines a Subject with a six-entry animation set that includes a resurrect entry; it attacks
 * along UtilsHex.directions, keeps a safe distance of 2, casts no shadow and cannot be pushed. Its
 * constructors accept grid coordinates, a Hex with a position, or a Hex alone. Both lookups test
 * resurrect after attack and fall back to death at index 4.
 */
package com.t3o.gameobject;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Skeleton extends Subject {
    public static final String[] animations = {
            "skeletonIdle",
            "skeletonGesture",
            "skeletonWalk",
            "skeletonAttack",
            "skeletonDeath",
            "skeletonRes",
    };
    public static final float animationsSpeed[] = {
            0.4f,
            0.06f,
            0.06f,
            0.06f,
            0.06f,
            0.06f
    };

    public Skeleton(int i ,int j ,int width,int height) {
        // Cube coordinates: i = 1, j = 1 gives a third part of -2, so the three parts sum to zero.
        super(new Hex(i,j,-(i+j)),width,height);
    }

    public Skeleton(Hex hex, Vector2 pos, int width, int height) {
        super(hex, width, height);
        // Applies the given position after super(...) has set the hex and size.
        setPosition(pos);
    }

    public Skeleton(Hex hex, int width, int height) {
        super(hex, width, height);
    }

    public Skeleton() {
        super();
    }
    @Override
    public String getAnimationsName() {
        // Resurrect is tested only after the four other states, so if one of those flags is also
        // set, that flag wins over resurrect.
        return isIdle() ? animations[0] :
                isGesture() ? animations[1] :
                        isWalk() ? animations[2] :
                                isAttack() ? animations[3] :
                                        isResurrect() ? animations[5] :
                                        animations[4];
    }
    @Override
    public boolean isCastShadow() {
        return false;
    }
    @Override
    public float getAnimationsSpeed(){
        // Resurrect has its own speed slot (index 5).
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
        return 2;
    }

    @Override
    public boolean isCanPushed() {
        return false;
    }

}
