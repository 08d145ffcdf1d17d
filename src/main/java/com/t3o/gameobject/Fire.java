/*
 * Holds a fire or water effect's hex cell, position, kind and elapsed time; updateStateTime adds
 * each step's time, so getStateTime keeps growing for the life of the effect.
 */
package com.t3o.gameobject;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;

public class Fire {
    private Hex hex;
    private Vector2 position;
    private float stateTime;
    private TYPE type;

    /**
     * The starting stateTime is taken as given, so a caller can start the counter at a value other
     * than zero.
     */
    public Fire(Hex hex, Vector2 position,TYPE type, float stateTime) {
        this.hex = hex;
        this.position = position;
        this.stateTime = stateTime;
        this.type = type;
    }

    /**
     * For Json, which reads a saved game back.
     */
    public Fire() {
    }

    public void updateStateTime(float t) {
        stateTime += t;
    }
    public float getStateTime(){
        return stateTime;
    }
    public Vector2 getPosition() {
        return position;
    }
    public Hex getHex() {
        return hex;
    }

    public TYPE getType() {
        return type;
    }

    public enum TYPE{
        FIRE,
        WATER
    }
}
