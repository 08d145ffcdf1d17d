/*
 * Acts as the single libGDX Screen that switches between the main menu and the game world, keeping
 * a SCREENS value that render() and resume() branch on. The constructor builds the shared parts
 * and ends in the menu state. Each frame either draws and updates the world or draws the menu, and
 * routes the back and menu keys to a listener that closes open dialogs or steps back. Pause and
 * resume stop frame work, forward to the options modal and, on pause, save a running game.
 */
package com.t3o.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.t3o.gameworld.GameRender;
import com.t3o.gameworld.GameWorld;
import com.t3o.utils.AssetLoader;
import com.t3o.window.MenuPause;
import com.t3o.window.ModalOptions;
import com.t3o.window.ModalRecords;

public class GameScreen implements Screen  {
    public MenuPause menuPause = null;
    public ModalRecords records = null;
    public Stage stage;
    public AssetLoader asset;
    private ModalOptions modalOptions = null;
    private SCREENS screen;
    private GameWorld world;
    private GameRender render;
    private MenuScreen menu;
    /**
     * True from pause() until resume() or show(); while set, render() does nothing.
     */
    public boolean isPause;

    /**
     * Order matters: the pause menu, records and options must exist before GameWorld, which takes
     * them, and the Stage before the menu and the world, which share it. Until menu() runs at the
     * end, screen is null, so isGame() and isMenu() are both false.
     */
    public GameScreen(AssetLoader asset) {
        this.asset = asset;
        menuPause = new MenuPause(this);
        Gdx.app.log("game screen", "1");
        records = new ModalRecords(this);
        Gdx.app.log("game screen", "2");
        records.setRecords(asset.saver.readRecords());
        Gdx.app.log("game screen", "3");
        modalOptions = new ModalOptions(this);
        Gdx.app.log("game screen", "6");
        stage = new Stage();
        Gdx.app.log("game screen", "7");
        menu = new MenuScreen(this, stage);
        Gdx.app.log("game screen", "8");
        world = new GameWorld(menuPause, records, modalOptions, stage, this, asset);
        Gdx.app.log("game screen", "9");
        render = new GameRender(world);
        Gdx.app.log("game screen", "10");
        isPause = false;

        modalOptions.updateOptions();
        Gdx.app.log("game screen", "11");
        menu();
        Gdx.app.log("game screen", "12");
    }

    public void showOptions(boolean visible) {
        if (modalOptions != null) {
            modalOptions.setVisible(visible);
        }
    }

    @Override
    public void show() {
        isPause = false;
        modalOptions.nextMusic();
    }

    /**
     * An open tutorial dialog wins and is the only thing hidden. Otherwise every visible dialog is
     * hidden in one press, so stats and gifts open together both close. Only when none was open
     * does the key toggle pause, switching the pause dialog if the pause menu shows or asking the
     * world to show it.
     */
    private void gwKeyListener() {
        if (world.isTutorial() && world.gameTutorials.tutorial.dialog.isVisible()) {
            world.gameTutorials.tutorial.dialog.setVisible(false);
        } else {
            boolean closed = false;

            if (world.dialogCup.isVisible()) {
                world.dialogCup.setVisible(false);
                closed = true;
            }
            if (world.dialogCupAltar.isVisible()) {
                world.dialogCupAltar.setVisible(false);
                closed = true;
            }
            if (world.dialogStaleMate.isVisible()) {
                world.dialogStaleMate.setVisible(false);
                closed = true;
            }
            if (world.dialogWarningStaleMate.isVisible()) {
                world.dialogWarningStaleMate.setVisible(false);
                closed = true;
            }
            if (world.menuPause.dialog.isVisible()) {
                world.menuPause.dialog.setVisible(false);
                closed = true;
            }
            if (world.modalInfo.isVisible()) {
                world.modalInfo.setVisible(false);
                closed = true;
            }
            if (world.modalOptions.isVisible()) {
                world.modalOptions.setVisible(false);
                closed = true;
            }
            if (world.stats.isVisible()) {
                world.stats.setVisible(false);
                closed = true;
            }
            if (world.gifts.isVisible()) {
                world.gifts.setVisible(false);
                closed = true;
            }
            if (!closed) {
                if (menuPause.isVisible()) {
                    menuPause.switchDialog();
                } else {
                    world.showPause();
                }
            }
        }
    }

    /**
     * Navigation runs only with no modal or menu dialog showing: MAIN exits the app, ABOUT or
     * TUTORIALS return to MAIN. An open options or records modal is then hidden; with only a menu
     * dialog open the key does nothing.
     */
    private void menuKeyListener() {
        if (!modalOptions.isVisible() && !menu.dialogTutorial.isVisible() && !menu.dialog.isVisible() && !records.isVisible()) {
            if (menu.menu == MenuScreen.MENU.MAIN) {
                Gdx.app.exit();
            } else if (menu.menu == MenuScreen.MENU.ABOUT) {
                menu.show(MenuScreen.MENU.MAIN);
            } else if (menu.menu == MenuScreen.MENU.TUTORIALS) {
                menu.show(MenuScreen.MENU.MAIN);
            }
        }
        if (modalOptions.isVisible()) {
            modalOptions.setVisible(false);
        }
        if (records.isVisible()) {
            records.setVisible(false);
        }
    }

    @Override
    public void render(float delta) {

        if (!isPause) {
            if (isGame()) {
                // The world is drawn before it is updated, so each frame shows the state from
                // before this delta.
                render.render(delta);
                world.update(delta);
                // The keys are checked separately, so both pressed in one frame run the listener
                // twice.
                if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
                    gwKeyListener();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
                    gwKeyListener();
                }
            } else if (isMenu()) {
                menu.render(delta);
                if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
                    menuKeyListener();
                }
                if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
                    menuKeyListener();
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Saves only a real game, never a tutorial, the menu or a run whose records show that it has
     * ended, so resuming a tutorial starts over.
     */
    @Override
    public void pause() {
        Gdx.app.log("pause", "pause");
        isPause = true;
        modalOptions.pause();

        if (isGame() && !getWorld().isTutorial() && !records.isVisible()) {
                Gdx.app.log("save", "game");
                asset.saver.saveGame(getWorld());
        }
    }

    @Override
    public void resume() {
        isPause = false;
        modalOptions.resume();

        // Input goes to the world's multiplexer in a game, otherwise to the menu stage.
        if (isGame()) {
            Gdx.input.setInputProcessor(world.inputMultiplexer);
        } else {
            Gdx.input.setInputProcessor(menu.getStage());
        }
    }

    @Override
    public void hide() {
        Gdx.app.log("hide", "hide");
    }

    @Override
    public void dispose() {
        Gdx.app.log("GS", "dispose");
        stage.dispose();
    }

    public boolean isGame() {
        return SCREENS.GAME == screen;
    }

    /**
     * The world reconnects its UI and the pause and main menu widgets are hidden; no game state is
     * loaded here.
     */
    public void game() {
        screen = SCREENS.GAME;
        world.connectUi();
        menuPause.setVisible(false);
        menu.main.show(false);
    }

    /**
     * The screen value is set last, so it becomes MENU only after the menu is reset and showing
     * its main page.
     */
    public void menu() {
        menu.resetDynamicMisc();
        menu.show(MenuScreen.MENU.MAIN);
        menu.show();
        menuPause.setVisible(false);
        screen = SCREENS.MENU;
    }

    /**
     * Runs menu() first for the reset, then replaces the main page with TUTORIALS.
     */
    public void tutorials() {
        menu();
        menu.show(MenuScreen.MENU.TUTORIALS);
    }

    public boolean isMenu() {
        return screen == SCREENS.MENU;
    }

    /**
     * Switches to the game before starting it, whereas loadTutorial() loads first and switches
     * after.
     */
    public void newGame() {
        game();
        world.newGame(true);
    }

    public void loadTutorial(String tutorial) {
        world.loadTutorial(tutorial);
        game();
    }

    public GameWorld getWorld() {
        return world;
    }

    enum SCREENS {
        GAME,
        MENU
    }

    /**
     * Pushes a language change to every part that shows text.
     */
    public void updateLanguage() {
        modalOptions.updateLanguage();
        menu.updateLanguage();
        menuPause.updateLanguage();
        world.updateLanguage();
        records.getRecords().updateLanguage();
    }

    public Actor getOptions() {
        return modalOptions;
    }
}
