/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, the JPEG codec factory of the old Sun JDK
 * (removed in JDK 7). Only what com.selbezo.pdfm.CodBarrWork uses: createJPEGEncoder(OutputStream),
 * whose encoder writes through javax.imageio's "jpeg" writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

	private JPEGCodec() {
	}

	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new CodificadorImageIO(dest);
	}

	private static class CodificadorImageIO implements JPEGImageEncoder {
		private OutputStream salida;

		CodificadorImageIO(OutputStream salida) {
			this.salida = salida;
		}

		public void encode(BufferedImage image) throws IOException {
			// ImageIO signals a missing JPEG writer by returning false.
			if (!ImageIO.write(image, "jpeg", salida))
				throw new IOException("No hay codificador JPEG en javax.imageio");
		}
	}
}
