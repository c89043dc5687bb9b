// Stands in for the platform class serpro.util.ImageUtils, written from its callers in this project.
package serpro.util;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class ImageUtils {

	private ImageUtils() {
	}

	/** Copy of the image in which every pixel of the given colour becomes fully transparent. */
	public static BufferedImage makeColorTransparent(BufferedImage im, Color cor) {
		BufferedImage res = new BufferedImage(im.getWidth(), im.getHeight(), BufferedImage.TYPE_INT_ARGB);
		int alvo = cor.getRGB() | 0xFF000000;
		for (int y = 0; y < im.getHeight(); y++) {
			for (int x = 0; x < im.getWidth(); x++) {
				int rgb = im.getRGB(x, y);
				res.setRGB(x, y, (rgb | 0xFF000000) == alvo ? rgb & 0x00FFFFFF : rgb);
			}
		}
		return res;
	}
}
