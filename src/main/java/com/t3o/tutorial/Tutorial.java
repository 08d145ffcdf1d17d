/*
 * Holds the tutorial's shared dialog and a first-in, first-out queue of steps. nextTask ends the
 * current step, then dequeues the next one and begins it.
 */
package com.t3o.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Queue;
import com.t3o.utils.Translate;
import com.t3o.utils.Utils;
import com.t3o.window.SuperDialog;

public class Tutorial {

	public SuperDialog dialog;
	public Queue<Task> tasks;
	public Task current;

	public Tutorial(Skin skin) {
		dialog = new SuperDialog("title", skin)
				.text("text")
				.button(
						Translate.get(21),
						new InputListener() {
							@Override
							public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
								// Returning true claims the touch, so scene2d delivers the
								// matching touchUp.
								return true;
							}

							@Override
							public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
								// The dialog closes only if the release lands on the button; a
								// release elsewhere leaves it open.
								if (Utils.isOnButton(event)) {
									dialog.setVisible(false);
									dialog.hide();
								}
							}
						});
		tasks = new Queue<Task>();
	}

	public void addTask(Task step) {
		tasks.addLast(step);
	}

	public boolean nextTask() {
		// On an empty queue, the ended step stays in current and the method returns false.
		if (current != null)
			current.end();

		if (tasks.size != 0) {
			current = tasks.removeFirst();
			current.begin();
			return true;
		}
		return false;
	}

}
