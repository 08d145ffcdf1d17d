package com.t3o.hex;

import com.t3o.utils.UtilsHex;

import java.util.ArrayList;

/**
 * A point in cube coordinates that need not lie on a hex centre, as pixelToHex and line drawing
 * give them.
 */
public class FractionalHex {
	public double x;
	public double y;
	public double z;

	public FractionalHex(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Rounds each coordinate, then recomputes the one that moved most so x + y + z stays zero.
	 */
	public static Hex hexRound(FractionalHex h) {
		int x = (int) Math.round(h.x);
		int y = (int) Math.round(h.y);
		int z = (int) Math.round(h.z);
		double dx = Math.abs(x - h.x);
		double dy = Math.abs(y - h.y);
		double dz = Math.abs(z - h.z);
		// Ties go to the later branch: (0.4, 0.4, -0.8) rounds to (0, 0, -1), with errors 0.4, 0.4
		// and 0.2, so y is recomputed and the result is (0, 1, -1).
		if (dx > dy && dx > dz)
			x = -y - z;
		else if (dy > dz)
			y = -x - z;
		else
			z = -x - y;
		return new Hex(x, y, z);
	}

	/**
	 * The hexes on the straight line from a to b, a left out and b included. The tiny nudge keeps
	 * points that fall on an edge between two hexes rounding the same way every time.
	 */
	public static ArrayList<Hex> lineDraw(Hex a, Hex b) {
		// Equal hexes give n == 0. The loop never runs, nothing is divided by zero, and the list
		// comes back empty.
		int n = UtilsHex.distance(a, b);
		ArrayList<Hex> ret = new ArrayList<Hex>();
		for (int i = 1; i <= n; i++) {
			double t = (double) i / n;
			// The nudges +1e-6, +1e-6 and -2e-6 sum to zero, so every interpolated point still has
			// x + y + z == 0.
			ret.add(hexRound(new FractionalHex(
					lerp(a.getX() + 1e-6, b.getX() + 1e-6, t),
					lerp(a.getY() + 1e-6, b.getY() + 1e-6, t),
					lerp(a.getZ() - 2e-6, b.getZ() - 2e-6, t))));
		}
		return ret;
	}

	private static double lerp(double a, double b, double t) {
		return a + (b - a) * t;
	}
}
