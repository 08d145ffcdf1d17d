/*
 * Keeps a list of items lying on hex cells and answers lookups by hex, and also picks random
 * scroll and potion kinds from drop-chance tables. The add method refuses a hex that already holds
 * an item. It finds that out by rebuilding the full hex list on every call.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Item;
import com.t3o.hex.Hex;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

import java.util.ArrayList;

public class Items {
	private ArrayList<Item>items = new ArrayList<Item>();

	public ArrayList<Item> getItems() {
		return items;
	}

	/**
	 * Does nothing, and reports nothing, when the hex is already taken.
	 */
	public void add(Hex hex, Vector2 pos,Item.ITEMS item) {
		if(isHexFree(hex))
		items.add(new Item(hex, pos, item));
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public void clear() {
		items.clear();
	}

	public ArrayList<Hex> getHexes() {
		ArrayList<Hex> ret = new ArrayList<Hex>();
		for (Item p : items) {
			ret.add(p.getHex());
		}
		return ret;
	}

	private boolean isHexFree(Hex hex) {
		return !UtilsHex.isContains(getHexes(), hex);
	}
	
	/**
	 * Scans from the end, so it returns the last matching index, or -1 when no item matches. It
	 * logs the searched hex and then every item's hex.
	 */
	public int indexOf(Hex hex) {
		Gdx.app.log("pickUp", hex.getX() + "," + hex.getY() + "," + hex.getZ());
		int i = items.size() - 1;
		while (i >= 0 && !UtilsHex.equals(items.get(i).getHex(), hex))
			i--;
		for (Item a : items) {
			Gdx.app.log("pickUp", a.getHex().getX() + "," + a.getHex().getY() + "," + a.getHex().getZ());
		}
		return i;
	}
	
	public Item.ITEMS rndScrolls(boolean isGood) {
		if(isGood) return Item.nameScrolls[rndItem(Item.dropChanceScrollsGood)];
		return Item.nameScrolls[rndItem(Item.dropChanceScrolls)];
	} 
	
	public Item.ITEMS rndPotions(boolean isGood) {
		if(isGood) return Item.namePotions[rndItem(Item.dropChancePotionsGood)];
		return Item.namePotions[rndItem(Item.dropChancePotions)];
	} 

	/**
	 * Rolls 1 to 100 and walks the running total of chances. For example, chances {50, 30, 20}
	 * with a roll of 65 give totals 50 then 80, so the result is index 1. The compound addition
	 * truncates each step to an int. If the total never reaches the roll, the result is -1.
	 */
	private int rndItem(float[] dropChance) {
		int chance = Utils.rndRange(1, 100);
		int sum = 0;
		for (int i = 0; i < dropChance.length; i++) {
			sum += dropChance[i];
			if (sum >= chance)
				return i;
		}
		return -1;
	}

	/**
	 * Returns the first item found on the hex, or null.
	 */
	public Item get(Hex hex) {
		for(Item p: items) {
			if(UtilsHex.equals(hex, p.getHex())) return p;
		}
		return null;
	}
	
}
