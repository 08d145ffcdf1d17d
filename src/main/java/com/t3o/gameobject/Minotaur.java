/*
 * Defines a Subject whose three constructors all set health to HEALTH after the superclass
 * constructor. It shares one five-entry animation set between both variant flags, uses the
 * rangeFull2 attack pattern, keeps a safe distance of 4, casts a shadow and cannot be pushed.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Minotaur extends Subject {
    /**
     * The starting health, 3, that each constructor applies.
     */
    private static final int HEALTH = 3;
    public static final String[] animations = {
            "minotaurIdle",
            "minotaurGesture",
            "minotaurWalk",
            "minotaurAttack0",
            "minotaurDeath",
    };
    public static final float animationsSpeed[] = {
            0.4f,
            0.06f,
            0.06f,
            0.06f,
            0.06f
    };
    public Minotaur(int i , int j , int width , int height) {
        super(new Hex(i, j, -(i + j)),width,height);
        // This comes after super(...), so the value 3 replaces any health the superclass
        // constructor set.
        setHealth(HEALTH);
    }

    public Minotaur(Hex hex, int width, int height) {
        super(hex, width, height);
        setHealth(HEALTH);
    }

    public Minotaur() {
        super();
        setHealth(HEALTH);
    }

    @Override
    public String getAnimationsName() {
        // Either variant flag selects the same five names; null is returned only when neither
        // holds.
        if(isFirst() || isSecond()){
            return isIdle() ? animations[0] :
                    isGesture() ? animations[1] :
                    isWalk() ? animations[2] :
                    isAttack() ? animations[3] :
                    animations[4];
        }
        return null;
    }
    @Override
    public boolean isCastShadow() {
        return true;
    }
    @Override
    public float getAnimationsSpeed(){
        if(isFirst()){
            return isIdle() ? animationsSpeed[0] :
                    isGesture() ? animationsSpeed[1] :
                    isWalk() ? animationsSpeed[2] :
                    isAttack() ? animationsSpeed[3] :
                    animationsSpeed[4];
        }else{
            return 0;
        }
    }
    @Override
    public Hex[] getRangeAttack() {
        return UtilsHex.rangeFull2;
    }

    @Override
    public int getSafeDistance() {
        return 4;
    }

    @Override
    public boolean isCanPushed() {
        return false;
    }
}
