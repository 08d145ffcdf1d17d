/*
 * Finds routes and single steps over a hex map. findPath runs two passes: greedyPath does a
 * best-first search over steppable, unblocked tiles ordered only by distance to the target, then
 * dijkstraPath searches again but may only enter hexes on that first route, so it can cut across
 * loops the greedy walk made. Both passes use an unsorted list as their open set, scanned by
 * getMinDist, and a child-to-parent map that reconstructPath reads back. The other public methods
 * each choose one neighbor: the nearest to a target, the farthest from it, or a random steppable
 * one.
 */
package com.t3o.map;

import com.t3o.hex.Hex;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class HexPather {

    /**
     * Open-set entry; distance is the estimate to the target in greedyPath and the accumulated
     * cost in dijkstraPath.
     */
    private static class LinkPath {
        public Hex hex;
        public int distance;

        public LinkPath(Hex hex, int distance) {
            this.hex = hex;
            this.distance = distance;
        }
    }

    /**
     * Works on copies of start and end, so the caller's hexes never become map keys. Returns null
     * when greedyPath finds no route, and also when start equals end, because the route is then
     * empty.
     */
    public static ArrayList<Hex> findPath(Hex start, Hex end, ArrayList<Hex> blockedHex, HexMap map) {
        ArrayList<Hex> list = null;
        Hex s = new Hex(start);
        Hex e = new Hex(end);

        ArrayList<Hex> ret = greedyPath(s, e, blockedHex, map);

        if (ret != null) {
            ret = dijkstraPath(s, e, ret, map);
            if (!ret.isEmpty()) {
                // Drops the start cell, leaving only the cells to move into, ending with end.
                ret.remove(0);
                list = ret;
            }
        }
        return list;
    }

    /**
     * Only neighbors found in path are pushed, so every hex of the result comes from the greedy
     * route; returns null if end is never popped.
     */
    private static ArrayList<Hex> dijkstraPath(Hex start, Hex end, ArrayList<Hex> path, HexMap map) {
        ArrayList<LinkPath> heap = new ArrayList<>();
        HashMap<Hex, Hex> linkedPath = new HashMap<>();
        HashMap<Hex, Integer> dstPath = new HashMap<>();

        linkedPath.put(start, start);
        heap.add(new LinkPath(start, 0));
        dstPath.put(start, 0);

        ArrayList<Hex> list = null;
        while (heap.size() > 0) {
            int iMin = getMinDist(heap);
            LinkPath current = heap.get(iMin);
            heap.remove(iMin);
            if (UtilsHex.equals(current.hex, end)) {
                linkedPath.put(end, current.hex);
                list = reconstructPath(linkedPath, start, end);
                break;
            }

            for (Hex next : map.getNeighbors(current.hex)) {
                if (UtilsHex.isContains(path, next)) {
                    int dst = dstPath.get(current.hex) + UtilsHex.distance(current.hex, start);
                    // A hex is pushed again when a lower cost turns up; its older entry stays in
                    // heap and is popped later, but expanding it reads the updated dstPath value
                    // and so lowers no cost.
                    if (!dstPath.containsKey(next) || dst < dstPath.get(next)) {
                        heap.add(new LinkPath(next, dst));
                        linkedPath.put(next, current.hex);
                        dstPath.put(next, dst);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Returns the index of the smallest distance; the strict comparison keeps the earliest on
     * ties, so distances [3, 1, 1] give 1. An empty list gives 0, so callers only call it while
     * heap is non-empty.
     */
    private static int getMinDist(ArrayList<LinkPath> heap) {
        int iMin = 0;
        for (int i = 0; i < heap.size(); i++) {
            if (heap.get(iMin).distance > heap.get(i).distance) {
                iMin = i;
            }
        }
        return iMin;
    }

    /**
     * The open set is ordered by straight distance to end alone, ignoring steps already taken, so
     * the route is not always the shortest. A hex enters linkedPath once, when first seen, and is
     * never re-parented; that map doubles as the visited set.
     */
    private static ArrayList<Hex> greedyPath(Hex start, Hex end, ArrayList<Hex> blockedHex, HexMap map) {
        ArrayList<LinkPath> heap = new ArrayList<>();
        HashMap<Hex, Hex> linkedPath = new HashMap<>();

        linkedPath.put(start, start);
        heap.add(new LinkPath(start, UtilsHex.distance(start, end)));

        ArrayList<Hex> list = null;
        while (heap.size() > 0) {
            int iMin = getMinDist(heap);
            Hex current = heap.get(iMin).hex;
            heap.remove(iMin);
            if (UtilsHex.equals(current, end)) {
                linkedPath.put(end, current);
                list = reconstructPath(linkedPath, start, end);
                break;
            }

            for (Hex next : map.getNeighbors(current)) {
                Tile tile = map.findTileByHex(next);
                if (!linkedPath.containsKey(next) && tile.canStep() && !UtilsHex.isContains(blockedHex, next)) {
                    heap.add(new LinkPath(next, UtilsHex.distance(next, end)));
                    linkedPath.put(next, current);
                }
            }
        }

        return list;
    }

    /**
     * Walks parent links back from end; every hex on the chain must have a link, and the chain
     * ends at start because start links to itself. Hexes are keyed by instance: the end copy links
     * to the map's own hex of that cell, so the result runs from start to end, both included.
     */
    private static ArrayList<Hex> reconstructPath(HashMap<Hex, Hex> linkedPath, Hex start, Hex end) {
        ArrayList<Hex> ret = new ArrayList<>();
        Hex current = end;

        while (!UtilsHex.equals(current, start)) {
            current = linkedPath.get(current);
            ret.add(current);
        }
        Collections.reverse(ret);
        return ret;
    }

    /**
     * Keeps the steppable, unblocked neighbor closest to end, the first from getNeighbors on ties.
     * Because minDist starts at 1000, a neighbor at that distance or more is never chosen, and the
     * result is then null.
     */
    public static Hex findNearDistance(Hex start, Hex end, ArrayList<Hex> blockedHex, HexMap map) {
        Hex ret = null;
        int minDist = 1000;

        for (Hex neighbor : map.getNeighbors(start)) {
            int dist = UtilsHex.distance(neighbor, end);
            Tile tile = map.findTileByHex(neighbor);
            if (dist < minDist && tile.canStep() && !UtilsHex.isContains(blockedHex, neighbor)) {
                minDist = dist;
                ret = neighbor;
            }
        }
        return ret;
    }

    /**
     * Candidates come from UtilsHex.applyRange with blockedHex; those with no tile or an
     * unsteppable one are removed, then one is drawn by index or null is returned.
     */
    public static Hex randomMove(Hex start, ArrayList<Hex> blockedHex, HexMap map) {
        ArrayList<Hex> moves = UtilsHex.applyRange(start, UtilsHex.directions, blockedHex);
        Iterator<Hex> iterator = moves.iterator();
        while (iterator.hasNext()) {
            Hex hex = iterator.next();
            Tile tile = map.findTileByHex(hex);
            if (tile == null || !tile.canStep()) {
                iterator.remove();
            }
        }

        return (moves == null || moves.size() == 0) ? null : moves.get(Utils.rndRange(0, moves.size() - 1));
    }

    /**
     * Because maxDist starts at 0, a neighbor on end itself (distance 0) is never picked; ties
     * keep the first.
     */
    public static Hex findFurtherDistance(Hex start, Hex end, ArrayList<Hex> blockedHex, HexMap map) {
        Hex ret = null;
        int maxDist = 0;

        for (Hex neighbor : map.getNeighbors(start)) {
            int dist = UtilsHex.distance(neighbor, end);
            Tile tile = map.findTileByHex(neighbor);
            if (dist > maxDist && tile.canStep() && !UtilsHex.isContains(blockedHex, neighbor)) {
                maxDist = dist;
                ret = neighbor;
            }
        }
        return ret;
    }
}
