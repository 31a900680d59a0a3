/*
 * Paints every block with one fixed material and data value, ignoring the U,V coordinates.
 */
package renlano.frederik.print3D;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class StaticTexture implements Texture{
	Material m;
	byte data;
	public StaticTexture(Material m, byte data)
	{
		this.m = m;
		this.data = data;
	}
	@Override
	public void paintBlock(Block b, float U, float V) {
		b.setType(m);
		b.setData(data);
	}

}
