/*
 * Shows a modal, fixed-size window that lists the full values of the health and energy bars, a
 * text for the current level of five upgrade fields, and the cup flag, each as a caption/value
 * label pair with a close button below. updStatsGifts copies current values from the shared Bar
 * and UpgradeSkill objects into the value labels and re-sizes the window. updateLanguage only
 * rewrites captions, button and title.
 */
package com.t3o.window;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.t3o.screens.Ratio;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;
import com.t3o.widget.Bar;

public class StatisticGifts extends Window {
  private TextButton button;
  private Bar health, energy;
  private UpgradeSkill upgradeSkills;
  /**
   * Sixteen labels in caption/value order: even indices hold translated captions and odd indices
   * the values set by updStatsGifts, whose fixed index writes depend on this order.
   */
  public Label[] labels;

  public StatisticGifts(Skin skin, UpgradeSkill _upgradeSkills, Bar _health,
      Bar _energy) {
    super(Translate.get(91), skin);
    labels =
        new Label[] { new Label(Translate.get(26), skin),
            new Label("0", skin), new Label(Translate.get(27), skin),
            new Label("0", skin), new Label(Translate.get(28), skin),
            new Label("0", skin), new Label(Translate.get(29), skin),
            new Label("0", skin), new Label(Translate.get(30), skin),
            new Label("0", skin), new Label(Translate.get(31), skin),
            new Label("0", skin), new Label(Translate.get(175), skin),
            new Label("0", skin), new Label(Translate.get(32), skin),
            new Label("0", skin) };

    button = new TextButton(Translate.get(21), skin, "mini");
    upgradeSkills = _upgradeSkills;
    health = _health;
    energy = _energy;

    reset();
    setModal(true);
    setMovable(false);
    setResizable(false);
    setVisible(false);
    super.top();
    // Labels come in pairs: caption on the left, value on the right
    for (int i = 0; i < labels.length; i++) {
      // The loop advances i twice per pass (here and through ++i below), so the array length must
      // stay even or labels[++i] runs past the end.
      add(labels[i]).left().padTop(Ratio.VIRTUAL_MODAL_PAD).padLeft(8f).width(134.4f);
      add(labels[++i]).right().padTop(Ratio.VIRTUAL_MODAL_PAD).padRight(8f).width(198.4f)
          .expandX().row();
      // A wrapped label with a set width breaks long upgrade texts onto more lines within the
      // 198.4 column.
      labels[i].setWrap(true);
      labels[i].setWidth(198.4f);
      labels[i].setAlignment(Align.right);
    }

    add(button).width(Ratio.VIRTUAL_BUTTON_WIDTH_MINI).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MINI).expandX().padTop(Ratio.VIRTUAL_MODAL_PAD).colspan(2);
    pack();
    button.addListener(new InputListener() {
      public boolean touchDown(InputEvent event, float x, float y, int pointer,
          int button) {
        // Returning true claims the touch, so scene2d delivers the matching touchUp to this
        // listener.
        return true;
      }

      public void touchUp(InputEvent event, float x, float y, int pointer,
          int button) {
        if (Utils.isOnButton(event)) {
          setVisible(false);
          hide();
        }
      }
    });
    getTitleLabel().setAlignment(Align.center);

  }

  @Override
  public void pack() {
    // super.pack measures the content, then the width is replaced by the fixed modal width and the
    // height grows by the bottom pad; centring uses that final size, e.g. a 500-wide window sits
    // at x = VIRTUAL_MODAL_X - 250.
    super.pack();
    setSize(Ratio.VIRTUAL_MODAL_WIDTH_BIG, getHeight() + Ratio.VIRTUAL_DIALOG_PAD_BOTTOM);
    // Center the window
    super.setPosition(Ratio.VIRTUAL_MODAL_X - getWidth() / 2f, Ratio.VIRTUAL_MODAL_Y - getHeight() / 2f);
  }

  public void updStatsGifts() {
    labels[1].setText(Integer.toString(health.getFull()));
    labels[3].setText(Integer.toString(energy.getFull()));

    String abilities = "";
    // Levels 0 to 4 each pick a text, with level 0 sharing one text across branches; any other
    // level leaves abilities unchanged, which for lStrafe is the empty string and for later fields
    // is the previous field's text.
    if (upgradeSkills.lStrafe == 0)
      abilities = Translate.get(33);
    else if (upgradeSkills.lStrafe == 1)
      abilities = Translate.get(34);
    else if (upgradeSkills.lStrafe == 2)
      abilities = Translate.get(35);
    else if (upgradeSkills.lStrafe == 3)
      abilities = Translate.get(36);
    else if (upgradeSkills.lStrafe == 4)
      abilities = Translate.get(37);
    labels[5].setText(abilities);

    if (upgradeSkills.lRange == 0)
      abilities = Translate.get(33);
    else if (upgradeSkills.lRange == 1)
      abilities = Translate.get(38);
    else if (upgradeSkills.lRange == 2)
      abilities = Translate.get(39);
    else if (upgradeSkills.lRange == 3)
      abilities = Translate.get(40);
    else if (upgradeSkills.lRange == 4)
      abilities = Translate.get(41);
    labels[7].setText(abilities);

    if (upgradeSkills.lTrick == 0)
      abilities = Translate.get(33);
    else if (upgradeSkills.lTrick == 1)
      abilities = Translate.get(42);
    else if (upgradeSkills.lTrick == 2)
      abilities = Translate.get(43);
    else if (upgradeSkills.lTrick == 3)
      abilities = Translate.get(44);
    else if (upgradeSkills.lTrick == 4)
      abilities = Translate.get(45);
    labels[9].setText(abilities);

    if (upgradeSkills.lDefault == 0)
      abilities = Translate.get(33);
    else if (upgradeSkills.lDefault == 1)
      abilities = Translate.get(46);
    else if (upgradeSkills.lDefault == 2)
      abilities = Translate.get(47);
    else if (upgradeSkills.lDefault == 3)
      abilities = Translate.get(48);
    else if (upgradeSkills.lDefault == 4)
      abilities = Translate.get(49);
    labels[11].setText(abilities);

    // lItems has only three texts, for levels 0 to 2.
    if (upgradeSkills.lItems == 0)
      abilities = Translate.get(176);
    else if (upgradeSkills.lItems == 1)
      abilities = Translate.get(177);
    else if (upgradeSkills.lItems == 2)
      abilities = Translate.get(178);

    labels[13].setText(abilities);

    labels[15].setText(upgradeSkills.isCupTaked ? Translate.get(50) : Translate.get(51));

    // New value texts can change wrapped label heights, so the window is re-packed and re-centred.
    pack();
    Utils.stageRatio(getStage());
  }

  public void show() {
    super.setVisible(true);
  }

  public void hide() {
    super.setVisible(false);
  }

  /**
   * Value labels keep their last text until updStatsGifts runs again, and the window is not
   * re-packed here.
   */
  public void updateLanguage(){
    labels[0].setText(Translate.get(26));
    labels[2].setText(Translate.get(27));
    labels[4].setText(Translate.get(28));
    labels[6].setText(Translate.get(29));
    labels[8].setText(Translate.get(30));
    labels[10].setText(Translate.get(31));
    labels[12].setText(Translate.get(175));
    labels[14].setText(Translate.get(32));
    
    button.getLabel().setText(Translate.get(21));
    getTitleLabel().setText(Translate.get(91));
  }
}
