/*
 * Turns player touches into game actions for a hex-based world, on top of a libGDX Stage whose own
 * actors still receive the touches this class forwards to it. touchDown splits the screen into
 * three bands: the bottom panel, the top resource strip and the map. Map touches are scaled into
 * map coordinates and sent to handler, which finds the touched hex and lets the active tutorial
 * task react. handler then either dispatches on the world's mask mode while the shared
 * GameWorld.state is HOLD, or cuts a running move otherwise. Key, touch-up, drag, mouse-move and
 * scroll events pass to Stage unchanged.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Whizbang;
import com.t3o.hex.Hex;
import com.t3o.map.HexPather;
import com.t3o.map.Tile;
import com.t3o.screens.Ratio;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;

/**
 * Handling all input from user
 *
 */
public class GameInput extends Stage {
  /**
   * Single source of everything input acts on: the hex map, player, foes, mask, skills, tutorials
   * and stats.
   */
  private GameWorld world;

  public GameInput(GameWorld world) {
    this.world = world;
  }

  @Override
  public boolean keyDown(int keycode) {
    return super.keyDown(keycode);
  }

  @Override
  public boolean keyUp(int keycode) {
    return super.keyUp(keycode);
  }

  @Override
  public boolean keyTyped(char character) {
    return super.keyTyped(character);
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {

    // The bottom band goes to Stage actors while in HOLD. During PLAYER_MOVE with no skill
    // selected, a tap stops the walk through cutPath. With a skill selected it does nothing, but
    // the touch is still reported as handled.
    if (screenY >= Ratio.BOT_OFFSET) {

      if (GameWorld.state.get() == GameStates.STATE.HOLD) {
        // skip everything, lets the clickHandler work
        return super.touchDown(screenX, screenY, pointer, button);
      }
      else if (GameWorld.state.get() == GameStates.STATE.PLAYER_MOVE) {
        if (world.skills.is(Skills.SKILLS.NONE)) {
          // touch set the last step of highlighted path
          // and cancel PLAYER_MOVE state
          world.cutPath();
        }
      }
    }
    else {

      // The top strip's limit is scaled by REAL_HEIGHT_RATIO, so it follows the real screen
      // height.
      if (screenY <= Ratio.TOP_OFFSET * Ratio.REAL_HEIGHT_RATIO) {

        // when clicked resource panel we should skip every action,
        // lets the clickHandler work
        return super.touchDown(screenX, screenY, pointer, button);
      }

      // Screen pixels are divided by the real ratio and then by 2, and the cast truncates. For
      // example, screenX 480 with a width ratio of 1.5 gives 320, then 160.
      handler((int)(screenX / Ratio.REAL_WIDTH_RATIO / 2 ), (int)(screenY / Ratio.REAL_HEIGHT_RATIO / 2));
    }
    // Returning true marks map touches as consumed. Only the HOLD panel branch and the top strip
    // reach Stage actors.
    return true;
  }

  /**
   * Here trigger color buttons in tutorial
   *
   * @param hex
   * @return true if color buttons tutorial was done
   */
  private boolean triggerButtonTutorial(final Hex hex) {
    // The result is inverted on purpose. It is true only when the current task waits for a button
    // and checkClickWhileSkill rejects this hex, which blocks the caller's action. A correct hex
    // ends the task, advances the tutorial and returns false so the action still runs. With a null
    // hex or no task it returns false.
    boolean isTut = false;

    if (world.gameTutorials.tutorial != null) {
      if (world.gameTutorials.tutorial.current != null) {
        if (hex != null && world.gameTutorials.tutorial.current.isClickedButton()){
          isTut = world.gameTutorials.tutorial.current.checkClickWhileSkill(hex);
          Gdx.app.log("GI", "isTut->" + isTut);
          if (isTut) {
            world.gameTutorials.tutorial.current.end();
            world.gameTutorials.tutorial.nextTask();
            isTut = false;
          }
          else {
            isTut = true;
          }
        }
      }
    }
    return isTut;
  }

  private void handler(int x, int y) {
    // x and y are map coordinates from touchDown. tile and foe come back per hex and may be null.
    Gdx.app.log("Handler", "X: " + x + ",Y:" + y);

    final Hex hex = world.hexMap.pixelToHex(x, y);

    final Tile tile = world.hexMap.findTileByHex(hex);
    final Subject foe = world.foes.getFoeByHex(hex);


    // triggers when catch mouse in speciality tasks
    if (world.gameTutorials.tutorial != null) {
      if (world.gameTutorials.tutorial.current != null) {
        if (world.gameTutorials.tutorial.current.checkClick(hex)){
          Gdx.app.log("Task", "clicked");
          world.gameTutorials.tutorial.current.end();
          world.gameTutorials.tutorial.nextTask();
        }
      }
    }


    if (GameWorld.state.get() == GameStates.STATE.HOLD) {

      // TODO check proper click on panel buttons

      if (world.mask.isSkill()) {
        // Skill actions fire only on hexes inside the skill or attack mask. Other clicks in skill
        // mode are ignored here.
        if (UtilsHex.isContains(world.mask.hexOfSkill, hex) ||
          UtilsHex.isContains(world.mask.hexOfAttack, hex)) {

          boolean isTut = triggerButtonTutorial(hex);

          Gdx.app.log("clicked on ", "targetMask");

          if (!isTut) {
            // A jump needs a steppable tile with no foe on it. It moves the player, spends energy
            // and advances the state to PLAYER_MOVE.
            if (world.skills.is(Skills.SKILLS.JUMP) && tile.canStep() &&
            world.foes.getFoeByHex(hex) == null ){

              // jump
              world.player.moveTo(world.hexMap.hexToPixel(hex), hex, 400);

              world.stats.incStat("energySpent");

              world.skills.use(Skills.SKILLS.JUMP);
              GameWorld.state.next(GameStates.STATE.PLAYER_MOVE, true);
              world.modalOptions.sound("jump");
            }
            else if (world.skills.is(Skills.SKILLS.DAGGER) && tile.canStep() ) {
              // The dagger picks one of two projectile types at random and takes one energy point.
              // It moves the state to PLAYER_ATTACK and clears the mask.
              Gdx.app.log("skill ", "range");
              // range
              world.whizbangs.shootTo(
                world.player,
                world.hexMap.hexToPixel(hex),
                hex,
                Utils.rndBool() ? Whizbang.TYPE.DAGGER0 : Whizbang.TYPE.DAGGER1
              );

              world.botInd.energy().dec();

              GameWorld.state.next(GameStates.STATE.PLAYER_ATTACK, true);
              world.stats.incStat("energySpent");
              world.skills.use(Skills.SKILLS.DAGGER);

              world.player.gesture();
              world.mask.none();
              world.modalOptions.sound("dagger");
            }
            else if (world.skills.is(Skills.SKILLS.PUSH)) {
              Gdx.app.log("skill ", "push");
              // push
              // determine where to I click
              // find neighbor number
              // and this is direction

              int direct = -1;
              // The push direction is the neighbor index 0 to 5 whose hex matches the click. For
              // example, a click on neighbor(playerHex, 3) gives direct 3 and push(3).
              for (int i = 0; i <= 5; i++) {
                if (UtilsHex.equals(UtilsHex.neighbor(world.player.getHex(), i), hex)) {
                  direct = i;
                  break;
                }
              }

              Gdx.app.log("skill", "trick: direct = " + direct);
              // A push returns without changing the state, so the player stays in HOLD. A hex that
              // is not adjacent cancels the skill and idles the player.
              if (direct != -1) {

                world.push(direct);
                world.usePush();
                world.modalOptions.sound("punch");
                // move and do not change state
                return;
              }

              // click out of mask wil stop using skill
              world.skills.set(Skills.SKILLS.NONE);
              world.player.idle();
              return;

            }

          }
        }
      }
      else if (world.mask.isInfo()) {
        // The info panel opens only for marked hexes, unless a tutorial button task blocks it.
        if (UtilsHex.isContains(world.mask.hexesOfInfo, hex)) {
          if (!triggerButtonTutorial(hex)) {
            world.showInfo(hex);
            world.mask.none();
          }
        }
      }
      else {

        // Tapping the player's own hex toggles the overlay: an open path or neighbors mask is
        // hidden, or else neighbors are shown when no tutorial runs.
        if (UtilsHex.equals(hex, world.player.getHex())) {

          // touch itself hide all
          if (world.mask.isPath() || world.mask.isNeighbors()) {
            world.mask.none();
          }
          else {
            // tutorial hack
            if (world.gameTutorials.tutorial == null) {
              ArrayList<Hex> neighbors = world.getNeighborsHexesPlayer();
              world.mask.setPathNeighbor(neighbors, world.hexMap.getCenters(neighbors));
            }
          }
        }
        else {
          // neighbors are on screen, we have to analyze hex to hide or move
          if (world.mask.isNeighbors()) {
            // A tapped neighbor becomes a one-hex path, and the state advances right away.
            if (UtilsHex.isContains(world.mask.hexOfNeighbors, hex)) {
              ArrayList<Hex> move = new ArrayList<Hex>();
              move.add(hex);
              world.mask.path(move, world.hexMap.getCenters(move));
              GameWorld.state.next();
            }
            else {
              world.mask.none();
            }
          }
          else if (world.mask.isPath()
            && UtilsHex.equals(world.mask.path.get(world.mask.path.size() - 1),hex)) {
            Gdx.app.log("inputhandler", "!!!!");
            GameWorld.state.next();
          }
          // do we have foe at hex?
          else if (foe != null) {
            // Tapping the same foe again hides its attack range. Otherwise the range is built from
            // the foe's range attack value.
            if (world.mask.isFoeAttack() && world.mask.isEquals(hex)) {
              world.mask.none();
            }
            else {
              world.mask.attack(hex,
                world.hexMap.hexToPixel(hex),
                world.hexMap.getCenters(world.getAttackMask(hex, foe.getRangeAttack())));
            }
          }
          else if (tile != null && (tile.canStep() || tile.isExit() || tile.isAltar())) {

            // During a tutorial, movement is limited to hexes the current task accepts through
            // checkMove.
            if (world.gameTutorials.tutorial != null) {
              if (world.gameTutorials.tutorial.current != null) {
                if (world.gameTutorials.tutorial.current.checkMove(hex)) {
                  highlightPath(hex);
                }
              }
            }
            else {
              highlightPath(hex);
            }
          }
        }
      }
    }
    else {
      // Outside HOLD, a tap cuts the path only when no foes remain and HOLD is not being
      // processed.
      if (world.foes.isEmpty()) {
        if (!GameWorld.state.isProcessing(GameStates.STATE.HOLD)) {
          // click while PLAYER_MOVE. Move could be with big steps

          // TODO move steps by one hex
          Gdx.app.log("GI", "stopping highlightPath");
          world.cutPath();
        }
      }
    }
  }

  private void highlightPath(Hex hex) {
    // The blocked hexes come from getBlockedHexes(false, true, false). A null or empty result
    // leaves the current mask unchanged.
    ArrayList<Hex> path = HexPather.findPath(world.player.getHex(),
      hex,
      world.getBlockedHexes(false, true, false),
      world.hexMap);

    if (path != null && !path.isEmpty()) {
      world.mask.path(path, world.hexMap.getCenters(path));
    }
  }

  /**
   * The remaining pointer and scroll events are passed to Stage without any game handling.
   */
  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    return super.touchUp(screenX, screenY, pointer, button);
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return super.touchDragged(screenX, screenY, pointer);
  }

  @Override
  public boolean mouseMoved(int screenX, int screenY) {
    return super.mouseMoved(screenX, screenY);
  }

  @Override
  public boolean scrolled(float amountX, float amountY) {
    return super.scrolled(amountX, amountY);
  }
}
