/*
 * Holds an integer grid position with the U,V to sample when painting it.
 */
package renlano.frederik.print3D;

import org.bukkit.World;

public class Voxel {
	public int x;
	public int y;
	public int z;
	public float u;
	public float v;
	public Voxel (int x,int y,int z, float u, float v)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.u = u;
		this.v = v;
	}
	/**
	 * Coordinates are used as absolute world coordinates here, with no offset added.
	 */
	public void Paint(World w, Texture t)
	{
		t.paintBlock(w.getBlockAt(x,y,z),u,v);
	}
	/**
	 * Euclidean length between the two grid positions, such as 5 for (0,0,0) and (3,4,0).
	 */
	public static float distance(Voxel one, Voxel two)
	{
		int xx = one.x-two.x;
		int yy = one.y-two.y;
		int zz = one.z-two.z;
		return ((float)Math.sqrt(xx*xx+yy*yy+zz*zz));
	}
}
