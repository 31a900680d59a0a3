package renlano.frederik.print3D;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.bukkit.block.Block;

/**
 * The UV coords are added directly on the texture. no modifying is applied.
 *
 */
public class NormalTexture implements Texture {
	BufferedImage image;
	public NormalTexture(String file) throws IOException {
		image = ImageIO.read(new File(file));
		// ImageIO gives null for a format it has no reader for.
		if(image == null)
			throw new IOException("Unsupported image format: " + file);
	}
	@Override
	public void paintBlock(Block b, float U, float V) {
		// Get the UV in the range of 0 - 1
		float iu = U % 1F; 
		float iv = V % 1F;
		// Check if the negative modulo gave a negative U/V and fix that
		if(iu < 0)
			iu += 1F;
		if(iv < 0)
			iv += 1F;
		// Get the pixels on the picture at the UV-coords
		int pixelx = (int) (iu * (image.getWidth() -1));
		// Image row 0 is the top, so V is flipped and V 0 lands on the bottom row.
		int pixely = (int) ((1-iv) * (image.getHeight() -1));
		int rgba = image.getRGB(pixelx,pixely);
		// Find the nearest block color
		Color c = Color.fromRGBA(rgba);
		//set the block to the color
		b.setType(c.mat);
		b.setData(c.data);
	}

}
