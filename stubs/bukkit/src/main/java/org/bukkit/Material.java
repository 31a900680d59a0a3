package org.bukkit;

/** Stand-in for the Bukkit API: the materials that print3D names, each with its Minecraft block id. */
public enum Material {
	AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15),
	COAL_ORE(16), SPONGE(19), LAPIS_ORE(21), LAPIS_BLOCK(22), DISPENSER(23), SANDSTONE(24), WOOL(35),
	GOLD_BLOCK(41), IRON_BLOCK(42), DOUBLE_STEP(43), BRICK(45), TNT(46), MOSSY_COBBLESTONE(48), OBSIDIAN(49),
	DIAMOND_ORE(56), DIAMOND_BLOCK(57), WORKBENCH(58), REDSTONE_ORE(73), ICE(79), SNOW_BLOCK(80), CLAY(82),
	JUKEBOX(84), PUMPKIN(86), NETHERRACK(87), SOUL_SAND(88), GLOWSTONE(89), MELON_BLOCK(103), MYCEL(110),
	NETHER_BRICK(112), ENDER_STONE(121), REDSTONE_LAMP_OFF(123), REDSTONE_LAMP_ON(124), CLAY_BRICK(336);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material with that id, or null. */
	public static Material getMaterial(int id) {
		// An unlisted id, such as 2, gives null here; Bukkit maps 2 to GRASS.
		for(Material m : values()) {
			if(m.id == id) {
				return m;
			}
		}
		return null;
	}
}
