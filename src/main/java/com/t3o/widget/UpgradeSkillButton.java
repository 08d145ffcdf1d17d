/*
 * An image button whose default layout is replaced with the image on the left and a nested table
 * on the right. The table stacks the wrapped name label above a wrapped, centered description
 * label. Both texts stay empty until translate looks up the stored Translate ids, so translate
 * must run after construction and after each language change.
 */
package com.t3o.widget;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.t3o.screens.Ratio;
import com.t3o.utils.Translate;

public class UpgradeSkillButton extends ImageTextButton {
    private Table table;
    private Label descriptionsLabel;
    private int idName;
    private int idDesc;

    public UpgradeSkillButton(int idName, int idDesc, ImageTextButtonStyle style, InputListener inputListener, Label.LabelStyle labelStyle) {
        super("", style);
        // This removes the default cells so the button's own label can be placed again inside the
        // nested table, next to the image.
        this.clearChildren();
        table = new Table();
        descriptionsLabel = new Label("", labelStyle);
        this.getLabel().setWrap(true);
        this.addListener(inputListener);
        descriptionsLabel.setAlignment(Align.center);
        descriptionsLabel.setWrap(true);
        descriptionsLabel.setWidth(Ratio.VIRTUAL_BUTTON_DESC);
        table.add(this.getLabel()).expandX().width(Ratio.VIRTUAL_BUTTON_DESC).pad(2f).row();
        table.add(descriptionsLabel).expandX().width(Ratio.VIRTUAL_BUTTON_DESC).padTop(10);
        this.add(this.getImage()).left();
        this.add(table).expand();
        this.idName = idName;
        this.idDesc = idDesc;
    }

    public void translate() {
        descriptionsLabel.setText(Translate.get(idDesc));
        this.getLabel().setText(Translate.get(idName));
    }
}
