package org.bukkit.material;

/** Stand-in for the Bukkit API: the data byte of an item. */
public class MaterialData {
	private final byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
