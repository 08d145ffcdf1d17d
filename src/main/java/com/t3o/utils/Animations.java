package com.t3o.utils;

import com.badlogic.gdx.math.Vector2;
import com.t3o.map.Tile;

public class Animations {
    /**
     * Entries are matched by index with speed, so both arrays must keep the same length and order.
     */
    public static final String[] animations = {"goblinWalkA", "goblinWalkB", "bubbleWalk", "snakeWalk", "bubbleJump", "ratWalk", "batWalk"};
    public static final float[] speed = {0.2f, 0.2f, 0.1f, 0.1f, 0.1f, 0.1f, 0.06f};
    public int iAnim;
    public float stateTime;
    public Tile.MISC misc;
    public Vector2 pos;
    public Vector2 move;
    public Vector2 velocity;
    public Vector2 size;
    public Vector2 scale;
    public boolean mirrored;
    public Vector2 direct;
    float epsilon;

    public Animations(float time, Vector2 pos, Vector2 size, Vector2 scale, Tile.MISC misc) {
        this.stateTime = time;
        this.pos = pos;
        this.size = size;
        this.scale = scale;
        this.misc = misc;
    }

    public Animations(float stateTime, Vector2 pos, Vector2 size, Vector2 scale, int iAnim) {
        this.stateTime = stateTime;
        this.pos = pos;
        this.size = size;
        this.scale = scale;
        this.iAnim = iAnim;
    }

    /**
     * Sets a straight-line walk from pos toward the target; a target equal to pos gives a zero
     * direction and velocity, so updateMove reports arrival at once.
     */
    public void move(Vector2 move, float speed, boolean reverse) {
        this.move = new Vector2(move.x, move.y);
        direct = new Vector2(this.move);
        direct.sub(pos).nor();
        velocity = new Vector2();
        velocity.add(direct).scl(speed);

        // Leftward motion flips the sprite unless reverse already marks it as facing left, in which case
        // the rule inverts.
        if (direct.x < 0) {
            mirrored = !reverse;
        } else {
            mirrored = reverse;
        }
        // Arrival tolerance grows with speed, e.g. speed 2 gives 0.02; a step past the target
        // counts as arrived too.
        epsilon = speed / 100;
    }

    public boolean updateMove(float deltaTime) {
        // velocity is copied before scaling so the stored per-second velocity is not shrunk every
        // frame.
        pos.add(velocity.cpy().scl(deltaTime));
        return pos.epsilonEquals(move,epsilon) || direct.dot(move.x - pos.x, move.y - pos.y) < 0;
    }
}
