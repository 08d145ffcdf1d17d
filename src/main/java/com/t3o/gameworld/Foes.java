/*
 * Runs the enemy side of each turn, keeping awake foes in `foes`, subjects spawned this turn in
 * `newFoes`, corpses in `graveyard`, and hexes claimed mid-turn in `reservedHexes`. `move()` first
 * calls `ability()`, where mages throw slimes, clerics and the boss raise corpses or throw
 * daggers, and melee, ranged and rager foes attack. It then picks one step for each remaining
 * idle, awake foe. `moving(delta)` is then called every frame to advance projectiles, attacks and
 * walks. When all of that settles, or `crutch` reaches `MAX_CRUTCH`, it clears projectiles and
 * flames, moves the dead to the graveyard and advances `GameWorld.state`. `endTurn()` releases the
 * reservations and wakes every foe; a sleeping foe counts as done for the turn.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Fire;
import com.t3o.gameobject.Item;
import com.t3o.gameobject.Skeleton;
import com.t3o.gameobject.Slime;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Whizbang;
import com.t3o.hex.Hex;
import com.t3o.map.HexPather;
import com.t3o.map.Tile;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;
import java.util.Iterator;

public class Foes {

    /**
     * Active foes; `setFoes` and `set` replace this list object outright rather than copying into
     * it.
     */
    private ArrayList<Subject> foes;
    /**
     * Subjects spawned during the turn; `launchNewFoes` copies them into `foes`, and they stay
     * here until cleared so their spawn animations can be awaited.
     */
    public ArrayList<Subject> newFoes;
    public ArrayList<Subject> graveyard; // corpses

    private GameWorld world;

    /**
     * Cleared by `clear()` and `endTurn()`, and appended to every list returned by
     * `genBlockedHexes`, so a claimed hex blocks paths and later throws for the rest of the turn.
     */
    public ArrayList<Hex> reservedHexes; // for summon add & dagger throw

    /**
     * Timeout for `moving()`: once the summed frame deltas reach 3, the turn is forced to end even
     * if projectiles or animations are still pending.
     */
    private static float MAX_CRUTCH = 3;
    /**
     * Reset to 0 at the end of `move()` and increased by every `moving(delta)` call.
     */
    public float crutch;

    public Foes(GameWorld world) {
        this.world = world;
        foes = new ArrayList<Subject>();
        graveyard = new ArrayList<Subject>();
        newFoes = new ArrayList<Subject>();
        reservedHexes = new ArrayList<Hex>();
    }

public ArrayList<Subject> get() {
    return foes;
}

/**
 * `clear()` empties the current list, graveyard and reservations before the new list is installed.
 * Foes then get random free tiles, and idle ones get matching pixel positions.
 */
public void setFoes(ArrayList<Subject> foes) {
    clear();
    this.foes = foes;
    genPositions();
    updateFoesPosition();
}

public void move() {
    Gdx.app.log("move", "foesMove " + foes.size());
    Hex move = null;

    // Abilities run before movement, so a foe that starts an attack or gesture is no longer idle
    // and is skipped by the checks below.
    ability();

    for (Subject foe : foes) {
        if (foe.isSleep())
            continue;

        if (!foe.isIdle())
            continue;

        if (foe.isAttack())
            continue;

        if (foe.isBomber())
            continue;

        // Melee and rager foes path straight at the player; other foes block the path, but the
        // player's own hex does not, because it is the target.
        if (foe.isMelee() || foe.isRager()) {
            move = getMoveFromPath(foe.getHex(), world.player.getHex());
        } else if (foe.isRanger() || foe.isFlame() || foe.isMage()) {
            // Ranged, flame and mage foes score their six neighbours with `trickyRange` instead of
            // pathing.
            move = trickyRange(foe);
        } else if (foe.isCleric()) {
            // A cleric with its ability ready walks toward the nearest corpse that is not blocked
            // by the player, foes or the player's neighbours. If there is none, it uses
            // `trickyRange`, and while its ability is on cooldown it keeps its safe distance.
            if (!graveyard.isEmpty() && foe.isAbilityReady()) {
                Subject corpse = findNearCorpse(foe, genBlockedHexes(true, true, true));
                if (corpse != null)
                    move = getMoveFromPath(foe.getHex(), corpse.getHex(), true, true, true);
                else {
                    move = trickyRange(foe);
                }
            } else {
                move = getSafeDistanceMove(foe);
            }

        } else if (foe.isBoss()) {
            // The boss weighs the nearest corpse against the nearest summon scroll, both
            // unblocked. The sentinels 999 and 1000 differ, so the tie branch below is taken only
            // when both targets are in range at the same distance.
            Gdx.app.log("Foes.move", "isBoss");
            Subject corpse = findNearCorpse(foe, genBlockedHexes(true, true, false));
            Item item = findNearItem(foe, world.items.getItems(), Item.ITEMS.S_SUMMON,
                    genBlockedHexes(true, true, false));
            boolean[] possibles = new boolean[3];
            possibles[0] = ((!graveyard.isEmpty() && corpse != null && corpse.getHex() != null
                    && foe.inRange(corpse.getHex())));
            possibles[1] = (item != null && item.getHex() != null && foe.inRange(item.getHex()));

            possibles[2] = (UtilsHex.distance(foe.getHex(), world.player.getHex()) == 1);
            int[] distances = new int[2];
            distances[0] = possibles[0] ? UtilsHex.distance(foe.getHex(), corpse.getHex()) : 999;
            distances[1] = possibles[1] ? UtilsHex.distance(foe.getHex(), item.getHex()) : 1000;

            // Next to the player the boss backs off, with the player's neighbours blocked;
            // otherwise it heads for the closer target. Example: corpse at 2 and scroll at 4 gives
            // the corpse, and equal distances pick one at random.
            if (possibles[2]) {
                move = getSafeDistanceMove(foe, genBlockedHexes(true, true, true));
            } else if (distances[0] == distances[1]) {
                move = getMoveFromPath(foe.getHex(), (Utils.rndBool() ? corpse.getHex() : item.getHex()),
                        genBlockedHexes(true, true, true));
            } else if (corpse != null && item == null) {
                move = getMoveFromPath(foe.getHex(), corpse.getHex(), genBlockedHexes(true, true, true));
            } else if (item != null && corpse == null) {
                move = getMoveFromPath(foe.getHex(), item.getHex(), genBlockedHexes(true, true, true));
            } else if (item != null && corpse != null) {
                move = getMoveFromPath(foe.getHex(),
                        distances[0] < distances[1] ? corpse.getHex() : item.getHex(),
                        genBlockedHexes(true, true, true));
            } else {
                move = trickyRange(foe);
            }
        }

        // Fallback order: keep a safe distance, then a random step.
        if (move == null)
            move = getSafeDistanceMove(foe);

        if (move == null) {
            move = getRandomMove(foe);
            Gdx.app.log("move-2", "" + UtilsHex.toStr(move, 0));
        }

        if (move != null) {
            Tile tile = world.hexMap.findTileByHex(move);
            // A step onto the player, off the map, or onto an unsteppable tile is dropped, and the
            // foe stays put this turn.
            if (UtilsHex.equals(move, world.player.getHex()) || tile == null || !tile.canStep())
                continue;

            foe.moveTo(world.hexMap.hexToPixel(move), move);
        }

    }
    // Starts the timeout that `moving()` checks against `MAX_CRUTCH`.
    crutch = 0;
}

// launch new foes from newFoes.
public void launchNewFoes(boolean clear) {
    // With `clear` false the spawned subjects stay in `newFoes` as well, so
    // `isAnimationsFinished_newFoes` keeps waiting on them until `endTurn()`.
    if (!newFoes.isEmpty()) {
        for (Subject monster : newFoes)
            foes.add(monster);
        if (clear)
            newFoes.clear();
    }
}

public void tryResurrect(Subject foe, Subject corpse) {
    // The corpse is raised only when the player is not standing on it, it is not already an active
    // foe, and the foe's attack reaches its hex. In every other case the foe just idles.
    if (!UtilsHex.equals(world.player.getHex(), corpse.getHex()) && !foes.contains(corpse)
            && foe.canAttack(corpse.getHex())) {
        world.modalOptions.sound("skeletonUp");
        resurrect(corpse);
    } else
        foe.idle();
}

public static ArrayList<Hex> getHexesFromSubjects(ArrayList<Subject> subjects) {
    ArrayList<Hex> ret = new ArrayList<Hex>();
    for (Subject subject : subjects)
        ret.add(subject.getHex());
    return ret;
}

/**
 * Bombers set flames around their own hex and die at once. Flame foes whose ability is ready aim a
 * line of fire from their hex toward a point three direction steps toward the player, and idle if
 * `lineFlame` reports failure.
 */
public void foeWithFlame() {
    for (Subject foe : foes) {
        if (foe.isBomber()) {
            world.flames.aroundFlame(foe.getHex(), UtilsHex.directions, world.hexMap, true);
            world.modalOptions.sound("explosion");
            foe.sleep();
            foe.death();
        } else if (foe.isFlame() && foe.isAbilityReady() && foe.canAttack(world.player.getHex())) {
            if (!world.flames.lineFlame(foe.getHex(),
                    UtilsHex.add(foe.getHex(),
                            UtilsHex.mul(UtilsHex.nor(foe.getHex(), world.player.getHex()), 3)),
                    genBlockedHexes(false, true, false), world.hexMap))
                foe.idle();
            else
                world.modalOptions.sound("explosion1");
        }
    }
}

/**
 * Checks only whether any neighbouring tile is steppable; other foes and the player standing there
 * are not considered.
 */
public boolean canMove(Subject subject) {
    ArrayList<Hex> neighbors = world.hexMap.getNeighbors(subject.getHex());
    boolean ret = false;
    for (Hex hex : neighbors) {
        if (world.hexMap.findTileByHex(hex).canStep())
            ret = true;
    }
    return ret;
}

/**
 * Three passes over `foes`: mages first, then clerics and the boss, then melee, ranged and rager
 * attacks. Spawned subjects go into `newFoes` during a pass and are launched between passes,
 * because adding to `foes` while iterating it would throw a ConcurrentModificationException.
 */
public void ability() {
    for (Subject foe : foes) {
        if (foe.isSleep())
            continue;

        if (foe.isMage()) {
            if (foe.isAbilityReady()) {
                // Candidate hexes are the player's steppable, unblocked neighbours that this mage
                // can reach with an attack.
                ArrayList<Hex> neighbors = world.hexMap.getNeighbors(world.player.getHex());
                ArrayList<Hex> canThrow = new ArrayList<Hex>();
                ArrayList<Hex> blockedHexs = genBlockedHexes(true, true, false);
                for (Hex neighbor : neighbors) {
                    if (foe.canAttack(neighbor) && world.hexMap.findTileByHex(neighbor).canStep()
                            && !UtilsHex.isContains(blockedHexs, neighbor))
                        canThrow.add(neighbor);
                }

                // The target hex is reserved, so other throws and moves this turn
                // avoid it before the slime is actually there.
                if (!canThrow.isEmpty()) {
                    int rnd = Utils.rndRange(0, canThrow.size() - 1);
                    Hex hex = canThrow.get(rnd);
                    Vector2 pos = world.hexMap.hexToPixel(canThrow.get(rnd));
                    // The slime exists before it lands: it is queued in `newFoes`, hidden, and
                    // carried by the whizbang until `whizbangSummon` idles it on impact.
                    Subject slime = world.depth.getSlime(hex, pos, Utils.rndRange(0, 2) == 0);
                    newFoes.add(slime);
                    slime.invis();
                    world.whizbangs.shootTo(foe, pos, canThrow.get(rnd), slime);
                    foe.attack();
                    reservedHexes.add(canThrow.get(rnd));
                    world.modalOptions.sound("slime");
                } else {
                    foe.idle();
                }
            }
        }
    }

    // Slimes join `foes` here and leave `newFoes`, so their spawn animations are not awaited by
    // `isAnimationsFinished_newFoes`.
    launchNewFoes(true);

    for (Subject foe : foes) {
        if (foe.isSleep())
            continue;

        if (foe.isCleric()) {
            if (!graveyard.isEmpty() && foe.isAbilityReady()) {
                // Only corpses whose hex is free of the player, foes and reservations are
                // considered.
                Subject corpse = findNearCorpse(foe, genBlockedHexes(true, true, false));

                if (corpse != null)
                    tryResurrect(foe, corpse);
            }
            continue;
        }

        if (foe.isBoss()) {
            Subject corpse = findNearCorpse(foe, genBlockedHexes(true, true, false));
            Item item = findNearItem(foe, world.items.getItems(), Item.ITEMS.S_SUMMON,
                    genBlockedHexes(true, true, false));

            // Slots: 0 raise a corpse in range; 1 throw a dagger at an in-range summon scroll that
            // no foe stands on and no reservation covers; 2 adjacent to a player with 2 health or
            // less; 4 adjacent and unable to step anywhere. Slot 3 is fixed false.
            boolean[] possibles = new boolean[5];
            possibles[0] = (!graveyard.isEmpty() && foe.isAbilityReady() && corpse != null
                    && corpse.getHex() != null && foe.inRange(corpse.getHex()));
            possibles[1] = (item != null && item.getHex() != null && foe.inRange(item.getHex())
                    && !UtilsHex.isContains(getHexes(), item.getHex())
                    && !UtilsHex.isContains(reservedHexes, item.getHex()));
            possibles[2] = (UtilsHex.distance(foe.getHex(), world.player.getHex()) == 1)
                    && world.botInd.health().getCurr() <= 2;
            possibles[3] = false;
            possibles[4] = (UtilsHex.distance(foe.getHex(), world.player.getHex()) == 1)
                    && !canMove(foe);

            Gdx.app.log("foes.move.ability",
                    possibles[0] + "," + possibles[1] + "," + possibles[2] + "," + possibles[3]);

            // The boss strikes in melee only for a likely finishing blow or when it is boxed in.
            if (possibles[2] || possibles[4])
                foe.attackTo(world.player.getPosition());
            else if (possibles[3]) {
                foe.idle();
            } else if (possibles[0] && possibles[1]) {
                // Shoot dagger and summon
                world.whizbangs.shootTo(foe, item.getPosition(), item.getHex(),
                        Utils.rndBool() ? Whizbang.TYPE.DAGGER0 : Whizbang.TYPE.DAGGER1);
                foe.gesture();
                // Reserving the scroll hex keeps other throws and moves this turn off it before
                // the dagger lands.
                reservedHexes.add(item.getHex());
            } else if (possibles[0]) {
                // Summon Corpse
                tryResurrect(foe, corpse);
                // The corpse hex is reserved even when tryResurrect() declined and only made the boss
                // idle.
                reservedHexes.add(corpse.getHex());
                foe.gesture();
            } else if (possibles[1]) {
                world.whizbangs.shootTo(foe, item.getPosition(), item.getHex(),
                        Utils.rndBool() ? Whizbang.TYPE.DAGGER0 : Whizbang.TYPE.DAGGER1);
                reservedHexes.add(item.getHex());
                foe.gesture();
                // Shoot dagger
            }
        }

    }

    // Raised skeletons join `foes` but remain in `newFoes`, so `abiliting` waits for their rise
    // animation.
    launchNewFoes(false);

    // This pass needs the ability off cooldown; foes that already acted this turn were put to
    // sleep and are skipped.
    for (Subject foe : foes) {
        if (foe.isSleep() || !foe.isAbilityReady())
            continue;

        if (foe.isMelee()) {
            if (foe.canAttack(world.player.getHex())) {
                // hit player
                world.modalOptions.sound("hitEnemy");
                foe.attackTo(world.player.getPosition());
            }
        } else if (foe.isRanger()) {
            if (foe.canAttack(world.player.getHex())) {
                // shoot player
                Gdx.app.log("sadas", "asdasdas!!");
                world.modalOptions.sound("hitEnemy");
                world.whizbangs.shootTo(foe, world.player.getPosition(), world.player.getHex(),
                        Whizbang.TYPE.ARROW);
            }
        } else if (foe.isRager()) {
            if (foe.canAttack(world.player.getHex())) {
                // attack with rage
                int dist = UtilsHex.distance(world.player.getHex(), foe.getHex());

                // At distance 2 the rager leaps one hex toward the player along `UtilsHex.nor`.
                // `setHex` runs before the animation, so later blocked-hex lists already see it on
                // the new hex.
                if (dist == 2) { // rage move
                    Hex move = UtilsHex.add(foe.getHex(),
                            UtilsHex.nor(foe.getHex(), world.player.getHex()));
                    ArrayList<Hex> blockedHexs = genBlockedHexes(true, true, false);

                    if (world.hexMap.findTileByHex(move).canStep()
                            && !UtilsHex.isContains(blockedHexs, move)) {
                        foe.setHex(move);
                        foe.ragerTo(world.player.getPosition(), world.player.getHex(),
                                world.hexMap.hexToPixel(move));
                    } else { // rage from place
                        // If the leap hex is unsteppable or blocked, the rager idles instead of
                        // attacking.
                        foe.idle();
                    }
                } else {
                    foe.attackTo(world.player.getPosition());
                }
            }
        }
    }
}

/**
 * Each foe on a listed hex takes a hit; the dead start their death state and are moved to the
 * graveyard by `deathDead()` once the loop is over, since removing inside this loop would break
 * the iteration.
 */
public void killByHex(ArrayList<Hex> hexes) {

    if (hexes == null || hexes.isEmpty())
        return;

    for (Subject foe : foes) {
        if (UtilsHex.isContains(hexes, foe.getHex())) {
            foe.hit();
            Gdx.app.log("foe", "flame hitted");
            if (foe.isDead()) {
                foe.sleep(false);
                foe.death();
            } else {
                foe.wipeHealthDuration();
            }
        }
    }
    deathDead();
}

/**
 * Marks a foe as finished for the turn: asleep, idle, and with its ability recorded as used.
 */
private void foeMoved(Subject foe) {
    Gdx.app.log("foeMove", "" + foe.getClass());
    foe.sleep();
    foe.idle();
    foe.usedAbility();
    Gdx.app.log("foeMove", "" + foe.getCooldown());
}

/**
 * Called by `endTurn()` for every foe so it can act next turn and its cooldown advances.
 */
private void foeWakeUp(Subject foe) {
    foe.wakeup();
    foe.cooldown();
    foe.idle();
}

/**
 * Finished attack, gesture and death animations are closed through `foeMoved` as a side effect.
 * The result stays false for any foe found in such a state, even one that just finished, so a
 * later call is needed to return true.
 */
public boolean isAnimationsOver() {
    boolean ret = true;
    for (Subject foe : foes) {
        if (foe.isAttack() || foe.isGesture() || foe.isDeath()) {
            ret = false;
            if (world.asset.animations.get(foe.getAnimationsName()).animation
                    .isAnimationFinished(foe.getStateTime())) {
                foeMoved(foe);
            }
        }
    }
    return ret;
}

/**
 * Returns true while work remains. Melee and rager attacks advance through `updateAttack` and
 * damage the player when they complete. Ranged, cleric, mage and boss attacks wait for their
 * animation, and of these only rangers and the boss damage the player here. Gestures are tracked
 * only for the boss.
 */
public boolean abiliting(float delta) {
    int unfinished = 0;
    for (Subject foe : foes) {
        if (foe.isAttack()) {
            if (foe.isMelee() || foe.isRager()) {
                if (foe.updateAttack(delta)) {
                    foe.sleep();
                    world.decreaseHealth(world.genDeathMessage(foe));
                    world.modalOptions.sound("hit");
                } else {
                    unfinished++;
                }
            } else if (foe.isRanger() || foe.isCleric() || foe.isMage() || foe.isBoss()) {
                if (world.asset.animations.get(foe.getAnimationsName()).animation
                        .isAnimationFinished(foe.getStateTime())) {
                    if (foe.isRager() || foe.isRanger() || foe.isBoss()) {
                        world.decreaseHealth(world.genDeathMessage(foe));
                    }
                    foeMoved(foe);
                } else {
                    unfinished++;
                }
            }
        } else if (foe.isGesture()) {
            if (foe.isBoss()) {
                if (world.asset.animations.get(foe.getAnimationsName()).animation
                        .isAnimationFinished(foe.getStateTime())) {
                    foeMoved(foe);
                } else {
                    unfinished++;
                }
            }
        }
    }
    // The turn also waits for spawn animations of subjects still held in `newFoes`.
    return unfinished != 0 || !isAnimationsFinished_newFoes();
}

/**
 * Advances walking foes and puts them to sleep when they arrive; true only if no foe was walking
 * when called.
 */
public boolean isPushOver(float delta) {
    boolean isOver = true;
    for (Subject foe : foes) {
        if (foe.isWalk()) {
            isOver = false;
            if (foe.updateMove(delta)) {
                foe.sleep();
                foe.idle();
            }
        }
    }

    return isOver;
}

/**
 * Spawned subjects that are not idle are switched to idle once their animation ends; true when
 * none remain unfinished.
 */
public boolean isAnimationsFinished_newFoes() {
    int unfinished = 0;
    for (Subject foe : newFoes) {
        if (!foe.isIdle()) {
            if (world.asset.animations.get(foe.getAnimationsName()).animation
                    .isAnimationFinished(foe.getStateTime())) {
                foe.idle();
            } else {
                unfinished++;
            }
        }
    }
    Gdx.app.log("foes", "isAnimationsFinished_newFoes: " + unfinished);
    return unfinished == 0;
}

/**
 * Skips subjects already in `state`; a subject counts as unfinished only while its state time is
 * below its animation speed and the animation itself has not ended.
 */
public int countUnfinishedAnimations(ArrayList<Subject> subjects, Subject.STATE state) {
    int unfinished = 0;
    for (Subject foe : subjects) {
        if (foe.getState() == state)
            continue;

        if (foe.getStateTime() < foe.getAnimationsSpeed()) {
            if (!world.asset.animations.get(foe.getAnimationsName()).animation
                    .isAnimationFinished(foe.getStateTime())) {
                unfinished++;
            }
        }
    }
    return unfinished;
}

public int countUnfinishedAnimations(Subject.STATE state) {
    return countUnfinishedAnimations(foes, state);
}

public int countUnfinishedAnimations() {
    return countUnfinishedAnimations(foes, Subject.STATE.IDLE);
}

/**
 * Per-frame driver of the foe phase after `move()`.
 */
public void moving(float delta) {
    crutch += delta;

    boolean isBang = world.whizbangs.update(delta);

    if (isBang) {
        // On impact, slime throws become live slimes and dagger hits on scrolls trigger summons.
        whizbangSummon();
        whizbangItem();
    }

    boolean isMoving = abiliting(delta);

    for (Subject foe : foes) {
        if (foe.isWalk()) {
            // A foe that reaches its hex snaps to that hex's exact pixel position.
            if (foe.updateMove(delta)) {
                foe.idle();
                updatePosition(foe);
            }
        }
        if (foe.isWalk())
            isMoving = true;
    }

    Gdx.app.log("foe isMoving", "" + isMoving);
    // Timeout path: same clean-up as a normal end, taken once accumulated delta reaches
    // `MAX_CRUTCH` regardless of what is still moving.
    if (crutch >= MAX_CRUTCH) {
        Gdx.app.log("crutch", "started crutch");
        world.whizbangs.clear();
        world.flames.clear();
        deathDead();
        GameWorld.state.next();
    } else if (!isMoving && isBang) {
        // A normal end needs `whizbangs.update` to report true and nothing still attacking,
        // spawning or walking.
        Gdx.app.log("foe move", "end");
        world.whizbangs.clear();
        world.flames.clear();
        deathDead();
        GameWorld.state.next();
    }
}

/**
 * Moves every dead foe in its death state into the graveyard, corpse or not; `removeCorpse()`
 * later drops those that leave none. The iterator's `remove` keeps the loop valid while shrinking
 * `foes`.
 */
public void deathDead() {
    Iterator<Subject> iterator = foes.iterator();
    while (iterator.hasNext()) {
        Subject foe = iterator.next();
        if (foe.isDeath() && foe.isDead()) {
            graveyard.add(foe);
            iterator.remove();
        }
    }
}

/**
 * Keeps only corpses that can be raised: dead foes flagged to leave no corpse are removed.
 */
public void removeCorpse() {
    Iterator<Subject> iterator = graveyard.iterator();
    while (iterator.hasNext()) {
        Subject foe = iterator.next();
        if (foe.isDeath() && foe.isDead() && !foe.isLeftCorpse())
            iterator.remove();
    }
}

public void onStepableTile() {

    // A foe standing on an unsteppable tile dies with no corpse and spawns a fire effect on magma
    // or a water effect on any other such tile.
    for (Subject foe : foes) {
        Tile tile = world.hexMap.findTileByHex(foe.getHex());
        if (tile != null && !tile.canStep()) {
            foe.setLeftCorpse(false);
            world.flames.fire(foe.getHex(),
                    tile.getTile() == Tile.TILE.MAGMA ? Fire.TYPE.FIRE : Fire.TYPE.WATER,
                    world.hexMap);
            foe.sleep(false);
            foe.hit(-1);
            foe.death();
        }
    }

    deathDead();
}

private void whizbangSummon() {
    for (Whizbang w : world.whizbangs.getWhizbangs()) {
        // `summon()` marks the whizbang so each landed slime is activated only once; the green and
        // red branches do the same thing.
        if (w.isStriked() && !w.isSummoned()) {
            if (w.summonSlimeG()) {
                // slime green
                w.getSummon().idle();
                w.summon();
            } else if (w.summonSlimeR()) {
                // slime red
                w.getSummon().idle();
                w.summon();
            }
        }
    }
}

private void whizbangItem() {
    for (Whizbang w : world.whizbangs.getWhizbangs()) {
        if (w.isStriked()) {
            Item item = world.items.get(w.getHex());
            if (item != null) {
                // Only non-slime projectiles count here: a dagger landing on an item triggers
                // `scrollSummon` at that hex, removes the item and leaves impact decor on the
                // tile.
                if (!w.summonSlimeG() && !w.summonSlimeR()) {
                    world.scrollSummon(w.getHex());
                    world.items.getItems().remove(item);
                    world.hexMap.findTileByHex(w.getHex()).addBangDecor(w.getRotation(), w.getType());
                }
            }
        }
    }
}

/**
 * `newFoes` is left as it is; `endTurn()` clears it.
 */
public void clear() {
    foes.clear();
    graveyard.clear();
    reservedHexes.clear();
}

public void updateFoesPosition() {
    for (Subject foe : foes) {
        if (foe.isIdle()) {
            updatePosition(foe);
        }
    }
}

public void updatePosition(Subject foe) {
    foe.setPosition(world.hexMap.hexToPixel(foe.getHex()));
}

/**
 * Each foe gets up to 51 random tile picks (chance 0..50); if none is steppable and unblocked, the
 * foe keeps whatever hex it already had. The blocked list is rebuilt for every foe.
 */
public void genPositions() {
    int mapSize = world.hexMap.getTiles().size() - 1;
    for (Subject foe : foes) {
        ArrayList<Hex> blockedHexs = genBlockedHexes(true, true, true);

        for (int chance = 0; chance >= 0 && chance <= 50; chance++) {
            Tile tile = world.hexMap.get(Utils.rndRange(0, mapSize));
            if (!UtilsHex.isContains(blockedHexs, tile.getHex()) && tile.canStep()) {
                foe.setHex(tile.getHex());
                break;
            }
        }
    }
}

private Hex getMoveFromPath(Hex from, Hex to) {
    return getMoveFromPath(from, to, false, true, false);
}

private Hex getMoveFromPath(Hex from, Hex to, boolean attachPlayer, boolean attachFoes,
        boolean attachPlayerNeighbor) {
    return getMoveFromPath(from, to,
            genBlockedHexes(attachPlayer, attachFoes, attachPlayerNeighbor));
}

/**
 * The first path element is used as the next step. The result is null when no path exists or when
 * the foe stands on the player's hex.
 */
private Hex getMoveFromPath(Hex from, Hex to, ArrayList<Hex> blocked) {
    Hex ret = null;
    ArrayList<Hex> foePath = HexPather.findPath(from, to, blocked, world.hexMap);
    if (foePath != null) {
        if (!UtilsHex.equals(world.player.getHex(), from))
            ret = foePath.get(0);
    }
    return ret;
}

private Subject findNearCorpse(Subject foe, ArrayList<Hex> blocked) {
    int minDist = 1000;
    // Null when every corpse is blocked. Callers check range themselves.
    Subject subject = null;
    for (Subject g : graveyard) {
        int tmpDist = UtilsHex.distance(foe.getHex(), g.getHex());
        // Strict less-than keeps the first corpse found among equal distances; 1000 serves as the
        // starting minimum.
        if (tmpDist < minDist && !UtilsHex.isContains(blocked, g.getHex())) {
            minDist = tmpDist;
            subject = g;
        }
    }
    return subject;
}

/**
 * The nearest unblocked item of the given type, or null when there is none.
 */
private Item findNearItem(Subject foe, ArrayList<Item> items, Item.ITEMS item,
        ArrayList<Hex> blocked) {
    // Items at distance 1000 or more are never chosen, and among equal distances the first in the
    // list wins.
    Item ret = null;
    if (items.isEmpty())
        ret = null;
    else {
        int min = 1000;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is(item) && !UtilsHex.isContains(blocked, items.get(i).getHex())) {
                int distance = UtilsHex.distance(foe.getHex(), items.get(i).getHex());
                if (distance < min) {
                    min = distance;
                    ret = items.get(i);
                }
            }
        }
    }
    return ret;
}

public ArrayList<Hex> getHexes() {
    ArrayList<Hex> ret = new ArrayList<Hex>();
    for (Subject foe : foes)
        ret.add(foe.getHex());
    return ret;
}

public boolean isEmpty() {
    return foes.isEmpty();
}

public Subject getFoeByHex(Hex hex) {
    for (Subject foe : foes)
        if (UtilsHex.equals(foe.getHex(), hex))
            return foe;
    return null;
}

private Hex getSafeDistanceMove(Subject foe, ArrayList<Hex> blocked) {

    Hex move = null;

    // from player

    if (UtilsHex.distance(world.player.getHex(), foe.getHex()) >= foe.getSafeDistance()) {
        // At or beyond its safe distance the foe closes in; inside it, the foe backs away.
        // Example: safe distance 3 with the player 2 away calls `findFurtherDistance`.
        move = HexPather.findNearDistance(foe.getHex(), world.player.getHex(), blocked,
                world.hexMap);
    } else {
        move = HexPather.findFurtherDistance(foe.getHex(), world.player.getHex(), blocked,
                world.hexMap);
    }

    return move;
}

private Hex getSafeDistanceMove(Subject foe) {
    return getSafeDistanceMove(foe, genBlockedHexes(true, true, false));
}

private Hex getRandomMove(Subject foe) {
    return HexPather.randomMove(foe.getHex(), genBlockedHexes(true, true, false), world.hexMap);
}

public void remove(Subject foe) {
    foes.remove(foe);
}

public void kill(Subject foe, boolean withDeath) {
    // A dead foe optionally starts its death animation, enters the graveyard only if it leaves a
    // corpse, is counted in stats, and is removed from `foes`.
    if (foe.isDead()) {
        if (withDeath) {
            foe.death();
        }
        if (foe.isLeftCorpse()) {
            graveyard.add(foe);
        }

        world.statsKilledFoe(foe);

        // Loot drops only outside tutorials, only when both altar and exit hexes exist, and only
        // when the foe stands on neither of them.
        if (world.gameTutorials.tutorial == null && world.hexMap.altarHex != null
                && !UtilsHex.equals(world.hexMap.altarHex, foe.getHex())
                && (world.hexMap.exitHex != null
                        && !UtilsHex.equals(world.hexMap.exitHex, foe.getHex()))) {
            respawnItems(foe.getHex());
        }
        foes.remove(foe);
        // Each kill can also add one energy when the rage upgrade allows it.
        if (world.upgSkill.refreshRage()) {
            world.botInd.energy().inc();
        }
    } else {
        Gdx.app.log("wipe", "" + foe.getHealth());
        foe.wipeHealthDuration();
    }
}

public void respawnItems(Hex hex) {
    // Item upgrades lower the roll bound from 5 to 3, and a drop happens only when the roll equals
    // that bound. A second roll of 2 picks a scroll; anything else picks a potion, and level 2
    // upgrades pass true to either picker.
    int chance = world.upgSkill.lItems >= 1 ? 3 : 5;

    if (Utils.rndRange(0, chance) == chance) {
        Item.ITEMS items = Item.ITEMS.S_SUMMON;
        items = Utils.rndRange(0, 2) == 2 ? world.items.rndScrolls(world.upgSkill.lItems >= 2)
                : world.items.rndPotions(world.upgSkill.lItems >= 2);
        world.items.add(hex, world.hexMap.hexToPixel(hex), items);
    }
}

public ArrayList<Hex> genBlockedHexes(boolean attachPlayer, boolean attachFoes,
        boolean attachNeighbor) {
    // Reserved hexes are always added, whatever the flags, so every path and target check this
    // turn avoids them.
    ArrayList<Hex> ret = world.getBlockedHexes(attachPlayer, attachFoes, attachNeighbor);
    ret.addAll(reservedHexes);
    return ret;
}

/**
 * Scores the six neighbour steps and returns the best one. +5 if the player would be in attack
 * range from there; then +dist if dist is within the safe distance, else -dist; then ±5 for
 * ability readiness, which shifts all six equally. Example with safe distance 3: an in-range hex
 * at distance 2 scores 7+5=12, and an out-of-range hex at distance 4 scores -4+5=1.
 */
private Hex trickyRange(Subject foe) {
    int points[] = new int[6];
    for (int i = 0; i < points.length; i++)
        points[i] = 0;

    // Only foes are blocked here, not the player; a step onto the player's hex is rejected later
    // in `move()`.
    ArrayList<Hex> blocked = world.getBlockedHexes(false, true, false);

    for (int i = 0; i < points.length; i++) {
        points[i] = isCanAttack(foe, world.player.getHex(),
                UtilsHex.add(foe.getHex(), UtilsHex.direction(i))) ? 5 : 0;

        int dist = UtilsHex.distance(UtilsHex.add(foe.getHex(), UtilsHex.direction(i)),
                world.player.getHex());

        points[i] += dist <= foe.getSafeDistance() ? dist : -dist;

        points[i] += foe.isAbilityReady() ? 5 : -5;

        Hex hex = UtilsHex.add(foe.getHex(), UtilsHex.direction(i));
        Tile tile = world.hexMap.findTileByHex(hex);
        // Off-map, unsteppable, ceiling, pool and foe-occupied hexes get -999, so any open hex
        // outscores them.
        if (tile == null || !tile.canStep() || tile.isCelling()
                || UtilsHex.isContains(blocked, hex) || tile.isPool())
            points[i] = -999;
    }
    return UtilsHex.add(foe.getHex(), UtilsHex.direction(Utils.indexMax(points)));
}

public boolean isCanAttack(Subject foe, Hex player, Hex move) {
    // True when the player's hex lies in the cells that `applyRange` returns around `move` for
    // this foe's attack range.
    ArrayList<Hex> cells = UtilsHex.applyRange(move, foe.getRangeAttack());
    for (Hex cell : cells) {
        if (UtilsHex.equals(player, cell))
            return true;
    }
    return false;
}

public void endTurn() {
    newFoes.clear();
    updateFoesPosition();

    // Reservations last exactly one turn.
    reservedHexes.clear();

    for (Subject foe : foes) {
        foeWakeUp(foe);
    }
}

private void resurrect(Subject raise) {
    resurrect(raise, true);
}

private void resurrect(Subject raise, boolean rm) {
    // The skeleton appears on the corpse hex asleep, so it does not act in the turn it rises.
    Skeleton skeleton = world.depth.getSkeleton(raise.getHex(),
            world.hexMap.hexToPixel(raise.getHex()));
    skeleton.sleep();
    skeleton.resurrect();
    newFoes.add(skeleton);
    // `resurrectAll` passes false because it removes the corpse through its own iterator.
    if (rm) {
        graveyard.remove(raise);
    }
}

public void resurrectAll() {
    // Each raised hex is added to the blocked list, so corpses sharing a hex yield only one
    // skeleton and the rest stay in the graveyard.
    ArrayList<Hex> blockedHex = genBlockedHexes(true, true, false);
    Iterator<Subject> iterator = graveyard.iterator();
    while (iterator.hasNext()) {
        Subject foe = iterator.next();
        if (!UtilsHex.isContains(blockedHex, foe.getHex())) {
            blockedHex.add(foe.getHex());
            resurrect(foe, false);
            iterator.remove();
        }
    }
}

private boolean summon(Hex hex) {

    // Makes a slime at the hex that is idle but asleep, and reports `isFirst` on it.
    Slime slime = world.depth.getSlime(hex, world.hexMap.hexToPixel(hex));
    slime.idle();
    slime.sleep();
    return slime.isFirst();
}

public ArrayList<Subject> getNewFoes() {
    return newFoes;
}

public void set(ArrayList<Subject> foes) {
    // Unlike `setFoes`, this neither clears old state nor repositions anyone.
    this.foes = foes;
}
}
