/*
 * Carves a diamond-shaped room out of the same 13 by 8 grid. celling first blanks every tile
 * outside the diamond to NONE, then paints the slanted edges and the top and bottom caps with
 * ceiling variants. The spawn, exit and altar lists hold only indices inside the diamond. The
 * assignments run in order, so a later call on the same tile replaces an earlier one.
 */
package com.t3o.map.grid;

import com.t3o.map.Layout;
import com.t3o.map.Tile;

public class Rhomb extends Shape {

    public Rhomb(Layout layout) {
        super(layout);
        // Smaller than Rectangle's 8 and the Shape default; getMaxPool returns it.
        maxPool = 5;
    }

    public Rhomb() {
    }

    @Override
    void initPlayerCells() {
        // Row 10 columns 2-5 and row 11 columns 2-4, inside the lower slants.
        playerCells = new int[]{82, 83, 84, 85, 90, 91, 92};
    }

    @Override
    void initExitCells() {
        // Row 1 columns 2-4 and row 2 columns 2-5, just below the upper slants.
        exitCells = new int[]{10, 11, 12, 18, 19, 20, 21};
    }

    @Override
    void initAltarCells() {
        // Row 5 columns 0-5 and row 6 columns 1-6, across the widest part of the diamond.
        altarCells = new int[]{40,41,42,43,44,45,49,50,51,52,53,54};
    }

    @Override
    public void celling() {

        // First pass: every tile outside the diamond becomes NONE. Many of these tiles, such as
        // rows 0 and 12 and the diagonal edges, are repainted with ceilings below, so this pass
        // must come before them. Repeated indices such as 6, 88 and 103 only set NONE again.
        tiles.get(0).setTile(Tile.TILE.NONE);
        tiles.get(1).setTile(Tile.TILE.NONE);
        tiles.get(2).setTile(Tile.TILE.NONE);
        tiles.get(3).setTile(Tile.TILE.NONE);
        tiles.get(4).setTile(Tile.TILE.NONE);
        tiles.get(5).setTile(Tile.TILE.NONE);
        tiles.get(6).setTile(Tile.TILE.NONE);
        tiles.get(7).setTile(Tile.TILE.NONE);

        tiles.get(23).setTile(Tile.TILE.NONE);
        tiles.get(30).setTile(Tile.TILE.NONE);
        tiles.get(6).setTile(Tile.TILE.NONE);
        tiles.get(39).setTile(Tile.TILE.NONE);
        tiles.get(8).setTile(Tile.TILE.NONE);
        tiles.get(9).setTile(Tile.TILE.NONE);
        tiles.get(13).setTile(Tile.TILE.NONE);
        tiles.get(14).setTile(Tile.TILE.NONE);
        tiles.get(15).setTile(Tile.TILE.NONE);
        tiles.get(17).setTile(Tile.TILE.NONE);

        tiles.get(32).setTile(Tile.TILE.NONE);
        tiles.get(47).setTile(Tile.TILE.NONE);
        tiles.get(63).setTile(Tile.TILE.NONE);
        tiles.get(79).setTile(Tile.TILE.NONE);

        tiles.get(22).setTile(Tile.TILE.NONE);
        tiles.get(95).setTile(Tile.TILE.NONE);
        tiles.get(24).setTile(Tile.TILE.NONE);
        tiles.get(16).setTile(Tile.TILE.NONE);
        tiles.get(31).setTile(Tile.TILE.NONE);
        tiles.get(64).setTile(Tile.TILE.NONE);
        tiles.get(72).setTile(Tile.TILE.NONE);
        tiles.get(80).setTile(Tile.TILE.NONE);

        tiles.get(81).setTile(Tile.TILE.NONE);
        tiles.get(88).setTile(Tile.TILE.NONE);
        tiles.get(89).setTile(Tile.TILE.NONE);

        tiles.get(55).setTile(Tile.TILE.NONE);
        tiles.get(48).setTile(Tile.TILE.NONE);
        tiles.get(71).setTile(Tile.TILE.NONE);
        tiles.get(78).setTile(Tile.TILE.NONE);
        tiles.get(86).setTile(Tile.TILE.NONE);
        tiles.get(87).setTile(Tile.TILE.NONE);
        tiles.get(88).setTile(Tile.TILE.NONE);
        tiles.get(94).setTile(Tile.TILE.NONE);
        tiles.get(88).setTile(Tile.TILE.NONE);
        tiles.get(93).setTile(Tile.TILE.NONE);

        tiles.get(96).setTile(Tile.TILE.NONE);
        tiles.get(97).setTile(Tile.TILE.NONE);
        tiles.get(98).setTile(Tile.TILE.NONE);
        tiles.get(99).setTile(Tile.TILE.NONE);
        tiles.get(100).setTile(Tile.TILE.NONE);
        tiles.get(101).setTile(Tile.TILE.NONE);
        tiles.get(102).setTile(Tile.TILE.NONE);
        tiles.get(103).setTile(Tile.TILE.NONE);

        tiles.get(103).setTile(Tile.TILE.NONE);


        // Top cap: of row 0, only columns 3 and 4 keep CELLING2; 2 and 5 are replaced further
        // down.
        tiles.get(3).setTile(Tile.TILE.CELLING2);
        tiles.get(4).setTile(Tile.TILE.CELLING2);


        // Bottom cap in row 12, matching columns 3 and 4 at the top.
        tiles.get(99).setTile(Tile.TILE.CELLING1);
        tiles.get(100).setTile(Tile.TILE.CELLING1);


        // Column 0 and column 7 of row 6, the left and right points of the diamond.
        tiles.get(48).setTile(Tile.TILE.CELLING0);
        tiles.get(55).setTile(Tile.TILE.CELLING0);


        // Upper-left slant, stepping from row 0 column 2 down to row 4 column 0: 2, 9, 17, 24, 32.
        tiles.get(2).setTile(Tile.TILE.CELLING5);
        tiles.get(9).setTile(Tile.TILE.CELLING5);
        tiles.get(17).setTile(Tile.TILE.CELLING5);
        tiles.get(24).setTile(Tile.TILE.CELLING5);
        tiles.get(32).setTile(Tile.TILE.CELLING5);

        // Upper-right slant, from row 0 column 5 to row 4 column 7.
        tiles.get(5).setTile(Tile.TILE.CELLING6);
        tiles.get(13).setTile(Tile.TILE.CELLING6);
        tiles.get(22).setTile(Tile.TILE.CELLING6);
        tiles.get(30).setTile(Tile.TILE.CELLING6);
        tiles.get(39).setTile(Tile.TILE.CELLING6);

        // Lower-left slant, from row 8 column 0 to row 12 column 2.
        tiles.get(64).setTile(Tile.TILE.CELLING3);
        tiles.get(72).setTile(Tile.TILE.CELLING3);
        tiles.get(81).setTile(Tile.TILE.CELLING3);
        tiles.get(89).setTile(Tile.TILE.CELLING3);
        tiles.get(98).setTile(Tile.TILE.CELLING3);

        // Lower-right slant, from row 8 column 7 to row 12 column 5.
        tiles.get(71).setTile(Tile.TILE.CELLING4);
        tiles.get(78).setTile(Tile.TILE.CELLING4);
        tiles.get(86).setTile(Tile.TILE.CELLING4);
        tiles.get(93).setTile(Tile.TILE.CELLING4);
        tiles.get(101).setTile(Tile.TILE.CELLING4);

        // Where a slant meets the top cap, these override the slant piece set above: 2 was
        // CELLING5 and 5 was CELLING6.
        tiles.get(2).setTile(Tile.TILE.CELLING8);
        tiles.get(5).setTile(Tile.TILE.CELLING7);

        // In the same way, 98 and 101 replace CELLING3 and CELLING4 at the bottom corners.
        tiles.get(98).setTile(Tile.TILE.CELLING9);
        tiles.get(101).setTile(Tile.TILE.CELLING10);
    }
}
