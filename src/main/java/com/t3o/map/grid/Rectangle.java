/*
 * Defines a 13-row by 8-column hex room with straight walls. It paints ceiling tiles along the
 * edges of the grid and gives fixed index lists for player spawns, exits and altars. The Shape
 * constructor calls celling and the three init methods once the 104-tile grid is built. Indices
 * follow Shape.makeGrid, where row r holds indices r*8 to r*8+7.
 */
package com.t3o.map.grid;

import com.t3o.map.Layout;
import com.t3o.map.Tile;

public class Rectangle extends Shape {

    public Rectangle(Layout layout) {
        super(layout);
        // Same value as the Shape default; getMaxPool returns it.
        maxPool = 8;
    }

    public Rectangle() {
    }

    @Override
    void initPlayerCells() {
        // Row 11 columns 0-6 (94 down to 88) and row 10 columns 1-6 (86 to 81), leaving out the
        // wall tiles 80 and 87.
        playerCells = new int[]{94, 93, 92, 91, 90, 89, 88, 86, 85, 84, 83, 82, 81};
    }

    @Override
    void initExitCells() {
        // Row 1 columns 0-6 and row 2 columns 1-6, the cells just below the top wall.
        exitCells = new int[]{8, 9, 10, 11, 12, 13, 14, 17, 18, 19, 20, 21, 22};
    }

    @Override
    void initAltarCells() {
        altarCells = new int[]{40, 41, 42, 43, 44, 45, 46, 49, 50, 51, 52, 53, 54};
    }

    @Override
    public void celling() {

        // Row 0 (indices 0-7) becomes the top wall.
        tiles.get(0).setTile(Tile.TILE.CELLING2);
        tiles.get(1).setTile(Tile.TILE.CELLING2);
        tiles.get(2).setTile(Tile.TILE.CELLING2);
        tiles.get(3).setTile(Tile.TILE.CELLING2);
        tiles.get(4).setTile(Tile.TILE.CELLING2);
        tiles.get(5).setTile(Tile.TILE.CELLING2);
        tiles.get(6).setTile(Tile.TILE.CELLING2);
        tiles.get(7).setTile(Tile.TILE.CELLING2);

        // Column 0 of the even rows 2 to 10 only; odd rows keep their first tile as floor.
        tiles.get(16).setTile(Tile.TILE.CELLING0);
        tiles.get(32).setTile(Tile.TILE.CELLING0);
        tiles.get(48).setTile(Tile.TILE.CELLING0);
        tiles.get(64).setTile(Tile.TILE.CELLING0);
        tiles.get(80).setTile(Tile.TILE.CELLING0);

        // Column 7 of every row from 1 to 11.
        tiles.get(15).setTile(Tile.TILE.CELLING0);
        tiles.get(23).setTile(Tile.TILE.CELLING0);
        tiles.get(31).setTile(Tile.TILE.CELLING0);
        tiles.get(39).setTile(Tile.TILE.CELLING0);
        tiles.get(47).setTile(Tile.TILE.CELLING0);
        tiles.get(55).setTile(Tile.TILE.CELLING0);
        tiles.get(63).setTile(Tile.TILE.CELLING0);
        tiles.get(71).setTile(Tile.TILE.CELLING0);
        tiles.get(79).setTile(Tile.TILE.CELLING0);
        tiles.get(87).setTile(Tile.TILE.CELLING0);
        tiles.get(95).setTile(Tile.TILE.CELLING0);

        // 80 + 16 = 96 through 103 is row 12, the bottom row.
        tiles.get(80 + 16).setTile(Tile.TILE.CELLING1);
        tiles.get(80 + 17).setTile(Tile.TILE.CELLING1);
        tiles.get(80 + 18).setTile(Tile.TILE.CELLING1);
        tiles.get(80 + 19).setTile(Tile.TILE.CELLING1);
        tiles.get(80 + 20).setTile(Tile.TILE.CELLING1);
        tiles.get(80 + 21).setTile(Tile.TILE.CELLING1);
        tiles.get(80 + 22).setTile(Tile.TILE.CELLING1);
        tiles.get(80 + 23).setTile(Tile.TILE.CELLING1);

    }
}
