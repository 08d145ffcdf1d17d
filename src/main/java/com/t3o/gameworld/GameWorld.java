/*
 * Runs the whole game session: the player, foes, items, flames, map, skill bars and every modal
 * dialog are built and owned here, and update(delta) advances one turn as a state machine over the
 * static GameStates. Each state usually does a setup step on the first frame it is not yet
 * processed, then a per-frame step that waits on animations before calling state.next(). A turn
 * ends in END, where endTurn checks for death, the exit, altars, level-ups, auto-walking and
 * stalemate. newGame and loadTutorial go through nextDepth, which picks a normal level, the boss
 * level, the next tutorial or the end of the run. connectUi must be called before any touch
 * reaches this code through inputMultiplexer.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.t3o.gameobject.Cleric;
import com.t3o.gameobject.CupSkeleton;
import com.t3o.gameobject.Flame;
import com.t3o.gameobject.Goblin;
import com.t3o.gameobject.Item;
import com.t3o.gameobject.Item.ITEMS;
import com.t3o.gameobject.Mage;
import com.t3o.gameobject.Minotaur;
import com.t3o.gameobject.Rager;
import com.t3o.gameobject.Ranger;
import com.t3o.gameobject.Rogue;
import com.t3o.gameobject.Skeleton;
import com.t3o.gameobject.Slime;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Warrior;
import com.t3o.gameobject.Whizbang;
import com.t3o.hex.Hex;
import com.t3o.map.HexMap;
import com.t3o.map.HexMap.SHAPE;
import com.t3o.map.HexPather;
import com.t3o.map.Tile;
import com.t3o.screens.GameScreen;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.Records;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;
import com.t3o.widget.BotBarIndicator;
import com.t3o.widget.SkillBar;
import com.t3o.widget.TopBar;
import com.t3o.window.MenuPause;
import com.t3o.window.ModalInfo;
import com.t3o.window.ModalOptions;
import com.t3o.window.ModalRecords;
import com.t3o.window.StatisticGifts;
import com.t3o.window.Statistics;
import com.t3o.window.SuperDialog;
import com.t3o.window.UpgradeSkill;

import java.util.ArrayList;
import java.util.Iterator;

public class GameWorld {
    public Subject player;
    public TargetMask mask;
    /**
     * Static, so every GameWorld and any other code reading GameWorld.state shares one turn state;
     * the constructor replaces it with a fresh GameStates.
     */
    public static GameStates state;
    public Stage handler;
    public TopBar topBar;
    public BotBarIndicator botInd;
    public SkillBar skillBar;
    public Statistics stats;
    public UpgradeSkill upgSkill;
    /**
     * Rebuilt by canAttack at the end of each turn and read by probableAttacks when a move starts,
     * to decide which foes the player strikes on arrival.
     */
    public ArrayList<ArrayList<Hex>> probableAttack;
    public AssetLoader asset;
    public Depth depth;
    public Flames flames;
    public Items items;
    public Foes foes;
    public Whizbangs whizbangs;
    public Cheats cheats;
    public InputMultiplexer inputMultiplexer;
    public Stage stageModal;
    public MenuPause menuPause;
    public ModalRecords modalRecords;
    public ModalOptions modalOptions;
    public ModalInfo modalInfo;
    public StatisticGifts gifts;
    public HexMap hexMap;
    public SuperDialog dialogCup, dialogCupAltar, dialogWarningStaleMate, dialogStaleMate;
    public GameTutorials gameTutorials;
    public GameScreen gameScreen;
    /**
     * Passed to every hero constructor, including the CupSkeleton built on resurrection.
     */
    public static final int SIZE_SPRITES_WIDTH = 30;
    public static final int SIZE_SPRITES_HEIGHT = 30;
    public Skills skills;
    /**
     * Set by a level potion in pickUpItem and read in endTurn, which opens the upgrade window once
     * and clears it; resetLevel also clears it.
     */
    private boolean levelUp;
    /**
     * Set when a teleport scroll is picked up or broken; endTurn then calls nextDepth, and
     * resetLevel clears it again.
     */
    private boolean teleportPlayer;
    /**
     * Reason index from the last decreaseHealth call that left health at zero or above; endTurn
     * passes it to death once health reaches zero or less. resetLevel sets it back to 0.
     */
    private int lastDamageReason;
    /**
     * Index 0 guards the cup-altar dialog and index 1 guards the stalemate warning. newGame clears
     * both, while resetLevel clears only index 1, so the warning can appear once per level and the
     * altar dialog once per run.
     */
    public static boolean[] onceDialog = {false, false};

    /**
     * Subsystems are built before the dialogs because the dialog listeners read state, dialogCup
     * and stageModal when clicked. stageModal itself is assigned further down, which only works
     * because no listener runs during construction.
     */
    public GameWorld(MenuPause menuPause, ModalRecords modalRecords, ModalOptions modalOptions, Stage stageModal, GameScreen gameScreen, AssetLoader asset) {
        this.asset = asset;
        modalInfo = new ModalInfo("Info", this.asset);
        this.gameScreen = gameScreen;
        hexMap = new HexMap();
        state = new GameStates();
        mask = new TargetMask();
        handler = new GameInput(this);
        depth = new Depth();
        foes = new Foes(this);
        flames = new Flames(this.asset);
        whizbangs = new Whizbangs();
        skills = new Skills();
        items = new Items();
        cheats = new Cheats(true);
        // Confirming this dialog switches to U_RESURRECT with the process flag off, so the next
        // update builds the CupSkeleton in its setup step.
        dialogCup = new SuperDialog(Translate.get(87), this.asset.skin).text(Translate.get(88)).button(Translate.get(21), new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // In scene2d a listener receives touchUp only if its touchDown returned true, so
                // every touchDown in this constructor returns true.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    dialogCup.setVisible(false);
                    state.set(GameStates.STATE.U_RESURRECT);
                    state.setProcess(false);
                }

            }
        });

        // Only acknowledges the message; showUpgradesForSkills has already set onceDialog[0]
        // before showing it.
        dialogCupAltar = new SuperDialog(Translate.get(89), this.asset.skin).text(Translate.get(90)).button(Translate.get(21), new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    dialogCupAltar.setVisible(false);
                    onceDialog[0] = true;
                }

            }
        });

        // Dismissing the warning marks it as shown for the rest of the level.
        dialogWarningStaleMate = new SuperDialog(Translate.get(169), this.asset.skin).text(Translate.get(170)).button(Translate.get(21), new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    dialogWarningStaleMate.setVisible(false);
                    onceDialog[1] = true;
                }

            }
        });

        // The first button gives up the run through death(12); the second only closes the dialog
        // and play goes on.
        dialogStaleMate = new SuperDialog(Translate.get(171), this.asset.skin).text(Translate.get(18)).button(Translate.get(19), new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    dialogStaleMate.setVisible(false);
                    death(12);
                }

            }
        }).button(Translate.get(20), new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    dialogStaleMate.setVisible(false);
                }

            }
        });
        // Stays hidden until the top bar's third button is pressed during HOLD.
        dialogStaleMate.setVisible(false);

        // The three listeners serve the top bar's menu, info and stalemate buttons; 40 and the
        // asset loader are further TopBar arguments.
        topBar = new TopBar(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // triggerMenu runs first so a tutorial step waiting for this button sees the click
                // even when showPause refuses to open the menu.
                triggerMenu(2);
                showPause();
            }
        }, new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The info overlay is toggled only between actions, never while a move or attack
                // animates.
                if (state.get() != GameStates.STATE.HOLD) {
                    return;
                }
                triggerMenu(1);
                if (mask.is(TargetMask.TARGET.INFO)) {
                    mask.none();
                } else {
                    // The six flags select which hexes hexMap returns; mask.info gets those hexes
                    // together with their pixel centers from getCenters.
                    ArrayList<Hex> map = hexMap.getHexes(true, true, true, true, false, false);
                    mask.info(map, hexMap.getCenters(map));
                }

            }
        }, new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                skillTutorial(0);
                // The stalemate dialog opens only in HOLD; the tutorial hook runs before this
                // check.
                if (state.get() == GameStates.STATE.HOLD) {
                    dialogStaleMate.show(stageModal);
                    dialogStaleMate.setVisible(true);
                }

            }
        }, 40, this.asset);
        botInd = new BotBarIndicator(60, 0, this.asset.bars);
        skillBar = new SkillBar(60, this, skills, this.asset);
        gameTutorials = new GameTutorials(this);
        // upgSkill and gifts are handed the same bar objects that botInd displays, so upgrades
        // change the bars on screen; newGame hands them over again through setBars.
        upgSkill = new UpgradeSkill(botInd.health(), botInd.energy(), skills, skillBar, this.asset);
        stats = new Statistics(this.asset);
        this.modalRecords = modalRecords;
        this.modalOptions = modalOptions;
        this.menuPause = menuPause;
        this.stageModal = stageModal;
        gifts = new StatisticGifts(this.asset.skin, upgSkill, botInd.health(), botInd.energy());
        // The pause menu shows these two windows, so it is given this world's instances.
        this.menuPause.stats = this.stats;
        this.menuPause.gifts = this.gifts;
        // The dialogs are hidden before being added to stageModal so none of them is on screen at
        // start.
        dialogCup.setVisible(false);
        dialogWarningStaleMate.setVisible(false);
        dialogCupAltar.setVisible(false);
        modalInfo.setVisible(false);
        // scene2d draws a stage's actors in the order they were added, so later modals such as
        // upgSkill appear above earlier ones.
        stageModal.addActor(modalInfo);
        stageModal.addActor(this.menuPause);
        stageModal.addActor(dialogCup);
        stageModal.addActor(dialogCupAltar);
        stageModal.addActor(stats);
        stageModal.addActor(gifts);
        stageModal.addActor(dialogWarningStaleMate);
        stageModal.addActor(dialogStaleMate);
        stageModal.addActor(upgSkill);
        probableAttack = new ArrayList<ArrayList<Hex>>();
        // InputMultiplexer offers each event to its processors in order until one handles it, so
        // open modals catch touches before the map handler, then the top bar and the skill bar.
        inputMultiplexer = new InputMultiplexer(stageModal, handler, topBar.getStage(), skillBar.getStage());
    }

    /**
     * The pause menu opens only in HOLD with no other modal visible, so it never stacks over a
     * dialog or interrupts an animating turn; the flag passed tells the menu whether a tutorial is
     * running.
     */
    public void showPause() {
        if (state.get() == GameStates.STATE.HOLD && !modalInfo.isVisible() && !dialogCup.isVisible() && !dialogCupAltar.isVisible() && !stats.isVisible() && !gifts.isVisible()
                && !dialogWarningStaleMate.isVisible() && !dialogStaleMate.isVisible() && !upgSkill.isVisible() && !modalRecords.isVisible()) {

            menuPause.show(gameTutorials.tutorial != null);

        }
    }

    /**
     * Marks the current tutorial completed and saves that before moving on. With three names and
     * iTutorial 2, next is 3, which is not a valid index, so the tutorial screen is shown instead
     * of loading another.
     */
    private void loadNextTutorial() {
        int next = gameTutorials.iTutorial + 1;
        gameTutorials.completedTutorial[gameTutorials.iTutorial] = true;
        asset.saver.writeCompletedTutorial();
        Gdx.app.log("loadNexTutorial", "" + next);
        if (next >= gameTutorials.nameOfTutorials.length) {
            gameScreen.tutorials();
        } else {
            loadTutorial(gameTutorials.nameOfTutorials[next]);
        }
    }

    /**
     * newGame(false) nulls the tutorial and builds an ordinary first level without saving, so
     * everything that level placed (skill, foes, attack lists, items, mask) is cleared before the
     * named scenario adds its own actors.
     */
    public void loadTutorial(String name) {
        newGame(false);
        Hex respawnSpot = null;

        skills.set(Skills.SKILLS.NONE);
        foes.clear();
        probableAttack.clear();
        items.clear();
        mask.none();
        mask.path.clear();
        Gdx.app.log("Load Tutorial", "is " + name);
        // Names are matched exactly; for any other name the level stays empty and the player keeps
        // the hex newGame gave them.
        if (name.equals("Basics")) {
            botInd.energy().set(0, 0, 0);
            botInd.health().set(1, 1, 1);
            Subject goblin = depth.getMelee();
            Subject ranger = depth.getRanger();
            goblin.setHex(new Hex(0, 7, -7));
            ranger.setHex(new Hex(-1, 3, -2));
            respawnSpot = gameTutorials.loadBasics(player, goblin, ranger, hexMap);
            foes.get().add(goblin);
            foes.get().add(ranger);
            topBar.tutorial(Translate.get(133));
        } else if (name.equals("Skills")) {
            botInd.energy().set(3, 3, 3);
            botInd.health().set(4, 4, 4);
            Subject goblinPush = depth.getMelee();
            Subject goblinDagger = depth.getMelee();
            Subject goblinAttack = depth.getMelee();
            goblinAttack.setHex(new Hex(3, 1));
            goblinPush.setHex(new Hex(0, 9, -9));
            goblinDagger.setHex(new Hex(-2, 11, -9));
            respawnSpot = gameTutorials.loadSkill(player, goblinPush, goblinDagger, goblinAttack, hexMap);
            foes.get().add(goblinPush);
            foes.get().add(goblinDagger);
            foes.get().add(goblinAttack);
            topBar.tutorial(Translate.get(134));
        } else if (name.equals("Items")) {
            botInd.energy().set(3, 4, 6);
            botInd.health().set(3, 4, 4);
            respawnSpot = gameTutorials.loadItems(player, hexMap);
            respawnItems(new Hex(-3, 10, -7), ITEMS.P_ENERGY);
            respawnItems(new Hex(0, 10, -10), ITEMS.P_POISON);
            respawnItems(new Hex(-1, 9, -8), ITEMS.P_HEALTH);
            respawnItems(new Hex(-2, 8, -6), ITEMS.P_CURSE);
            respawnItems(new Hex(1, 8, -9), ITEMS.P_LEVEL);
            respawnItems(new Hex(2, 5, -7), ITEMS.P_POISON);
            respawnItems(new Hex(-1, 5, -4), ITEMS.S_FIRE);
            respawnItems(new Hex(0, 4, -4), ITEMS.S_SUMMON);
            respawnItems(new Hex(1, 3, -4), ITEMS.S_BLINK);
            // The skeleton is killed at once and kept in the graveyard, so it starts as a corpse
            // that a summon pickup can bring back through foes.resurrectAll.
            Skeleton sk = depth.getSkeleton(new Hex(-1, 6, -5), hexMap.hexToPixel(new Hex(-1, 6, -5)));
            sk.death(2.0f);
            foes.graveyard.add(sk);
            topBar.tutorial(Translate.get(135));
        }
        // The player is moved only when the chosen loader returned a spot.
        if (respawnSpot != null) {
            player.setHex(respawnSpot);
        }

        // Pixel positions are synced to the new hexes before the turn restarts, and
        // gameTutorials.next() runs last.
        updatePlayerPosition();
        foes.updateFoesPosition();
        state.newMove();
        gameTutorials.next();
    }

    /**
     * Converts the hex to its pixel center so the item is drawn on the tile it belongs to.
     */
    public void respawnItems(Hex hex, ITEMS item) {
        items.add(hex, hexMap.hexToPixel(hex), item);
    }

    /**
     * With rndHero true the hero is a Rogue or a Warrior depending on Utils.rndBool(); with false
     * it is always a Warrior. The same flag is passed to nextDepth as its save argument, so a
     * tutorial start, which passes false, never writes a save.
     */
    public void newGame(boolean rndHero) {
        gameTutorials.tutorial = null;
        dialogCup.setVisible(false);
        dialogWarningStaleMate.setVisible(false);
        dialogStaleMate.setVisible(false);
        hexMap.resetRespawnSpot();
        if (rndHero) {

            if (Utils.rndBool()) {
                player = new Rogue(new Hex(0, 0, 0), SIZE_SPRITES_WIDTH, SIZE_SPRITES_HEIGHT);
            } else {
                player = new Warrior(new Hex(0, 0, 0), SIZE_SPRITES_WIDTH, SIZE_SPRITES_HEIGHT);
            }
        } else {

            player = new Warrior(new Hex(0, 0, 0), SIZE_SPRITES_WIDTH, SIZE_SPRITES_HEIGHT);

        }
        stats.resetCounters();
        skills.reset();
        skillBar.setAll(false);
        skillBar.setVisible(true);
        skillBar.deletePassMoveButton();
        depth.resetDepth();
        // Starting values for both bars; resetLevel then adds regeneration when nextDepth builds
        // the first level.
        botInd.energy().set(2, 2, 6);
        botInd.health().set(3, 3, 6);
        botInd.energy().setVisible(true);
        botInd.health().setVisible(true);
        for (int onceDialogIndex = 0; onceDialogIndex < onceDialog.length; onceDialogIndex++) {
            onceDialog[onceDialogIndex] = false;
        }
        nextDepth(rndHero);
        // Done after nextDepth, once the new level is in place, so the upgrade window starts empty
        // and points at the current bar objects.
        upgSkill.dropSkills();
        upgSkill.setBars(botInd.health(), botInd.energy());
        topBar.getPattButton().setVisible(false);
    }

    public void connectUi() {
        Gdx.app.log("connectUI", "Started");
        mask.none();
        topBar.buttonMenu.setChecked(false);
        menuPause.hide();
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Scoring multiplier: 1.1 while playing as the CupSkeleton, 1.3 when the cup is held by a
     * living hero, otherwise 1.2. The class check is exact, so a subclass of CupSkeleton gets the
     * ordinary rate.
     */
    public int countPoints() {

        float mul = 1.2f;
        if (player.getClass() == CupSkeleton.class) {
            mul = 1.1f;
        } else if (upgSkill.isCupTaked) {
            mul = 1.3f;
        }
        return stats.countUp(depth.getLevel(), mul);
    }

    /**
     * The shorthand always saves, used when the player reaches the exit or teleports.
     */
    public void nextDepth() {
        nextDepth(true);
    }

    /**
     * resetLevel(false) runs first without generating a map, then genLevel builds the rectangular
     * arena and returns the player's hex. The foes that resetLevel took from depth.getFoes() are
     * discarded in favour of the fixed boss group.
     */
    public void loadBoss() {
        resetLevel(false);
        player.setHex(hexMap.genLevel(true, false, false, true, SHAPE.RECT));
        foes.clear();
        foes.get().add(depth.getMinotaur(new Hex(-1, 10, -9)));
        foes.get().add(depth.getRanger(-1, 8));
        foes.get().add(depth.getFlame(2, 6));
        foes.updateFoesPosition();
        respawnItems(new Hex(-1, 5, -4), ITEMS.S_SUMMON);
        respawnItems(new Hex(1, 5, -6), ITEMS.S_SUMMON);
        respawnItems(new Hex(3, 5, -8), ITEMS.S_SUMMON);
        respawnItems(new Hex(-2, 7, -5), ITEMS.S_SUMMON);
        respawnItems(new Hex(0, 7, -7), ITEMS.S_SUMMON);
        respawnItems(new Hex(2, 7, -9), ITEMS.S_SUMMON);
        // One skeleton corpse sits one hex above each of the six summon scrolls, placed in the
        // graveyard so a summon can raise them.
        ArrayList<Skeleton> bones = new ArrayList<Skeleton>();
        bones.add(depth.getSkeleton(new Hex(-1, 6, -5), hexMap.hexToPixel(new Hex(-1, 6, -5))));
        bones.add(depth.getSkeleton(new Hex(1, 6, -7), hexMap.hexToPixel(new Hex(1, 6, -7))));
        bones.add(depth.getSkeleton(new Hex(3, 6, -9), hexMap.hexToPixel(new Hex(3, 6, -9))));
        bones.add(depth.getSkeleton(new Hex(-2, 8, -6), hexMap.hexToPixel(new Hex(-2, 8, -6))));
        bones.add(depth.getSkeleton(new Hex(0, 8, -8), hexMap.hexToPixel(new Hex(0, 8, -8))));
        bones.add(depth.getSkeleton(new Hex(2, 8, -10), hexMap.hexToPixel(new Hex(2, 8, -10))));
        for (Skeleton sk : bones) {
            sk.death(2.0f);
            foes.graveyard.add(sk);
        }
    }

    /**
     * depth.next() advances first, then one outcome is chosen: at the end of the run the score
     * goes to the records with reason 14 if the cup is held, or 0 otherwise; in a tutorial the
     * next tutorial loads; otherwise the boss or a normal level is built and, outside tutorials
     * and when save is true, the game is saved.
     */
    public void nextDepth(boolean save) {
        Gdx.app.log("nextDepth", "!!!");
        depth.next();

        if (depth.isEnd()) {
            if (upgSkill.isCupTaked) {
                modalRecords.addAndShow(countPoints(), 14, true);
            } else {
                modalRecords.addAndShow(countPoints(), 0, true);
            }
            // The run is over, so the stored "save" flag is turned off and flushed at once.
            asset.prefs.putBoolean("save", false);
            asset.prefs.flush();
        } else if (gameTutorials.tutorial != null) {
            loadNextTutorial();
        } else {

            if (depth.isBoss()) {
                loadBoss();
            } else {
                resetLevel(true);
            }
            if (!isTutorial() && save) {
                Gdx.app.log("GW", "Save");
                asset.saver.saveGame(this);
            }
            Gdx.app.log("state", "" + state.get());

        }
    }

    /**
     * When depth.changeDirections() is true, the respawn spots are swapped before the map is built
     * and a skeleton cup is placed afterwards. genMap is false only from loadBoss, which builds
     * its own map.
     */
    public void resetLevel(boolean genMap) {
        if (depth.changeDirections()) {
            hexMap.swapRespawn();
            Gdx.app.log("NextDepth", "swapRespawn");
        }
        if (genMap) {
            player.setHex(hexMap.genLevel(true, true, true, true));
        }
        updatePlayerPosition();
        skills.set(Skills.SKILLS.NONE);
        foes.clear();
        foes.setFoes(depth.getFoes());
        topBar.set(depth.getLevel(), depth.getDepth());
        probableAttack.clear();
        items.clear();
        mask.none();
        mask.path.clear();
        // Per-level regeneration: energy gains 4 with the double-regen upgrade, otherwise 2;
        // health gains 1 only with the regen upgrade.
        botInd.energy().incCurr(upgSkill.isDoubleRegenEn() ? 4 : 2);
        botInd.health().incCurr(upgSkill.isRegenHp() ? 1 : 0);
        if (depth.changeDirections()) {
            genItem(ITEMS.U_SKELETON_CUP);
        }
        // Every per-level flag is reset here, so a teleport, a pending level-up or an old damage
        // reason never carries into the new level.
        state.newMove();
        teleportPlayer = false;
        levelUp = false;
        lastDamageReason = 0;
        onceDialog[1] = false;
        topBar.getPattButton().setVisible(false);
        flames.clear();
    }

    /**
     * Draws random tile indexes from 8 up to the last tile until it finds one that can be stepped
     * on, is neither exit nor altar, and lies more than 5 hexes from the player. At least one such
     * tile must exist, because the loop exits only on a match.
     */
    private void genItem(ITEMS item) {
        int rnd;
        Tile tile;
        do {
            rnd = Utils.rndRange(8, hexMap.getTiles().size() - 1);
            tile = hexMap.get(rnd);
            Gdx.app.log("genItem", "" + tile.isFloor());
        } while (tile.canStep() == false || tile.isExit() || tile.isAltar() || UtilsHex.distance(player.getHex(), tile.getHex()) <= 5);
        items.add(tile.getHex(), hexMap.hexToPixel(tile.getHex()), item);
    }

    private void updatePlayerPosition() {
        player.setPosition(hexMap.hexToPixel(player.getHex()));
    }

    /**
     * Draws random tiles until it finds one that is steppable, not none or ceiling, and not
     * occupied by the player or any foe. Since the subject's own hex is in that list, it always
     * lands somewhere new; at least one free tile must exist for the loop to end.
     */
    public void randomBlink(Subject subject) {
        ArrayList<Hex> blockedHexes = getBlockedHexes(true, true, false);
        ArrayList<Tile> tiles = hexMap.getTiles();
        int rnd;
        do {
            rnd = Utils.rndRange(0, tiles.size() - 1);
        } while (tiles.get(rnd).isNone() || tiles.get(rnd).isCelling() || tiles.get(rnd).canStep() == false || UtilsHex.isContains(blockedHexes, tiles.get(rnd).getHex()));
        subject.setHex(tiles.get(rnd).getHex());
    }

    /**
     * As the CupSkeleton, a level-up still grants upgrades, but an altar only shows its one-time
     * dialog and stays active. Any other hero uses up the altar and gets the upgrade window.
     */
    public void showUpgradesForSkills(boolean altar) {
        if (player.getClass() == CupSkeleton.class) {
            if (!altar) {
                showUpgrades();
            } else if (onceDialog[0] == false) {
                onceDialog[0] = true;
                dialogCupAltar.setVisible(true);
                dialogCupAltar.show(stageModal);
            }
        } else {

            if (altar) {
                hexMap.deactiveAltar();
            }
            showUpgrades();
        }
    }

    /**
     * The UNLOCK_GIFTS cheat is passed to updateUpgrades, and each opening counts as one gift.
     */
    private void showUpgrades() {
        upgSkill.updateUpgrades(cheats.is(Cheats.CHEATS.UNLOCK_GIFTS));
        upgSkill.show();
        stats.incStat("gifts");

    }

    /**
     * Setup step of PLAYER_MOVE. With a path it starts walking to the first step and works out the
     * arrival attacks through probableAttacks; without one the hero idles and the state moves on.
     * The mask is kept when there are no foes, so endTurn can keep walking the remaining path.
     */
    private void playerMove() {
        Gdx.app.log("PROCESSING", "SDASDASDASD");
        if (mask.isPath()) {
            Gdx.app.log("move", "isPath");
            player.moveTo(mask.getMaskPath(0), mask.path.get(0));
            player.walk();
            probableAttacks();
        } else {
            Gdx.app.log("move", "!isPath");
            player.idle();
            state.next();
        }
        if (foes.isEmpty() == false) {
            mask.none();
        }
    }

    /**
     * Per-frame step: when updateMove reports arrival, the step is counted, removed from the path
     * and the sprite snaps to the hex center before the state advances. If the hero is not
     * walking, the state advances anyway so the turn cannot stall.
     */
    private void playerMoving(float delta) {
        if (player.isWalk()) {
            if (player.updateMove(delta, true)) {
                stats.incStat("moves");
                mask.popPath();

                updatePlayerPosition();

                state.next();

            }
        } else {
            Gdx.app.log("playerMoving", "error");
            state.next();

        }
    }

    /**
     * On landing the jump costs one energy, clears the skill and mask, and rebuilds player.attacks
     * from neighbors marked in mask.hexOfAttack, capped at 2 with lStrafe of 4 or more and 1
     * otherwise. With lStrafe 4 and three marked neighbors, only the first two in neighbor order
     * are attacked.
     */
    private void playerJumping(float delta) {
        if (player.isWalk()) {
            if (player.updateMove(delta) == true) {
                botInd.energy().dec();
                mask.none();
                skills.set(Skills.SKILLS.NONE);
                Gdx.app.log("upd", "4");
                updatePlayerPosition();

                ArrayList<Hex> neighbors = hexMap.getNeighbors(player.getHex());
                player.attacks.clear();
                int en = 0;
                int max;
                if (upgSkill.lStrafe >= 4) {
                    max = 2;
                } else {
                    max = 1;
                }
                for (Hex hex : neighbors) {
                    if (UtilsHex.isContains(mask.hexOfAttack, hex) && en < max) {
                        player.attacks.add(hex);
                        en++;
                    }
                }
                state.next();

            }
        }
    }

    /**
     * Setup step of PLAYER_ATTACK: only the first entry of player.attacks is struck here. A foe
     * that dies plays its death, while an empty attack list or an empty hex leaves the hero idle,
     * which makes playerAttacking fall through to state.next().
     */
    private void playerAttack() {
        Gdx.app.log("playerAttack", "begun");
        if (!player.attacks.isEmpty()) {
            player.attackTo(hexMap.hexToPixel(player.attacks.get(0)));

            Subject foe = foes.getFoeByHex(player.attacks.get(0));
            if (foe != null) {
                foe.hit();
                if (foe.isDead()) {
                    foe.death();
                }
                modalOptions.sound("hit");
            } else {
                player.idle();
            }
        } else {
            player.idle();
        }
    }

    /**
     * Melee branch: when the swing finishes, removeFoe drops the first target and the process flag
     * is cleared, so the next frame reruns playerAttack on the following target. With two targets
     * this loops twice, then the empty list idles the hero and the else branch advances the state.
     */
    private void playerAttacking(float delta) {
        if (player.isAttack()) {

            if (player.updateAttack(delta)) {
                removeFoe();
                state.setProcess(false);
            }
        } else if (player.isGesture()) {

            boolean isOver = whizbangs.update(delta);
            boolean anim = false;
            // The gesture is done only when its animation, looked up by the player's animation
            // name, has finished; whizbangs.update reports whether the projectiles have finished.
            if (asset.animations.get(player.getAnimationsName()).animation.isAnimationFinished(player.getStateTime())) {
                anim = true;
            }

            Gdx.app.log("playerAttacking", "isGesture->" + (isOver && anim));
            if (isOver && anim) {
                // Only the first projectile is resolved; the list is cleared afterwards.
                if (!whizbangs.isEmpty()) {
                    Whizbang bang = whizbangs.getWhizbangs().get(0);
                    Subject foe = foes.getFoeByHex(bang.getHex());
                    // Skeletons are skipped by exact class, so a projectile on a skeleton's hex
                    // acts on the tile and any item there instead.
                    if (foe != null && foe.getClass() != Skeleton.class) {
                        foe.hit();
                        foes.kill(foe, true);
                    } else {
                        hexMap.findTileByHex(bang.getHex()).addBangDecor(bang.getRotation(), bang.getType());
                        Item item = items.get(bang.getHex());
                        if (item != null) {
                            if (item.isPotion()) {
                                // A broken potion of any kind sets flames on the neighboring
                                // hexes, while a fire scroll uses the wider range2 pattern.
                                flames.aroundFlame(bang.getHex(), UtilsHex.directions, hexMap, true);
                                modalOptions.sound("explosion");

                            } else if (item.is(ITEMS.S_BLINK)) {
                                for (Subject subject : foes.get()) {
                                    randomBlink(subject);
                                }
                                foes.updateFoesPosition();
                                modalOptions.sound("pickup");
                            } else if (item.is(ITEMS.S_FIRE)) {
                                flames.aroundFlame(bang.getHex(), UtilsHex.range2, hexMap, false);
                                modalOptions.sound("explosion");
                            } else if (item.is(ITEMS.S_TELEPORT)) {
                                teleportPlayer = true;
                                modalOptions.sound("pickup");
                            } else if (item.is(ITEMS.S_SUMMON)) {
                                scrollSummon(bang.getHex());
                                modalOptions.sound("pickup");
                            } else if (item.is(ITEMS.U_SKELETON_CUP)) {
                                // Breaking the cup kills the hero directly, with 13 as the death
                                // reason.
                                botInd.health().setCurr(0);
                                death(13);
                                modalOptions.sound("soft");
                            }
                            // Every item a projectile reaches is counted and removed, whichever
                            // branch applied.
                            stats.incStat("itemBroken");
                            items.getItems().remove(item);
                        }
                    }
                }
                player.idle();

                whizbangs.clear();
                // A broken cup has already ended the turn in death(), which leaves HOLD.
                if (state.get() != GameStates.STATE.HOLD)
                    state.next();
            }
        } else {
            state.next();
        }
    }

    /**
     * depth.summonRandom picks the foe; foe positions are refreshed so it is drawn on its hex at
     * once.
     */
    public void scrollSummon(Hex hex) {
        Subject subject = depth.summonRandom();
        subject.setHex(hex);
        foes.get().add(subject);
        foes.updateFoesPosition();
    }

    /**
     * Cooldowns tick down and foes finish their turn before health is checked, so damage dealt
     * during the foes' phase can end the run here with the last recorded reason.
     */
    private void endTurn() {
        Gdx.app.log("world", "end turn");

        skills.decCds();
        skillBar.updateCdButton();
        foes.endTurn();

        if (botInd.health().getCurr() <= 0) {
            death(lastDamageReason);
        } else {
            // The attack candidates are rebuilt from where the player and foes now stand, ready
            // for the next move.
            canAttack();
            // The exit is checked before the altar, so standing on the exit always leaves the
            // level.
            if (hexMap.isPlayerOnExit(player.getHex())) {
                modalOptions.sound("nextDepth");
                nextDepth();

            } else if (hexMap.isPlayerOnAltar(player.getHex()) && hexMap.isAltarActive()) {
                showUpgradesForSkills(true);
                if (player.getClass() != CupSkeleton.class) {

                    modalOptions.sound("altar");
                }
                mask.none();
            }
            skills.set(Skills.SKILLS.NONE);
            // Pending level-up upgrades open after any altar handling.
            if (levelUp) {
                showUpgradesForSkills(false);
                levelUp = false;
            }
            // With no foes left, keep walking the remaining path automatically
            if (foes.isEmpty() && mask.isNone() == false && mask.path.isEmpty() == false) {
                state.newMove(GameStates.STATE.PLAYER_MOVE);

            } else {
                state.newMove(GameStates.STATE.HOLD);

                mask.none();
            }
            // Teleporting runs after the turn state is set, and nextDepth then replaces the level.
            if (teleportPlayer) {
                nextDepth();
            }
        }
        // Tutorial progress is checked once per turn; when the tutorial has become null it is
        // finished and the next one loads.
        if (gameTutorials.tutorial != null) {
            if (gameTutorials.update()) {
                gameTutorials.next();
            }
            if (gameTutorials.tutorial == null) {
                Gdx.app.log("gameTutorials.tutorial", "null");
                loadNextTutorial();
            }
        } else if (canMove() == false && !botInd.health.isEmpty()) {
            if (onceDialog[1] == false) {
                onceDialog[1] = true;
                dialogWarningStaleMate.show(stageModal);
                dialogWarningStaleMate.setVisible(true);
                topBar.getPattButton().setVisible(true);
            }
            Gdx.app.log("GW.endTurn", "can't move!!!");
        }

    }

    /**
     * Keeps only the first step of the planned path, rebuilding the mask with that hex and its
     * center; an empty path is left alone.
     */
    public void cutPath() {
        if (mask.path.size() >= 1) {
            ArrayList<Hex> tmp = new ArrayList<Hex>();
            tmp.add(mask.path.get(0));
            mask.path(tmp, hexMap.getCenters(tmp));
        }
    }

    /**
     * Kills the foe standing on the first attack hex and removes that entry, so each call handles
     * one target. It relies on player.attacks being non-empty, which holds because playerAttack
     * starts a swing only when it is.
     */
    private void removeFoe() {

        Iterator<Subject> iter = this.foes.get().iterator();
        while (iter.hasNext()) {
            Subject foe = iter.next();
            if (UtilsHex.equals(foe.getHex(), player.attacks.get(0))) {
                player.attacks.remove(0);
                foes.kill(foe, true);
                break;
            }
        }
    }

    public boolean isTutorial() {
        return gameTutorials.tutorial != null;
    }

    /**
     * Dispatches on the shared turn state once per frame. In most states the first unprocessed
     * frame runs setup and later frames poll animations until state.next() or state.newMove()
     * changes the state.
     */
    public void update(float delta) {

        if (state.get() == GameStates.STATE.HOLD) {
            if (!state.isProcessed()) {
                // HOLD snaps the hero sprite to its hex once per entry, then waits for input.
                updatePlayerPosition();
                state.setProcess(true);
            }
        } else if (state.get() == GameStates.STATE.PLAYER_MOVE) {

            if (state.isProcessed()) {
                // A jump uses the one-argument updateMove and playerJumping; ordinary moves use
                // playerMoving.
                if (skills.is(Skills.SKILLS.JUMP)) {
                    playerJumping(delta);
                } else {
                    playerMoving(delta);
                }
            } else {
                Gdx.app.log("move", "procce");
                playerMove();
                state.setProcess(true);
                modalOptions.sound("move");
            }

        } else if (state.get() == GameStates.STATE.PLAYER_ATTACK) {
            Gdx.app.log("skill", "" + skills.current());
            if (state.isProcessed()) {
                Gdx.app.log("attack", "QWERTYUIOP");
                // Once playerPushing resets the skill to NONE, later frames in this state fall
                // through to playerAttacking, which ends the state.
                if (skills.is(Skills.SKILLS.PUSH)) {
                    Gdx.app.log("attack", "push");
                    playerPushing(delta);
                } else {
                    Gdx.app.log("attack", "at");
                    playerAttacking(delta);
                }
            } else {
                playerAttack();
                state.setProcess(true);
            }
        } else if (state.get() == GameStates.STATE.PLAYER_ITEM) {
            // playerItem resolves the items on the player's hex at once; playerIteming then waits
            // for any summoned foes' animations.
            if (state.isProcessed()) {
                playerIteming(delta);

            } else {
                Gdx.app.log("pItem", "procc");
                state.setProcess(true);
                playerItem();
            }

        } else if (state.get() == GameStates.STATE.DEATH_STUFF) {
            // Setup lets foes react to flames and the tiles they stand on. The later frames wait
            // for both flame and foe animations, then kill foes on burning hexes and take one
            // health per flame on the player's hex, with reason index 1.
            if (state.isProcessed()) {

                boolean isOverFlame = flames.isAnimationsOver(false);
                boolean isOverAnimations = foes.isAnimationsOver();

                if (isOverFlame && isOverAnimations) {
                    Gdx.app.log("U GW", "ISOVER");

                    foes.killByHex(flames.getHexes());
                    hitsPlayer(flames.onFire(player.getHex(), false), 1);
                    state.next();
                    flames.clear();
                }

            } else {
                foes.foeWithFlame();
                foes.onStepableTile();
                state.setProcess(true);
            }
        } else if (state.get() == GameStates.STATE.FOES_MOVE) {
            // foes.move() plans the foes' turn once; foes.moving animates it each frame.
            if (state.isProcessed()) {
                foes.moving(delta);
            } else {
                foes.move();
                state.setProcess(true);
            }
        } else if (state.get() == GameStates.STATE.END) {
            endTurn();
        } else if (state.get() == GameStates.STATE.U_RESURRECT) {
            Gdx.app.log("state", "Resurrect");
            if (state.isProcessed()) {
                int unfinished = 0;
                if (asset.animations.get(player.getAnimationsName()).animation.isAnimationFinished(player.getStateTime())) {
                    player.idle();
                } else {
                    unfinished++;
                }

                // unfinished can only be 0 or 1 here; it stays 0 only when the animation has
                // finished.
                if (unfinished == 0) {
                    Gdx.app.log("animations", player.getAnimationsName());
                    state.newMove();

                }
            } else {

                player = new CupSkeleton(player.getHex(), player.getPosition(), SIZE_SPRITES_WIDTH, SIZE_SPRITES_HEIGHT);
                botInd.energy().set(4, 4, 4);
                botInd.health().set(4, 4, 4);
                player.resurrect();
                state.setProcess(true);
            }

        } else if (state.get() == GameStates.STATE.GRAVEYARD) {
            Gdx.app.log("state", "GRAVEYARD");
            if (state.isProcessed()) {
                if (foes.countUnfinishedAnimations(foes.graveyard, Subject.STATE.DEATH) == 0) {
                    Gdx.app.log("GRASD", "removed");
                    foes.removeCorpse();
                    state.next();
                }
            } else {
                state.setProcess(true);
            }

        }

    }

    /**
     * Applies the same reason index once per hit; zero or negative hits do nothing.
     */
    public void hitsPlayer(int hits, int msg) {

        for (int i = 0; i < hits; i++) {
            decreaseHealth(msg);
        }
    }

    /**
     * Counts the pickup only once all newly summoned foes have finished their animations.
     */
    private void playerIteming(float delta) {
        boolean newFoesFinished = foes.isAnimationsFinished_newFoes();
        Gdx.app.log("countOverNewFoes", "" + newFoesFinished);
        if (newFoesFinished) {
            stats.incStat("itemPicked");
            foes.newFoes.clear();
            state.next();
        }
    }

    /**
     * Applies and removes the item on the player's hex; items.indexOf returns -1 when there is
     * none, and the state then moves on.
     */
    private void playerItem() {
        int itemIndex = items.indexOf(player.getHex());
        if (itemIndex != -1) {
            mask.none();
            Item item = items.getItems().get(itemIndex);
            pickUpItem(item);
            modalOptions.sound("pickup");
            items.getItems().remove(itemIndex);
            // Picking up a blink scroll moves the player, so the item check runs again at the new
            // hex; items.indexOf returning -1 ends the recursion.
            if (item.is(ITEMS.S_BLINK)) {
                playerItem();
            }
        } else {
            state.next();
            Gdx.app.log("pickup", "nothing");
        }
    }

    /**
     * Each item type has one effect. A poison potion calls decreaseHealth(2), which removes one
     * health point and records 2 as the reason; it does not deal two damage.
     */
    private void pickUpItem(Item item) {
        if (item != null) {

            if (item.is(ITEMS.P_ENERGY)) {
                botInd.energy().inc();
            } else if (item.is(ITEMS.P_HEALTH)) {
                botInd.health().inc();
            } else if (item.is(ITEMS.P_LEVEL)) {
                levelUp = true;
            } else if (item.is(ITEMS.P_POISON)) {
                decreaseHealth(2);
            } else if (item.is(ITEMS.P_CURSE)) {
                botInd.energy().dec();
            } else if (item.is(ITEMS.S_BLINK)) {
                // The hero's old attack targets are cleared because the blink moved them away from
                // those foes.
                randomBlink(player);
                player.setPosition(hexMap.hexToPixel(player.getHex()));
                player.attacks.clear();
            } else if (item.is(ITEMS.S_FIRE)) {
                flames.aroundFlame(player.getHex(), UtilsHex.directions, hexMap, false);
                modalOptions.sound("explosion");
            } else if (item.is(ITEMS.S_TELEPORT)) {
                teleportPlayer = true;
            } else if (item.is(ITEMS.S_SUMMON)) {
                // A summon pickup raises every corpse in the graveyard and launches them;
                // playerIteming waits for their animations.
                foes.resurrectAll();
                foes.launchNewFoes(false);
                Gdx.app.log("summon", "p attack");
            } else if (item.is(ITEMS.U_SKELETON_CUP)) {
                Gdx.app.log("unique item", "pickup");
                upgSkill.isCupTaked = true;
            }

        }

    }

    /**
     * Polls the push animation each frame; when it is over, foe sprites are synced and the skill
     * reset, which sends control to playerAttacking.
     */
    private void playerPushing(float delta) {
        boolean isOver = foes.isPushOver(delta);
        if (isOver) {
            Gdx.app.log("playerPushing", "over");

            foes.updateFoesPosition();
            skills.set(Skills.SKILLS.NONE);
            mask.none();
        }
    }

    /**
     * The flags choose which hexes count as blocked; the parts are appended without removing
     * duplicates.
     */
    public ArrayList<Hex> getBlockedHexes(boolean attachPlayer, boolean attachFoes, boolean attachPlayerNeighbor) {
        ArrayList<Hex> blockedHex = new ArrayList<Hex>();
        if (attachPlayer) {
            blockedHex.add(player.getHex());
        }
        if (attachFoes) {
            blockedHex.addAll(foes.getHexes());
        }
        if (attachPlayerNeighbor) {
            blockedHex.addAll(hexMap.getNeighbors(player.getHex()));
        }
        return blockedHex;
    }

    /**
     * Uses the first step of the planned path, so the path must be non-empty; playerMove calls
     * this only when mask.isPath() holds.
     */
    public void probableAttacks() {

        probableAttacks(mask.path.get(0));
    }

    /**
     * Index 0 of each entry is a foe, and indexes from 1 on are hexes from which it can be hit.
     * For the entry [F, A, B], stepping to B adds F. When no entry exists, player.attacks is left
     * as it was.
     */
    public void probableAttacks(Hex hex) {
        if (!probableAttack.isEmpty()) {
            player.attacks.clear();
            for (int i = 0; i < probableAttack.size(); i++) {
                for (int j = 1; j < probableAttack.get(i).size(); j++) {
                    if (UtilsHex.equals(probableAttack.get(i).get(j), hex)) {
                        player.attacks.add(probableAttack.get(i).get(0));
                    }
                }
            }
        }
    }

    // Each entry holds a foe hex first, followed by the hexes adjacent to both the player and that foe
    public void canAttack() {
        // Only foes next to the player that can receive damage are kept, each hex once. Every one
        // of them gets an entry listing the player's neighbors that also touch it.
        ArrayList<Hex> playerNeighbors = hexMap.getNeighbors(player.getHex());
        ArrayList<Hex> enemyNear = new ArrayList<Hex>();
        for (Hex pHex : playerNeighbors) {
            for (Subject foe : foes.get()) {
                if (UtilsHex.equals(pHex, foe.getHex()) && foe.isReceiveDamage()) {
                    if (!enemyNear.contains(foe.getHex())) {
                        enemyNear.add(foe.getHex());
                    }
                }
            }
        }
        probableAttack.clear();
        for (Hex eHex : enemyNear) {
            ArrayList<Hex> eNeighbors = hexMap.getNeighbors(eHex);
            ArrayList<Hex> adjacent = new ArrayList<Hex>();
            for (Hex pHex : playerNeighbors) {
                for (Hex enHex : eNeighbors) {
                    if (UtilsHex.equals(enHex, pHex)) {
                        adjacent.add(enHex);
                    }
                }
            }
            if (!adjacent.isEmpty()) {
                adjacent.add(0, eHex);
                probableAttack.add(adjacent);
            }
        }
    }

    /**
     * Needs energy and no jump cooldown; pressing again while the jump is selected cancels it.
     * Landing hexes come from range2, plus range3 when lStrafe is 2 or more, which also raises
     * distance to 3. From lStrafe 1, foes within distance + 1 are shown as targets, so with
     * lStrafe 2 that is foes within 4 hexes.
     */
    public void skillJump() {
        skillTutorial(0);
        Gdx.app.log("skill button0", "pressed : " + mask.isSkill());

        if (botInd.energy().isEmpty() == false && skills.hasCd(Skills.SKILLS.JUMP) == false) {
            int distance = 2;
            if (skills.is(Skills.SKILLS.JUMP)) {
                mask.none();
                Gdx.app.log("skill button0", "none");

                skills.set(Skills.SKILLS.NONE);
            } else {
                Gdx.app.log("skill button0", "active");
                mask.none();
                ArrayList<Hex> foes = this.foes.getHexes();
                ArrayList<Hex> where = UtilsHex.applyRange(player.getHex(), UtilsHex.range2, foes);
                ArrayList<Hex> enemies = new ArrayList<Hex>();
                if (upgSkill.lStrafe >= 2) {
                    Gdx.app.log("where", "" + where.size());
                    where.addAll(UtilsHex.applyRange(player.getHex(), UtilsHex.range3, foes));
                    Gdx.app.log("where", "" + where.size());
                    distance++;
                }

                if (upgSkill.lStrafe >= 1) {
                    for (Hex foe : foes) {
                        if (UtilsHex.distance(foe, player.getHex()) <= distance + 1) {
                            enemies.add(foe);
                        }
                    }

                }
                removeUnsteppable(where);

                mask.skill(hexMap.getCenters(where), where, hexMap.getCenters(enemies), enemies);
                skills.set(Skills.SKILLS.JUMP);
            }
        }
    }

    /**
     * Same energy, cooldown and toggle rules as the jump. The reach is rangeFull4 from lRange 3,
     * rangeFull3 from lRange 1, and rangeFull2 otherwise.
     */
    public void skillDagger() {
        skillTutorial(1);
        Gdx.app.log("skill button1", "pressed");
        if (botInd.energy().isEmpty() == false && skills.hasCd(Skills.SKILLS.DAGGER) == false) {
            if (skills.is(Skills.SKILLS.DAGGER)) {
                mask.none();
                skills.set(Skills.SKILLS.NONE);
                Gdx.app.log("skill button1", "none");

            } else {
                Gdx.app.log("skill button1", "active");
                mask.none();
                ArrayList<Hex> where;
                if (upgSkill.lRange >= 3) {
                    where = UtilsHex.applyRange(player.getHex(), UtilsHex.rangeFull4);
                } else if (upgSkill.lRange >= 1) {
                    where = UtilsHex.applyRange(player.getHex(), UtilsHex.rangeFull3);
                } else {
                    where = UtilsHex.applyRange(player.getHex(), UtilsHex.rangeFull2);
                }
                // Unsteppable hexes are dropped first, then hexes holding a foe are moved from the
                // movement list into the target list, so each hex appears in only one of them.
                removeUnsteppable(where);
                ArrayList<Hex> canHit = this.foes.getHexes();
                ArrayList<Hex> foes = new ArrayList<Hex>();
                Iterator<Hex> iterator = where.iterator();
                while (iterator.hasNext()) {
                    Hex foe = iterator.next();
                    if (UtilsHex.isContains(canHit, foe)) {
                        foes.add(foe);
                        iterator.remove();
                    }
                }

                mask.skill(hexMap.getCenters(where), where, hexMap.getCenters(foes), foes);
                skills.set(Skills.SKILLS.DAGGER);
            }
        }
    }

    /**
     * Acts only while the current tutorial step waits for a button. An unclicked step checks this
     * button id; an already clicked step just clears its clicked flag.
     */
    public void skillTutorial(int idButton) {
        if (gameTutorials.tutorial != null) {
            if (gameTutorials.tutorial.current != null) {
                if (gameTutorials.tutorial.current.isButtonClicker()) {
                    if (!gameTutorials.tutorial.current.isClickedButton()) {
                        gameTutorials.tutorial.current.checkInput(idButton);
                    } else {
                        gameTutorials.tutorial.current.setClicked(false);
                    }
                }
            }
        }
    }

    /**
     * Like skillTutorial, but only for steps whose triggerMenu() is true.
     */
    public void triggerMenu(int idButton) {
        if (gameTutorials.tutorial != null && gameTutorials.tutorial.current != null && gameTutorials.tutorial.current.isButtonClicker()) {
            if (gameTutorials.tutorial.current.triggerMenu()) {
                if (!gameTutorials.tutorial.current.isClickedButton()) {
                    gameTutorials.tutorial.current.checkInput(idButton);
                } else {
                    gameTutorials.tutorial.current.setClicked(false);
                }
            }
        }
    }

    /**
     * Returns false only when a menu step has been clicked and this button id fails
     * checkMenuInput; a matching id advances the tutorial task. With no tutorial, or any other
     * step, the result is true.
     */
    public boolean triggerTutorialMenu(int idButton) {
        boolean result = true;
        if (gameTutorials.tutorial != null && gameTutorials.tutorial.current != null) {

            Gdx.app.log("trigger", gameTutorials.tutorial.current.triggerMenu() + " ");
            if (gameTutorials.tutorial.current.triggerMenu()) {
                Gdx.app.log("trigger", idButton + " , " + gameTutorials.tutorial.current.checkMenuInput(idButton));

                if (gameTutorials.tutorial.current.isClickedButton()) {
                    if (gameTutorials.tutorial.current.checkMenuInput(idButton)) {
                        Gdx.app.log("trigger", "nextTasdk");
                        gameTutorials.tutorial.nextTask();
                    } else {
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    public void skillPush() {
        skillTutorial(2);
        // A push needs energy unless lTrick is above 0, since usePush charges energy only at
        // lTrick 0.
        if (!botInd.energy().isEmpty() || upgSkill.lTrick != 0) {
            if (skills.is(Skills.SKILLS.PUSH)) {
                Gdx.app.log("sdasd", "asda????");
                skills.set(Skills.SKILLS.NONE);
                mask.none();
            } else if (skills.hasCd(Skills.SKILLS.PUSH) == false) {
                Gdx.app.log("skill button2", "pressed");

                // From lTrick 4 the push hits all six directions at once with no target choice;
                // below that, the player picks a steppable neighbor first.
                if (upgSkill.lTrick >= 4) {
                    push(-1);

                    usePush();
                    Gdx.app.log("skill button2", "usePush");
                } else {
                    ArrayList<Hex> neighbors = hexMap.getNeighbors(player.getHex());
                    removeUnsteppable(neighbors);
                    mask.skill(hexMap.getCenters(neighbors), neighbors, new ArrayList<Vector2>(), new ArrayList<Hex>());
                    skills.set(Skills.SKILLS.PUSH);
                }
            }
        }
    }

    /**
     * player.gesture() starts the animation that playerAttacking later waits for. The cooldown is
     * started through skills.use, then PUSH is selected so update routes PLAYER_ATTACK to
     * playerPushing.
     */
    public void usePush() {
        player.gesture();
        stats.incStat("energySpent");
        if (upgSkill.lTrick == 0) {
            botInd.energy().dec();
        }

        state.next(GameStates.STATE.PLAYER_ATTACK, true);
        skills.use(Skills.SKILLS.PUSH);
        skills.set(Skills.SKILLS.PUSH);
    }

    /**
     * Push width is 1 direction by default, 3 from lTrick 2 and 6 from lTrick 4. At 6 the
     * direction argument is ignored and every direction is used; otherwise
     * arcNeighborsIndexes(direct) must supply at least lenPush indexes. For each direction,
     * dirHexes holds the adjacent hex and newHexes the hex one further out.
     */
    public void push(int direct) {
        int lenPush = 1;
        if (upgSkill.lTrick >= 4) {
            lenPush = 6;
        } else if (upgSkill.lTrick >= 2) {
            lenPush = 3;
        }
        Gdx.app.log("push skill dir", "lenPush: " + lenPush);

        Hex[] dirHexes = new Hex[lenPush];
        int[] dirIndexes;
        if (lenPush == 6) {
            dirIndexes = new int[]{0, 1, 2, 3, 4, 5};
        } else {
            dirIndexes = UtilsHex.arcNeighborsIndexes(direct);
        }
        Hex[] newHexes = new Hex[lenPush];
        for (int i = 0; i < lenPush; i++) {
            Gdx.app.log("push skill dir", "" + dirIndexes[i]);
            dirHexes[i] = UtilsHex.add(player.getHex(), UtilsHex.direction(dirIndexes[i]));
            newHexes[i] = UtilsHex.add(dirHexes[i], UtilsHex.direction(dirIndexes[i]));
        }

        for (int i = 0; i < lenPush; i++) {
            Subject localFoe = foes.getFoeByHex(dirHexes[i]);
            if (localFoe != null) {
                boolean canForce = true;
                // A skeleton is finished off whether or not the hex behind it is free. Any other
                // foe with a foe behind it is only put to sleep.
                if (foes.getFoeByHex(newHexes[i]) != null || localFoe.getClass() == Skeleton.class) {
                    if (localFoe.getClass() == Skeleton.class) {
                        localFoe.sleep();
                        localFoe.death();
                        localFoe.hit(-1);
                        Gdx.app.log("localFoe", "death");
                    } else {
                        localFoe.sleep();
                    }
                } else {

                    // Pushing off the map or into a ceiling tile is refused and the foe is
                    // stunned in place instead.
                    Tile behind = hexMap.findTileByHex(newHexes[i]);
                    if (behind == null || behind.isCelling()) {
                        canForce = false;
                    }
                    if (canForce) {
                        // A foe that cannot be pushed is put to sleep even when the hex behind is
                        // free.
                        if (localFoe.isCanPushed()) {

                            localFoe.moveTo(hexMap.hexToPixel(newHexes[i]), newHexes[i], 200.0f, true);
                        } else {
                            Gdx.app.log("push", "isCan'tpushed");

                            localFoe.sleep();
                        }
                    } else {
                        localFoe.sleep();
                    }
                }
            }
        }
        // Foes that died during the push are processed once, after every direction has been
        // handled.
        foes.deathDead();
    }

    /**
     * The reason index is logged only when it is within Records.REASON. The IMMORTAL cheat skips
     * the health loss, but the stat is still counted. The reason is stored only if health is still
     * zero or more after the decrement.
     */
    public void decreaseHealth(int indexDeathMessage) {
        if (indexDeathMessage >= 0 && indexDeathMessage < Records.REASON.length)
            Gdx.app.log("decreaseHealth", "i: " + indexDeathMessage + "; str: " + Records.REASON[indexDeathMessage]);
        if (!cheats.is(Cheats.CHEATS.IMMORTAL)) {
            botInd.health().dec();
        }
        if (botInd.health().getCurr() >= 0) {
            lastDamageReason = indexDeathMessage;
        }
        stats.incStat("healthSpent");
    }

    /**
     * In a tutorial, death restarts the current tutorial. Otherwise the hero dies and play stops
     * in HOLD; a held cup leads to resurrection, and without it the score goes to the records and
     * the save flag is cleared.
     */
    public void death(int msg) {
        if (gameTutorials.tutorial != null) {
            loadTutorial(gameTutorials.nameOfTutorials[gameTutorials.iTutorial]);
        } else {

            player.death();
            state.set(GameStates.STATE.HOLD);
            if (upgSkill.isCupTaked) {
                resurrectSkeletonCup();
            } else {
                Gdx.app.log("gw", "mr showing");
                modalRecords.addAndShow(countPoints(), msg, true);
                asset.prefs.putBoolean("save", false);
                asset.prefs.flush();
                Gdx.app.log("death", "DEAD");

            }
        }
    }

    /**
     * The cup is used up here, so a second death ends the run; the dialog's button starts
     * U_RESURRECT.
     */
    public void resurrectSkeletonCup() {
        Gdx.app.log("death", "CUP SKELETON");
        foes.clear();
        dialogCup.setVisible(true);
        dialogCup.show(stageModal);
        upgSkill.isCupTaked = false;
    }

    /**
     * Maps foe classes by exact match to reason indexes; any other class, including subclasses,
     * gives -1.
     */
    public int genDeathMessage(Subject foe) {

        return foe.getClass() == Goblin.class ? 3 : foe.getClass() == Ranger.class ? 5 : foe.getClass() == Flame.class ? 6 : foe.getClass() == Rager.class ? 7 : foe.getClass() == Cleric.class ? 8
                : foe.getClass() == Mage.class ? 9 : foe.getClass() == Slime.class ? 10 : foe.getClass() == Skeleton.class ? 4 : foe.getClass() == Minotaur.class ? 15 : -1;
    }

    /**
     * Slimes and skeletons are not counted, and Rager kills are recorded under "Berserks".
     */
    public void statsKilledFoe(Subject foe) {
        if (foe.getClass() == Goblin.class) {
            stats.incStat("Goblins");
        } else if (foe.getClass() == Ranger.class) {
            stats.incStat("Rangers");
        } else if (foe.getClass() == Flame.class) {
            stats.incStat("Flames");
        } else if (foe.getClass() == Rager.class) {
            stats.incStat("Berserks");
        } else if (foe.getClass() == Cleric.class) {
            stats.incStat("Clerics");
        } else if (foe.getClass() == Mage.class) {
            stats.incStat("Mages");
        } else if (foe.getClass() == Minotaur.class) {
            stats.incStat("Minotaurs");
        }
    }

    /**
     * Each dialog's title, label and buttons are reset from Translate in the order they were
     * created; dialogStaleMate has two buttons, indexes 0 and 1.
     */
    public void updateLanguage() {
        gifts.updateLanguage();
        skillBar.updateCdButton();
        stats.updateLanguage();
        if (gameTutorials.tutorial != null) {
            topBar.tutorial(gameTutorials.iTutorial);
        } else {
            topBar.set(depth.getLevel(), depth.getDepth());
        }
        topBar.updateLanguage();
        dialogWarningStaleMate.getLabels().get(0).setText(Translate.get(170));
        dialogWarningStaleMate.getButtons().get(0).setText(Translate.get(21));
        dialogWarningStaleMate.getTitleLabel().setText(Translate.get(169));

        dialogCup.getLabels().get(0).setText(Translate.get(88));
        dialogCup.getButtons().get(0).setText(Translate.get(21));
        dialogCup.getTitleLabel().setText(Translate.get(87));

        dialogCupAltar.getLabels().get(0).setText(Translate.get(90));
        dialogCupAltar.getButtons().get(0).setText(Translate.get(21));
        dialogCupAltar.getTitleLabel().setText(Translate.get(89));

        dialogStaleMate.getLabels().get(0).setText(Translate.get(18));
        dialogStaleMate.getButtons().get(0).setText(Translate.get(19));
        dialogStaleMate.getButtons().get(1).setText(Translate.get(20));
        dialogStaleMate.getTitleLabel().setText(Translate.get(171));
        upgSkill.updateTranslate();

    }

    /**
     * Starts from the range around hex and drops off-map, ceiling, none and pool tiles and
     * foe-occupied hexes; the player's own hex is not removed.
     */
    public ArrayList<Hex> getAttackMask(Hex hex, Hex[] range) {
        ArrayList<Hex> attacks = UtilsHex.applyRange(hex, range);
        ArrayList<Hex> blocked = getBlockedHexes(false, true, false);

        for (Iterator<Hex> iterator = attacks.iterator(); iterator.hasNext();) {
            Hex at = iterator.next();
            Tile atile = hexMap.findTileByHex(at);
            if (atile == null || atile.isCelling() || atile.isNone() || atile.isPool() || UtilsHex.isContains(blocked, at)) {
                iterator.remove();
            }
        }
        return attacks;
    }

    /**
     * Changes the list in place, dropping hexes with no tile or a tile that cannot be stepped on.
     */
    public void removeUnsteppable(ArrayList<Hex> where) {
        for (Iterator<Hex> iterator = where.iterator(); iterator.hasNext();) {
            Hex hex = iterator.next();
            Tile tile = hexMap.findTileByHex(hex);
            if (tile == null) {
                iterator.remove();
            } else if (tile.canStep() == false) {
                iterator.remove();
            }
        }
    }

    /**
     * A pass skips the player's action and goes straight to DEATH_STUFF, and only when the upgrade
     * allows it.
     */
    public void passMove() {
        if (upgSkill.canPass()) {
            Gdx.app.log("input handle", "pass move");
            modalOptions.sound("pass");
            state.next(GameStates.STATE.DEATH_STUFF, false);
        }
    }

    /**
     * The player's steppable neighbors that no foe occupies.
     */
    public ArrayList<Hex> getNeighborsHexesPlayer() {
        ArrayList<Hex> neighbors = getBlockedHexes(false, false, true);
        removeUnsteppable(neighbors);
        UtilsHex.removeAll(neighbors, foes.getHexes());
        return neighbors;
    }

    /**
     * Standing on the exit always counts as able to move. Otherwise, if no path to the exit exists
     * even with foes ignored, or no free neighbor exists, the answer falls back to canMoveCheck.
     */
    public boolean canMove() {
        if (UtilsHex.equals(player.getHex(), hexMap.exitHex) == false) {
            ArrayList<Hex> pathNoFoes = HexPather.findPath(player.getHex(), hexMap.exitHex, new ArrayList<Hex>(), hexMap);
            ArrayList<Hex> neighbors = getNeighborsHexesPlayer();

            if (pathNoFoes == null) {
                return canMoveCheck();
            } else if (neighbors == null || neighbors.isEmpty()) {
                return canMoveCheck();
            }
        }
        return true;
    }

    /**
     * Moving is still possible only with energy left and a usable jump: either off cooldown, or on
     * cooldown with lDefault of 1 or more.
     */
    public boolean canMoveCheck() {
        boolean result = false;

        if (botInd.energy().isEmpty() == false) {

            if (skills.hasCd(Skills.SKILLS.JUMP)) {
                if (upgSkill.lDefault >= 1) {
                    result = true;
                }
            } else {
                result = true;
            }

        }
        return result;
    }

    /**
     * Shows the first match in order: the player, then a foe, then an item, then the tile itself.
     */
    public void showInfo(Hex hex) {
        Subject foe = foes.getFoeByHex(hex);
        int itemIndex = items.indexOf(hex);
        Gdx.app.log("gw", "info:" + itemIndex);
        if (UtilsHex.equals(player.getHex(), hex)) {
            modalInfo.showSubject(player);
        } else if (foe != null) {
            modalInfo.showSubject(foe);
        } else if (itemIndex != -1) {
            modalInfo.showItem(items.getItems().get(itemIndex));
        } else {
            modalInfo.showTile(hexMap.findTileByHex(hex));
        }
    }
}
