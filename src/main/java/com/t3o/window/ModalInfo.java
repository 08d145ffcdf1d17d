/*
 * Shows a modal, initially hidden popup that describes one map tile, creature or item with a
 * picture, a translated text and a close button. Each public show method first stores a fresh,
 * vertically flipped Image in the shared image field and sets the shared label's text. It then
 * calls show(w, h), which clears the table, re-adds image, label and button, resizes and centers
 * the window and makes it visible. The close button and hide() only make it invisible, so contents
 * stay until the next show rebuilds them.
 */
package com.t3o.window;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.t3o.gameobject.Cleric;
import com.t3o.gameobject.CupSkeleton;
import com.t3o.gameobject.Flame;
import com.t3o.gameobject.Goblin;
import com.t3o.gameobject.Item;
import com.t3o.gameobject.Mage;
import com.t3o.gameobject.Minotaur;
import com.t3o.gameobject.Rager;
import com.t3o.gameobject.Ranger;
import com.t3o.gameobject.Rogue;
import com.t3o.gameobject.Skeleton;
import com.t3o.gameobject.Slime;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Warrior;
import com.t3o.map.Tile;
import com.t3o.screens.Ratio;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;

public class ModalInfo extends Window {
	private Label label;
	/**
	 * Replaced by every loadImage method and read by show(), so each public entry point must load
	 * a picture before calling show.
	 */
	private Image image;
	private TextButton button;
	AssetLoader asset;
	
	/**
	 * Builds the widgets once and leaves the window hidden; the first updateSize() gives it its
	 * width and centered position before any content is added.
	 */
	public ModalInfo(String title, AssetLoader asset) {
		super(title, asset.skin);
		this.asset = asset;
		this.label = new Label("", asset.skin);
		this.button = new TextButton(Translate.get(21), asset.skin, "mini");

		this.setModal(true);
		this.setMovable(false);
		this.setResizable(false);
		this.setVisible(false);
		getTitleLabel().setAlignment(Align.center);

		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Hides only when the release lands on the button, so dragging off before lifting
				// cancels the close.
				if (Utils.isOnButton(event)) {
					setVisible(false);
				}
			}
		});
		
		updateSize();
	}
	
	private void loadImageFloor(Tile.TILE[] tile) {
		// Picks one random variant from the whole group, so the picture can be a sibling of the
		// clicked tile rather than the tile itself; a one-element group always gives index 0.
		TextureRegion t = new TextureRegion(asset.tilesStatic.get(tile[Utils.rndRange(0, tile.length - 1)]));
		// The region is a new copy, so flipping it does not flip the region held by the asset
		// loader.
		t.flip(false, true);
		image = new Image(t);
	}
	
	private void loadImageDynamic(Tile.TILE tile) {
		// The first key frame serves as a still picture of an animated tile.
		TextureRegion t = new TextureRegion(asset.tilesDynamic.get(tile).animation.getKeyFrames()[0]);
		t.flip(false, true);
		image = new Image(t);
	}
	
	private void loadImageStatic(Tile.TILE tile) {
		TextureRegion t = new TextureRegion(asset.tilesStatic.get(tile));
		t.flip(false, true);
		image = new Image(t);
	}
	
	public void showTile(Tile tile) {
		// Floor groups are tested in order, and the four rocky and blocky groups all share text
		// 142.
		if (tile.isFloor() == true) {
			if (Tile.isContains(Tile.floorTiles, tile.getTile()) == true) {
				loadImageFloor(Tile.floorTiles);
				label.setText(Translate.get(140));
			} else if (Tile.isContains(Tile.dloorTiles, tile.getTile()) == true) {
				loadImageFloor(Tile.dloorTiles);
				label.setText(Translate.get(141));
			} else if (Tile.isContains(Tile.rockyATiles, tile.getTile()) == true) {
				loadImageFloor(Tile.rockyATiles);
				label.setText(Translate.get(142));
			} else if (Tile.isContains(Tile.rockyBTiles, tile.getTile()) == true) {
				loadImageFloor(Tile.rockyBTiles);
				label.setText(Translate.get(142));
			} else if (Tile.isContains(Tile.blockyATiles, tile.getTile()) == true) {
				loadImageFloor(Tile.blockyATiles);
				label.setText(Translate.get(142));
			} else if (Tile.isContains(Tile.blockyBTiles, tile.getTile()) == true) {
				loadImageFloor(Tile.blockyBTiles);
				label.setText(Translate.get(142));
			}
		} else if (tile.isPool() == true) {
			if (Tile.TILE.MAGMA == tile.getTile()) {
				loadImageDynamic(Tile.TILE.MAGMA);
				label.setText(Translate.get(143));
			} else if (Tile.TILE.WATER == tile.getTile()) {
				loadImageDynamic(Tile.TILE.WATER);
				label.setText(Translate.get(144));
			}
		} else if (tile.isAltar() == true) {
			loadImageDynamic(Tile.TILE.ALTAR_DLOOR);
			label.setText(Translate.get(145));
		} else if (tile.isExit() == true) {
			loadImageStatic(tile.getTile());
			label.setText(Translate.get(146));
		} else
			return;
		// Tile pictures are 64 wide by 68 high, slightly taller than the 64 by 64 creature
		// pictures.
		show(64, 68);
	}
	
	private void updateSize() {
		// pack() sizes the window to its content first; only the height keeps that result, with
		// the bottom padding added, while the width is forced to VIRTUAL_MODAL_WIDTH_BIG.
		this.pack();
		this.setSize(Ratio.VIRTUAL_MODAL_WIDTH_BIG, getHeight() + Ratio.VIRTUAL_DIALOG_PAD_BOTTOM);
		// Centers the window on the modal anchor; for example, a 400 by 300 window anchored at
		// (480, 320) is placed at (280, 170).
		super.setPosition(Ratio.VIRTUAL_MODAL_X - (getWidth()/2),
				Ratio.VIRTUAL_MODAL_Y - (getHeight()/2));
	}
	
	private void show(float w, float h) {
		reset(); //clear previous data
		getTitleLabel().setText(Translate.get(139));
		
		label.setWrap(true);
		// The wrap width comes from the window's current width, which the previous updateSize()
		// set.
		label.setWidth(getWidth());
		label.setAlignment(Align.left);
		
		this.add(image).padBottom(Ratio.VIRTUAL_MODAL_PAD).padTop(Ratio.VIRTUAL_MODAL_PAD).width(w).height(h).expand().row();
		// Dividing by 1.05 leaves a small margin: a 420-unit-wide window gives a 400-unit label
		// cell.
		this.add(label).expand().center().width(getWidth()/1.05f).row();
		this.add(button).padTop(8).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MINI).width(Ratio.VIRTUAL_BUTTON_WIDTH_MINI).colspan(2).expandX().row();		
		
		// Resizing after the cells are added lets the height grow with the wrapped text.
		updateSize();
		// getStage() is null until the window has been added to a stage, and its result goes
		// straight to Utils.stageRatio.
		Utils.stageRatio(getStage());
		super.setVisible(true);
	}
	
	private void loadImageFoe(String name) {
		TextureRegion t = new TextureRegion(asset.animations.get(name).animation.getKeyFrames()[0]);
		t.flip(false, true);
		image = new Image(t);
	}
	
	public void showSubject(Subject subject) {
		// The picture comes from the subject's animation name, independent of the class checks
		// below.
		loadImageFoe(subject.getAnimationsName());
		// Classes are compared exactly, so a subclass of a listed type matches none of them; an
		// unmatched subject keeps the label text from the previous show.
		if (subject.getClass() == Goblin.class) {
			label.setText(Translate.get(147));
		} else if (subject.getClass() == Ranger.class) {
			label.setText(Translate.get(148));
		} else if (subject.getClass() == Cleric.class) {
			label.setText(Translate.get(149));
		} else if (subject.getClass() == Flame.class) {
			label.setText(Translate.get(150));
		} else if (subject.getClass() == Mage.class) {
			label.setText(Translate.get(151));
		} else if (subject.getClass() == Rager.class) {
			label.setText(Translate.get(152));
		} else if (subject.getClass() == Skeleton.class) {
			label.setText(Translate.get(153));
		} else if (subject.getClass() == Slime.class && subject.isFirst()) {
			label.setText(Translate.get(154));
		} else if (subject.getClass() == Slime.class && subject.isSecond()) {
			label.setText(Translate.get(155));
		} else if (subject.getClass() == Warrior.class) {
			label.setText(Translate.get(156));
		} else if (subject.getClass() == Rogue.class) {
			label.setText(Translate.get(157));
		} else if (subject.getClass() == CupSkeleton.class) {
			label.setText(Translate.get(183));
		} else if (subject.getClass() == Minotaur.class) {
			label.setText(Translate.get(184));
		} 
		show(64, 64);
	}
	
	private void loadImageItem(Item.ITEMS name) {
		// Item pictures use key frame 3 of the item's animation, so each animation needs at least
		// four frames.
		TextureRegion t = new TextureRegion(asset.potions.get(name).animation.getKeyFrames()[3]);
		t.flip(false, true);
		image = new Image(t);
	}
	
	public void showItem(Item item) {
		// A null item shows nothing and leaves the window as it was.
		if (item != null) {
			loadImageItem(item.getType());
			if (item.is(Item.ITEMS.P_ENERGY)) {
				label.setText(Translate.get(158));
			} else if (item.is(Item.ITEMS.P_HEALTH)) {
				label.setText(Translate.get(159));
			} else if (item.is(Item.ITEMS.P_LEVEL)) {
				label.setText(Translate.get(160));
			} else if (item.is(Item.ITEMS.P_POISON)) {
				label.setText(Translate.get(161));
			} else if (item.is(Item.ITEMS.P_CURSE)) {
				label.setText(Translate.get(162));
			} else if (item.is(Item.ITEMS.S_BLINK)) {
				label.setText(Translate.get(163));
			} else if (item.is(Item.ITEMS.S_FIRE)) {
				label.setText(Translate.get(164));
			} else if (item.is(Item.ITEMS.S_TELEPORT)) {
				label.setText(Translate.get(165));
			} else if (item.is(Item.ITEMS.S_SUMMON)) {
				label.setText(Translate.get(166));
			} else if (item.is(Item.ITEMS.U_SKELETON_CUP)) {
				label.setText(Translate.get(167));
			}
			show(128, 128);
		}
	}

	public void hide() {
		super.setVisible(false);
	}
}
