package com.t3o.hex;

public class Orientation {
	public float f0;
	public float f1;
	public float f2;
	public float f3;
	public float b0;
	public float b1;
	public float b2;
	public float b3;
	public float startAngle; // in multiples of 60°
	
	/**
	 * f0..f3 map hex coordinates to pixels and b0..b3 are the inverse; the start angle of one half
	 * means pointy hexes have corners offset by 30 degrees.
	 */
	public static Orientation layoutPointy = new Orientation((float) Math.sqrt(3.0), (float) Math.sqrt(3.0) / 2, 0.0f, 3.f / 2, (float) Math.sqrt(3.0) / 3, -1.f / 3, 0.0f,
			2.f / 3, 1 / 2.0f);
	/**
	 * Flat layout uses a start angle of zero, so a corner lies on the x axis.
	 */
	public static Orientation layoutFlat = new Orientation(3.f / 2, 0.0f, (float) Math.sqrt(3.0) / 2, (float) Math.sqrt(3.0), 2.f / 3, 0.0f, -1.f / 3, (float) Math.sqrt(3.0) / 3,
			0.0f);
	/**
	 * A layout of hexagons
	 * 
	 * @param f0
	 *            2d matrix orientation
	 * @param f1
	 *            2d matrix orientation
	 * @param f2
	 *            2d matrix orientation
	 * @param f3
	 *            2d matrix orientation
	 * @param b0
	 *            2d matrix orientation
	 * @param b1
	 *            2d matrix orientation
	 * @param b2
	 *            2d matrix orientation
	 * @param b3
	 *            2d matrix orientation
	 * @param startAngle
	 *            in multiples of 60°
	 *
	 */
	Orientation(float f0, float f1, float f2, float f3, float b0, float b1, float b2, float b3, float startAngle) {
		this.f0 = f0;
		this.f1 = f1;
		this.f2 = f2;
		this.f3 = f3;
		this.b0 = b0;
		this.b1 = b1;
		this.b2 = b2;
		this.b3 = b3;
		this.startAngle = startAngle;
	}

}
