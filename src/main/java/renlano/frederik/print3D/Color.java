/*
 * Maps an image pixel's colour to a Minecraft block by picking the closest entry in a fixed
 * palette of block materials and data values. Each palette entry pairs a reference RGB with the
 * material and data byte to place. fromRGBA builds a query Color without a material and keeps the
 * palette entry with the smallest distance to it.
 */
package renlano.frederik.print3D;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.SandstoneType;

public class Color {
	static SandstoneType sstsmooth = SandstoneType.SMOOTH;
	public int r;
	public int g;
	public int b;
	/**
	 * Material and data byte to place for this palette colour; both are left unset (null and 0) on
	 * query colours built from RGB alone.
	 */
	public Material mat;
	public byte data;
	public Color(int red, int green, int blue, Material mat, byte data) {
		r = red;
		g = green;
		b = blue;
		this.mat = mat;
		this.data = data;
	}
	/**
	 * Used for query colours that only need RGB for distance checks, never for placing blocks.
	 */
	public Color(int red, int green, int blue) {
		this(red,green,blue,null,(byte)0);
	}
	/**
	 * Reference palette searched in order by fromRGBA. Entries with identical RGB, such as
	 * cobblestone and brick, resolve to the earlier one because a later equal distance does not
	 * replace it.
	 */
	static public Color[] colors = new Color[]
	{
		new Color(122,122,122,Material.COBBLESTONE,(byte)0),// stone
		new Color(143,139,124,Material.GOLD_ORE,(byte)0),// gold
		new Color(182,182,57,Material.SPONGE,(byte)0),// sponge
		new Color(29,71,165,Material.LAPIS_BLOCK,(byte)0),// lapis
		new Color(102,112,134,Material.LAPIS_ORE,(byte)0),// ore lapis
		new Color(216,209,157,Material.SANDSTONE,SandstoneType.CRACKED.getData()),//cracked bricks
		new Color(44,22,26,Material.NETHER_BRICK,(byte)0), // darkred
		new Color(125,125,125,Material.STONE,(byte)0),// stone
		new Color(135,130,126,Material.IRON_ORE,(byte)0),// iron ore
		
		new Color(134,96,67,Material.DIRT,(byte)0),// dirt
		new Color(219,211,160,Material.SAND,(byte)0),// sand
		new Color(115,115,115,Material.COAL_ORE,(byte)0),// coal ore
		new Color(129,140,143,Material.DIAMOND_ORE,(byte)0),// diamond ore
		new Color(239,251,251,Material.SNOW_BLOCK,(byte)0),// snow
		new Color(131,123,123,Material.GRAVEL,(byte)0),// gravel
		new Color(132,107,107,Material.REDSTONE_ORE,(byte)0),// redstone
		new Color(125,172,254,Material.ICE,(byte)0),// ice
		new Color(70,43,26,Material.REDSTONE_LAMP_OFF,(byte)0),// redstone lamp off
		
		new Color(156,127,78,Material.WOOD,(byte)0),// oakwood
		new Color(103,121,103,Material.MOSSY_COBBLESTONE,(byte)0),// mossy stone
		new Color(119,89,55,Material.REDSTONE_LAMP_ON,(byte)0),// redstone lamp on
		new Color(166,166,166,Material.DOUBLE_STEP,(byte)0),// double slab
		new Color(20,18,29,Material.OBSIDIAN,(byte)0),// obsidian
		new Color(215,208,154,Material.SANDSTONE,SandstoneType.GLYPHED.getData()),// sandstone
		new Color(219,219,219,Material.IRON_BLOCK,(byte)0),// iron tile
		new Color(122,122,122,Material.BRICK,(byte)0),// bricks
		new Color(197,120,23,Material.PUMPKIN,(byte)0),// pumpkin
		new Color(219,211,161,Material.SANDSTONE,SandstoneType.SMOOTH.getData()),//smoothbricks
		new Color(146,99,86,Material.CLAY_BRICK,(byte)0),// clay tile
		new Color(249,236,78,Material.GOLD_BLOCK,(byte)0),// gold tile
		new Color(111,54,52,Material.NETHERRACK,(byte)0),// red stone
		new Color(169,92,71,Material.TNT,(byte)0),// blocks of tnt...
		new Color(97,219,213,Material.DIAMOND_BLOCK,(byte)0),// diamond block
		new Color(158,164,176,Material.CLAY,(byte)0),// clay
		new Color(84,64,51,Material.SOUL_SAND,(byte)0),// soulsand
		new Color(141,145,36,Material.MELON_BLOCK,(byte)0),// melon
		new Color(143,118,69,Material.GLOWSTONE,(byte)0),// glowstone
		new Color(100,67,50,Material.JUKEBOX,(byte)0),// jukebox
		
		new Color(118,95,60,Material.WORKBENCH,(byte)0),// workbench (looks kinda bwn)
		new Color(113,113,113,Material.DISPENSER,(byte)0),// dispenser
		new Color(113,88,73,Material.MYCEL,(byte)0),// mycel
		new Color(221,223,165,Material.getMaterial(121),(byte)0),// end stone
		
		new Color(23,23,23,Material.WOOL,DyeColor.BLACK.getData()),
		
		new Color(220,220,220,Material.WOOL,DyeColor.WHITE.getData()),
		new Color(150,50,50,Material.WOOL,DyeColor.RED.getData()),
		new Color(78,50,31,Material.WOOL,DyeColor.BROWN.getData()),
		new Color(175,165,40,Material.WOOL,DyeColor.YELLOW.getData()),
		new Color(125,60,180,Material.WOOL,DyeColor.PURPLE.getData()),
		new Color(45,110,135,Material.WOOL,DyeColor.CYAN.getData()),
		new Color(220,125,60,Material.WOOL,DyeColor.ORANGE.getData()),
		new Color(63,63,63,Material.WOOL,DyeColor.GRAY.getData()),
		new Color(156,156,156,Material.WOOL,DyeColor.SILVER.getData()),
		
		new Color(180,80,190,Material.WOOL,DyeColor.MAGENTA.getData()),
		new Color(200,125,150,Material.WOOL,DyeColor.PINK.getData()),
		new Color(50,70,25,Material.WOOL,DyeColor.GREEN.getData()),
		new Color(65,175,55,Material.WOOL,DyeColor.LIME.getData()),
		new Color(45,55,140,Material.WOOL,DyeColor.BLUE.getData()),
		new Color(100,135,200,Material.WOOL,DyeColor.LIGHT_BLUE.getData()),
		
		
	};
	
	/**
	 * Alpha in the top byte is ignored; only the low 24 bits are used. For example, 0xFF787878
	 * gives (120,120,120), which is 6 from cobblestone (122,122,122) and 15 from stone
	 * (125,125,125), so cobblestone is returned.
	 */
	public static Color fromRGBA(int rgba)
	{
		int red   = (rgba >> 16) & 0xFF;
		int green = (rgba >>  8) & 0xFF;
		int blue  = (rgba >>  0) & 0xFF;
		Color now = new Color(red, green, blue);
		Color nearest = null;
		// Starting at MAX_VALUE means the first entry always replaces it, so with a non-empty
		// palette the result is never null.
		int nearestint = Integer.MAX_VALUE;
		for(int i = 0 ; i < colors.length ; i++)
		{
			int temp = now.distance(colors[i]);
			// Strict less-than keeps the earliest entry on ties.
			if(temp < nearestint)
			{
				nearestint = temp;
				nearest = colors[i];
			}			
		}
		return nearest;
	}
	/**
	 * Manhattan distance over the three channels, ranging from 0 to 765 for 0-255 values.
	 */
	public int distance(Color other)
	{
		int out = Math.abs(this.r - other.r);
		out += Math.abs(this.g - other.g);
		out += Math.abs(this.b - other.b);
		return out;
	}
}
