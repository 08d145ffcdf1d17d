/*
 * Base for a fixed-size hex room: it builds 13 rows of 8 tiles in cube coordinates and floors them
 * all. It then lets a subclass paint ceilings and supply index arrays for exits, player spawns and
 * altars. Callers place the exit stairs, pick a spawn and list altar candidates from those arrays,
 * and look tiles up by hex through linear scans. switchBetweenExitAndRespawn swaps the exit and
 * spawn arrays and flips which stair type genExit places.
 */
package com.t3o.map.grid;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.map.Layout;
import com.t3o.map.Tile;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;

public abstract class Shape {

    protected int[] altarCells, exitCells, playerCells;
    /**
     * Default pool size; subclass constructors reassign it after super returns.
     */
    protected int maxPool = 8;
    /**
     * True after an odd number of swaps; genExit then places STAIRS_UP instead of STAIRS_DOWN.
     */
    protected boolean isSwitchedSpot = false;
    protected final Layout layout;

    /**
     * Row-major order: the tile for row r and column c is at r*8 + c.
     */
    protected ArrayList<Tile> tiles;

    /**
     * Row x becomes cube r, and q starts at -(x/2) so the rows line up as a rectangle. Example:
     * row 5 has offset 2, so q runs from -2 to 5 and index 40 holds hex (-2, 5, -3).
     */
    protected ArrayList<Tile> makeGrid(int m, int n) {
        ArrayList<Tile> map = new ArrayList<Tile>();
        for (int x = 0; x < m; x++) {
            int xOffset = x / 2;
            for (int y = -xOffset; y < n - xOffset; y++) {
                Hex hex = new Hex(y, x, -y - x);
                map.add(new Tile(hex, hexToPixel(hex)));
            }
        }
        return map;
    }

    /**
     * Order matters: ceilings are painted over the all-floor grid. The init methods run here
     * during super construction, before any subclass constructor body, so they can only use tiles
     * and set Shape's fields.
     */
    public Shape(Layout layout) {
        this.layout = layout;
        tiles = makeGrid(13, 8);
        setAllTile(Tile.TILE.FLOOR0);
        celling();
        initExitCells();
        initPlayerCells();
        initAltarCells();
    }

    abstract void initPlayerCells();

    abstract void initExitCells();

    abstract void initAltarCells();

    /**
     * Builds nothing: tiles and the cell arrays stay null and layout is null.
     */
    public Shape() {
        layout = null;
    }

    public Vector2 hexToPixel(Hex hex) {
        return Layout.hexToPixel(layout, hex);
    }

    public void setAllTile(Tile.TILE t) {
        for (Tile tile : tiles) tile.setTile(t);
    }

    public void rndTileFloor(int stage) {
        for (Tile tile : tiles) {
            // Tiles for which canStep is false are left as they are.
            if (tile.canStep()) tile.rndFloor(stage);
        }
    }

    /**
     * Returns the list index of the first tile with an equal hex, or -1 when the hex is not on the
     * grid.
     */
    public int getIdByHex(Hex hex){
        for(int i=0;i<tiles.size();i++){
            if(UtilsHex.equals(tiles.get(i).getHex(), hex))return i;
        }
        return -1;
    }

    public ArrayList<Tile> getTiles() {
        return tiles;
    }

    /**
     * Marks one randomly chosen exit cell as stairs and returns its hex; after a swap the choice
     * comes from the former spawn list.
     */
    public Hex genExit() {
        int rnd = Utils.rndRange(0, exitCells.length - 1);
        tiles.get(exitCells[rnd]).setTile(isSwitchedSpot()? Tile.TILE.STAIRS_UP : Tile.TILE.STAIRS_DOWN);
        return tiles.get(exitCells[rnd]).getHex();
    }

    /**
     * Marks every tile whose hex equals exit; if the hex is not on the grid, no tile changes.
     */
    public void genExit(Hex exit){
        for(int i=0;i<tiles.size();i++){
            if(UtilsHex.equals(tiles.get(i).getHex(), exit)){
                tiles.get(i).setTile(isSwitchedSpot()? Tile.TILE.STAIRS_UP : Tile.TILE.STAIRS_DOWN);
            }
        }
    }

    public Hex genPlayerSpawn() {
        return tiles.get(playerCells[Utils.rndRange(0, playerCells.length - 1)]).getHex();
    }

    /**
     * Checks all six directions and keeps only neighbours that exist on the grid, so edge tiles
     * get fewer than six; the tile type is not checked.
     */
    public ArrayList<Hex> getNeighbors(Hex hex) {
        ArrayList<Hex> ret = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Hex neighbor = UtilsHex.neighbor(hex, i);
            for (Tile tile : tiles) {
                if (UtilsHex.equals(tile.getHex(), neighbor)) ret.add(tile.getHex());
            }
        }
        return ret;
    }

    public Tile findTileByHex(Hex hex) {
        for (Tile tile : tiles)
            if (UtilsHex.equals(tile.getHex(), hex))
                return tile;
        // Returns null when no tile has this hex.
        return null;
    }

    public Tile get(int i) {
        return tiles.get(i);
    }

    public abstract void celling();

    /**
     * Scans the contiguous index range from the first altar cell up to, but not including, the
     * last one, and keeps steppable tiles; for Rectangle that is 40 through 53.
     */
    public ArrayList<Hex> genPossibleAltar() {
        ArrayList<Hex> ret = new ArrayList<>();
        for (int i = altarCells[0]; i < altarCells[altarCells.length - 1]; i++) {
            Tile tile = tiles.get(i);
            if (tile.canStep()) ret.add(tile.getHex());
        }
        return ret;
    }

    public int getMaxPool() {
        return maxPool;
    }

    public int[] getExitCells(){
        return exitCells;
    }

    /**
     * Calling this twice restores the original arrays and flag.
     */
    public void switchBetweenExitAndRespawn(){
        int[] ix = exitCells;
        exitCells = playerCells;
        playerCells = ix;
        isSwitchedSpot = !isSwitchedSpot;
    }

    public int[] getPlayerCells(){
        return playerCells;
    }

    public boolean isSwitchedSpot() {
        return isSwitchedSpot;
    }
}
