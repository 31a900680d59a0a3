package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** Stand-in for the Bukkit API: an item of a material with a data byte. */
public class ItemStack {
	private final Material type;
	private final byte data;

	/**
	 * Takes data as the second argument, whereas Bukkit's ItemStack(Material, int) takes an
	 * amount.
	 */
	public ItemStack(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public MaterialData getData() {
		return new MaterialData(data);
	}
}
