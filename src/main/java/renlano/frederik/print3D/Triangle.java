/*
 * Turns a mesh triangle into grid voxels carrying interpolated texture coordinates. Vertices are
 * snapped to voxels, a 3D Bresenham line is walked from A to B, and from each point on that line
 * another line is walked to C. Each voxel's U,V is linearly interpolated along its line by
 * distance from the line's start.
 */
package renlano.frederik.print3D;

import java.util.ArrayList;
import java.util.LinkedList;

public class Triangle {
	public Vertex A;
	public Vertex B;
	public Vertex C;

	/**
	 * Fills the triangle as a fan of lines toward C; neighbouring lines can share voxels, so the
	 * result may contain duplicates.
	 */
	public LinkedList<Voxel> getVoxels()
	{
		LinkedList<Voxel> retval = new LinkedList<Voxel>();
		ArrayList<Voxel> firstline = Bresenham3D(A.toVoxel(),B.toVoxel());
		Voxel Voxelthree = C.toVoxel();
		for (Voxel v : firstline) {
			retval.addAll(Bresenham3D(v,Voxelthree));
		}
		return retval;
	}
	/**
	 * Returns max(|dx|,|dy|,|dz|)+1 voxels including both endpoints. For (0,0,0) to (4,2,0), x is
	 * the major axis and the points are (0,0,0),(1,0,0),(2,1,0),(3,1,0),(4,2,0).
	 */
	ArrayList<Voxel> Bresenham3D(Voxel one, Voxel two)
	{
		ArrayList<Voxel> voxels = new ArrayList<Voxel>((int)Voxel.distance(one, two));
		int vecx = two.x - one.x;
		int vecy = two.y - one.y;
		int vecz = two.z - one.z;
		// Zero when both ends are the same voxel; then every loop runs zero times, so getLerpage
		// is never called with it.
		double len = Math.sqrt(vecx*vecx + vecy*vecy + vecz*vecz);
		float ulen = two.u - one.u;
		float vlen = two.v - one.v;
		
		int Xold = one.x;
		int Yold = one.y;
		int Zold = one.z;
		
		int Xnew = two.x;
		int Ynew = two.y;
		int Znew = two.z;
		int xxx = Xold;
		int yyy = Yold;
		int zzz = Zold;

		int dx = Xnew - Xold;
		int dy = Ynew - Yold;
		int dz = Znew - Zold;

		int x_inc, y_inc, z_inc;
		int err_1, err_2, dx2, dy2, dz2;

		if (dx < 0) x_inc = -1; else x_inc = 1; // Determine if lines will need incrementing
		if (dy < 0) y_inc = -1; else y_inc = 1; // Increase the x, y, and z values by the amount pointed to by the inc variable
		if (dz < 0) z_inc = -1; else z_inc = 1;

		int Adx = Math.abs(dx);
		int Ady = Math.abs(dy);
		int Adz = Math.abs(dz);

		dx2 = Adx * 2;
		dy2 = Ady * 2;
		dz2 = Adz * 2;
		float uuu;
		float vvv;
		
		// The start voxel is added as is, keeping its own U,V.
		voxels.add(one);
		// Picks the axis with the largest change as the one stepped each iteration; ties prefer x,
		// then y, so exactly one branch runs for any direction.
		if (Adx >= Ady && Adx >= Adz) // cycle x and make sure all values are integers
		{
			// Error terms start at 2*minor minus major and step the minor axis when positive,
			// keeping the line within half a voxel of the ideal one.
			err_1 = dy2 - Adx;
			err_2 = dz2 - Adx;

			for (int Cont = 0; Cont < Adx; Cont++) {
				if (err_1 > 0) {
					yyy += y_inc;
					err_1 -= dx2;
				}

				if (err_2 > 0) {
					zzz += z_inc;
					err_2 -= dx2;
				}

				err_1 += dy2;
				err_2 += dz2;
				xxx += x_inc;
				// U,V move from the start's values toward the end's by the fraction of
				// straight-line distance covered, so the last step lands on roughly the end's U,V.
				double lerpage = getLerpage(one,len, xxx, yyy, zzz);
				uuu = one.u + (float)lerpage * ulen;
				vvv = one.v + (float)lerpage * vlen;
				voxels.add(new Voxel(xxx,yyy,zzz,uuu,vvv));
			}		
		}
		else if (Ady > Adx && Ady >= Adz) // if y is the major step
		{
			err_1 = dx2 - Ady;
			err_2 = dz2 - Ady;

			for (int Cont = 0; Cont < Ady; Cont++) 
			{
				if (err_1 > 0) 
				{
					xxx += x_inc;
					err_1 -= dy2;
				}

				if (err_2 > 0) 
				{
					zzz += z_inc;
					err_2 -= dy2;
				}

				err_1 += dx2;
				err_2 += dz2;
				yyy += y_inc;
				double lerpage = getLerpage(one,len, xxx, yyy, zzz);
				uuu = one.u + (float)lerpage * ulen;
				vvv = one.v + (float)lerpage * vlen;
				voxels.add(new Voxel(xxx,yyy,zzz,uuu,vvv));
			}
			
		}
		else if (Adz > Adx && Adz > Ady) 
		{
			err_1 = dy2 - Adz;
			err_2 = dx2 - Adz;
			for (int Cont = 0; Cont < Adz; Cont++) 
			{
				if (err_1 > 0) 
				{
					yyy += y_inc;
					err_1 -= dz2;
				}
				if (err_2 > 0) 
				{
					xxx += x_inc;
					err_2 -= dz2;
				}
				err_1 += dy2;
				err_2 += dx2;
				zzz += z_inc;
				double lerpage = getLerpage(one,len, xxx, yyy, zzz);
				uuu = one.u + (float)lerpage * ulen;
				vvv = one.v + (float)lerpage * vlen;
				voxels.add(new Voxel(xxx,yyy,zzz,uuu,vvv));
			}
		}
		return(voxels);

	}

	/**
	 * Fraction of the full segment length from start to (x,y,z): 0 at the start and about 1 at the
	 * end.
	 */
	double getLerpage(Voxel start, double len, int x, int y, int z)
	{
		int vecx = x - start.x;
		int vecy = y - start.y;
		int vecz = z - start.z;
		double part = Math.sqrt(vecx*vecx + vecy*vecy + vecz*vecz);
		return part/len;
	}
	
}
