/*
 * Builds a modal, fixed, centred dialog by chaining text and button calls, each of which also
 * records its widget in a list so its text can be changed later by position. setVisible re-packs
 * and re-centres first, so earlier content changes are laid out before display.
 */
package com.t3o.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import com.t3o.screens.Ratio;

public class SuperDialog extends Dialog {
  private ArrayList<TextButton> buttons;
  private ArrayList<Label> labels;

  public SuperDialog(String title, Skin skin) {
    super(title, skin);
    setModal(true);
    setMovable(false);
    setResizable(false);
    // These defaults apply to every button later added to the button table, giving each the mini
    // size.
    getButtonTable().defaults().height(Ratio.VIRTUAL_BUTTON_HEIGHT_MINI).prefWidth(Ratio.VIRTUAL_BUTTON_WIDTH_MINI);
    getTitleLabel().setAlignment(Align.center);
  }

  public SuperDialog text(String _text) {
    // Lists are created on first use, so getLabels and getButtons return null until text or button
    // has been called.
    if(labels==null)labels=new ArrayList<Label>();
    labels.add(new Label(_text, getSkin(), "big"));
    labels.get(labels.size()-1).setWrap(true);
    labels.get(labels.size()-1).setWidth(384f);
    // Each text gets its own row of fixed 48 height; its position in labels is the which index
    // used by setText.
    getContentTable().add(labels.get(labels.size()-1)).prefWidth(384f).expandY().prefHeight(48f).height(48f).pad(16f, 8f, 16f, 8f).row();
    
    return this;
  }

  public SuperDialog button(String _text, InputListener _listener) {
    if(buttons==null)buttons=new ArrayList<TextButton>();
    TextButton button = new TextButton(_text, getSkin(), "mini");
    button.addListener(_listener);
    button.setHeight(Ratio.VIRTUAL_BUTTON_HEIGHT_MINI);
    button(button);
    buttons.add(button);
    return this;
  }

  public void setTitle(String title){
      getTitleLabel().setText(title);      
  }
  
  public void setText(String text, int which){
    if(labels!=null){
      // Indices at or past the count, or calls made before any text, are ignored.
      if(which < labels.size() ){
        labels.get(which).setText(text);
        Gdx.app.log("dialog","changed");
      }
    }
  }

  public void setButton(String text, int which){
    if(buttons!=null){
      if(which < buttons.size() ){
        buttons.get(which).setText(text);
      }
    }
  }

  public SuperDialog _setVisible(boolean val) {
    setVisible(val);
    return this;
  }

  public void setVisible(boolean val) {
    // Centring uses the current size, so the dialog is packed first.
    pack();
    super.setPosition(Ratio.VIRTUAL_MODAL_X - getWidth() / 2f,
        Ratio.VIRTUAL_MODAL_Y - getHeight() / 2f);
    super.setVisible(val);
  }

  public ArrayList<Label> getLabels(){
    return labels;
  }

  public ArrayList<TextButton> getButtons(){
    return buttons;
  }
}
