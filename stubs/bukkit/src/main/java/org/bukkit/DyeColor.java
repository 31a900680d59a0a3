package org.bukkit;

/** Stand-in for the Bukkit API: the 16 dye colours, in the order of their wool data values. */
public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	/** The wool data byte: WHITE 0 … BLACK 15. */
	public byte getData() {
		return (byte) ordinal();
	}
}
