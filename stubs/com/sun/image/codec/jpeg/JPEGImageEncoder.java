/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder, the JPEG encoder interface of the old
 * Sun JDK (removed in JDK 7). Only what com.selbezo.pdfm.CodBarrWork uses: encode(BufferedImage).
 * JPEGCodec hands out an implementation over javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Sun's interface also has encode with a JPEGEncodeParam.
 */
public interface JPEGImageEncoder {

	/** Escribe la imagen como JPEG en el flujo con el que se creó el codificador. */
	void encode(BufferedImage image) throws IOException;
}
