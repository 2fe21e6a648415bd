package com.selbezo.gcodbar;

import java.awt.Font;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Generación de códigos de barras (PDF417, PDF417 con macro y EAN-128) como ficheros,
 * buffers de imagen o iconos. La implementación es com.selbezo.pdfm.CodBarrWork.
 */
public interface JCodBarras {

    /** Escribe la imagen (o una por segmento con macro) en path[n].png|jpg|gif; da cuántas. */
    int creaFichero(String path, EnumTipFichG tipoFich) throws CodBarException;

    /** Bytes de la imagen; null para PDF417 con macro. */
    byte[] getBufferIcono(EnumTipFichG tipoFich) throws CodBarException;

    /** Un segmento de PDF417 con macro por llamada, con la geometría dada; null tras el último. */
    byte[] getBufferIconPdfM(EnumTipFichG tipoFich, DimenPDF dPdf) throws CodBarException;

    /** Bytes de todas las imágenes (una por segmento con macro). */
    List getBufferIconos(EnumTipFichG tipoFich) throws CodBarException;

    /** Icono de la imagen; null para PDF417 con macro. */
    ImageIcon getIcono() throws CodBarException;

    /** Iconos de todas las imágenes (una por segmento con macro). */
    List getIconos() throws CodBarException;

    /**
     * Data to encode, as text here or as raw bytes in the overload below.
     */
    void setDatos(String datos);

    void setDatos(byte datos[]);

    /**
     * Image size in pixels, as opposed to setFilasColumnas, which sets the symbol's rows and
     * columns.
     */
    void setDimensiones(int ancho, int alto);

    void setFilasColumnas(int filas, int columnas);

    void setResolucion(int resoluc);

    void setTipoCodBarr(EnumTipCodBar tipo);

    /**
     * The text option and its font apply to EAN codes only.
     */
    void setTextoEnEAN(boolean text);

    void setFontTextoEnEAN(Font text);

    void setCode128(char code);

    /**
     * Parameter names are kept as used by the implementation.
     */
    void setOtrasDimen(double X, double N, double alt);

    int getNivelPdf();

    void setNivelPdf(int nivelPdf);
}
