/*
 * Packs a buffer into a gzip record behind a fixed 25-character text header, and unpacks such a
 * record. getCompr checks that the id has 10 characters and the NIF 9, gzips the input, and writes
 * the id, a zero-padded 6-digit total length and the NIF before the compressed bytes. getDesc
 * reads the same three fields, requires the stated length to equal the whole input size, and
 * gunzips the rest. Both methods overwrite the header fields, so an instance holds the header of
 * its last call.
 */
package com.selbezo.iva2008.motorImp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzCompres {
    /**
     * The header is the three fixed fields in write order: id (10), total length (6), NIF (9).
     */
    private static final int HEADLEN = 10 + 6 + 9;
    private static final int IDLEN = 10;
    private static final int TAMLEN = 6;
    private static final int NIFLEN = 9;
    private String sIdModelo = "0000000000";
    private String sLenComp = "000000";
    private String sNIF =     "000000000";

    private boolean bComprimido = false;
    private boolean bExpandido  = false;

    public ByteArrayOutputStream getCompr(
                    String idModelo,
                    String nif,
                    ByteArrayOutputStream bufDesc) throws Exception {

        if (idModelo.length() != IDLEN)
           throw new Exception("El IdModelo debe tener una longitud de " + IDLEN + " bytes");

        if (nif.length() != NIFLEN)
            throw new Exception("El NIF debe tener una longitud de " + NIFLEN + " bytes");

        sIdModelo = idModelo;
        sNIF      = nif;

        ByteArrayOutputStream baosSoloComp = new ByteArrayOutputStream();
        GZIPOutputStream gzos = new GZIPOutputStream(baosSoloComp);
        gzos.write(bufDesc.toByteArray());
        // finish writes the gzip trailer, so the compressed data is complete before toByteArray
        // reads it.
        gzos.finish();
        gzos.close();


        // Longitud total (cabecera + datos comprimidos) rellenada con ceros a la izquierda
        int i = baosSoloComp.size() + HEADLEN;
        // Zero-pads the total to six digits: 100 compressed bytes give 125, which is written as
        // 000125.
        sLenComp = ( "0000000000".substring(0,TAMLEN - String.valueOf(i).length())).concat(String.valueOf(i));

        ByteArrayOutputStream baosBufComp = new ByteArrayOutputStream();
        baosBufComp.write( sIdModelo.getBytes());
        baosBufComp.write( sLenComp.getBytes() );
        baosBufComp.write( sNIF.getBytes()     );
        baosBufComp.write( baosSoloComp.toByteArray() );

        return baosBufComp;
    }

    public ByteArrayOutputStream getDesc(ByteArrayInputStream bufComp) throws Exception {

        // This is read before the header is consumed, so it covers the whole record, header
        // included, which is what the length field counts.
        int tamBufComp = bufComp.available();

        // Requires the 25 header bytes plus at least one data byte.
        if (tamBufComp < HEADLEN + 1)
            throw new Exception("Bufer a descomprimir est\u00e1 incompleto");

        byte[] cabIdModelo = new byte[IDLEN];
        byte[] cabLenComp  = new byte[TAMLEN];
        byte[] cabNIF      = new byte[NIFLEN];
        // With at least 26 bytes available, a ByteArrayInputStream fills each array completely, so
        // the read counts are not checked.
        int iReaded = bufComp.read(cabIdModelo,0,10);
        iReaded     = bufComp.read(cabLenComp,0,6);
        iReaded     = bufComp.read(cabNIF,0,9);
        sIdModelo = new String(cabIdModelo);
        sLenComp  = new String(cabLenComp);
        sNIF      = new String(cabNIF);

        // A length field that is not numeric makes parseInt throw NumberFormatException.
        int tamHeadComp =  Integer.parseInt(sLenComp);

        if (tamHeadComp != tamBufComp)
            throw new Exception("Tama\u00f1o del buffer comprimido no coincide con el indicado en la cabecera");

         // The stream is now positioned just after the header, so only the gzip part is
         // decompressed.
         GZIPInputStream gzis = new GZIPInputStream(bufComp);

         ByteArrayOutputStream baosBufDesc = new ByteArrayOutputStream();

         // Decompressed data is copied in chunks of up to 10000 bytes until the stream returns -1.
         byte dat[] = new byte[10000];

         while((iReaded = gzis.read(dat,0,dat.length)) != -1) {
             baosBufDesc.write(dat,0,iReaded);
         }

         return baosBufDesc;
    }



}
