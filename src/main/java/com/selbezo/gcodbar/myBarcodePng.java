package com.selbezo.gcodbar;

import com.java4less.rbarcode.BarCode;
import com.keypoint.PngEncoderB;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;

/**
 * Escribe un código de barras (BarCode o BarCode2D, que lo extiende) como fichero PNG,
 * pintándolo al tamaño que tiene y codificándolo con PngEncoderB.
 * Como barCodeEncoder, no lanza excepciones: result queda a false si algo falla.
 */
public class myBarcodePng {

    public boolean result = false;

    public myBarcodePng(BarCode codBar, String path) {
        FileOutputStream fos = null;
        try {
            // The image takes the barcode's current size. A zero size makes BufferedImage throw,
            // which is caught below and leaves result false.
            BufferedImage image = new BufferedImage(codBar.getSize().width, codBar.getSize().height,
                    BufferedImage.TYPE_INT_RGB);
            Graphics imgGra = image.createGraphics();
            codBar.paint(imgGra);
            imgGra.dispose();
            byte datos[] = new PngEncoderB(image).pngEncode();
            // A null encoding writes no file and leaves result false.
            if (datos != null) {
                fos = new FileOutputStream(path);
                fos.write(datos);
                // Set once the bytes are written, but a failing close resets it to false.
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    result = false;
                }
            }
        }
    }
}
