/*
 * Wraps a read-only file and decodes little-endian .3ds values either straight from the file or
 * from a byte array at a given offset. The file-based readers advance the file position, while the
 * static byte-array helpers read at the offset they are given and leave their input unchanged.
 */
package renlano.frederik.print3D;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
*
* Reads little-endian unsigned 16 bit, unsigned 32 bit and float values
* from a .3ds file, or from a byte[] starting at a certain index
 */
public class _3dsReader {
    private RandomAccessFile raf;
    public String file;
    public _3dsReader(String file) throws FileNotFoundException
    {
            this.file = file;
            raf = new RandomAccessFile(file,"r");
    }
    public void read(byte[]sa) throws IOException
    {
            raf.read(sa);
    }
    public void close() throws IOException
    {
            raf.close();
    }
    public long readUnsignedInt32() throws IOException
    {
    	// RandomAccessFile and ByteBuffer read big-endian, so the bytes are reversed to get the
    	// little-endian value.
    	long retval = Integer.reverseBytes(raf.readInt()); 
		if(retval < 0L)
		{
			// Adding 2^32 turns a negative int into its unsigned value, e.g. bytes FF FF FF FF
			// give -1 and then 4294967295.
			retval += 0x100000000L;
		}
    	return retval;
    }
    public static long uint32(byte[]sa)
    {
    	return uint32(sa,0);
    }
    public static long uint32(byte[]sa,int index)
    {
		// The index is an absolute offset into the array, so the four bytes at index..index+3 are
		// read.
		long retval = Integer.reverseBytes(ByteBuffer.wrap(sa).getInt(index));
		if(retval < 0L)
		{
			retval += 0x100000000L;
		}
    	return retval;
    }
    public int readUnsignedInt16() throws IOException
    {
    	int retval = Short.reverseBytes(raf.readShort()); 
		if(retval < 0)
		{
			// Adding 2^16 gives the unsigned value, e.g. FF FF becomes 65535.
			retval += 0x10000;
		}
    	return retval;
    }
    public static int uint16(byte[] ba)
    {
    	return uint16(ba,0);
    }
    public static int uint16(byte[]sa,int index)
    {
		int retval = Short.reverseBytes(ByteBuffer.wrap(sa).getShort(index));
		if(retval < 0)
		{
			retval += 0x10000;
		}
		return retval;
    }
	public static float single(byte[] ba) {
		return single(ba,0);
	}
	/**
	 * The four bytes are reversed into a new array so the big-endian getFloat decodes the
	 * little-endian float.
	 */
	public static float single(byte[] sa, int index)
	{
		byte[]ba = new byte[4];
		ba[0]=sa[3+index];
		ba[1]=sa[2+index];
		ba[2]=sa[1+index];
		ba[3]=sa[index];
		return ByteBuffer.wrap(ba).getFloat();
	}

}
