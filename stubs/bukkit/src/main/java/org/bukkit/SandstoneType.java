package org.bukkit;

/** Stand-in for the Bukkit API: the sandstone kinds, in the order of their data values. */
public enum SandstoneType {
	CRACKED, GLYPHED, SMOOTH;

	/** The block data byte: CRACKED 0, GLYPHED 1, SMOOTH 2. */
	public byte getData() {
		return (byte) ordinal();
	}
}
