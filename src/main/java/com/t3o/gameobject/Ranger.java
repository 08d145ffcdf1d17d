/*
 * Defines a two-variant Subject whose animation names and speeds come from the block for isFirst()
 * or isSecond(); it uses the rangeRangerMask attack pattern, keeps a safe distance of 4, casts no
 * shadow and can be pushed. Both lookups test idle, gesture, walk and attack in order and end on
 * the death entry.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Ranger extends Subject {
    /**
     * The first variant uses indices 0 to 4 and the second 5 to 9; animationsSpeed must keep the
     * same index order.
     */
    public static final String[] animations = {
            "rangerIdle0",
            "rangerGesture0",
            "rangerWalk0",
            "rangerAttack0",
            "rangerDeath0",

            "rangerIdle1",
            "rangerGesture1",
            "rangerWalk1",
            "rangerAttack1",
            "rangerDeath1",

    };
    public static final float animationsSpeed[] ={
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

    public Ranger(int i ,int j ,int width,int height) {
        // Cube coordinates: i = 4, j = 0 gives a third part of -4, so the three parts sum to zero.
        super(new Hex(i,j,-(i+j)),width,height);
    }

    public Ranger() {
        super();
    }

    @Override
    public String getAnimationsName() {
        if(isFirst()){
            return isIdle() ? animations[0] :
                    isGesture() ? animations[1] :
                    isWalk() ? animations[2] :
                    isAttack() ? animations[3]:
                    animations[4];
        }else if (isSecond()) {
            return isIdle() ? animations[5] :
                    isGesture() ? animations[6] :
                    isWalk() ? animations[7] :
                    isAttack() ? animations[8] :
                    animations[9];
        }
        // If neither variant flag holds, null is returned.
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
        return UtilsHex.rangeRangerMask;
    }

    @Override
    public int getSafeDistance() {
        return 4;
    }

    @Override
    public boolean isCanPushed() {
        return true;
    }
}
