/*
 * Stand-in for the image file writer of the commercial RBarcode library (com.java4less.rbarcode),
 * which no public repository serves. Only what com.selbezo.pdfm.CodBarrWork uses is here, written
 * from that caller: it paints a BarCode or BarCode2D at its size and writes it with javax.imageio
 * in the format named ("JPEG" or "GIF").
 */
package com.java4less.rbarcode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class barCodeEncoder {

	/** true si el fichero se ha escrito. */
	public boolean result = false;

	public barCodeEncoder(BarCode codBar, String formato, String path) {
		try {
			BufferedImage image = new BufferedImage(codBar.getSize().width, codBar.getSize().height,
					BufferedImage.TYPE_INT_RGB);
			Graphics g = image.createGraphics();
			codBar.paint(g);
			g.dispose();
			// ImageIO.write da false si no hay escritor para el formato.
			result = ImageIO.write(image, formato, new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
	}
}
