/*
 * Builds the bottom skill row on its own Stage: jump, dagger and push buttons, plus a pass button
 * that appears only after addPassMoveButton. When a touch is released on an enabled button, the
 * matching GameWorld action runs. The updateCdButton method reads each skill's cooldown from
 * Skills and swaps the up image of that skill's style in AssetLoader for the matching cooldown
 * frame. Whenever the buttons list changes, resetButtons rebuilds the table so the row and the
 * list stay in step.
 */
package com.t3o.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.t3o.gameworld.GameWorld;
import com.t3o.gameworld.Skills;
import com.t3o.screens.Ratio;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SkillBar {
    public ArrayList<ImageTextButton> buttons = new ArrayList<ImageTextButton>();
    AssetLoader asset;
    private GameWorld world;
    private Skills skills;
    private ImageTextButton passButton;
    private Stage stage;
    private Table table;
    private float height;
    private static final boolean WITH_DESC = false;
    /**
     * updateImageSkill indexes these arrays by the cooldown value, and it uses entry 0 when the
     * cooldown is 0 or lies past the last frame.
     */
    public static final String[] JUMP_CDS = {"buttonRealBrownJump", "jump_cd_1", "jump_cd_2", "jump_cd_3", "jump_cd_4",};
    public static final String[] DAGGER_CDS = {"buttonDaggersAslant", "daggerAsland_cd_1", "daggerAsland_cd_2", "daggerAsland_cd_3", "daggerAsland_cd_4"};
    public static final String[] PUSH_CDS = {"buttonRealPunchBrown", "fist_cd_1", "fist_cd_2", "fist_cd_3", "fist_cd_4",};

    /**
     * These map each skill to its style key in asset.ibStyle, and the same key serves both when
     * the button is built and when its image is swapped.
     */
    public static final HashMap<Skills.SKILLS, String> NAMES = new HashMap<Skills.SKILLS, String>() {{
        put(Skills.SKILLS.JUMP, "bJump");
        put(Skills.SKILLS.DAGGER, "bDaggers");
        put(Skills.SKILLS.PUSH, "bPunch");
    }};


    public SkillBar(float height, GameWorld world, Skills skills, AssetLoader asset) {
        this.asset = asset;
        this.world = world;
        this.skills = skills;
        // The list order fixes the indexes the listeners below use: 0 is jump, 1 is dagger and 2
        // is push.
        buttons.add(new ImageTextButton("", asset.ibStyle.get(NAMES.get(Skills.SKILLS.JUMP))));
        buttons.add(new ImageTextButton("", asset.ibStyle.get(NAMES.get(Skills.SKILLS.DAGGER))));
        buttons.add(new ImageTextButton("", asset.ibStyle.get(NAMES.get(Skills.SKILLS.PUSH))));
        passButton = new ImageTextButton("", asset.ibStyle.get("bPass"));
        stage = new Stage();
        table = new Table();
        this.height = height;
        resetButtons();
        stage.addActor(table);
        buttons.get(0).addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false for a disabled button declines the touch, so this listener gets
                // no touchUp and the action never fires.
                return !buttons.get(0).isDisabled();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The action runs only if Utils.isOnButton accepts the release event, so a drag
                // off the button does not trigger it.
                if (Utils.isOnButton(event)) {
                    world.skillJump();
                }
            }
        });
        buttons.get(1).addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return !buttons.get(1).isDisabled();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    world.skillDagger();
                    Gdx.app.log("button!!!",""+buttons.get(1).isDisabled());
                }
            }
        });
        buttons.get(2).addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return !buttons.get(2).isDisabled();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    world.skillPush();
                }
            }
        });
        passButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return !passButton.isDisabled();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (Utils.isOnButton(event)) {
                    world.passMove();
                }
            }
        });
    }

    public Stage getStage() {
        return stage;
    }

    private void updateImageSkill(int cd, int max, Skills.SKILLS skill) {
        String[] images = getImageOfSkill(skill);
        if (images != null) {
            // The style object is shared through the map, so changing imageUp changes every button
            // built from that key. For example, a jump cooldown of 2 selects "jump_cd_2", while a
            // cooldown of 7 falls back to index 0.
            asset.ibStyle.get(NAMES.get(skill)).imageUp = asset.uiButtonSkin.getDrawable(images[cd >= images.length ? 0 : cd]);
        }
    }

    private String[] getImageOfSkill(Skills.SKILLS skill) {
        return skill.equals(Skills.SKILLS.JUMP)
                ? JUMP_CDS
                : skill.equals(Skills.SKILLS.PUSH)
                ? PUSH_CDS
                : skill.equals(Skills.SKILLS.DAGGER)
                ? DAGGER_CDS
                : null;
    }

    public void updateCdButton() {
        updateImageSkill(skills.cd(Skills.SKILLS.JUMP), skills.max(Skills.SKILLS.JUMP), Skills.SKILLS.JUMP);
        updateImageSkill(skills.cd(Skills.SKILLS.DAGGER), skills.max(Skills.SKILLS.JUMP), Skills.SKILLS.DAGGER);
        updateImageSkill(skills.cd(Skills.SKILLS.PUSH), skills.max(Skills.SKILLS.JUMP), Skills.SKILLS.PUSH);
    }

    public void resetButtons() {
        table.clearChildren();
        // The virtual width is split evenly, giving each of three buttons a third of it and each
        // of four buttons, with pass shown, a quarter.
        for (int i = 0; i < buttons.size(); i++)
            table.add(buttons.get(i)).height(height).width(Ratio.VIRTUAL_WIDTH / buttons.size());
        table.setFillParent(true);
        table.bottom();
    }

    public void addPassMoveButton() {
        // The contains check keeps the pass button from being added twice.
        if (!buttons.contains(passButton)) {
            buttons.add(passButton);
            resetButtons();
        }
    }

    public void deletePassMoveButton() {
        // Removing a button that is not in the list changes nothing, but the table is rebuilt
        // anyway.
        buttons.remove(passButton);
        resetButtons();
    }

    public Table getTable() {
        return table;
    }


    public void setAll(boolean isDisabled) {
        for (ImageTextButton b : buttons) {
            b.setDisabled(isDisabled);
        }
        // The pass button is handled on its own because it may be missing from buttons; when it is
        // in the list, it is set twice to the same value.
        passButton.setDisabled(isDisabled);
        Gdx.app.log("SkillBar", "setAll: "+isDisabled);
    }

    public void setVisible(boolean isVisible) {
        for (ImageTextButton b : buttons) {
            b.setVisible(isVisible);
        }
        passButton.setVisible(isVisible);
    }
}
