package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for the Bukkit API: a block keeps the type and data set on it; a new type starts at data 0, as on the server. */
public class Block {
	public Material type = Material.AIR;
	public byte data;

	public void setType(Material type) {
		this.type = type;
		this.data = 0;
	}

	public void setData(byte data) {
		this.data = data;
	}
}
