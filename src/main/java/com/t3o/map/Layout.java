/*
 * Converts between hex coordinates and pixels: hexToPixel applies the orientation's forward matrix
 * f0 to f3, and pixelToHex applies the inverse b0 to b3, each scaled per axis by size and shifted
 * by origin. polygonCorners adds hexCornerOffset to a hexToPixel centre to get a hex outline.
 */
package com.t3o.map;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.FractionalHex;
import com.t3o.hex.Hex;
import com.t3o.hex.Orientation;

public class Layout {
    public Orientation orientation;
    public Vector2 size;
    public Vector2 origin;

    public Layout(Orientation orientation, Vector2 size, Vector2 origin) {
        this.orientation = orientation;
        this.size = size;
        this.origin = origin;
    }

    /**
     * Size and origin start at zero here, so they must be set before pixelToHex, which divides by
     * size.
     */
    public Layout() {
        this.orientation = Orientation.layoutPointy;
        this.size = new Vector2();
        this.origin = new Vector2();
    }

    public static Vector2 hexToPixel(Layout layout, Hex hex) {
        return new Vector2(
                (layout.orientation.f0 * hex.getX() + layout.orientation.f1 * hex.getY()) * layout.size.x + layout.origin.x,
                (layout.orientation.f2 * hex.getX() + layout.orientation.f3 * hex.getY()) * layout.size.y + layout.origin.y);
    }

    public static Vector2 hexCornerOffset(Layout layout, int corner) {
        Vector2 size = layout.size;
        // startAngle counts sixths of a turn, so each corner adds 60 degrees: startAngle 0.5 with
        // corner 1 gives 90 degrees.
        double angle = 2.0 * Math.PI * (layout.orientation.startAngle + corner) / 6.0;
        return new Vector2(size.x * (float) Math.cos(angle), size.y * (float) Math.sin(angle));
    }

    public static Vector2[] polygonCorners(Layout layout, Hex hex) {
        Vector2[] corners = new Vector2[6];
        Vector2 center = hexToPixel(layout, hex);
        for (int i = 0; i < 6; i++) {
            Vector2 offset = hexCornerOffset(layout, i);
            corners[i] = new Vector2(center.x + offset.x, center.y + offset.y);
        }
        return corners;
    }

    public static FractionalHex pixelToHex(Layout layout, Vector2 p) {
        Vector2 pt = new Vector2(
                (p.x - layout.origin.x) / layout.size.x,
                (p.y - layout.origin.y) / layout.size.y
        );
        double x = layout.orientation.b0 * pt.x + layout.orientation.b1 * pt.y;
        double y = layout.orientation.b2 * pt.x + layout.orientation.b3 * pt.y;

        // The result is not rounded to a whole cell; the third coordinate is -x-y so the three sum
        // to zero.
        return new FractionalHex(x, y, -x - y);
    }
}
