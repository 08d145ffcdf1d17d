/*
 * Defines a two-variant Subject whose animation names and speeds come from one five-entry block
 * for isFirst() and another for isSecond(); it attacks along UtilsHex.directions, keeps a safe
 * distance of 1, casts no shadow and can be pushed. Both lookups test idle, gesture, walk and
 * attack in order and end on the death entry.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Slime extends Subject {
    /**
     * Entries 0 to 4 serve the first variant and 5 to 9 the second; animationsSpeed must keep the
     * same index order, since each index there holds that name's speed.
     */
    public static final String[] animations = {
            "slimeGIdle",
            "slimeGGesture",
            "slimeGWalk",
            "slimeGAttack",
            "slimeGDeath",

            "slimeRIdle",
            "slimeRGesture",
            "slimeRWalk",
            "slimeRAttack",
            "slimeRDeath",

    };
    public static final float animationsSpeed[] = {
            0.4f,
            0.06f,
            0.06f,
            0.06f,
            0.06f,

            0.4f,
            0.06f,
            0.06f,
            0.06f,
            0.06f
    };
    public Slime(int i , int j , int width , int height) {
        // Cube coordinates: i = 2, j = 2 gives a third part of -4, so the three parts sum to zero.
        super(new Hex(i, j, -(i + j)),width,height);
    }

    public Slime() {
        super();
    }
    @Override
    public String getAnimationsName() {
        if(isFirst()){
            return isIdle() ? animations[0] :
                    isGesture() ? animations[1] :
                            isWalk() ? animations[2] :
                                    isAttack() ? animations[3] :
                                            animations[4];
        }else if (isSecond()) {
            return isIdle() ? animations[5] :
                    isGesture() ? animations[6] :
                            isWalk() ? animations[7] :
                                    isAttack() ? animations[8] :
                                            animations[9];
        }
        // If neither variant flag holds, there is no name and null is returned.
        return null;
    }
    @Override
    public boolean isCastShadow() {
        return false;
    }
    @Override
    public float getAnimationsSpeed(){
        if(isFirst()){
            return isIdle() ? animationsSpeed[0] :
                    isGesture() ? animationsSpeed[1] :
                            isWalk() ? animationsSpeed[2] :
                                    isAttack() ? animationsSpeed[3] :
                                            animationsSpeed[4];
        }else if(isSecond()){
            return isIdle() ? animationsSpeed[5] :
                    isGesture() ? animationsSpeed[6] :
                            isWalk() ? animationsSpeed[7] :
                                    isAttack() ? animationsSpeed[8] :
                                            animationsSpeed[9];
        }else{
            // If neither variant flag holds, the speed is 0.
            return 0;
        }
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
        return true;
    }

}
