/*
 * Builds the .3ds files and PNG images the tests read, in memory or on disk, so no binary fixtures
 * are kept. chunk nests chunks by taking finished ones as body parts, and triangle assembles one
 * model from them.
 */
package renlano.frederik.print3D;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** Makes the small .3ds models and PNG images that the tests read. */
class TestFiles {
	/** A .3ds chunk, little-endian: uint16 id, uint32 length counting the 6-byte header, the body. */
	static byte[] chunk(int id, byte[]... body) {
		// Counts the header too: an empty body gives 6, and each nested chunk adds its own full
		// length.
		int length = 6;
		for(byte[] part : body) {
			length += part.length;
		}
		ByteBuffer chunk = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN).putShort((short) id).putInt(length);
		for(byte[] part : body) {
			chunk.put(part);
		}
		return chunk.array();
	}

	/** One object, one mesh, one triangle (0,0,0) (2,0,0) (0,2,0), with U,V (0,0) (0,0) (0,0.5) or no UV list: 9 voxels in 6 blocks. */
	static byte[] triangle(boolean withUV) {
		// 38 bytes: a 2-byte count of 3 and nine 4-byte floats.
		ByteBuffer vertices = ByteBuffer.allocate(38).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 3);
		for(float f : new float[] {0, 0, 0, 2, 0, 0, 0, 2, 0}) {
			vertices.putFloat(f);
		}
		// 26 bytes: the count and three U,V pairs.
		ByteBuffer uv = ByteBuffer.allocate(26).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 3);
		for(float f : new float[] {0, 0, 0, 0, 0, 0.5f}) {
			uv.putFloat(f);
		}
		ByteBuffer faces = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
		// One face: the count, vertex indices 0, 1 and 2, and a last short of 0.
		faces.putShort((short) 1).putShort((short) 0).putShort((short) 1).putShort((short) 2).putShort((short) 0);
		// Leaving out the 0x4140 chunk gives the model without UVs.
		byte[] mesh = withUV ? chunk(0x4100, chunk(0x4110, vertices.array()), chunk(0x4120, faces.array()), chunk(0x4140, uv.array()))
				: chunk(0x4100, chunk(0x4110, vertices.array()), chunk(0x4120, faces.array()));
		// The object's name "tri" is null-terminated and comes before the mesh.
		return chunk(0x4D4D, chunk(0x3D3D, chunk(0x4000, "tri\0".getBytes(), mesh)));
	}

	/** A PNG of the RGB pixels, row by row from the top. */
	static void png(Path file, int width, int... rgb) throws IOException {
		// The height is rgb.length / width, so png(file, 1, a, b) is 1 wide and 2 high; pixels
		// past the last whole row are left out.
		BufferedImage image = new BufferedImage(width, rgb.length / width, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, rgb.length / width, rgb, 0, width);
		ImageIO.write(image, "png", file.toFile());
	}
}
