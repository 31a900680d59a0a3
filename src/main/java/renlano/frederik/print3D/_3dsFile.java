package renlano.frederik.print3D;

import java.io.FileNotFoundException;
import java.io.IOException;

/** 
 * This Class scans certain Chunks and then requests information based on the information in the Chunk
 * This is done by using _3dsChunk objects.
 * 
 * This class Essentially maps a .3ds file to objects.
 */


public class _3dsFile {
	_3dsReader reader;
	public Triangle[] ta;
	public Vertex[] va;
	public _3dsFile(String file) throws FileNotFoundException 
	{
		reader = new _3dsReader(file);
	}
	public void readAllTriangles() throws IOException, _3dsFileFormatException
	{
		_3dsChunk mainChunk;
		// The main chunk holds the whole model, so the file is closed once it is read or fails.
		try {
			mainChunk = new _3dsChunk(reader);
		} finally {
			reader.close();
		}
		if(mainChunk.chunkID != 0x4D4D)
			throw new _3dsFileFormatException("First Chunk was not 0x4D4D");
		
		// Main 0x4D4D → editor 0x3D3D → object 0x4000. Only the first object and its first mesh
		// are read.
		_3dsChunk editChunk = mainChunk.searchChunk(0x3D3D,0);
		_3dsChunk editObjectChunk = editChunk.searchChunk(0x4000,0);
		// The object body starts with a zero-terminated name, and its sub-chunks follow just after
		// it.
		int nextIndex = 	editObjectChunk.firstZeroByte() +1 ;
		
		// OBJ_TRIMESH Chunk
		_3dsChunk OBJ_TRIMESH = editObjectChunk.searchChunk(0x4100,nextIndex);
		
		// find vertices (Vertex chunk)
		_3dsChunk VertexList = OBJ_TRIMESH.searchChunk(0x4110,0);
		
		// Find triangles (faces)
		_3dsChunk FacesList = OBJ_TRIMESH.searchChunk(0x4120,0);
		
		// find texture map
		_3dsChunk TexCoordsList =  OBJ_TRIMESH.searchChunk(0x4140,0);

		va = fromVertexChunkAndTexCoordChunk(VertexList,TexCoordsList);
		// read the vertes and read the triangles and link them up
		ta = fromVerticesAndFacesList(va,FacesList);
	}
	
	Vertex[] fromVertexChunkAndTexCoordChunk(_3dsChunk Vertices, _3dsChunk TexCoords)
	{
		byte[] vba = Vertices.bytes;
		// The vertex list is a uint16 count followed by 12 bytes (X, Y, Z floats) per vertex.
		int count = _3dsReader.uint16(_3dsChunk.fromByteArray(vba , 0, 2));
		// A mesh without a UV list (an untextured model) gets U,V 0 for every vertex.
		byte[] tba = TexCoords != null ? TexCoords.bytes : new byte[2 + 8 * count];
		Vertex[] va = new Vertex[count];
		int vindex = 2; // skip the vertex count
		// The UV list is read with the vertex count, so it must hold at least that many 8-byte U,V
		// pairs.
		int tindex = 2; // skip the UV count
		for(int i = 0 ; i < count ; i++)
		{
			va[i] = new Vertex();
			va[i].X = _3dsReader.single(vba,vindex);
			vindex += 4;
			va[i].Y = _3dsReader.single(vba,vindex);
			vindex += 4;
			va[i].Z = _3dsReader.single(vba,vindex);
			vindex += 4;
			va[i].U = _3dsReader.single(tba,tindex);
			tindex += 4;
			va[i].V = _3dsReader.single(tba,tindex);
			tindex += 4;
		}
		return va;
	}
	
	Triangle[] fromVerticesAndFacesList(Vertex[] va, _3dsChunk faces)
	{
		byte[] ba = faces.bytes;
		// Each face is 8 bytes: three uint16 vertex indices plus flags. An index past va throws
		// ArrayIndexOutOfBoundsException.
		int faceCount = _3dsReader.uint16(_3dsChunk.fromByteArray(ba,0,2));
		Triangle[] ta = new Triangle[faceCount];
		int index = 2;
		for(int i = 0 ; i < faceCount ; i++)
		{
			ta[i] = new Triangle();
			ta[i].A = va[_3dsReader.uint16(ba,index)];
			index += 2;
			ta[i].B = va[_3dsReader.uint16(ba,index)];
			index += 2;
			ta[i].C = va[_3dsReader.uint16(ba,index)];
			index += 2;
			// skip the 2 byte face flags
			index += 2;
		}
		return ta;
	}

}
