/*
 * Defines a Subject with two variants, each with its own five animation names and speeds, chosen
 * by isFirst() and isSecond(); it uses the clericMask attack pattern, keeps a safe distance of 3,
 * casts no shadow and can be pushed. getAnimationsName and getAnimationsSpeed test the state flags
 * in the same order (idle, gesture, walk, attack) and fall back to the death entry, so the first
 * true flag decides the result.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Cleric extends Subject{
    /**
     * Indices 0 to 4 belong to the first variant and 5 to 9 to the second; animationsSpeed must
     * keep the same layout, since each index there holds the speed for the name at that index.
     */
    public static final String[] animations = {
        "clericIdle0",
        "clericGesture0",
        "clericWalk0",
        "clericAttack0",
        "clericDeath0",
        
        "clericIdle1",
        "clericGesture1",
        "clericWalk1",
        "clericAttack1",
        "clericDeath1",
        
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
    public Cleric(int i , int j , int width , int height) {
        // Builds cube coordinates whose three parts sum to zero: i = 2, j = -1 gives a third part
        // of -1.
        super(new Hex(i, j, -(i + j)),width,height);
    }
    
    public Cleric() {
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
        // If neither variant flag holds, the result is null rather than a name.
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
        return UtilsHex.clericMask;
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
