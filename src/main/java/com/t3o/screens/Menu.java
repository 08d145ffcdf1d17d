/*
 * Builds a centered, parent-filling Table one row per call: each adder makes a widget from the
 * asset skin, stores it in a per-kind list created on first use, and returns this for chaining, so
 * call order is row order from top to bottom. The constructor's width, height and padTop act as
 * defaults for short overloads. show() toggles every stored widget, and the getters read the lists
 * by insertion index.
 */
package com.t3o.screens;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.t3o.utils.AssetLoader;

import java.util.ArrayList;

public class Menu {
    private float width;
    /**
     * Used only by check boxes; buttons default to 16 and labels always use 16.
     */
    private float padTop;
    private float height;
    private Table table;
    private ArrayList<Label> textLabels = null;
    private ArrayList<CheckBox> checkBoxes = null;
    private ArrayList<TextButton> textButtons = null;
    private ArrayList<Image> images = null;
    private AssetLoader asset;

    public Menu(float width, float height, float padTop, AssetLoader asset) {
        this.height = height;
        this.width = width;
        this.padTop = padTop;
        table = new Table();
        table.center();
        table.setFillParent(true);
        this.asset = asset;
    }

    public Menu textButton(String text, InputListener listener, float sizeWidth, float sizeHeight) {
        // Uses the "big" style and a top pad of 16, not the constructor's padTop.
        return textButton(text, "big", listener, sizeWidth, sizeHeight, 16);
    }

    public Menu textButton(String text, InputListener listener) {
        return textButton(text, "big", listener, width, height, 16);
    }

    public Menu textButton(String text, InputListener listener, float sizeWidth, float sizeHeight, float padTop) {
        return textButton(text, "big", listener, sizeWidth, sizeHeight, padTop);
    }

    /**
     * The button is stored for show() and getButton() and placed as its own row with the given pad
     * and size.
     */
    public Menu textButton(String text, String style, InputListener listener, float sizeWidth, float sizeHeight, float padTop) {
        if (textButtons == null) {
            textButtons = new ArrayList<TextButton>();
        }
        final TextButton button = new TextButton(text, asset.skin, style);
        button.addListener(listener);
        textButtons.add(button);
        table.add(button).padTop(padTop).width(sizeWidth).height(sizeHeight).row();
        return this;
    }

    public Menu checkBox(String text, InputListener listener) {
        return checkBox(text, "big", listener, 0);
    }

    public Menu checkBox(String text, InputListener listener, float padLeft) {
        return checkBox(text, "big", listener, padLeft);
    }

    /**
     * padLeft pads both sides of the label, whose cell is fixed at 248 by 72 and right aligned;
     * the row always takes the constructor's width, height and padTop, e.g. checkBox(text, l)
     * gives no side pad.
     */
    public Menu checkBox(String text, String style, InputListener listener, float padLeft) {
        if (checkBoxes == null) {
            checkBoxes = new ArrayList<CheckBox>();
        }
        final CheckBox checkBox = new CheckBox(text, asset.skin, style);
        checkBox.addListener(listener);
        checkBox.getLabelCell().padLeft(padLeft);
        checkBox.getLabelCell().padRight(padLeft);
        checkBox.getLabelCell().width(248);
        checkBox.getLabelCell().height(72);
        checkBox.getLabel().setAlignment(Align.right);
        checkBoxes.add(checkBox);
        table.add(checkBox).padTop(padTop).width(width).height(height).row();
        return this;
    }

    /**
     * Null until the first check box is added.
     */
    public ArrayList<CheckBox> getCheckBox() {
        return checkBoxes;
    }

    public ArrayList<TextButton> getButtons() {
        return textButtons;
    }

    /**
     * Labels are centered and always get 16 above; padBottom and size vary per call.
     */
    public Menu textLabel(String text, String style, float padBottom, float sizeWidth, float sizeHeight) {
        if (textLabels == null) {
            textLabels = new ArrayList<Label>();
        }
        final Label label = new Label(text, asset.skin, style);
        textLabels.add(label);
        label.setAlignment(Align.center);
        table.add(label).padTop(16).padBottom(padBottom).width(sizeWidth).height(sizeHeight).row();
        return this;
    }

    public Menu textLabel(String text, String style, float padBottom) {
        return textLabel(text, style, padBottom, width, height);
    }

    public Menu textLabel(String text) {
        return textLabel(text, "default", 0);
    }

    public void show(boolean visible) {
        if (checkBoxes != null) {
            for (CheckBox button : checkBoxes) {
                button.setVisible(visible);
            }
        }

        if (textButtons != null) {
            for (TextButton button : textButtons) {
                button.setVisible(visible);
            }
        }

        if (textLabels != null) {
            for (Label label : textLabels) {
                label.setVisible(visible);
            }
        }

        if (images != null) {
            for (Image image : images) {
                image.setVisible(visible);
            }
        }
    }

    public Table getTable() {
        return table;
    }

    /**
     * Returns null past the end; at least one button must be added first, since the list is
     * created then.
     */
    public TextButton getButton(int i) {
        return i < textButtons.size() ? textButtons.get(i) : null;
    }

    /**
     * Same rule as getButton(), for check boxes.
     */
    public CheckBox getCheck(int i) {
        return i < checkBoxes.size() ? checkBoxes.get(i) : null;
    }

    public Menu image(Image image) {
        // Sizes the cell to the image's current width and height.
        return image(image, image.getWidth(), image.getHeight());
    }

    /**
     * Image rows get no padding.
     */
    public Menu image(Image image, float width, float height) {
        if (images == null) {
            images = new ArrayList<Image>();
        }
        images.add(image);
        table.add(image).width(width).height(height).row();
        return this;
    }
}
