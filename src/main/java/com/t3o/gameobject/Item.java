/*
 * Models a pickup on a hex cell: its kind (potion, scroll or skeleton cup), its position and a
 * timer. The static tables group the kinds into all, potions and scrolls, and give drop weights in
 * the same order as nameScrolls and namePotions, each in a normal and a good form. isPotion tests
 * membership in namePotions.
 */
package com.t3o.gameobject;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.utils.Utils;

public class Item {

    public static final ITEMS[] nameItems = {
            ITEMS.P_HEALTH,
            ITEMS.P_ENERGY,
            ITEMS.P_LEVEL,
            ITEMS.P_POISON,
            ITEMS.P_CURSE,

            ITEMS.S_BLINK,
            ITEMS.S_FIRE,
            ITEMS.S_TELEPORT,
            ITEMS.S_SUMMON,

            ITEMS.U_SKELETON_CUP,
    };
    public static final ITEMS[] namePotions = {
            ITEMS.P_HEALTH,
            ITEMS.P_ENERGY,
            ITEMS.P_LEVEL,
            ITEMS.P_POISON,
            ITEMS.P_CURSE,
    };
    public static final ITEMS[] nameScrolls = {
            ITEMS.S_BLINK,
            ITEMS.S_FIRE,
            ITEMS.S_TELEPORT,
            ITEMS.S_SUMMON,
    };
    /**
     * Four weights, one for each nameScrolls entry in order; 25 + 25 + 15 + 35 = 100.
     */
    public static float [] dropChanceScrolls = {
            25,25,15,35,
    };
    public static float [] dropChanceScrollsGood = {
            15,35,25,25,
    };
    /**
     * Five weights, one for each namePotions entry in order; 20 + 20 + 10 + 25 + 25 = 100.
     */
    public static float [] dropChancePotions = {
            20,20,10,25,25,
    };
    public static float [] dropChancePotionsGood = {
            25,25,15,18,18,
    };

    public static final float speed = 0.2f;
    float stateTime;
    Hex hex;
    Vector2 position;
    ITEMS item;

    /**
     * Sets the kind directly rather than through setType, so stateTime stays at 0.
     */
    public Item(Hex hex, Vector2 pos, ITEMS i) {
        this.hex = hex;
        position = pos;
        item = i;
    }

    /**
     * Creates an empty hex and position with no kind, so getType returns null and isPotion returns
     * false until setType is called.
     */
    public Item() {
        hex = new Hex();
        position = new Vector2();
        item = null;
    }

    public Item(Hex hex, Vector2 pos) {
        this.hex = hex;
        position = pos;
        // Defaults the kind to P_HEALTH through setType, which also sets stateTime.
        setType(ITEMS.P_HEALTH);
    }

    public void updateStateTime(float t) {
        stateTime += t;
    }

    public float getStateTime() {
        return stateTime;
    }

    public Vector2 getPosition() {
        return position;
    }

    public ITEMS getType() {
        return item;
    }

    public void setType(ITEMS i) {
        // Each change of kind resets the timer to Utils.rndRange(10, 100) instead of keeping its
        // earlier value.
        stateTime = Utils.rndRange(10, 100);
        item = i;
    }

    public boolean is(ITEMS i){
        // Enum constants are compared by identity; a null argument matches only an item that has
        // no kind.
        return i == item;
    }

    public Hex getHex() {
        return hex;
    }
    public boolean isPotion(){
        boolean found = false;
        // Scans the five potion kinds; scroll kinds and U_SKELETON_CUP fall through and return
        // false.
        for(ITEMS i : namePotions) {
            if (i == item) {
                found = true;
                break;
            }
        }
        return found;
    }

    public enum ITEMS {
        P_HEALTH,
        P_ENERGY,
        P_LEVEL,
        P_POISON,
        P_CURSE,

        S_BLINK,
        S_FIRE,
        S_TELEPORT,
        S_SUMMON,

        U_SKELETON_CUP,
    }
}
