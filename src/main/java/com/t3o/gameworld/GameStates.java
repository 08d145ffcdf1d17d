/*
 * Sequences the phases of a game turn. newMove fills a queue with the fixed STEPS that follow a
 * starting state, next() pops the next phase or falls back to END, and next(s, processed) skips
 * ahead to phase s. A processed flag, cleared by newMove and next() and set by callers, records
 * whether the current phase has been handled.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Queue;

public class GameStates {

    private static final STATE[] STEPS = {
            STATE.PLAYER_MOVE,  STATE.PLAYER_ITEM,
            STATE.PLAYER_ATTACK , STATE.GRAVEYARD,
            STATE.DEATH_STUFF, STATE.GRAVEYARD, STATE.FOES_MOVE };

    public enum STATE {
        HOLD,
        PLAYER_MOVE,
        PLAYER_ATTACK,
        PLAYER_ITEM,
        DEATH_STUFF,
        GRAVEYARD,
        FOES_MOVE,
        END,
        U_RESURRECT
    }

    private boolean isProcessed = false;
    public Queue<STATE> queue = new Queue<>();
    private STATE state = STATE.END;

    public void newMove() {
        newMove(STATE.END);
    }
    public void newMove(STATE begin) {
        queue.clear();
        state = begin;
        isProcessed=false;
        // Queue only the steps that follow the given starting state
        for (int i=0; i<STEPS.length; i++) {
            // Each time begin is met the queue is cleared, so only the steps after its last
            // occurrence remain. Starting from GRAVEYARD leaves [FOES_MOVE], and starting from
            // END, which is not in STEPS, queues all seven.
            queue.addLast(STEPS[i]);
            if (STEPS[i] == begin)
                queue.clear();
        }
        // Starting from FOES_MOVE leaves nothing queued, so this falls back to a full turn
        // starting from END.
        if (queue.size == 0) {
            Gdx.app.error("new Move", "ERROR");
            newMove();
        }
    }

    public STATE get() {
        return state;
    }

    public void next() {
        isProcessed=false;

        if (queue.size == 0)
            state = STATE.END;
        else
            state = queue.removeFirst();
    }

    public boolean isProcessed() {
        return isProcessed;
    }

    public void setProcess(boolean b) {
        isProcessed=b;
    }

    public void set(STATE s) {
        state=s;
    }

    public void next(STATE s, boolean processed) {
        // At least one state is removed, so the queue must not be empty on entry. If s is never
        // found, state ends on the last element removed.
        do {
            state = queue.removeFirst();
        }
        while (queue.size != 0 && state!=s);
        Gdx.app.log("next", ""+s);
        isProcessed=processed;
    }

    public boolean isProcessing(STATE s) {
        return state == s && isProcessed;
    }
}
