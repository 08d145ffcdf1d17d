/*
 * Defines a two-variant Subject that picks its animation name and speed from the block for
 * isFirst() or isSecond(); it uses the rangeMageMask attack pattern, keeps a safe distance of 3,
 * casts no shadow and can be pushed. Both lookups test idle, gesture, walk and attack in that
 * order and fall back to the death entry.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Mage extends Subject {
    /**
     * Entries 0 to 4 serve the first variant and 5 to 9 the second; animationsSpeed must keep the
     * same index order.
     */
    public static final String[] animations = {
            "mageIdle0",
            "mageGesture0",
            "mageWalk0",
            "mageAttack0",
            "mageDeath0",

            "mageIdle1",
            "mageGesture1",
            "mageWalk1",
            "mageAttack1",
            "mageDeath1",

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
    public Mage(int i , int j , int width , int height) {
        // Cube coordinates: i = 3, j = -1 gives a third part of -2, so the three parts sum to
        // zero.
        super(new Hex(i, j, -(i + j)),width,height);
    }

    public Mage() {
        super();
    }

    @Override
    public String getAnimationsName() {
        if(isFirst()){
            return isIdle() ? animations[0] :
                    isGesture() ? animations[1] :
                    isWalk() ? animations[2] :
                    isAttack() ? animations[1] :
                    animations[4];
        }else if (isSecond()) {
            return isIdle() ? animations[5] :
                    isGesture() ? animations[6] :
                    isWalk() ? animations[7] :
                    isAttack() ? animations[6] :
                    animations[9];
        }
        // If neither variant flag holds, null is returned instead of a name.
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
        return UtilsHex.rangeMageMask;
    }
    @Override
    public int getSafeDistance(){
        return 3;
    }

    @Override
    public boolean isCanPushed() {
        return true;
    }

}
