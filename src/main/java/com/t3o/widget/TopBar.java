/*
 * Builds the top HUD row on its own Stage: a label on the left and stalemate, info and menu
 * buttons on the right. The caller supplies the button listeners. All visible text comes from
 * Translate by numeric id. The label shows either the depth and level from set or a tutorial name
 * from one of the tutorial methods, and updateLanguage refreshes only the button captions.
 */
package com.t3o.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.t3o.gameworld.GameTutorials;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.Translate;

public class TopBar {
    private Label labelDepth;
    public ImageTextButton buttonStalemate;
    public ImageTextButton buttonInfo;
    public ImageTextButton buttonMenu;
    AssetLoader asset;
    private Stage stage;
    private Table table;

    public TopBar(InputListener menuListener, InputListener infoListener, InputListener pattListener, float height, AssetLoader asset) {
        this.asset = asset;
        labelDepth = new Label("", new Label.LabelStyle(asset.skin.getFont("default-font"), Color.WHITE));
        buttonStalemate = new ImageTextButton(Translate.get(168), asset.ibStyle.get("bStalemate"));
        buttonInfo = new ImageTextButton(Translate.get(139), asset.ibStyle.get("bQues"));
        buttonMenu = new ImageTextButton(Translate.get(8), asset.ibStyle.get("bMenu"));
        stage = new Stage();
        table = new Table();

        table.setFillParent(true);
        table.top();
        // expandX lets the label take all free width, which pushes the three buttons to the right
        // edge.
        table.add(labelDepth).height(height).left().padLeft(8).expandX();
        table.add(buttonStalemate).height(height).right();
        table.add(buttonInfo).height(height).right();
        table.add(buttonMenu).height(height).padRight(8).right();

        stage.addActor(table);

        buttonStalemate.addListener(pattListener);
        buttonInfo.addListener(infoListener);
        buttonMenu.addListener(menuListener);
    }


    public void set(int level, int depth) {
        // Depth is printed before level, so set(3, 5) shows "(5,3)" after the translated prefix.
        labelDepth.setText(Translate.get(7) + " (" + depth + "," + level + ")");
    }

    public void tutorial(String name) {
        // The name follows the translated prefix directly, with no separator added.
        labelDepth.setText(Translate.get(137)+name);
    }

    public void tutorial(int index) {
        // Indexes beyond the tutorial name list show "-", as do any above 2 in getTranslateTutorial.
        labelDepth.setText(Translate.get(137) + (GameTutorials.nameOfTutorials.length > index ?getTranslateTutorial(index): "-"));
    }

    private String getTranslateTutorial(int index) {
        return index == 0 ? Translate.get(133)
                : index == 1 ? Translate.get(134)
                : index == 2 ? Translate.get(135)
                : "-";

    }

    public Stage getStage() {
        return stage;
    }

    /**
     * The label keeps its old text until set or a tutorial method runs again.
     */
    public void updateLanguage() {
        buttonStalemate.setText(Translate.get(168));
        buttonInfo.setText(Translate.get(139));
        buttonMenu.setText(Translate.get(8));
    }

    public ImageTextButton getPattButton() {
        return buttonStalemate;
    }

    public Table getTable() {
        return table;
    }
}
