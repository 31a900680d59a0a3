/*
 * Checks single rules of the plug-in apart from the server: the nearest palette colour, the 3D
 * line walk, little-endian number reading, the chunk length check, and the texture's UV lookup
 * with its flip and wrap.
 */
package renlano.frederik.print3D;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that the jobs rest on. */
class RulesTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	@Test
	void colorIsNearestPaletteEntryAndTiesKeepTheEarlier() {
		// Black is 67 from obsidian and 69 from black wool; alpha plays no part.
		assertSame(Material.OBSIDIAN, Color.fromRGBA(0xFF000000).mat);
		// Stone (cobblestone) and bricks share 122,122,122.
		assertSame(Material.COBBLESTONE, Color.fromRGBA(0x7A7A7A).mat);
	}

	@Test
	void lineWalkHoldsBothEndsAndOneVoxelPerMajorStep() {
		// x is the major axis with 4 steps, so there are five voxels, and U goes from 0 to 1 along
		// them.
		List<Voxel> line = new Triangle().Bresenham3D(new Voxel(0, 0, 0, 0, 0), new Voxel(4, 2, 0, 1, 0));
		assertEquals(List.of("0 0 0", "1 0 0", "2 1 0", "3 1 0", "4 2 0"), line.stream().map(v -> v.x + " " + v.y + " " + v.z).toList());
		// The middle voxel, 2 of 4 steps, gets U 0.5.
		assertEquals(0.5f, line.get(2).u, 1e-6);
		Voxel point = new Voxel(3, 3, 3, 0, 0);
		// A line of zero length gives one voxel, not both ends.
		assertEquals(List.of(point), new Triangle().Bresenham3D(point, new Voxel(3, 3, 3, 1, 1)));
	}

	@Test
	void readerIsLittleEndianAndChunkRefusesALengthPastTheFile() throws IOException {
		byte[] ff = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
		// All ones read as unsigned: 2^32 − 1 for four bytes, and 65535 for the first two.
		assertEquals(4294967295L, _3dsReader.uint32(ff));
		assertEquals(65535, _3dsReader.uint16(ff));
		// These are the bits of 1.0f, 0x3F800000, low byte first.
		assertEquals(1.0f, _3dsReader.single(new byte[] {0, 0, (byte) 0x80, 0x3F}));
		Path file = dir.resolve("bad.3ds");
		Files.write(file, new byte[] {0x4D, 0x4D, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
		IOException e = assertThrows(IOException.class, () -> new _3dsChunk(new _3dsReader(file.toString())));
		// 19789 is 0x4D4D, and the length runs far past the 6-byte file.
		assertEquals("Invalid chunk length 4294967295 for chunk 19789", e.getMessage());
	}

	@Test
	void textureFlipsVAndWrapsNegativeUV() throws IOException {
		int w = 0xDCDCDC;
		Path file = dir.resolve("tex.png");
		// Blue wool's colour at the top row's middle, red wool's at the bottom row's left.
		TestFiles.png(file, 3, w, 0x2D378C, w, w, w, w, 0x963232, w, w);
		NormalTexture texture = new NormalTexture(file.toString());
		Block block = new Block();
		// After the flip, (0,0) is the bottom row's left pixel: red wool, data 14.
		texture.paintBlock(block, 0, 0);
		assertEquals(14, block.data);
		// -0.25 wraps to 0.75: the middle column, and the top row after the flip.
		texture.paintBlock(block, -0.25f, -0.25f);
		assertEquals(11, block.data);
	}
}
