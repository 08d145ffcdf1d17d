/*
 * Holds one map cell: its terrain kind, hex, pixel position, an animation clock, an optional
 * random decoration and a list of BangDecor items. Walkability is derived from the kind through
 * canStep, which HexPather checks for every neighbor. setTile wipes both decorations, so
 * genDecorations and addBangDecor only keep their effect when called after the kind is set, for
 * example after rndFloor.
 */
package com.t3o.map;

import com.badlogic.gdx.math.Vector2;
import com.t3o.hex.Hex;
import com.t3o.utils.Utils;

import java.util.ArrayList;

public class Tile {

    /**
     * Only kinds in one of the arrays below count as floor: BLOCKY_A2, BLOCKY_A3, BLOCKY_B2 and
     * BLOCKY_B3 are in none, so isFloor is false for them, as for WATER, MAGMA, the CELLING kinds
     * and NONE.
     */
    public enum TILE {
        FLOOR0, NONE, FLOOR1, FLOOR2, FLOOR3,
        WATER, MAGMA,
        CELLING0, CELLING1, CELLING2, STAIRS_UP, STAIRS_DOWN,
        CURSOR, AMASK, DLOOR0, DLOOR1, DLOOR2, DLOOR3, DLOOR4, DLOOR5, CELLING3, CELLING4, CELLING5, CELLING6,
        CELLING7, CELLING8, CELLING9, CELLING10, ALTAR_DLOOR, ALTAR_FLOOR, MASK,
        BLOCKY_A0, BLOCKY_A1, BLOCKY_A2, BLOCKY_A3, BLOCKY_B0, BLOCKY_B1, BLOCKY_B2, BLOCKY_B3,
        ROCKY_A0, ROCKY_A1, ROCKY_A2, ROCKY_A3, ROCKY_B0, ROCKY_B1, ROCKY_B2, ROCKY_B3}

    public enum MISC {
        BONES, PLASH, SHADOW, SHADOW_BIG, PLANKS, BARREL00, BARREL01, CRATE00, CRATE01,
        GARBAGE00, GARBAGE01, GARBAGE02, GARBAGE03, GARBAGE04, GARBAGE05, GOLDS, SACK00, SACK01, ARROW, SACK02,
        FIRE, SLIMER, SLIMEG, DAGGER0, TORCH, FLAG_BLACK, FLAG_RED, FLAG_BLUE, WATER, DAGGER1
    }

    public static final TILE[] floorTiles = new TILE[]{TILE.FLOOR0, TILE.FLOOR1, TILE.FLOOR2, TILE.FLOOR3};
    public static final TILE[] dloorTiles = new TILE[]{TILE.DLOOR0, TILE.DLOOR1, TILE.DLOOR2, TILE.DLOOR3, TILE.DLOOR4, TILE.DLOOR5};
    public static final TILE[] blockyATiles = new TILE[]{TILE.BLOCKY_A0, TILE.BLOCKY_A1};
    public static final TILE[] blockyBTiles = new TILE[]{TILE.BLOCKY_B0, TILE.BLOCKY_B1};
    public static final TILE[] rockyATiles = new TILE[]{TILE.ROCKY_A0, TILE.ROCKY_A1, TILE.ROCKY_A2, TILE.ROCKY_A3};
    public static final TILE[] rockyBTiles = new TILE[]{TILE.ROCKY_B0, TILE.ROCKY_B1, TILE.ROCKY_B2, TILE.ROCKY_B3};

    /**
     * Set only by genDecorations and not reset by setTile, so it matters only while hasDecor is
     * true.
     */
    public Vector2 decorPosition;

    private TILE tile;
    private Hex hex;
    private Vector2 position;
    private float stateTime;
    public MISC decoration;
    private ArrayList<BangDecor> bDecor;

    public Tile(Hex hex, Vector2 position) {
        this.hex = hex;
        this.position = position;
        this.tile = TILE.NONE;
        // Starting clock drawn from rndRange(10, 100); updateStateTime adds frame time to it.
        this.stateTime = Utils.rndRange(10, 100);
        this.decoration = null;
        this.bDecor = new ArrayList<>();
    }

    public Tile() {
        this.hex = new Hex();
        this.position = new Vector2();
        this.tile = TILE.NONE;
        this.stateTime = Utils.rndRange(10, 100);
        this.decoration = null;
        this.bDecor = new ArrayList<>();
    }

    public void addBangDecor(float angle, MISC misc) {
        // Copies the position so the decor gets its own vector rather than sharing the tile's.
        Vector2 pos = new Vector2(position);
        bDecor.add(new BangDecor(angle, misc, pos));
    }

    public TILE getTile() {
        return tile;
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Replaces the bang-decor list instead of clearing it, so a list taken earlier from
     * getBangDecor no longer belongs to the tile.
     */
    public void setTile(TILE tile) {
        this.tile = tile;
        this.decoration = null;
        this.bDecor = new ArrayList<>();
    }

    /**
     * Stairs and altars are walkable though not floor; pools are not.
     */
    public boolean canStep() {
        return isFloor() || isAltar() || isExit();
    }

    public boolean isFloor() {
        return isContains(floorTiles, tile) ||
                isContains(dloorTiles, tile) ||
                isContains(blockyATiles, tile) ||
                isContains(blockyBTiles, tile) ||
                isContains(rockyATiles, tile) ||
                isContains(rockyBTiles, tile);
    }

    public boolean isPool() {
        return tile == TILE.WATER || tile == TILE.MAGMA;
    }

    public boolean isCelling() {
        return tile == TILE.CELLING0 || tile == TILE.CELLING1 ||
                tile == TILE.CELLING2 || tile == TILE.CELLING3 ||
                tile == TILE.CELLING4 || tile == TILE.CELLING5 ||
                tile == TILE.CELLING6 || tile == TILE.CELLING7 ||
                tile == TILE.CELLING8 || tile == TILE.CELLING9 ||
                tile == TILE.CELLING10;
    }

    /**
     * 0 picks dloorTiles, 1 floorTiles, 2 rockyATiles and any other value, negatives included,
     * rockyBTiles; blocky kinds are never picked.
     */
    public void rndFloor(int dungeon) {
        TILE[] tiles;
        if(dungeon == 0) tiles = dloorTiles;
        else if (dungeon == 1) tiles = floorTiles;
        else if (dungeon == 2) tiles = rockyATiles;
        else tiles = rockyBTiles;

        int rnd = Utils.rndRange(0, tiles.length - 1);
        setTile(tiles[rnd]);
    }

    public boolean isNone() {
        return tile == TILE.NONE;
    }

    public boolean isExit() {
        return tile == TILE.STAIRS_DOWN || tile == TILE.STAIRS_UP;
    }

    public boolean isAltar() {
        return tile == TILE.ALTAR_DLOOR || tile == TILE.ALTAR_FLOOR;
    }

    public Hex getHex() {
        return hex;
    }

    public void updateStateTime(float delta) {
        stateTime += delta;
    }

    public float getStateTime() {
        return stateTime;
    }

    public void genDecorations(int sizeTile) {
        // Only floor tiles can be decorated, and only when the roll returns 4.
        if (isFloor() && Utils.rndRange(0, 4) == 4) {
            MISC misc = null;
            int d = Utils.rndRange(0, 13);
            // Values 0 to 13 map to fourteen kinds; any other value leaves misc null, so hasDecor
            // stays false.
            if (d == 0) misc = MISC.BONES;
            else if (d == 1) misc = MISC.PLANKS;
            else if (d == 2) misc = MISC.PLASH;
            else if (d == 3) misc = MISC.BARREL00;
            else if (d == 4) misc = MISC.BARREL01;
            else if (d == 5) misc = MISC.CRATE00;
            else if (d == 6) misc = MISC.CRATE01;
            else if (d == 7) misc = MISC.GARBAGE00;
            else if (d == 8) misc = MISC.GARBAGE01;
            else if (d == 9) misc = MISC.GARBAGE02;
            else if (d == 10) misc = MISC.GARBAGE03;
            else if (d == 11) misc = MISC.GARBAGE04;
            else if (d == 12) misc = MISC.GARBAGE05;
            else if (d == 13) misc = MISC.GOLDS;
            decoration = misc;
            // Base is the position less half a tile in integer division: position (100, 50) with
            // sizeTile 25 gives (88, 38), then up to 10 more per axis.
            decorPosition = new Vector2(position.x - sizeTile / 2 + Utils.rndRange(0, 10),
                    position.y - sizeTile / 2 + Utils.rndRange(0, 10));
        }
    }

    public boolean hasDecor() {
        return decoration != null;
    }

    public MISC getDecoration() {
        return decoration;
    }

    public Vector2 getDecorPosition() {
        return decorPosition;
    }

    public boolean hasBangDecor() {
        return !bDecor.isEmpty();
    }

    /**
     * Returns the live list, so a caller's changes reach the tile until the next setTile.
     */
    public ArrayList<BangDecor> getBangDecor() {
        return bDecor;
    }

    /**
     * Linear identity scan over the array; an empty array gives false.
     */
    public static boolean isContains(TILE[] lst, TILE tile) {
        boolean ret = false;
        for (TILE x : lst) {
            if (x == tile) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
