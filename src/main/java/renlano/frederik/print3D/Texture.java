package renlano.frederik.print3D;

import org.bukkit.block.Block;

/**
 * All Texture abstractions are derived from this one, its just a method to paint an x,y onto a block.
 *
 */
public interface Texture {
	/**
	 * Sets the block from texture coordinates U and V. Implementations may ignore them.
	 */
	public void paintBlock(Block b, float U, float V);
}
