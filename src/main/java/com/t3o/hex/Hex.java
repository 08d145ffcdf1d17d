package com.t3o.hex;

/**
 * A hex in cube coordinates, x + y + z == 0. Equality stays by reference: HexPather keys its maps
 * by instance, and coordinate comparisons go through UtilsHex.equals.
 */
public class Hex {
	private int x;
	private int y;
	private int z;

	public Hex(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Axial form: z is derived so the three coordinates sum to zero.
	 */
	public Hex(int x, int y) {
		this(x, y, -x - y);
	}

	/**
	 * The copy is a new instance, so a map keyed by reference treats it as a different hex from
	 * the original.
	 */
	public Hex(Hex hex) {
		this(hex.x, hex.y, hex.z);
	}

	/**
	 * All three coordinates stay 0, which is the origin hex.
	 */
	public Hex() {
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
