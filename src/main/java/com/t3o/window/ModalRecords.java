/*
 * Shows the high-score table in a modal window and, on close, can return to the main menu. The
 * table is a fixed grid of 16 labels: a header pair followed by seven point and description pairs,
 * which show(boolean) fills from the Records object. addAndShow() stores a new score, saves the
 * list and shows it with the new entry in red. It then sets exitOnMain so the close button calls
 * main.menu(); show() without argument clears it.
 */
package com.t3o.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.t3o.screens.GameScreen;
import com.t3o.screens.Ratio;
import com.t3o.utils.Record;
import com.t3o.utils.Records;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;

import java.util.ArrayList;

public class ModalRecords extends Window {
	/**
	 * Even indexes hold points and odd ones descriptions; 0 and 1 are the headers, so indexes 2 to
	 * 15 make seven record rows.
	 */
	public Label[] labels;
	private TextButton button;
	public Label[] labelsYourScore;
	private GameScreen main;
	private Records records;
	/**
	 * Read by the close button; only addAndShow() can set it true.
	 */
	private boolean exitOnMain;
	
	public ModalRecords(GameScreen _main) {
		super(Translate.get(3), _main.asset.skin);
		this.button = new TextButton(Translate.get(21), _main.asset.skin, "mini");
		this.exitOnMain = false;
		
		this.main = _main;
		this.records = new Records();
		this.setModal(true);
		this.setMovable(false);
		this.setResizable(false);
		this.setVisible(false);
		this.top();
		
		this.labels = new Label[4*4];
		
		this.labels[0] = new Label(Translate.get(22), _main.asset.skin);
		this.labels[1] = new Label(Translate.get(23), _main.asset.skin);
		// i advances twice per pass, once by ++i and once by the loop, so the placeholders go in
		// pairs: (2,3), (4,5) up to (14,15).
		for (int i = 2; i < labels.length; i++) {
			this.labels[i] = new Label("0", _main.asset.skin);
			this.labels[i].setAlignment(Align.center);
			this.labels[++i] = new Label("-", _main.asset.skin);
		}
		
		labelsYourScore = new Label[2];
		labelsYourScore[0] = new Label(Translate.get(24), _main.asset.skin);
		labelsYourScore[1] = new Label("0", _main.asset.skin);
		
		for (int i = 0; i < labels.length; i++) {
			// Same pairing: each pass adds a left points cell and an expanding right description
			// cell, then ends the row.
			add(labels[i]).left().padTop(Ratio.VIRTUAL_MODAL_PAD).width(getWidth()/4);
			add(labels[++i]).right().padTop(Ratio.VIRTUAL_MODAL_PAD).expandX().row();
		}
		
		// Extra row for a new score that falls outside the seven visible rows; resetLabel() hides
		// it until it is needed.
		add(labelsYourScore[0]).left().padTop(Ratio.VIRTUAL_MODAL_PAD).width(getWidth()/2);
		add(labelsYourScore[1]).right().padTop(Ratio.VIRTUAL_MODAL_PAD).width(getWidth()/2).row();
		
		resetLabel();
		
		this.add(button).width(Ratio.VIRTUAL_BUTTON_WIDTH_MINI).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MINI).expandX().padTop(Ratio.VIRTUAL_MODAL_PAD).colspan(2);
		
		this.pack();
		this.setSize(Ratio.VIRTUAL_MODAL_WIDTH_BIG, getHeight() + Ratio.VIRTUAL_DIALOG_PAD_BOTTOM);
		super.setPosition(Ratio.VIRTUAL_MODAL_X - (getWidth()/2),
				Ratio.VIRTUAL_MODAL_Y - (getHeight()/2));
		
		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (Utils.isOnButton(event)) {
					setVisible(false);
					Gdx.app.log("exitOnMain", ""+exitOnMain);
					if (exitOnMain)
						main.menu();
				}
			}
		});
		
		getTitleLabel().setAlignment(Align.center);
	}
	
	private void resetLabel() {
		// Clears any red highlight from an earlier show and hides the extra row, so every show
		// starts from a plain table.
		for (Label label : labels) {
			label.setColor(Color.WHITE);
		}
		
		labelsYourScore[0].setColor(Color.RED);
		labelsYourScore[1].setColor(Color.RED);
		labelsYourScore[0].setVisible(false);
		labelsYourScore[1].setVisible(false);
	}
	
	public void show(boolean highlight) {
		boolean showLastRecord = true;
		resetLabel();
		this.getTitleLabel().setText(Translate.get(3));
		labels[0].setText(Translate.get(22));
		labels[1].setText(Translate.get(23));
		
		// Row j fills labels 2+2j and 3+2j; the loop stops after seven rows or at the end of the
		// list, so rows past the list keep their earlier text.
		for (int i = 2, j = 0; i < labels.length && j < records.records.size(); i++, j++) {
			String descriptions; int points;
			if (j < records.records.size()) {
				points = records.records.get(j).points;
				descriptions = records.getDescriptions(records.records.get(j).descriptions);
			} else {
				points = 0;
				descriptions = "-";
			}
			
			// The new record is found by identity, not by equal points, so a tie with an older
			// entry highlights only the new one.
			if (highlight == true && records.lastRecord == records.records.get(j)) {
				labels[i].setColor(Color.RED);
				labels[i].setText(""+points);
				labels[i].setAlignment(Align.center);
				labels[++i].setColor(Color.RED);
				labels[i].setText(descriptions);
				showLastRecord = false;
				continue;
			}
			
			labels[i].setText(""+points);
			labels[i].setAlignment(Align.center);
			labels[++i].setText(descriptions);
		}
		
		// Example: with ten stored records and the new one ninth, the loop ends at j = 6 without
		// meeting it, so its points appear in the red extra row instead.
		if (highlight == true && showLastRecord == true) {
			labelsYourScore[0].setVisible(true);
			labelsYourScore[0].setText(Translate.get(24));
			labelsYourScore[1].setVisible(true);
			labelsYourScore[1].setText(""+records.lastRecord.points);
		}
		
		Utils.stageRatio(getStage());
		setVisible(true);
	}
	
	public void show() {
		exitOnMain = false;
		show(false);
	}
	
	public void addAndShow(int points, int descriptions, boolean exitOnMain) {
		records.add(points, descriptions);
		main.asset.saver.saveRecords(records);
		show(true);
		// Set after show(true), which leaves the flag alone; show() resets it so that a plain view
		// never jumps to the menu.
		this.exitOnMain = exitOnMain;
	}
	
	public void setRecords(ArrayList<Record> records) {
		// Keeps the given list itself, so later changes made through either reference are seen by
		// both.
		this.records.records = records;
	}
	
	public Records getRecords() {
		return records;
	}
}
