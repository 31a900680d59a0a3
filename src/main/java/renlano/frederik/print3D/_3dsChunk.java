/*
 * Represents one chunk of a .3ds file: a 2-byte id, a 4-byte length that counts the 6 header
 * bytes, and the payload. The root chunk is read from a _3dsReader; nested chunks are found with
 * searchChunk by walking sibling headers inside the payload and copied out into new chunk objects.
 */
package renlano.frederik.print3D;

import java.io.File;
import java.io.IOException;

public class _3dsChunk {
	public int chunkID;
	public long chunkLen;
	byte[] bytes;
	public _3dsChunk(_3dsReader reader) throws IOException
	{
		chunkID = reader.readUnsignedInt16();
		chunkLen = reader.readUnsignedInt32();
		// Lengths under 6 cannot hold the header, and lengths beyond the file size cannot be read,
		// so both are rejected before allocating.
		if(chunkLen < 6 || chunkLen > new File(reader.file).length())
			throw new IOException("Invalid chunk length " + chunkLen + " for chunk " + chunkID);
		// The payload excludes the 6 header bytes already consumed.
		bytes = new byte[(int) (chunkLen-6)];
		reader.read(bytes);
	}

	public _3dsChunk(byte[] bytes, int ID, long len)
	{
		chunkID = ID;
		chunkLen = len;
		this.bytes = bytes;
	}
	/**
	 * Walks consecutive subchunk headers from index, skipping each non-matching body, and returns
	 * a copy of the first chunk with this id, or null if none is found.
	 */
	public _3dsChunk searchChunk(int ID,int index) throws IOException
	{
		int searchID=0;
		long searchLen = 0 ;
		int pointer = index; // start at the index.
		while(pointer < chunkLen-6)
		{
			searchID = _3dsReader.uint16(bytes,pointer);
			pointer+= 2;
			searchLen= _3dsReader.uint32(bytes,pointer);
			pointer+= 4;
			// Rejects a subchunk whose body would run past the payload before it is copied or
			// skipped.
			if(searchLen < 6 || searchLen - 6 > bytes.length - pointer)
				throw new IOException("Invalid chunk length " + searchLen + " for chunk " + searchID);
			if(searchID == ID)
			{
				byte[] temp = _3dsChunk.fromByteArray(bytes,pointer,(int)searchLen-6);
				return new _3dsChunk(temp, ID, searchLen);
			}
			else
			{
				//try to find next chunk
				pointer += (searchLen-6);
			}
		}
		return null;
	}
	/**
	 * Returns the offset of the first zero byte, or the payload length if there is none.
	 */
	public int firstZeroByte()
	{
		for(int i = 0 ; i < bytes.length ; i++)
		{
			if(bytes[i]==0)
				return(i);
		}
		return(bytes.length);
	}
	// copy 
	public static byte[] fromByteArray(byte[] in, int index, int len)
	{
		int i = 0;
		byte[] result = new byte[len];
		try {
			for(i = 0; i < len ; i++)
			{
				result[i] = in[index+i];
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			throw new ArrayIndexOutOfBoundsException("was at " + i + " and had " + (len-i) + " to go");
		}
		return result;
	}
}
