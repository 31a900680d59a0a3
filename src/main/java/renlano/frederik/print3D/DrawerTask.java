package renlano.frederik.print3D;

import java.util.LinkedList;
import java.util.ListIterator;

import org.bukkit.World;

/** The Drawertask describes a 3dmodel witin a minecraft server.
 *	It's a list of voxels and a texture+location
 *  The voxels are drawn relative to the given x,y,z.
 *
 */
public class DrawerTask {
	World w;
	Texture t;
	int x;
	int y;
	int z;
	ListIterator<Voxel> iterator;
	public int blocks;
	public int blocksToGo;
	public DrawerTask(World w, int x, int y, int z, Texture t, LinkedList<Voxel> voxels)
	{
		// The list is walked lazily, so it must not be changed structurally while drawing is in
		// progress.
		this.iterator = voxels.listIterator();
		this.blocks = voxels.size();
		this.blocksToGo = voxels.size();
		this.w = w;
		this.t = t;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	/**
	 * Paints at most n voxels, offset by x,y,z. With an empty list or n of 0 nothing is painted,
	 * and isFinished still becomes true once no voxels remain.
	 */
	public void Draw(int n) {
		for(int i = 0; i < n && iterator.hasNext(); i++)
		{
			Voxel v = iterator.next();
			t.paintBlock(w.getBlockAt(x+v.x,y+v.y,z+v.z), v.u, v.v);
			blocksToGo--;
		}

		this.isFinished = !iterator.hasNext();
	}
	public boolean isFinished = false;

}
