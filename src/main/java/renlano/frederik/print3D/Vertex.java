/*
 * Holds a mesh vertex position with texture coordinates; toVoxel truncates the position toward
 * zero, so -0.7 becomes 0 and 2.9 becomes 2.
 */
package renlano.frederik.print3D;

public class Vertex {
	public float X;
	public float Y;
	public float Z;
	public float U;
	public float V;
	public Voxel toVoxel()
	{
		return new Voxel((int)X,(int)Y,(int)Z,U,V);
	}
}
