/*
 * Concrete unit that adds fixed animation names and frame speeds picked from the current state, a
 * range taken from UtilsHex.directions, a safe distance of 1, a shadow, and no pushing.
 */
package com.t3o.gameobject;

import com.t3o.hex.Hex;
import com.t3o.utils.UtilsHex;

public class Warrior extends Subject {
	/**
	 * Indices are used as 0 idle, 1 gesture, 2 walk, 3 attack, 4 death; these static arrays hide
	 * the instance fields of the same names in Subject.
	 */
	public static final String[] animations = new String[] {
		"warMIdle", "warMGesture", "warMWalk", "warMAttack", "warMDeath"
	};
	public static final float[] animationsSpeed = new float[] {
		0.4f, 0.03f, 0.03f, 0.06f, 0.06f
	};
	
	public Warrior(Hex hex, int width, int height) {
		super(hex, width, height);
	}
	
	public Warrior() {
	}
	
	@Override
	public String getAnimationsName() {
		// Any state not matched, including RESURRECT and INVIS, falls through to the death
		// animation.
		return super.isIdle()
			? animations[0] 
			: super.isGesture()
				? animations[1]
				: super.isWalk()
					? animations[2]
					: super.isAttack()
						? animations[3]
						: animations[4];
	}

	@Override
	public boolean isCastShadow() {
		return true;
	}
	
	@Override
	public Hex[] getRangeAttack() {
		return UtilsHex.directions;
	}
	
	@Override
	public int getSafeDistance() {
		return 1;
	}
	
	@Override
	public boolean isCanPushed() {
		return false;
	}

	@Override
	public float getAnimationsSpeed() {
		// Only FIRST-type warriors get a frame speed; SECOND-type ones get 0.
		return super.isFirst()
			? super.isIdle()
				? animationsSpeed[0] 
				: super.isGesture() 
					? animationsSpeed[1]
					: super.isWalk()
						? animationsSpeed[2]
						: super.isAttack()
							? animationsSpeed[3]
							: animationsSpeed[4]
			: 0;
	}
}
