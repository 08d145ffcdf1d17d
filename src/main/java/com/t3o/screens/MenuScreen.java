/*
 * Builds the title menu and draws its animated backdrop. The constructor creates three Menu panels
 * (main, tutorials, about) and two yes/no dialogs, adds them to the shared Stage and opens the
 * tutorials panel. render clears to a pulsing colour and draws a background, a random corpse, a
 * torch, a flag and two enemies that cross the screen, using its own SpriteBatch and camera, then
 * draws the stage on top. The preferences "save" and "tutorialDialog" decide whether the load
 * button is shown and which dialog the new-game button opens. The backdrop state lives in static
 * fields, so every instance shares it.
 */
package com.t3o.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.t3o.gameworld.GameTutorials;
import com.t3o.map.Tile;
import com.t3o.utils.Animations;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;
import com.t3o.window.SuperDialog;

import java.util.ArrayList;

public class MenuScreen {
    /**
     * Panel picked by show(MENU), which stores it in the menu field.
     */
    public enum MENU {
        MAIN,
        TUTORIALS,
        ABOUT
    }

    /**
     * Speed arguments passed to Animations.move by launchEnemy, one for the walking enemy and one
     * for the flying one.
     */
    private static float SPEED = 80f, FLYING_SPEED = 120f;
    /**
     * increment and color drive the green channel of the clear colour; updateColor moves color
     * back and forth between about 0 and 1.
     */
    private static boolean increment;
    private static float color;
    /**
     * Index into corpses, picked at random in resetDynamicMisc.
     */
    static int corpse;
    private static SpriteBatch spriteBatch;
    private static Animations torch, flag, enemy, flyingEnemy;
    public MENU menu;
    public Menu tutorials, about, main;
    public SuperDialog dialog, dialogTutorial;
    /**
     * One fixed key frame from each of four death animations, drawn as a lying corpse in the
     * backdrop.
     */
    TextureRegion[] corpses;
    /**
     * Sized to the 480x800 virtual screen, so spriteBatch draws in virtual units whatever the real
     * resolution is.
     */
    private OrthographicCamera bgCamera = new OrthographicCamera(Ratio.VIRTUAL_WIDTH, Ratio.VIRTUAL_HEIGHT);
    private GameScreen gameScreen;
    private Stage stage;

    public MenuScreen(final GameScreen gameScreen, final Stage stage) {
        // Each frame is wrapped in a new TextureRegion, so the vertical flip in the constructor
        // changes these copies and not the frames the animations use.
        corpses = new TextureRegion[]{
                new TextureRegion(gameScreen.asset.animations.get("ragerDeath").animation.getKeyFrames()[9]),
                new TextureRegion(gameScreen.asset.animations.get("flameDeath").animation.getKeyFrames()[7]),
                new TextureRegion(gameScreen.asset.animations.get("rogueDeath").animation.getKeyFrames()[7]),
                new TextureRegion(gameScreen.asset.animations.get("skeletonDeath").animation.getKeyFrames()[9])
        };
        // Asks for confirmation when New Game is pressed while a save is flagged. The first button
        // clears the save flag and starts a new game; the second only closes the dialog.
        dialog = new SuperDialog(Translate.get(104), gameScreen.asset.skin)
                .text(Translate.get(105))
                .button(Translate.get(19), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Returning true lets scene2d deliver the matching touchUp to this
                        // listener; every handler here does its work in touchUp.
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Acts only when Utils.isOnButton(event) is true.
                        if (Utils.isOnButton(event)) {
                            dialog.setVisible(false);
                            main.show(false);
                            // With "save" false, showMain hides the load button the next time the
                            // main panel is shown.
                            gameScreen.asset.prefs.putBoolean("save", false);
                            gameScreen.newGame();
                            dialog.hide();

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
                            dialog.setVisible(false);
                            Gdx.app.log("menuScreen", "no clicked");
                            dialog.hide();
                        }
                    }
                });
        // Checkbox indices 0, 1 and 2 open the Basics, Skills and Items tutorials, in the order
        // activeTutorials enables them. The text button returns to the main panel.
        tutorials = new Menu(Ratio.VIRTUAL_BUTTON_WIDTH_MENU, Ratio.VIRTUAL_BUTTON_HEIGHT_MENU,
                Ratio.VIRTUAL_MODAL_PAD, gameScreen.asset)
                .checkBox(Translate.get(218), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            // activeTutorials disables the boxes after the first uncompleted one,
                            // so a disabled box does nothing here.
                            if (!tutorials.getCheck(0).isDisabled()) {
                                gameScreen.loadTutorial("Basics");
                                tutorials.show(false);

                            }
                            // Starting Basics from this list also records "tutorialDialog", so the
                            // new-game button stops offering the tutorial dialog. contains checks
                            // only that the key exists.
                            if (!gameScreen.asset.prefs.contains("tutorialDialog")) {
                                gameScreen.asset.prefs.putBoolean("tutorialDialog", true);
                                gameScreen.asset.prefs.flush();
                            }
                        }
                    }
                }, 0.0f)
                .checkBox(Translate.get(134), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event) && !tutorials.getCheck(1).isDisabled()) {
                            gameScreen.loadTutorial("Skills");
                            tutorials.show(false);
                        }
                    }
                }, 0.0f)
                .checkBox(Translate.get(135), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event) && !tutorials.getCheck(2).isDisabled()) {
                            gameScreen.loadTutorial("Items");
                            tutorials.show(false);
                        }
                    }
                }, 0.0f)
                .textButton(Translate.get(136), "default", new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            show(MENU.MAIN);
                        }
                    }
                }, Ratio.VIRTUAL_BUTTON_WIDTH_MODAL, Ratio.VIRTUAL_BUTTON_HEIGHT_MODAL, Ratio.VIRTUAL_BUTTON_HEIGHT_MODAL);

        // Spans the full virtual width: logo image, credits label and a back button at button
        // index 0.
        about = new Menu(Ratio.VIRTUAL_WIDTH, Ratio.VIRTUAL_BUTTON_HEIGHT_MENU,
                Ratio.VIRTUAL_MODAL_PAD, gameScreen.asset)
                .image(new Image(gameScreen.asset.logo), 128, 128)
                .textLabel("\nThank to\n\n" +
                                "- awesome sprites -\nsprites.example\ntwitter: @sprite_artist\n\n" +
                                "- game art -\nopengameart.org\n\n" +
                                "- development framework -\nlibgdx.badlogicgames.com\n\n" +
                                "- sounds & music -\nbfxr.net\nfreesound.org\n\n" +
                                "- contributes -\ncontributor.example\n",
                        "big-background-black", 48.0f, Ratio.VIRTUAL_WIDTH, 390)
                .textButton(Translate.get(136), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            show(MENU.MAIN);
                        }
                    }
                }, Ratio.VIRTUAL_BUTTON_WIDTH_MENU, Ratio.VIRTUAL_BUTTON_HEIGHT_MENU);

        // Buttons are added at indices 0 to 5, and updateLanguage relies on that order. Button 0
        // loads the saved game into the world, switches to the game and hides this panel; showMain
        // sets whether it is visible.
        main = new Menu(Ratio.VIRTUAL_BUTTON_WIDTH_MENU, Ratio.VIRTUAL_BUTTON_HEIGHT_MENU,
                Ratio.VIRTUAL_MODAL_PAD, gameScreen.asset)
                .textButton(Translate.get(0), new InputListener() {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            gameScreen.asset.saver.loadGame(gameScreen.getWorld());
                            gameScreen.game();
                            main.show(false);
                        }
                    }

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }
                }).textButton(Translate.get(1), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            // The first new game, with no "tutorialDialog" key yet, offers the
                            // tutorial. After that, a true "save" flag asks for overwrite
                            // confirmation; otherwise the game starts at once.
                            if (!gameScreen.asset.prefs.contains("tutorialDialog")) {
                                Gdx.app.log("MS", "tutorialDialog");
                                dialogTutorial.show(gameScreen.stage);
                                dialogTutorial.setVisible(true);
                            } else {
                                if (gameScreen.asset.prefs.getBoolean("save")) {
                                    dialog.show(gameScreen.stage);
                                    dialog.setVisible(true);
                                } else {
                                    gameScreen.newGame();
                                    main.show(false);
                                }
                            }
                        }
                    }
                }).textButton(Translate.get(2), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            show(MENU.TUTORIALS);
                        }
                    }
                }).textButton(Translate.get(3), new InputListener() {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            // Shows the records actor, which the constructor added to the same
                            // stage.
                            gameScreen.records.show();
                        }
                    }

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }
                }).textButton(Translate.get(4), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            // Shows the options actor, which the constructor added to the same
                            // stage.
                            gameScreen.showOptions(true);
                        }
                    }
                }).textButton(Translate.get(5), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            show(MENU.ABOUT);
                        }
                    }
                });
        // Built after main, whose listener reads this field only when clicked, by which time it
        // has been set. Yes and no both write and flush "tutorialDialog", so the question is asked
        // only once.
        dialogTutorial = new SuperDialog(Translate.get(181), gameScreen.asset.skin)
                .text(Translate.get(182))
                .button(Translate.get(19), new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        if (Utils.isOnButton(event)) {
                            dialogTutorial.setVisible(false);
                            // Yes stores true and flushes before loading the Basics tutorial.
                            gameScreen.asset.prefs.putBoolean("tutorialDialog", true);
                            gameScreen.asset.prefs.flush();

                            dialogTutorial.hide();
                            gameScreen.loadTutorial("Basics");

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
                            dialogTutorial.setVisible(false);
                            dialogTutorial.hide();
                            // Storing false still creates the key. Because main checks
                            // prefs.contains rather than the value, this dialog is not shown
                            // again.
                            gameScreen.asset.prefs.putBoolean("tutorialDialog", false);
                            gameScreen.asset.prefs.flush();
                            gameScreen.newGame();
                        }
                    }
                });
        Gdx.app.log("MenuScreen", "1");
        // Backdrop sprites: start position, frame size and scale (6x here and for the enemies, 3x4
        // for the torch). The torch and flag use misc animations; the enemies use indices into
        // Animations.animations.
        torch = new Animations(0, Ratio.BACKGROUND_TORCH, new Vector2(24, 32), new Vector2(3f, 4f), Tile.MISC.TORCH);
        Gdx.app.log("MenuScreen", "2");
        flag = new Animations(0, Ratio.BACKGROUND_FLAG, new Vector2(24, 32), new Vector2(8f, 9f), Tile.MISC.FLAG_BLACK);
        Gdx.app.log("MenuScreen", "3");
        enemy = new Animations(0, Ratio.BACKGROUND_ENEMY, new Vector2(32, 32), new Vector2(6f, 6f), 0);
        Gdx.app.log("MenuScreen", "4");
        // Starts below the screen at y -48 and uses the last entry of Animations.animations, which
        // changeEnemy never gives the walking enemy.
        flyingEnemy = new Animations(0, new Vector2(0, -48), new Vector2(32, 32), new Vector2(6f, 6f), Animations.animations.length - 1);
        Gdx.app.log("MenuScreen", "5");
        // Flipped once here; flipping again would undo it.
        for (TextureRegion region : corpses) {
            region.flip(false, true);
        }
        Gdx.app.log("MenuScreen", "6");
        // Must run after corpses, flag, enemy and flyingEnemy exist, since it picks a corpse and
        // flag and launches both enemies.
        resetDynamicMisc();
        Gdx.app.log("MenuScreen", "8");
        increment = true;
        spriteBatch = new SpriteBatch();
        this.gameScreen = gameScreen;
        this.stage = stage;
        Gdx.app.log("MenuScreen", "9");
        stage.addActor(tutorials.getTable());
        stage.addActor(main.getTable());
        stage.addActor(about.getTable());
        Gdx.app.log("MenuScreen", "10");
        stage.addActor(gameScreen.getOptions());
        stage.addActor(gameScreen.records);
        Gdx.app.log("MenuScreen", "11");
        // The stage receives input so the menu buttons respond; show() restores this later.
        Gdx.input.setInputProcessor(stage);
        dialog.setVisible(false);
        dialogTutorial.setVisible(false);
        // show hides all three panels first, so only the tutorials panel is visible after
        // construction.
        show(MENU.TUTORIALS);
        Gdx.app.log("MenuScreen", "12    ");
        // false puts the origin at the bottom-left with y up, matching the positions in Ratio.
        bgCamera.setToOrtho(false, Ratio.VIRTUAL_WIDTH, Ratio.VIRTUAL_HEIGHT);
        bgCamera.update();
        spriteBatch.setProjectionMatrix(bgCamera.combined);
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Steps color by delta/10 and turns around only after it leaves [0, 1], so it can overshoot by
     * one step. At 60 fps (delta 0.016) the step is 0.0016, and a full sweep from 0 to 1 takes
     * about 10 seconds.
     */
    public float updateColor(float delta) {
        if (color > 1.0f) {
            increment = false;
        } else if (color < 0.0f) {
            increment = true;
        }
        delta = delta / 10f;
        color += increment ? delta : -delta;
        return color;
    }

    public void render(float delta) {
        // Red is fixed at 1 and blue at 0, so the clear colour moves between red (green 0) and
        // yellow (green 1).
        Gdx.gl.glClearColor(1, updateColor(delta), 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.begin();
        spriteBatch.draw(gameScreen.asset.background, 0, 0,
                Ratio.VIRTUAL_WIDTH, Ratio.VIRTUAL_HEIGHT);
        // A 32x32 frame scaled 6x covers 192x192 units from x -40, so part of it is off the left
        // edge.
        spriteBatch.draw(corpses[corpse], -40, 20f, 0f, 0f, 32, 32, 6f, 6f, 0);
        drawAnimations(torch, delta);
        drawAnimations(flag, delta);
        drawEnemy(enemy, delta, false);
        drawEnemy(flyingEnemy, delta, true);
        spriteBatch.end();
        // Drawn after spriteBatch.end() so the UI appears over the backdrop.
        stage.draw();
    }

    /**
     * Advances the animation time and relaunches the enemy whenever updateMove returns true, then
     * draws the current frame of the animation named by iAnim.
     */
    private void drawEnemy(Animations enemy, float delta, boolean isFlying) {
        enemy.stateTime += delta;
        if (enemy.updateMove(delta))
            launchEnemy(enemy, isFlying);
        // When mirrored, drawing starts at pos.x + size.x/2 with a negative width, so the frame is
        // drawn flipped horizontally. With size 32 and scale 6, the mirrored frame spans pos.x-176
        // to pos.x+16 and the normal one spans pos.x-16 to pos.x+176.
        spriteBatch.draw(
                gameScreen.asset.animations.get(Animations.animations[enemy.iAnim]).animation
                        .getKeyFrame(enemy.stateTime),
                enemy.mirrored ? enemy.pos.x - -enemy.size.x / 2 : enemy.pos.x - (enemy.size.x / 2),
                enemy.pos.y - (enemy.size.y / 2), 0, 0, enemy.mirrored ? -enemy.size.x : enemy.size.x, enemy.size.y,
                enemy.scale.x, enemy.scale.y, 0);
    }

    /**
     * Misc animations are looked up by anim.misc, so changing flag.misc switches the flag colour
     * on the next frame. The offset uses the unscaled size.
     */
    private void drawAnimations(Animations anim, float delta) {
        anim.stateTime += delta;
        spriteBatch.draw(gameScreen.asset.animationsMisc.get(anim.misc).animation.getKeyFrame(anim.stateTime),
                anim.pos.x - (anim.size.x / 2), anim.pos.y - (anim.size.y / 2), 0, 0,
                anim.size.x, anim.size.y, anim.scale.x, anim.scale.y, 0);
    }

    /**
     * Picks a random side. The walking enemy gets a new sprite; the flying one gets a new height
     * from Utils.rndRange(160, 800). The enemy then moves across the screen at its current height.
     */
    private void launchEnemy(Animations enemy, boolean isFlying) {
        boolean direct = Utils.rndBool();
        if (!isFlying)
            changeEnemy();
        else
            enemy.pos.y = Utils.rndRange(160, 800);

        if (direct) {
            // Starts one scaled width off the left edge: 32 * 6 = 192, so it goes from x -192 to
            // 480 + 192 = 672, just out of view at both ends.
            enemy.pos.x = -enemy.size.x * enemy.scale.x;
            enemy.move(new Vector2(Ratio.VIRTUAL_WIDTH + enemy.size.x * enemy.scale.x, enemy.pos.y), isFlying ? FLYING_SPEED : SPEED, true);
        } else {
            // Mirror case: starts at x 672 and heads to x -192.
            enemy.pos.x = Ratio.VIRTUAL_WIDTH + enemy.size.x * enemy.scale.x;
            enemy.move(new Vector2(-enemy.size.x * enemy.scale.x, enemy.pos.y), isFlying ? FLYING_SPEED : SPEED, true);
        }

    }

    /**
     * Randomizes the backdrop: a corpse index from range bounds 0 and corpses.length - 1, a flag
     * colour, both enemies and the starting pulse colour. That colour is rndRange(0, 255) / 255, a
     * value between 0 and 1.
     */
    public void resetDynamicMisc() {
        corpse = Utils.rndRange(0, corpses.length - 1);
        changeRndFlag();
        launchEnemy(enemy, false);
        launchEnemy(flyingEnemy, true);
        color = Utils.rndRange(0, 255) / 255f;
    }

    /**
     * 0, 1 and 2 select red, black and blue; any other value leaves the flag as it was.
     */
    public void changeRndFlag() {
        int rnd = Utils.rndRange(0, 2);
        if (rnd == 0)
            flag.misc = Tile.MISC.FLAG_RED;
        else if (rnd == 1)
            flag.misc = Tile.MISC.FLAG_BLACK;
        else if (rnd == 2)
            flag.misc = Tile.MISC.FLAG_BLUE;
    }

    /**
     * Keeps drawing until the index differs from the current one, so the walker always changes
     * sprite. The top bound of length - 2 leaves out the flying enemy's animation. The range must
     * offer a value other than the current index for the loop to end.
     */
    public void changeEnemy() {
        int previous = enemy.iAnim;
        while (previous == enemy.iAnim) {
            enemy.iAnim = Utils.rndRange(0, Animations.animations.length - 2);
        }
    }

    /**
     * Gives input back to the menu stage, for example after another screen took it.
     */
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * When showing, button 0 (load game) is visible only if the "save" key exists and is true.
     * When hiding, its visibility is left unchanged.
     */
    private void showMain(boolean b) {
        main.show(b);
        if (b) {
            if (gameScreen.asset.prefs.contains("save") && gameScreen.asset.prefs.getBoolean("save"))
                main.getButton(0).setVisible(true);
            else
                main.getButton(0).setVisible(false);
        }
    }

    /**
     * Hides main, tutorials and about before opening the requested panel, so at most one of them
     * is visible.
     */
    public void show(MENU menu) {
        Gdx.app.log("MenuScreen", " show begin");
        showMain(false);
        Gdx.app.log("MenuScreen", "showMain");
        tutorials.show(false);
        Gdx.app.log("MenuScreen", "tutorials");
        about.show(false);
        Gdx.app.log("MenuScreen", " about.show(false)");
        this.menu = menu;
        if (menu == MENU.MAIN) {
            showMain(true);
        } else if (menu == MENU.TUTORIALS) {
            activeTutorials();
        } else if (menu == MENU.ABOUT) {
            about.show(true);
        }
        Gdx.app.log("MenuScreen", "show end");
    }

    // Completed tutorials are checked, the first uncompleted one stays enabled, the rest are disabled.
    private void activeTutorials() {
        // 0 while every box so far is completed, 1 just after the first uncompleted box, 2 after
        // that. For completed {true, false, false}, box 0 is checked, box 1 stays enabled and
        // unchecked, and box 2 is disabled.
        int flagTutorial = 0;
        // Reloads the completed flags into GameTutorials.completedTutorial before they are read
        // below.
        gameScreen.asset.saver.readCompletedTutorial();
        ArrayList<CheckBox> buttons = tutorials.getCheckBox();
        Gdx.app.log("activeTutorial", "isEqual-> " + buttons.size() + "==" + GameTutorials.completedTutorial.length);
        // The loop runs to completedTutorial.length and indexes buttons with it, so there must be
        // at least that many checkboxes.
        for (int i = 0; i < GameTutorials.completedTutorial.length; i++) {
            // Each box is reset first, so repeated calls never add padding on top of padding or
            // keep stale checks.
            buttons.get(i).setChecked(false);
            buttons.get(i).setDisabled(false);
            buttons.get(i).getImageCell().padLeft(0.0f);
            if (flagTutorial == 0) {
                if (!GameTutorials.completedTutorial[i]) {
                    flagTutorial++;
                } else {
                    buttons.get(i).setChecked(true);
                }
            } else if (flagTutorial == 1) {
                // The flagTutorial == 1 branch and the else branch both disable the box and indent
                // it by VIRTUAL_PAD_FOR_BARS. The only difference is the counter step to 2.
                buttons.get(i).setDisabled(true);
                buttons.get(i).getImageCell().padLeft(Ratio.VIRTUAL_PAD_FOR_BARS);
                flagTutorial++;
            } else {
                buttons.get(i).setDisabled(true);
                buttons.get(i).getImageCell().padLeft(Ratio.VIRTUAL_PAD_FOR_BARS);
            }
        }
        Gdx.app.log("activeTutorial", Utils.toString(GameTutorials.completedTutorial));
        tutorials.show(true);
    }

    /**
     * Re-applies the same Translate keys used at construction to every widget by index, so the
     * indices must match the order the widgets were added. Each dialog's button 0 uses key 19 and
     * button 1 uses key 20.
     */
    public void updateLanguage() {
        tutorials.getCheck(0).getLabel().setText(Translate.get(218) + " ");
        tutorials.getCheck(1).getLabel().setText(Translate.get(134) + " ");
        tutorials.getCheck(2).getLabel().setText(Translate.get(135) + " ");
        tutorials.getButton(0).getLabel().setText(Translate.get(136));

        main.getButton(0).getLabel().setText(Translate.get(0));
        main.getButton(1).getLabel().setText(Translate.get(1));
        main.getButton(2).getLabel().setText(Translate.get(2));
        main.getButton(3).getLabel().setText(Translate.get(3));
        main.getButton(4).getLabel().setText(Translate.get(4));
        main.getButton(5).getLabel().setText(Translate.get(5));

        about.getButton(0).getLabel().setText(Translate.get(136));

        dialog.setTitle(Translate.get(104));
        dialog.getLabels().get(0).setText(Translate.get(105));
        dialog.getButtons().get(0).getLabel().setText(Translate.get(19));
        dialog.getButtons().get(1).getLabel().setText(Translate.get(20));

        dialogTutorial.setTitle(Translate.get(181));
        dialogTutorial.getLabels().get(0).setText(Translate.get(182));
        dialogTutorial.getButtons().get(0).getLabel().setText(Translate.get(19));
        dialogTutorial.getButtons().get(1).getLabel().setText(Translate.get(20));
    }
}
