/*
 * Keeps the player's upgrade levels in six int fields and shows the next available upgrades as a
 * modal window of buttons. The constructor builds one button array per upgrade track. When a
 * button is released, its listener raises its track's level to the button's index plus one, or
 * changes a health or energy bar, runs any side effect and hides the window. updateUpgrades
 * rebuilds the rows from the current levels, offering the button at each track's level, so a track
 * whose level equals its array length offers nothing; random draws drop some rows unless unlock is
 * set. toSave and set move the levels and the rage counter to and from a six-int array, and the
 * threshold methods and refreshRage turn the default-track level into gameplay flags.
 */
package com.t3o.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.t3o.gameworld.Skills;
import com.t3o.screens.Ratio;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;
import com.t3o.widget.Bar;
import com.t3o.widget.SkillBar;
import com.t3o.widget.UpgradeSkillButton;

/**
 * Window is scene2d's table-based dialog, so the upgrade rows are added with add(...).row() and
 * laid out by pack.
 */
public class UpgradeSkill extends Window {
    /**
     * Within the four level tracks and the item track, the button at index i is offered while the
     * level is i and sets it to i + 1; buttonsBar holds the heal and max-bar buttons, which set no
     * level.
     */
    private UpgradeSkillButton[] buttonsSkillStrafe;
    private UpgradeSkillButton[] buttonsSkillSuriken;
    private UpgradeSkillButton[] buttonsSkillTrick;
    private UpgradeSkillButton[] buttonsDefault;
    private UpgradeSkillButton[] buttonsBar;
    private UpgradeSkillButton[] buttonsItems;
    private Skills skills;
    private SkillBar skillBar;
    /**
     * Not part of toSave's array; dropSkills clears it and only set(int[], boolean) restores it.
     */
    public boolean isCupTaked;
    /**
     * Assigned only after the buttons and reset() in the constructor; that order works because
     * listeners read these fields when a button is released, not when it is built.
     */
    public Bar health, energy;

    /**
     * Each track level starts at 0 and counts the steps taken; updateUpgrades uses it as an index
     * into its button array, so it must stay between 0 and that array's length. dRage is
     * refreshRage's counter, not a level.
     */
    public int lStrafe, lRange, lTrick, lDefault, lItems, dRage;

    public AssetLoader asset;
    /**
     * SAVE_LENGTH is the number of ints in the array written by toSave and read by set(int[]). DRAGE
     * is how many refreshRage calls it takes to fire once.
     */
    public final static int SAVE_LENGTH = 6, DRAGE = 4;

    /**
     * Builds every button up front so updateUpgrades only rearranges existing actors; the window
     * ends hidden, modal, fixed in place and with every level at 0.
     */
    public UpgradeSkill(final Bar health, final Bar energy, final Skills skills,
                        final SkillBar skillBar, AssetLoader asset) {
        // The title text is translation entry 71, which updateTranslate fetches again.
        super(Translate.get(71), asset.skin);
        this.asset = asset;

        // Four buttons in the jump-style track, so lStrafe tops out at 4.
        buttonsSkillStrafe = new UpgradeSkillButton[]{
                new UpgradeSkillButton(55, 201, asset.ibStyle.get("brJump"),
                        new InputListener() {
                            // Returning true from touchDown claims the touch, so scene2d then
                            // delivers touchUp to this listener; every button in this class uses
                            // the same pair.
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                // The upgrade is applied only when Utils.isOnButton accepts the
                                // release event; otherwise nothing changes and the window stays
                                // open.
                                if (Utils.isOnButton(event)) {
                                    // Index 0 moves lStrafe from 0 to 1, so the next
                                    // updateUpgrades offers the button at index 1.
                                    lStrafe = 1;
                                    // Hiding right after the change closes the window once a
                                    // choice is made.
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(56, 202, asset.ibStyle.get("brJump"),

                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lStrafe = 2;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),
                new UpgradeSkillButton(57, 203, asset.ibStyle.get("brJump"),

                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    // Of the jump buttons, only this third step calls skills.dec,
                                    // with JUMP, and it does so before the level is written.
                                    skills.dec(Skills.SKILLS.JUMP);
                                    lStrafe = 3;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),
                new UpgradeSkillButton(58, 204, asset.ibStyle.get("brJump"),

                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lStrafe = 4;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class))

        };

        // Three buttons, so lRange stops at 3.
        buttonsSkillSuriken = new UpgradeSkillButton[]{
                new UpgradeSkillButton(59, 205, asset.ibStyle.get("brDaggers"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lRange = 1;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),
                new UpgradeSkillButton(60, 206, asset.ibStyle.get("brDaggers"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lRange = 2;
                                    // Of the dagger buttons, only this second step calls
                                    // skills.dec, with DAGGER, and it does so after lRange is set
                                    // to 2.
                                    skills.dec(Skills.SKILLS.DAGGER);
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(61, 207, asset.ibStyle.get("brDaggers"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lRange = 3;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class))
        };

        // Four trick steps; only the third calls skills.dec, with PUSH.
        buttonsSkillTrick = new UpgradeSkillButton[]{
                new UpgradeSkillButton(62, 208, asset.ibStyle.get("brPunch"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lTrick = 1;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),
                new UpgradeSkillButton(63, 209,
                        asset.ibStyle.get("brPunch"),

                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lTrick = 2;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(64, 210,
                        asset.ibStyle.get("brPunch"),

                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lTrick = 3;
                                    skills.dec(Skills.SKILLS.PUSH);
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(65, 211,
                        asset.ibStyle.get("brPunch"),

                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lTrick = 4;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),
        };

        // These four steps drive canPass, isDoubleRegenEn, isRegenHp and isRage, which compare
        // lDefault against 1, 2, 3 and 4.
        buttonsDefault = new UpgradeSkillButton[]{
                new UpgradeSkillButton(66, 212, asset.ibStyle.get("brDefault"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lDefault = 1;
                                    // The pass-move button is added to the skill bar only here,
                                    // when this step is clicked; raising lDefault through set does
                                    // not call it.
                                    skillBar.addPassMoveButton();
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(67, 213,
                        asset.ibStyle.get("brDefault"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lDefault = 2;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(68, 214,
                        asset.ibStyle.get("brDefault"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lDefault = 3;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(69, 215,
                        asset.ibStyle.get("brDefault"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lDefault = 4;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class))
        };

        // Bar buttons change health or energy directly and move no level, so updateUpgrades can
        // offer them again on later showings.
        buttonsBar = new UpgradeSkillButton[]{
                new UpgradeSkillButton(52, 198,
                        asset.ibStyle.get("brFullHP"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    // UpgradeSkill.this.health reads the field rather than the
                                    // constructor parameter, so a bar passed later to setBars is
                                    // the one refilled.
                                    UpgradeSkill.this.health.recoveryFull();
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(53, 199,
                        asset.ibStyle.get("brHealth"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    // The max-HP and max-energy buttons also keep no level; how
                                    // often they appear depends only on the canIncMax checks in
                                    // updateUpgrades.
                                    UpgradeSkill.this.health.incMax();
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),

                new UpgradeSkillButton(54, 200,
                        asset.ibStyle.get("brEnergy"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    // Goes through the field, like the two buttons above, so it
                                    // reaches the current energy bar.
                                    UpgradeSkill.this.energy.incMax();
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class))
        };
        // Two item steps; lItems goes from 0 to 2.
        buttonsItems = new UpgradeSkillButton[]{
                new UpgradeSkillButton(173, 196,
                        asset.ibStyle.get("brItems"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lItems = 1;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class)),
                new UpgradeSkillButton(174, 197,
                        asset.ibStyle.get("brItems"),
                        new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                return true;
                            }

                            @Override
                            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                if (Utils.isOnButton(event)) {
                                    lItems = 2;
                                    hide();
                                }
                            }
                        }, asset.skin.get("default", Label.LabelStyle.class))
        };

        this.skills = skills;
        this.skillBar = skillBar;
        // Table's reset clears cells and layout defaults before the window is configured.
        reset();

        // While visible, a modal window keeps input from reaching actors behind it; the window
        // starts hidden until show is called.
        setModal(true);
        setMovable(false);
        setResizable(false);
        setVisible(false);
        this.health = health;
        this.energy = energy;
        getTitleLabel().setAlignment(Align.center);
        // The width is fixed to the big modal width with the current height kept, then the window
        // is centred on the modal point: for example a width of 400 and a VIRTUAL_MODAL_X of 500
        // put its left edge at 300.
        this.setSize(Ratio.VIRTUAL_MODAL_WIDTH_BIG, this.getHeight());
        super.setPosition(Ratio.VIRTUAL_MODAL_X - this.getWidth() / 2, Ratio.VIRTUAL_MODAL_Y - this.getHeight() / 2);
        // Starts every level and the rage counter at 0 and isCupTaked at false.
        dropSkills();
    }

    /**
     * Rows are added in a fixed order: full heal, max health, max energy, then the default, jump,
     * dagger, trick and item tracks; with unlock true every random check is skipped and every
     * available row appears.
     */
    public void updateUpgrades(boolean unlock) {
        // Removes the rows from the previous call so no button is added twice; the button objects
        // themselves are reused.
        super.clearChildren();
        Gdx.app.log("updateUpg", "skills");
        // The full-heal row is added on every call, so the window is never empty after an update.
        super.add(buttonsBar[0]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();

        // Max health is offered only while canIncMax is true for the health bar, and even then a
        // random draw can leave it out.
        if (health.canIncMax()) {
            // Without unlock, the max-health row is dropped when rndRange returns 7.
            if (unlock || Utils.rndRange(0, 7) != 7)
                super.add(buttonsBar[1]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();
        }
        // Same rule as health: only while the energy bar can grow, and a draw of 7 drops the row
        // unless unlock is set.
        if (energy.canIncMax()) {
            if (unlock || Utils.rndRange(0, 7) != 7)
                super.add(buttonsBar[2]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();
        }
        // Once lDefault reaches 4, the array length, the track is finished and adds no row;
        // otherwise the next step is dropped when the draw returns 3.
        if (lDefault < buttonsDefault.length)
            if (unlock || Utils.rndRange(0, 3) != 3)
                super.add(buttonsDefault[lDefault]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();

        if (lStrafe < buttonsSkillStrafe.length) {

            // Without unlock, a draw of 0 drops the jump row outright; at levels 1 and 3 a second
            // draw must then return exactly 0 to keep it, so those steps face both tests.
            if (unlock || Utils.rndRange(0, 3) != 0) {
                // strafe levels 1 and 3 are offered much more rarely
                if (lStrafe == 1 || lStrafe == 3) {
                    // unlock bypasses this second draw as well as the first.
                    if (unlock || Utils.rndRange(0, 10) == 0)
                        super.add(buttonsSkillStrafe[lStrafe]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();
                } else
                    super.add(buttonsSkillStrafe[lStrafe]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();
            }
        }

        // The dagger row is dropped on a draw of 2, and once lRange reaches 3 the track adds
        // nothing.
        if (lRange < buttonsSkillSuriken.length) {
            if (unlock || Utils.rndRange(0, 2) != 2)
                super.add(buttonsSkillSuriken[lRange]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();
        }
        // The trick row is dropped on a draw of 4, and the track ends at lTrick 4.
        if (lTrick < buttonsSkillTrick.length) {
            if (unlock || Utils.rndRange(0, 4) != 4)
                super.add(buttonsSkillTrick[lTrick]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();
        }

        // The item row is dropped on a draw of 1, and the track ends at lItems 2.
        if (lItems < buttonsItems.length) {
            if (unlock || Utils.rndRange(0, 1) != 1)
                super.add(buttonsItems[lItems]).padTop(4).width(this.getWidth()).height(Ratio.VIRTUAL_BUTTON_UPG_SKILL_HEIGHT).row();
        }
        // pack sizes the window to its rows; the width is then forced back to the big modal width
        // that the rows were added with, and the window is centred again because its height
        // changed.
        this.pack();
        this.setSize(Ratio.VIRTUAL_MODAL_WIDTH_BIG, this.getHeight());
        super.setPosition(Ratio.VIRTUAL_MODAL_X - this.getWidth() / 2, Ratio.VIRTUAL_MODAL_Y - this.getHeight() / 2);
        Utils.stageRatio(getStage());
    }

    /**
     * Only makes the window visible; its rows are whatever the last updateUpgrades left.
     */
    public void show() {
        super.setVisible(true);
    }

    /**
     * The four checks on lDefault are thresholds, so they switch on in order and stay on: at level
     * 3, canPass, isDoubleRegenEn and isRegenHp are true and isRage is false.
     */
    public boolean canPass() {
        return (lDefault >= 1);
    }

    /**
     * Every upgrade listener calls this after its change; calling it directly closes the window
     * without a choice.
     */
    public void hide() {
        super.setVisible(false);
    }

    public boolean isDoubleRegenEn() {
        return lDefault >= 2;
    }

    public boolean isRegenHp() {
        return lDefault >= 3;
    }

    public boolean isRage() {
        return lDefault >= 4;
    }

    /**
     * Resets progress and the rage counter but leaves the health and energy bars as they are.
     */
    public void dropSkills() {
        dRage = 0;
        lItems = 0;
        lDefault = 0;
        lTrick = 0;
        lRange = 0;
        lStrafe = 0;
        isCupTaked = false;
    }

    /**
     * Replaces the bars that updateUpgrades and the bar buttons' listeners read.
     */
    public void setBars(Bar health, Bar energy) {
        this.energy = energy;
        this.health = health;
    }

    /**
     * The order is lStrafe, lRange, lTrick, lDefault, lItems, dRage, matching the six-int set's
     * parameters; isCupTaked is not included.
     */
    public int[] toSave() {
        return new int[]{lStrafe, lRange, lTrick, lDefault, lItems, dRage};
    }

    /**
     * An array of another length than SAVE_LENGTH is not loaded; all levels are reset instead.
     * Otherwise the six entries are used in toSave order.
     */
    public void set(int[] uskills) {
        // A null array throws NullPointerException here, because the length is read first.
        if (uskills.length != SAVE_LENGTH)
            dropSkills();
        else
            set(uskills[0], uskills[1], uskills[2], uskills[3], uskills[4], uskills[5]);
    }

    /**
     * isCupTaked is set after set(uskills), so it wins over the false that dropSkills writes when
     * the array has the wrong length.
     */
    public void set(int[] uskills, boolean isCupTaked) {
        set(uskills);
        this.isCupTaked = isCupTaked;
    }

    /**
     * Values are stored as given with no range checks, and updateUpgrades later indexes the button
     * arrays with them.
     */
    public void set(int lStrafe, int lRange, int lTrick, int lDefault, int lItems, int dRage) {
        this.lStrafe = lStrafe;
        this.lRange = lRange;
        this.lTrick = lTrick;
        this.lDefault = lDefault;
        this.lItems = lItems;
        this.dRage = dRage;
    }

    /**
     * Counts calls only while lDefault is at least 4 and returns true on every DRAGE-th one: with
     * DRAGE 4, the first three calls return false and the fourth returns true and resets dRage to
     * 0. Below level 4 it returns false and leaves dRage unchanged.
     */
    public boolean refreshRage() {
        if (lDefault >= 4) {
            dRage++;
            if (dRage >= DRAGE) {
                dRage = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the text of every button in all six arrays, shown or not, and then the title.
     */
    public void updateTranslate() {
        for (UpgradeSkillButton b : buttonsItems) b.translate();
        for (UpgradeSkillButton b : buttonsBar) b.translate();
        for (UpgradeSkillButton b : buttonsSkillStrafe) b.translate();
        for (UpgradeSkillButton b : buttonsSkillSuriken) b.translate();
        for (UpgradeSkillButton b : buttonsDefault) b.translate();
        for (UpgradeSkillButton b : buttonsSkillTrick) b.translate();
        this.getTitleLabel().setText(Translate.get(71));
    }
}
