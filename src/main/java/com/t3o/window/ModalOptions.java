/*
 * Builds the options popup and also drives the game's audio playback and stored preferences. Check
 * box 0 is tied to the "sounds" preference and check box 1 to "music"; each toggle and the
 * language button write their preference and flush it at once. updateOptions() loads the stored
 * values back into the check boxes and language. nextMusic(), pause() and resume() act on the
 * current track kept in the music field, and sound() plays an effect only while sounds are on.
 */
package com.t3o.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.t3o.screens.GameScreen;
import com.t3o.screens.Ratio;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;

import java.util.ArrayList;

public class ModalOptions extends Window {
	/**
	 * The listeners and updateLanguage() reach the sound box by index 0 and the music box by index
	 * 1, so the order of adds matters.
	 */
	private ArrayList<CheckBox> checkBoxes;
	private TextButton buttonOk;
	private TextButton buttonLang;
	public GameScreen gameScreen;
	/**
	 * Last track started by nextMusic(); pause() and resume() act only on it.
	 */
	private Music music;

	public ModalOptions(GameScreen _game) {
		super(Translate.get(4), _game.asset.skin);
		checkBoxes = new ArrayList<CheckBox>();
		this.gameScreen = _game;
		this.buttonOk = new TextButton("OK", gameScreen.asset.skin, "mini");
		this.buttonLang = new TextButton(Translate.get(128), gameScreen.asset.skin, "mini");
		this.setModal(true);
		this.setMovable(false);
		this.setResizable(false);
		this.setVisible(false);

		checkBoxes.add(new CheckBox(Translate.get(129), gameScreen.asset.skin, "big"));
		checkBoxes.add(new CheckBox(Translate.get(130), gameScreen.asset.skin, "big"));
		for (CheckBox checkBox : checkBoxes) {
			checkBox.getLabelCell().width(192).height(64);
			checkBox.getLabel().setAlignment(Align.right);
			this.add(checkBox).width(Ratio.VIRTUAL_BUTTON_WIDTH_MODAL).padTop(Ratio.VIRTUAL_MODAL_PAD).padLeft(Ratio.VIRTUAL_PAD_LEFT_CHECKBOX_FOR_MODAL).padRight(Ratio.VIRTUAL_PAD_LEFT_CHECKBOX_FOR_MODAL).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MODAL).row();
		}
		
		this.add(buttonLang).width(Ratio.VIRTUAL_BUTTON_WIDTH_MODAL).padTop(Ratio.VIRTUAL_MODAL_PAD).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MODAL).expandX().row();
		this.add(buttonOk).width(Ratio.VIRTUAL_BUTTON_WIDTH_MINI).padTop(Ratio.VIRTUAL_MODAL_PAD).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MINI).colspan(2);
		getTitleLabel().setAlignment(Align.center);
		this.pack();
		// Fixed width with content height plus bottom padding, centered on the modal anchor like
		// the other popups.
		this.setSize(Ratio.VIRTUAL_MODAL_WIDTH, getHeight() + Ratio.VIRTUAL_DIALOG_PAD_BOTTOM);
		super.setPosition(Ratio.VIRTUAL_MODAL_X - (getWidth()/2),
				Ratio.VIRTUAL_MODAL_Y - (getHeight()/2));
		
		buttonOk.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Utils.isOnButton(event)) {
					setVisible(false);
				}
			}
		});
		
		buttonLang.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Utils.isOnButton(event)) {
					// Switches to the next language and stores it under "language" so
					// updateOptions() can restore it, then refreshes the screen's texts.
					Translate.nextLang();
					gameScreen.asset.prefs.putString("language", Translate.getLang());
					gameScreen.asset.prefs.flush();
					gameScreen.updateLanguage();
				}
			}
		});
		
		checkBoxes.get(0).addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log("ch0", "clicked");
				// Runs on every release, without the isOnButton check; listeners fire in the order
				// added, so the box's own click handling from construction has already toggled it
				// and isChecked() gives the new state.
				gameScreen.asset.prefs.putBoolean("sounds", checkBoxes.get(0).isChecked());
				gameScreen.asset.prefs.flush();
			}
		});

		checkBoxes.get(1).addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Utils.isOnButton(event)) {
					Gdx.app.log("ch1", "clicked");
					gameScreen.asset.prefs.putBoolean("music", checkBoxes.get(1).isChecked());
					gameScreen.asset.prefs.flush();
					// The preference is written before nextMusic(), which reads it back; stopping
					// first means that turning music on restarts with a freshly chosen track
					// instead of layering two.
					if (checkBoxes.get(1).isChecked())  {
						stop();
						nextMusic();
					} else
						stop();
				}
			}
		});
	}
	
	public void nextMusic() {
		if (gameScreen.asset.prefs.getBoolean("music") == true) {
			// Picks a random key from the music map and keeps the chosen track so that pause and
			// resume can reach it.
			Object[] m = gameScreen.asset.musics.keySet().toArray();
			int r = Utils.rndRange(0, m.length-1);
			Gdx.app.log("nextMusic", m[r]+","+r);
			music = gameScreen.asset.musics.get(m[r]);
			music.play();
		}
	}
	
	public void updateLanguage() {
		this.getTitleLabel().setText(Translate.get(4));
		// These texts get a trailing space, unlike the texts set in the constructor.
		checkBoxes.get(0).setText(Translate.get(129) + " ");
		checkBoxes.get(1).setText(Translate.get(130) + " ");
		buttonLang.setText(Translate.get(128));
	}
	
	public void updateOptions() {
		// Passes getStage() on, which is null until the window is on a stage.
		Utils.stageRatio(getStage());
		checkBoxes.get(0).setChecked(gameScreen.asset.prefs.getBoolean("sounds"));
		checkBoxes.get(1).setChecked(gameScreen.asset.prefs.getBoolean("music"));
		// Applies the stored language, then refreshes every screen text through the game screen.
		Translate.setLang(gameScreen.asset.prefs.getString("language"));
		gameScreen.updateLanguage();
	}
	
	public void sound(String name) {
		if (gameScreen.asset.prefs.getBoolean("sounds") == true) {
			Sound sound = gameScreen.asset.sounds.get(name);
			// An unknown sound name is skipped silently.
			if (sound != null)
				sound.play();
		}
	}
	
	public void stop() {
		// Stops every loaded track, not only the current one, so nothing is left playing whichever
		// track was started last.
		for (Music music : gameScreen.asset.musics.values()) {
			music.stop();
		}
	}
	
	public void pause() {
		// pause() and resume() both do nothing when no track has started yet or music is switched
		// off.
		if (music != null && gameScreen.asset.prefs.getBoolean("music") == true) {
			music.pause();
		}
	}
	
	public void resume() {
		if (music != null && gameScreen.asset.prefs.getBoolean("music") == true) {
			music.play();
		}
	}
}
