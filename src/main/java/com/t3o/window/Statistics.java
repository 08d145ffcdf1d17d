/*
 * Keeps a map of named run counters and shows them, with a derived score, in a modal two-column
 * window. Other code bumps counters with incStat, reads or replaces the whole map with get and
 * set, and zeroes it with resetCounters. show(level) copies every counter into the odd-indexed
 * value labels, adds the summed kills and the countUp score, then makes the window visible.
 * Captions and values share one array whose index pairs must match the order used in updStats and
 * updateLanguage.
 */
package com.t3o.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.t3o.screens.Ratio;
import com.t3o.utils.AssetLoader;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;

import java.util.HashMap;

public class Statistics extends Window {

  /**
   * Indent prefixed to per-enemy captions so they read as sub-rows under the total-kills row.
   */
  public static final String DELIM_ENEMY = "  ";

  /**
   * Map keys for the seven enemy counters; their order matches the per-enemy label pairs 4 to 17,
   * and countKills sums all of them.
   */
  private static final String[] killed = { "Goblins", "Rangers", "Flames",
    "Berserks", "Clerics", "Mages", "Minotaurs" };
  AssetLoader asset;

  private TextButton button;

  /**
   * Every read here unboxes stats.get, so the map must hold all thirteen keys the constructor
   * puts; a missing key throws NullPointerException.
   */
  private HashMap<String, Integer> stats;

  /**
   * Thirty labels as fifteen caption/value pairs: 0-1 moves, 2-3 total kills, 4-17 one pair per
   * enemy, then health spent, energy spent, gifts, items picked, items broken, and the score at
   * 28-29.
   */
  private Label[] labels;

  public Statistics(AssetLoader _asset) {
    super(Translate.get(85), _asset.skin);
    asset = _asset;
    labels =
        new Label[] { new Label(Translate.get(72), asset.skin),
          new Label("0", asset.skin), new Label(Translate.get(73), asset.skin),
          new Label("0", asset.skin),
          new Label(DELIM_ENEMY + Translate.get(74), asset.skin),
          new Label("0", asset.skin),
          new Label(DELIM_ENEMY + Translate.get(75),asset.skin),
          new Label("0", asset.skin),
          new Label(DELIM_ENEMY + Translate.get(76),asset.skin),
          new Label("0", asset.skin),
          new Label(DELIM_ENEMY + Translate.get(77),asset.skin),
          new Label("0", asset.skin),
          new Label(DELIM_ENEMY + Translate.get(78),asset.skin),
          new Label("0", asset.skin),
          new Label(DELIM_ENEMY + Translate.get(79),asset.skin),
          new Label("0", asset.skin),
          new Label(DELIM_ENEMY + Translate.get(185),asset.skin),
          new Label("0", asset.skin),
          new Label(Translate.get(80),asset.skin),
          new Label("0", asset.skin),
          new Label(Translate.get(81),asset.skin),
          new Label("0", asset.skin),
          new Label(Translate.get(82),asset.skin),
          new Label("0", asset.skin),
          new Label(Translate.get(83),asset.skin),
          new Label("0", asset.skin),
          new Label(Translate.get(84),asset.skin),
          new Label("0", asset.skin),
          new Label(Translate.get(186),asset.skin),
          new Label("0", asset.skin),
        };

    button = new TextButton(Translate.get(21), asset.skin);
    stats = new HashMap<String, Integer>();
    stats.put("moves", new Integer(0));
    stats.put("gifts", new Integer(0));
    stats.put("healthSpent", new Integer(0));
    stats.put("energySpent", new Integer(0));
    stats.put("itemPicked", new Integer(0));
    stats.put("itemBroken", new Integer(0));
    stats.put(killed[0], new Integer(0));
    stats.put(killed[1], new Integer(0));
    stats.put(killed[2], new Integer(0));
    stats.put(killed[3], new Integer(0));
    stats.put(killed[4], new Integer(0));
    stats.put(killed[5], new Integer(0));
    stats.put(killed[6], new Integer(0));

    setModal(true);
    setMovable(false);
    setResizable(false);
    setVisible(false);

    super.top();

    // Labels come in pairs: caption on the left, value on the right
    for (int i = 0; i < labels.length; i++) {
      // i also advances through ++i, so each pass consumes one pair and the array length must stay
      // even.
      add(labels[i]).left().padTop(Ratio.VIRTUAL_MODAL_PAD);
      add(labels[++i]).right().padTop(Ratio.VIRTUAL_MODAL_PAD).row();
    }

    add(button).width(Ratio.VIRTUAL_BUTTON_WIDTH_MINI).height(Ratio.VIRTUAL_BUTTON_HEIGHT_MINI).padTop(Ratio.VIRTUAL_MODAL_PAD).expandX().colspan(2);

    button.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer,
          int button) {
        // Returning true claims the touch so the listener receives touchUp.
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer,
          int button) {
        if (Utils.isOnButton(event))
          hide();
      }
    });

    pack();
    // The width is forced to the big modal width after pack measures the rows, then the window is
    // centred on the modal point using that size.
    setSize(Ratio.VIRTUAL_MODAL_WIDTH_BIG, getHeight() + Ratio.VIRTUAL_DIALOG_PAD_BOTTOM);
    super.setPosition(Ratio.VIRTUAL_MODAL_X - getWidth() / 2f, Ratio.VIRTUAL_MODAL_Y - getHeight() / 2f);
    getTitleLabel().setAlignment(Align.center);

  }

  public void hide() {
    super.setVisible(false);
  }

  public void resetCounters() {
    for (String key : stats.keySet()) {
      // Only values of keys already present are replaced, which is not a structural change, so
      // writing while iterating keySet does not throw ConcurrentModificationException.
      stats.put(key, 0);
    }
  }

  private int countKills() {
    int sum = 0;
    for (String foe : killed)
      sum += stats.get(foe);

    return sum;
  }

  /**
   * Returns the live map rather than a copy, so caller changes show up here.
   */
  public HashMap<String, Integer> get() {
    return stats;
  }

  public void show(int level) {
    // Values are refreshed before the window turns visible, so it shows counts as of this call.
    updStats(level);
    super.setVisible(true);

  }

  private void updStats(int level) {
    Utils.stageRatio(getStage());
    labels[1].setText(Integer.toString(stats.get("moves")));
    labels[3].setText(Integer.toString(countKills()));
    labels[5].setText(Integer.toString(stats.get(killed[0])));
    labels[7].setText(Integer.toString(stats.get(killed[1])));
    labels[9].setText(Integer.toString(stats.get(killed[2])));
    labels[11].setText(Integer.toString(stats.get(killed[3])));
    labels[13].setText(Integer.toString(stats.get(killed[4])));
    labels[15].setText(Integer.toString(stats.get(killed[5])));
    labels[17].setText(Integer.toString(stats.get(killed[6])));
    labels[19].setText(Integer.toString(stats.get("healthSpent")));
    labels[21].setText(Integer.toString(stats.get("energySpent")));
    labels[23].setText(Integer.toString(stats.get("gifts")));
    labels[25].setText(Integer.toString(stats.get("itemPicked")));
    labels[27].setText(Integer.toString(stats.get("itemBroken")));
    // The score row uses multiplier 1, so it shows the unscaled countUp result.
    labels[29].setText(Integer.toString(countUp(level, 1f)));
  }

  public void incStat(String nameOfStat) {
    // Unknown names are ignored, so no key is ever added; the log prints the value before the
    // increment.
    if (stats.containsKey(nameOfStat)) {
      Integer i = stats.get(nameOfStat);
      stats.put(nameOfStat, i + 1);
      Gdx.app.log("ince", nameOfStat+","+i);
    }
  }

  public void set(HashMap<String, Integer> s_stats) {
    // Stores the given map by reference; later incStat calls change the caller's map too.
    stats = s_stats;
  }

  public int countUp(int depth, float mul) {
    // Only the Minotaurs term is multiplied by 25, so a ranger or flame counts twice (once inside
    // countKills) and a minotaur 26 times. Example: 10 kills with 2 rangers, 1 flame and 1
    // minotaur give 10+2+1+25 = 38; 1 broken and 3 picked items add 5; depth 4 with 2 gifts adds
    // 10, then depth adds 40, for 93.
    int count = countKills() + stats.get(killed[1]) + stats.get(killed[2]) + stats.get(killed[6])
        * 25;
    count += stats.get("itemBroken") * 2 + stats.get("itemPicked");
    // This term turns negative when gifts exceed depth.
    count += (depth - stats.get("gifts")) * 5;
    count += depth * 10;

    int points;
    // The moves term rises to 123 at 259 moves, jumps to 124 at 260, then falls: 100 moves give
    // 47, 300 give 104, 500 give 0, and past 501 it turns negative.
    if (stats.get("moves") < 260) {
      points = (int) (stats.get("moves") * 0.4761);
    } else {
      points = (int) (stats.get("moves") * -0.52 + 260);
    }
    Gdx.app.log("points", "" + points);

    // The multiplier scales the sum before truncation toward zero, e.g. (93 + 47) * 1 = 140.
    return (int) ((count + points) * mul);
  }
  
  /**
   * Value labels keep their numbers until show runs again.
   */
  public void updateLanguage(){
    labels[0].setText(Translate.get(72));
    labels[2].setText(Translate.get(73));
    labels[4].setText(DELIM_ENEMY + Translate.get(74));
    labels[6].setText(DELIM_ENEMY + Translate.get(75));    
    labels[8].setText(DELIM_ENEMY + Translate.get(76));
    labels[10].setText(DELIM_ENEMY + Translate.get(77));
    labels[12].setText(DELIM_ENEMY + Translate.get(78));
    labels[14].setText(DELIM_ENEMY + Translate.get(79));
    labels[16].setText(DELIM_ENEMY + Translate.get(185));
    labels[18].setText(Translate.get(80));
    labels[20].setText(Translate.get(81));
    labels[22].setText(Translate.get(82));
    labels[24].setText(Translate.get(83));
    labels[26].setText(Translate.get(84));
    labels[28].setText(Translate.get(186));
    
    button.setText(Translate.get(21));
    getTitleLabel().setText(Translate.get(85));
  }
}
