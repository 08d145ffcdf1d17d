/*
 * Provides static helpers for hex grids in cube coordinates, where a Hex holds x, y and z that sum
 * to zero. Constant offset tables describe neighbourhoods around the origin; applyRange moves a
 * table onto a real position, optionally dropping blocked cells. isContains and removeAll then
 * test or prune such lists by coordinate equality. distance takes the length of sub, and nor
 * divides sub by distance. The only state is the constant tables.
 */
package com.t3o.utils;

import com.t3o.hex.Hex;

import java.util.ArrayList;
import java.util.Iterator;

public class UtilsHex {

    /**
     * Six unit offsets ordered around the hex, so index i and i+1 (mod 6) are adjacent; direction,
     * neighbor and arcNeighborsIndexes rely on this order.
     */
    public static final Hex[] directions = {
            new Hex(1, 0, -1), new Hex(1, -1, 0), new Hex(0, -1, 1),
            new Hex(-1, 0, 1), new Hex(-1, 1, 0), new Hex(0, 1, -1)
    };

    /**
     * Every hex at distance 1 or 2 from the origin, 6 plus 12 = 18 offsets, with the centre
     * excluded.
     */
    public static final Hex[] rangeFull2 = {
            new Hex(1, 0, -1), new Hex(1, -1, 0), new Hex(0, -1, 1),
            new Hex(-1, 0, 1), new Hex(-1, 1, 0), new Hex(0, 1, -1),

            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(2, -1, -1), new Hex(1, 1, -2), new Hex(-1, 2, -1),
            new Hex(-2, 1, 1), new Hex(-1, -1, 2), new Hex(1, -2, 1)
    };

    /**
     * rangeFull2's 18 offsets followed by all 18 hexes of ring 3, giving the 36 offsets within
     * distance 3.
     */
    public static final Hex[] rangeFull3 = {
            new Hex(1, 0, -1), new Hex(1, -1, 0), new Hex(0, -1, 1),
            new Hex(-1, 0, 1), new Hex(-1, 1, 0), new Hex(0, 1, -1),

            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(2, -1, -1), new Hex(1, 1, -2), new Hex(-1, 2, -1),
            new Hex(-2, 1, 1), new Hex(-1, -1, 2), new Hex(1, -2, 1),

            new Hex(3, 0, -3), new Hex(2, 1, -3), new Hex(1, 2, -3),
            new Hex(-1, 3, -2), new Hex(-2, 3, -1), new Hex(-3, 3, 0),
            new Hex(-3, 2, 1), new Hex(-3, 1, 2), new Hex(-3, 0, 3),
            new Hex(-2, -1, 3), new Hex(-1, -2, 3), new Hex(0, -3, 3),
            new Hex(1, -3, 2), new Hex(2, -3, 1), new Hex(3, -3, 0),
            new Hex(3, -2, -1), new Hex(3, -1, -2), new Hex(0, 3, -3)
    };

    /**
     * All 60 offsets within distance 4 (6+12+18+24); the last block is the complete ring 4 in no
     * fixed order, and the centre is excluded.
     */
    public static final Hex[] rangeFull4 = {
            new Hex(1, 0, -1), new Hex(1, -1, 0), new Hex(0, -1, 1),
            new Hex(-1, 0, 1), new Hex(-1, 1, 0), new Hex(0, 1, -1),

            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(2, -1, -1), new Hex(1, 1, -2), new Hex(-1, 2, -1),
            new Hex(-2, 1, 1), new Hex(-1, -1, 2), new Hex(1, -2, 1),

            new Hex(3, 0, -3), new Hex(2, 1, -3), new Hex(1, 2, -3),
            new Hex(-1, 3, -2), new Hex(-2, 3, -1), new Hex(-3, 3, 0),
            new Hex(-3, 2, 1), new Hex(-3, 1, 2), new Hex(-3, 0, 3),
            new Hex(-2, -1, 3), new Hex(-1, -2, 3), new Hex(0, -3, 3),
            new Hex(1, -3, 2), new Hex(2, -3, 1), new Hex(3, -3, 0),
            new Hex(3, -2, -1), new Hex(3, -1, -2), new Hex(0, 3, -3),

            new Hex(-1, 4, -3), new Hex(-2, 4, -2), new Hex(-3, 4, -1),
            new Hex(-4, 4, 0), new Hex(-4, 3, 1), new Hex(-4, 2, 2),
            new Hex(-4, 1, 3), new Hex(-4, 0, 4), new Hex(-3, -1, 4),
            new Hex(-2, -2, 4), new Hex(-1, -3, 4), new Hex(0, -4, 4),
            new Hex(1, -4, 3), new Hex(2, 2, -4), new Hex(3, -4, 1),
            new Hex(4, -4, 0), new Hex(4, -3, -1), new Hex(4, -2, -2),
            new Hex(4, -1, -3), new Hex(4, 0, -4), new Hex(0, 4, -4),
            new Hex(3, 1, -4), new Hex(2, -4, 2), new Hex(1, 3, -4)
    };

    /**
     * Straight lines along the six axes at distances 2 to 5, skipping distance 1, plus six ring-4
     * cells midway between axes such as (4,-2,-2); 30 offsets in all.
     */
    public static final Hex[] rangeRangerMask = {
            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(3, 0, -3), new Hex(3, -3, 0), new Hex(0, -3, 3),
            new Hex(-3, 0, 3), new Hex(-3, 3, 0), new Hex(0, 3, -3),

            new Hex(4, 0, -4), new Hex(4, -4, 0), new Hex(0, -4, 4),
            new Hex(-4, 0, 4), new Hex(-4, 4, 0), new Hex(0, 4, -4),

            new Hex(5, 0, -5), new Hex(5, -5, 0), new Hex(0, -5, 5),
            new Hex(-5, 0, 5), new Hex(-5, 5, 0), new Hex(0, 5, -5),

            new Hex(4, -2, -2), new Hex(2, 2, -4),
            new Hex(-2, 4, -2), new Hex(-4, 2, 2),
            new Hex(-2, -2, 4), new Hex(2, -4, 2)
    };

    /**
     * Only the six axis lines at distances 1 to 3, 18 offsets; off-axis cells such as (2,-1,-1)
     * are not included.
     */
    public static final Hex[] rangeFlameMask = {
            new Hex(1, 0, -1), new Hex(1, -1, 0), new Hex(0, -1, 1),
            new Hex(-1, 0, 1), new Hex(-1, 1, 0), new Hex(0, 1, -1),

            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(3, 0, -3), new Hex(3, -3, 0), new Hex(0, -3, 3),
            new Hex(-3, 0, 3), new Hex(-3, 3, 0), new Hex(0, 3, -3)
    };


    /**
     * Same 18 offsets, in the same order, as rangeFull2.
     */
    public static final Hex[] clericMask = {
            new Hex(1, 0, -1), new Hex(1, -1, 0), new Hex(0, -1, 1),
            new Hex(-1, 0, 1), new Hex(-1, 1, 0), new Hex(0, 1, -1),

            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(2, -1, -1), new Hex(1, 1, -2), new Hex(-1, 2, -1),
            new Hex(-2, 1, 1), new Hex(-1, -1, 2), new Hex(1, -2, 1)
    };

    /**
     * Axis lines at distances 1 and 2, 12 offsets; ring-2 cells off the axes, such as (2,-1,-1),
     * are left out.
     */
    public static final Hex[] rangeRagerMask = {
            new Hex(1, 0, -1), new Hex(1, -1, 0), new Hex(0, -1, 1),
            new Hex(-1, 0, 1), new Hex(-1, 1, 0), new Hex(0, 1, -1),

            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2)
    };

    /**
     * The complete ring 2 plus the six axis cells at distance 3; distance 1 is excluded.
     */
    public static final Hex[] rangeMageMask = {
            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(2, -1, -1), new Hex(1, 1, -2), new Hex(-1, 2, -1),
            new Hex(-2, 1, 1), new Hex(-1, -1, 2), new Hex(1, -2, 1),

            new Hex(3, 0, -3), new Hex(3, -3, 0), new Hex(0, -3, 3),
            new Hex(-3, 0, 3), new Hex(-3, 3, 0), new Hex(0, 3, -3)
    };

    /**
     * Ring 2 alone, 12 offsets, without the inner ring.
     */
    public static final Hex[] range2 = {
            new Hex(2, 0, -2), new Hex(2, -2, 0), new Hex(0, -2, 2),
            new Hex(-2, 0, 2), new Hex(-2, 2, 0), new Hex(0, 2, -2),

            new Hex(2, -1, -1), new Hex(1, 1, -2), new Hex(-1, 2, -1),
            new Hex(-2, 1, 1), new Hex(-1, -1, 2), new Hex(1, -2, 1)
    };

    /**
     * Ring 3 alone, 18 offsets, in the same order as the tail of rangeFull3.
     */
    public static final Hex[] range3 = {
            new Hex(3, 0, -3), new Hex(2, 1, -3), new Hex(1, 2, -3),
            new Hex(-1, 3, -2), new Hex(-2, 3, -1), new Hex(-3, 3, 0),
            new Hex(-3, 2, 1), new Hex(-3, 1, 2), new Hex(-3, 0, 3),
            new Hex(-2, -1, 3), new Hex(-1, -2, 3), new Hex(0, -3, 3),
            new Hex(1, -3, 2), new Hex(2, -3, 1), new Hex(3, -3, 0),
            new Hex(3, -2, -1), new Hex(3, -1, -2), new Hex(0, 3, -3)
    };


    public static boolean isCorrect(Hex hex) {
        // Cube coordinates are valid only when the three components sum to zero; every offset
        // table in this class satisfies this.
        return hex.getX() + hex.getY() + hex.getZ() == 0;
    }

    public static boolean equals(Hex a, Hex b) {
        // Compares by coordinates, independent of how Hex defines its own equals; the lookup
        // helpers below all go through this.
        return a.getX() == b.getX() && a.getY() == b.getY() && a.getZ() == b.getZ();
    }

    public static Hex add(Hex a, Hex b) {
        return new Hex(a.getX() + b.getX(), a.getY() + b.getY(), a.getZ() + b.getZ());
    }

    public static Hex sub(Hex a, Hex b) {
        return new Hex(a.getX() - b.getX(), a.getY() - b.getY(), a.getZ() - b.getZ());
    }

    public static Hex mul(Hex a, Hex b) {
        // Component-wise product, whose result can leave the cube plane: (1,-1,0) times itself
        // gives (1,1,0), which fails isCorrect.
        return new Hex(a.getX() * b.getX(), a.getY() * b.getY(), a.getZ() * b.getZ());
    }

    public static Hex mul(Hex a, int k) {
        // Scaling keeps the sum at zero, so a valid hex stays valid; mul(direction(0), 3) gives
        // (3,0,-3).
        return new Hex(a.getX() * k, a.getY() * k, a.getZ() * k);
    }

    // Step direction from one hex towards another, scaled down by their hex distance
    public static Hex nor(Hex from, Hex to) {
        // The difference points from 'from' to 'to'; the steps below divide it by their hex
        // distance.
        Hex hex = UtilsHex.sub(to, from);

        int distance = UtilsHex.distance(from, to);
        // Equal positions give distance 0; using 1 instead avoids division by zero and the result
        // is (0,0,0).
        if (distance == 0)
            distance = 1;

        // Integer division truncates toward zero, so only targets on one of the six axes give an
        // exact unit step: from (0,0,0) to (3,0,-3) the difference divided by 3 is (1,0,-1).
        return new Hex(hex.getX() / distance, hex.getY() / distance, hex.getZ() / distance);
    }

    private static String hexToStr(Hex hex) {
        // Parenthesised form such as "(1,-1,0)", unlike toStr, which prints no brackets.
        return "(" + hex.getX() + "," + hex.getY() + "," + hex.getZ() + ")";
    }

    private static int length(Hex hex) {
        // For valid cube coordinates the absolute values sum to twice the largest one, so halving
        // gives the ring distance from the origin: (2,-1,-1) gives 4 / 2 = 2.
        return (Math.abs(hex.getX()) + Math.abs(hex.getY()) + Math.abs(hex.getZ())) / 2;
    }

    public static int distance(Hex a, Hex b) {
        // Symmetric in a and b; for (0,0,0) and (3,-1,-2) the difference (-3,1,2) has length 6 / 2
        // = 3.
        return length(UtilsHex.sub(a, b));
    }

    public static Hex direction(int direction) {
        // Indices outside 0..5 give null rather than an exception; the array element itself is
        // returned, not a copy.
        if (direction >= 0 && direction <= 5)
            return directions[direction];
        else
            return null;

    }

    public static Hex neighbor(Hex hex, int direction) {
        // An out-of-range direction makes direction return null, and add then throws
        // NullPointerException when it reads that value's coordinates.
        return UtilsHex.add(hex, UtilsHex.direction(direction));
    }


    public static boolean isContains(ArrayList<Hex> region, Hex pos) {
        boolean ret = false;
        // Linear scan by coordinates that stops at the first match; an empty region gives false.
        for (Hex hex : region) {
            if (UtilsHex.equals(hex, pos)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isContains(Hex[] region, Hex pos) {
        boolean ret = false;
        // The same scan over an array, so offset tables can be checked directly, though they hold
        // offsets from the origin rather than absolute positions.
        for (Hex hex : region) {
            if (UtilsHex.equals(hex, pos)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static ArrayList<Hex> applyRange(Hex pos, Hex[] range) {

        // Each offset is moved by pos into a new Hex, keeping range's order; pos itself appears
        // only if range holds (0,0,0), which no table in this class does.
        ArrayList<Hex> list = new ArrayList<Hex>();
        for (Hex hex : range) {
            list.add(UtilsHex.add(pos, hex));
        }
        return list;
    }


    public static ArrayList<Hex> applyRange(Hex pos, Hex[] range, ArrayList<Hex> stop) {

        ArrayList<Hex> list = new ArrayList<Hex>();
        for (Hex hex : range) {
            Hex add = UtilsHex.add(pos, hex);
            // Cells equal to any stop hex are dropped; the cost grows with range length times stop
            // size.
            if (!UtilsHex.isContains(stop, add))
                list.add(add);
        }
        return list;
    }

    public static int[] arcNeighborsIndexes(int iNeighbor) {

        // Returns the index with its two adjacent directions, wrapping at the ends: 0 gives
        // {0,5,1} and 5 gives {5,4,0}; values outside 0..5 are not brought into range, e.g. 7
        // gives {7,6,0}.
        return new int[]
                {
                        iNeighbor,
                        iNeighbor - 1 < 0 ? 5 : iNeighbor - 1,
                        iNeighbor + 1 > 5 ? 0 : iNeighbor + 1
                };
    }

    public static String toStr(Hex hex, int permut) {
        // A null hex yields the literal "null"; permut 0 prints only x and y, as in "1,-1", and
        // any other value adds z.
        if (hex == null)
            return "null";
        else
            return permut == 0 ? hex.getX() + "," + hex.getY() : hex.getX() + "," + hex.getY() + "," + hex.getZ();
    }

    public static void removeAll(ArrayList<Hex> fullSet, ArrayList<Hex> lineSet) {
        // Removes in place through the iterator, which avoids the ConcurrentModificationException
        // a for-each removal would throw; matching uses coordinates, lineSet is not changed, and
        // the cost is fullSet size times lineSet size.
        Iterator<Hex> iterator = fullSet.iterator();
        while (iterator.hasNext()) {
            Hex hex = iterator.next();
            if (UtilsHex.isContains(lineSet, hex))
                iterator.remove();
        }
    }
}
