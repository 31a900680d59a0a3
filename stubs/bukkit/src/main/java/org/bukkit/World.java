package org.bukkit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API: a world of blocks, AIR until something is set. */
public class World {
	/** Every block asked for so far, by its x, y, z. */
	final Map<List<Integer>, Block> blocks = new LinkedHashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block());
	}
}
