/*
 * Builds the pause window once: five buttons and a hidden confirmation dialog. Releasing a button
 * first asks the world's triggerTutorialMenu whether that index may act, and only then press
 * dispatches on the index. show records whether a tutorial is running before updateLanguage picks
 * the texts for the last entry and the dialog, and the dialog's Yes reads the same flag when
 * released. The stats and gifts fields are assigned from outside and press uses them for entries 1
 * and 2, so they must be set before those entries are pressed.
 */
package com.t3o.window;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.t3o.gameworld.GameWorld;
import com.t3o.screens.GameScreen;
import com.t3o.screens.Ratio;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;

import java.util.ArrayList;

/**
 * In-game pause menu: resume, statistics, gifts, options, and giving up (leaving, in a tutorial)
 * after a confirmation. It is built before the world, so the buttons look the world up when pressed.
 */
public class MenuPause extends Window {
	public Statistics stats;
	public StatisticGifts gifts;
	public SuperDialog dialog;
	/**
	 * Resume, Statistics, Gifts, Options, Give up (Leave tutorial in a tutorial).
	 */
	private static final int[] TEXTS = {10, 11, 12, 4, 13};
	private ArrayList<TextButton> buttons;
	private GameScreen gameScreen;
	/**
	 * Set by show; both updateLanguage and the dialog's Yes listener read it.
	 */
	private boolean isTutorial;

	public MenuPause(GameScreen _game) {
		super(Translate.get(9), _game.asset.skin);
		this.gameScreen = _game;
		this.buttons = new ArrayList<TextButton>();
		this.setModal(true);
		this.setMovable(false);
		this.setResizable(false);
		this.setVisible(false);

		// The button index is the one GameWorld.triggerTutorialMenu checks: 1 statistics, 2 gifts.
		for (int i = 0; i < TEXTS.length; i++) {
			// A final copy of the loop index, so each listener keeps its own button's index.
			final int id = i;
			TextButton button = new TextButton(Translate.get(TEXTS[i]), _game.asset.skin);
			button.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Returning true claims the touch so this listener also receives touchUp.
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// A false answer from triggerTutorialMenu drops the press and the menu stays
					// open.
					if (Utils.isOnButton(event) && gameScreen.getWorld().triggerTutorialMenu(id)) {
						press(id);
					}
				}
			});
			buttons.add(button);
			this.add(button).width(Ratio.VIRTUAL_BUTTON_WIDTH_MENU).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MODAL).padTop(Ratio.VIRTUAL_MODAL_PAD).row();
		}

		// The first dialog button confirms giving up and the second only closes the dialog;
		// updateLanguage later swaps in the tutorial wording.
		dialog = new SuperDialog(Translate.get(15), _game.asset.skin)
				.text(Translate.get(16))
				.button(Translate.get(19), new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						if (Utils.isOnButton(event)) {
							dialog.setVisible(false);
							setVisible(false);
							// In a tutorial, confirming leaves through gameScreen.tutorials();
							// otherwise the save records a surrender and the run ends with death
							// reason 11.
							if (isTutorial) {
								gameScreen.tutorials();
							} else {
								gameScreen.asset.saver.surrender();
								gameScreen.getWorld().death(11);
							}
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
						}
					}
				});
		dialog.setVisible(false);

		getTitleLabel().setAlignment(Align.center);
		this.pack();
		// 384 wide at x = 48, the span the menu tutorials frame with their two cursors.
		this.setSize(Ratio.VIRTUAL_MODAL_WIDTH_BIG, getHeight() + Ratio.VIRTUAL_DIALOG_PAD_BOTTOM);
		// Positioned after setSize so the centring uses the final width and the padded height.
		super.setPosition(Ratio.VIRTUAL_MODAL_X - (getWidth() / 2), Ratio.VIRTUAL_MODAL_Y - (getHeight() / 2));
	}

	private void press(int id) {
		GameWorld world = gameScreen.getWorld();
		if (id == 0) {
			setVisible(false);
		} else if (id == 1) {
			stats.show(world.depth.getLevel());
			stats.toFront();
		} else if (id == 2) {
			gifts.updStatsGifts();
			gifts.show();
			gifts.toFront();
		} else if (id == 3) {
			gameScreen.showOptions(true);
			gameScreen.getOptions().toFront();
		} else {
			// The dialog is made visible and brought in front so it sits above this window on the
			// same stage.
			dialog.show(getStage());
			dialog.setVisible(true);
			dialog.toFront();
		}
	}

	public TextButton get(int i) {
		return buttons.get(i);
	}

	public void show(boolean isTutorial) {
		this.isTutorial = isTutorial;
		updateLanguage();
		// getStage() must be non-null here, so the window has to be on a stage before show is
		// called.
		Utils.stageRatio(getStage());
		setVisible(true);
		toFront();
	}

	public void hide() {
		dialog.setVisible(false);
		setVisible(false);
	}

	/**
	 * Back while the menu is open closes it.
	 */
	public void switchDialog() {
		setVisible(!isVisible());
	}

	public void updateLanguage() {
		getTitleLabel().setText(Translate.get(9));
		buttons.get(0).setText(Translate.get(10));
		buttons.get(1).setText(Translate.get(11));
		buttons.get(2).setText(Translate.get(12));
		buttons.get(3).setText(Translate.get(4));
		// The last entry and the dialog text depend on isTutorial, which show sets before calling
		// this.
		buttons.get(4).setText(Translate.get(isTutorial ? 14 : 13));
		dialog.setTitle(Translate.get(15));
		dialog.setText(Translate.get(isTutorial ? 17 : 16), 0);
		dialog.setButton(Translate.get(19), 0);
		dialog.setButton(Translate.get(20), 1);
	}
}
