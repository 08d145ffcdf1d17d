/*
 * Writes and reads persistent state in the preferences held by AssetLoader, encoding each value as
 * JSON under its own key. saveGame stores each part of a running game under an "s_" key and sets
 * the "save" flag. loadGame rebuilds the world from those keys only when that flag is set, and
 * surrender clears it. Flushing happens only in saveRecords, saveGame, surrender and
 * writeCompletedTutorial. The high-score list and the completed-tutorial flags are stored
 * separately from the game save, so they persist across games.
 */
package com.t3o.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.t3o.gameobject.Subject;
import com.t3o.gameworld.GameStates;
import com.t3o.gameworld.GameTutorials;
import com.t3o.gameworld.GameWorld;
import com.t3o.gameworld.Items;
import com.t3o.gameworld.Whizbangs;
import com.t3o.map.HexMap;

import java.util.ArrayList;
import java.util.HashMap;

public class Saver {
    public Json json = new Json();
    private AssetLoader asset;

    public Saver(AssetLoader asset) {
        this.asset = asset;
    }

    public void saveRecords(Records records) {
        asset.prefs.putString("records", json.toJson(records.records));
        asset.prefs.flush();
    }

    public void readRecords(Records records) {
        // Replaces the whole list object held by Records instead of merging into it.
        records.records = json.fromJson(ArrayList.class, asset.prefs.getString("records"));
    }

    public ArrayList<Record> readRecords() {
        return json.fromJson(ArrayList.class, asset.prefs.getString("records"));
    }


    public void saveGame(GameWorld world) {
        Gdx.app.log("Saver", "saveGame");
        // Nothing is written during a tutorial, so an earlier save stays as it was.
        if (!world.isTutorial()) {
            // The flag is put before the parts, but nothing reaches storage until the flush at the
            // end of this block.
            asset.prefs.putBoolean("save", true);
            Gdx.app.log("saveGame", "save");
            asset.prefs.putString("s_map", json.toJson(world.hexMap));
            Gdx.app.log("saveGame", "s_map");
            asset.prefs.putString("s_state", json.toJson(GameWorld.state));
            Gdx.app.log("saveGame", "s_state");
            asset.prefs.putString("s_player", json.toJson(world.player, Subject.class));
            Gdx.app.log("saveGame", "s_player");
            asset.prefs.putString("s_foes", json.toJson(world.foes.get()));
            Gdx.app.log("saveGame", "s_foes");
            asset.prefs.putString("s_graveyard", json.toJson(world.foes.graveyard));
            Gdx.app.log("saveGame", "s_graveyard");
            asset.prefs.putString("s_newFoes", json.toJson(world.foes.newFoes));
            Gdx.app.log("saveGame", "s_newFoes");
            asset.prefs.putString("s_bang", json.toJson(world.whizbangs));
            Gdx.app.log("saveGame", "s_bang");
            asset.prefs.putString("s_flame", json.toJson(world.flames.getFlames()));
            Gdx.app.log("saveGame", "s_flame");
            asset.prefs.putString("s_items", json.toJson(world.items));
            Gdx.app.log("saveGame", "s_items");
            asset.prefs.putString("s_skills", json.toJson(world.skills.cooldown));
            Gdx.app.log("saveGame", "s_skills");
            // The upgrade state is stored as two keys, the value from toSave and the cup flag;
            // loadGame passes both back together to upgSkill.set.
            asset.prefs.putString("s_uskills", json.toJson(world.upgSkill.toSave()));
            Gdx.app.log("saveGame", "s_uskills");
            asset.prefs.putString("s_cuptaked", json.toJson(world.upgSkill.isCupTaked));
            Gdx.app.log("saveGame", "s_cuptaked");
            asset.prefs.putString("s_stats", json.toJson(world.stats.get()));
            Gdx.app.log("saveGame", "s_stats");
            asset.prefs.putString("s_barHealth", json.toJson(world.botInd.health().bars));
            Gdx.app.log("saveGame", "s_barHealth");
            asset.prefs.putString("s_barEnergy", json.toJson(world.botInd.energy().bars));
            Gdx.app.log("saveGame", "s_barEnergy");
            asset.prefs.putString("s_level", json.toJson(world.depth.getLevel()));
            Gdx.app.log("saveGame", "s_level");
            asset.prefs.putString("s_depth", json.toJson(world.depth.getDepth()));
            Gdx.app.log("saveGame", "s_depth");
            asset.prefs.putString("s_dialog", json.toJson(GameWorld.onceDialog));
            Gdx.app.log("saveGame", "s_dialog");
            // Whether the altar upgrade dialog is open is kept as a plain boolean, so loadGame can
            // open it again.
            asset.prefs.putBoolean("s_altarDialog", world.upgSkill.isVisible());
            Gdx.app.log("saveGame", "s_altarDialog");
            asset.prefs.flush();
        }
    }

    public void loadGame(GameWorld world) {
        if (asset.prefs.getBoolean("save")) {
            // Clearing the tutorial marks the loaded world as a normal game.
            world.gameTutorials.tutorial = null;
            world.hexMap = json.fromJson(HexMap.class, asset.prefs.getString("s_map"));
            GameWorld.state = json.fromJson(GameStates.class, asset.prefs.getString("s_state"));
            world.player = json.fromJson(Subject.class, asset.prefs.getString("s_player"));
            world.foes.set(json.fromJson(ArrayList.class, asset.prefs.getString("s_foes")));
            world.foes.graveyard = json.fromJson(ArrayList.class, asset.prefs.getString("s_graveyard"));
            world.foes.newFoes = json.fromJson(ArrayList.class, asset.prefs.getString("s_newFoes"));
            world.whizbangs = json.fromJson(Whizbangs.class, asset.prefs.getString("s_bang"));
            world.flames.setFlames(json.fromJson(ArrayList.class, asset.prefs.getString("s_flame")));
            world.items = json.fromJson(Items.class, asset.prefs.getString("s_items"));
            world.skills.cooldown = (json.fromJson(int[][].class, asset.prefs.getString("s_skills")));
            // The cooldown buttons are refreshed only after the saved cooldowns have been
            // assigned; run earlier, they would show the old values.
            world.skillBar.updateCdButton();
            world.skillBar.setAll(false);
            world.upgSkill.set(
                    json.fromJson(int[].class, asset.prefs.getString("s_uskills")),
                    json.fromJson(boolean.class, asset.prefs.getString("s_cuptaked"))
            );
            world.stats.set(json.fromJson(HashMap.class, asset.prefs.getString("s_stats")));
            world.depth.setLevel(json.fromJson(int.class, asset.prefs.getString("s_level")));
            world.depth.setDepth(json.fromJson(int.class, asset.prefs.getString("s_depth")));
            world.botInd.energy.set(json.fromJson(int[].class, asset.prefs.getString("s_barEnergy")));
            world.botInd.health.set(json.fromJson(int[].class, asset.prefs.getString("s_barHealth")));
            // The top bar reads level and depth from world.depth, so it must come after setLevel
            // and setDepth.
            world.topBar.set(world.depth.getLevel(), world.depth.getDepth());
            world.canAttack();
            // The button is deleted first, so it is never added twice; it comes back only when
            // lDefault is at least 1.
            world.skillBar.deletePassMoveButton();
            if (world.upgSkill.lDefault >= 1)
                world.skillBar.addPassMoveButton();
            GameWorld.onceDialog = json.fromJson(boolean[].class, asset.prefs.getString("s_dialog"));
            // Index 1 of onceDialog records whether that dialog has been shown; until then the
            // pattern button stays hidden.
            if (!GameWorld.onceDialog[1])//hide pattern button
                world.topBar.getPattButton().setVisible(false);
            world.skillBar.setAll(false);
            world.skillBar.setVisible(true);
            // The upgrade list is rebuilt before the dialog is shown again.
            if (asset.prefs.getBoolean("s_altarDialog")) {
                world.upgSkill.updateUpgrades(false);
                world.upgSkill.show();
            }

        } else Gdx.app.log("loadgame", "error");
    }

    public void surrender() {
        // With the flag false, a later loadGame only logs an error and leaves the world unchanged.
        asset.prefs.putBoolean("save", false);
        asset.prefs.flush();
    }

    public void readCompletedTutorial() {
        Gdx.app.log("Saver", "readCompletedTutorial:begin");
        if (asset.prefs.contains("completedTutorial")) {
            GameTutorials.completedTutorial = json.fromJson(boolean[].class, asset.prefs.getString("completedTutorial"));

            // A stored array of another length, such as one from a different tutorial count, is
            // thrown away and every tutorial counts as not completed.
            if (GameTutorials.completedTutorial.length != GameTutorials.nameOfTutorials.length)
                wipeTutorials();
        } else {
            // On first run the all-false array is also put into preferences, under the same key
            // writeCompletedTutorial uses.
            wipeTutorials();
            asset.prefs.putString("completedTutorial", json.toJson(GameTutorials.completedTutorial));
        }
        Gdx.app.log("Saver", "readCompletedTutorial:end");
    }

    private void wipeTutorials() {
        // One flag for each name in nameOfTutorials, all false.
        GameTutorials.completedTutorial = new boolean[GameTutorials.nameOfTutorials.length];
        for (int i = 0; i < GameTutorials.completedTutorial.length; i++)
            GameTutorials.completedTutorial[i] = false;
    }

    public void writeCompletedTutorial() {
        Gdx.app.log("Saver.writeCompletedTutprial", Utils.toString(GameTutorials.completedTutorial));
        asset.prefs.putString("completedTutorial", json.toJson(GameTutorials.completedTutorial));
        asset.prefs.flush();

    }
}
