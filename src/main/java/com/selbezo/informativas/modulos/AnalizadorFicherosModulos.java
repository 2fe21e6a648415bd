package com.selbezo.informativas.modulos;

import com.selbezo.Configuracion.RegError;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.util.PathTrabajo;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Obtiene un objeto de tipo InterfazModulo y comprueba si sus ficheros son
 * correctos. Los errores encontrados se guardan en el InterfazModulo. Para cada
 * uno de los ficheros
 * <li>Fichero de datos</li>
 * <li>Fichero de datos adicionales</li>
 * <li>Fichero de errores</li>
 * <li>Fichero de flag</li>
 * <li>Fichero de pdf</li>
 * <li>Fichero de resultados</li>
 *
 */

public class AnalizadorFicherosModulos {

    InterfazModulo parametros = null;
    ArrayList listaErrores = null;

    /**
     * Constructor
     *
     */
    public AnalizadorFicherosModulos(InterfazModulo interfaz) {
        parametros = interfaz;
        listaErrores = new ArrayList();
    }

    /**
     * Analiza todos los parámetros
     *
     */
    public boolean analizarParametros() {
        // Any exception is reported as false without storing errors in the parameters.
        try {
            this.analizarFicheroDatos(parametros.getPathFicheroDatos());
            // Extra data is checked only when a path is given; a null path skips the check.
            if (parametros.getPathFicheroDatosAdicionales() != null) {
                this.analizarFicheroDatosAdicionales(parametros.
                        getPathFicheroDatosAdicionales());
            }
            this.analizarFicheroErrores(parametros.getPathFicheroErrores());
            this.analizarFicheroFlag(parametros.getPathFicheroFlag());
            this.analizarFicheroPdf(parametros.getPathFicheroPDF());
            // The results path is checked only when no earlier error was found.
            if (listaErrores.size() == 0) {
                this.analizarFicheroResultados(parametros.
                        getPathFicheroResultado());
            }
            if (listaErrores.size() > 0) {
                parametros.setListaErrores(listaErrores);
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * analiza el fichero de datos adicionales si existe todo bien
     */
    private void analizarFicheroDatosAdicionales(String s) {
        // The location "0" is given as "" + 0, the same as in analizarFicheroDatos.
        if (!FuncionesUtiles.esFichero(s)) {
            addErrLista(listaErrores, "" + 0, "NOEXISTEFICHEROADICIONAL");
        }else
            if (this.ficheroVacio(s)) {
                addErrLista(listaErrores, "" + 0, "FICHEROADICIONALVACIO");
            }
    }

    /**
     * Analiza el fichero de datos.
     */
    private void analizarFicheroDatos(String s) {

        // Only the first failure is recorded: missing, then empty, then too short.
        if (!(FuncionesUtiles.esFichero(s))) {
            this.addErrLista(this.listaErrores, "0", "NOEXISTEFICHEROENTRADA");

        } else
            if (this.ficheroVacio(s)) {
                this.addErrLista(this.listaErrores, "0", "FICHEROENTRADAVACIO");
            } else
                if (!this.ficheroDeterminaraModelo(s)) {
                    this.addErrLista(this.listaErrores, "0",
                            "FICHERONODETERMINARAMODELO");
                }

    }

    /**
     * Verifica que un fichero determina o no ningún modelo.
     *
     * @param s PATH del fichero
     * @return <code>true</code> si el fichero define un modelo<br>
     *         <code>false</code> si el fichero no define un modelo
     */
    private boolean ficheroDeterminaraModelo(String s) {
        // Comprobamos que tiene al menos 8 bytes
        int m = 0;
        // Counts up to 8 bytes; for example a 5-byte file gives m = 5 and returns false. An I/O
        // error returns true, so it never adds an error by itself.
        try {
            FileInputStream fis = new FileInputStream(s);
            while (fis.read() != -1) {
                m++;
                if (m > 7) {
                    break;
                }
            }
            fis.close();
        } catch (Exception e) {
            return true;
        }
        return (m == 8);
    }

    /**
     * Verifica que un fichero sea vacío.
     *
     * @param s PATH del fichero
     * @return <code>true</code> si el fichero es vacío<br>
     *         <code>false</code> si el fichero NO es vacío
     */
    private boolean ficheroVacio(String s) {

        // An unreadable file counts as empty.
        try {
            FileInputStream fis = new FileInputStream(s);
            int i = fis.read();
            fis.close();
            if (i == -1) {
                return true;
            }

            return false;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * analiza el fichero de resultados si no existe o es de solo lectura se
     * pone uno seguro, no se mira si es correcto
     */
    private void analizarFicheroResultados(String s) {
        if (FuncionesUtiles.existeFichero(s)) {
            boolean existe = true;
            int i = 0;

            // Tries ERRORES0.RST, ERRORES1.RST and so on in the work path while the current
            // candidate is read-only.
            do {
                if (FuncionesUtiles.esReadOnly(parametros.
                        getPathFicheroResultado())) {
                    this.parametros.setPathFicheroResultado(this.parametros.
                            getPathTrabajo() + "ERRORES" + i + ".RST");
                    i++;
                } else {
                    existe = false;
                }

            } while (existe);

        } else if (!FuncionesUtiles.existeDirectorio(s)) {// nombre implicito
            this.parametros.setPathFicheroResultado(this.parametros.
                    getPathTrabajo() + "ERRORES.RST");
        }

    }

    /**
     * Comprueba el fichero pdf
     */
    private void analizarFicheroPdf(String s) {
        if (!FuncionesUtiles.existeDirectorio(s)) {
            this.parametros.setPathFicheroPDF(null);
        }
    }

    /**
     * Comprueba el fichero flag si el path es incorrecto se genera uno por
     * defecto en el de trabajo.
     */
    private void analizarFicheroFlag(String s) {
        if (!FuncionesUtiles.existeDirectorio(s)) {
            this.parametros.setPathTrabajo(PathTrabajo.getPathTrabajoSinProtocolo());
            this.parametros.setPathFicheroFlag(this.parametros.getPathTrabajo() +
                    "FLAG.TXT");
        }
    }

    /**
     * Comprueba el fichero de errores.
     *
     */
    private void analizarFicheroErrores(String s) {

        // A name ending in .RST is refused as an errors file, and the replacement is placed in
        // that folder or in the work path.
        String path = null;
        // si es nombre de fic.resultado no arrancamos y llenamos parametros
        if (esUnFicheroResultados(s)) {
            this.addErrLista(this.listaErrores, "" + 0, "ERRORSALIDARST");

            if (FuncionesUtiles.existeDirectorio(s)) {
                path = FuncionesUtiles.obtenerRutaDirectorioFichero(s);
                this.parametros.setPathFicheroErrores(path + "ERRORES.TXT");
            } else {
                path = this.parametros.getPathTrabajo();
                this.parametros.setPathFicheroErrores(this.parametros.
                        getPathTrabajo() + "ERRORES.TXT");
            }
            this.establecerFicheroErrores(path);
            return;
        } else if (FuncionesUtiles.esReadOnly(s)) {
            // si es de solo lectura
            this.addErrLista(this.listaErrores, "" + 0, "ERRORSALIDA");
            this.parametros.setPathFicheroErrores(this.parametros.
                    getPathTrabajo() + "ERRORES.TXT");
            this.establecerFicheroErrores(this.parametros.getPathTrabajo());

        } else if (!FuncionesUtiles.existeDirectorio(s)) {// nombre implicito
            this.parametros.setPathFicheroErrores(this.parametros.
                    getPathTrabajo() + "ERRORES.TXT");
        }
    }

    /**
     * Establece un fichero de errores que no sea de solo lectura.
     */
    private void establecerFicheroErrores(String s) {
        int i = 0;
        boolean seguir = true;

        // Unlike the results loop, i grows on every pass, so the first replacement is ERRORES0.TXT
        // and it stops at the first writable path.
        do {
            if (FuncionesUtiles.esReadOnly(this.parametros.
                    getPathFicheroErrores())) {
                this.parametros.setPathFicheroErrores(s + "ERRORES" + i + ".TXT");
            } else {
                seguir = false;
            }
            i++;

        } while (seguir);
    }

    /**
     * Verifica que un fichero sea un resultado.
     */
    private boolean esUnFicheroResultados(String s) {
        // Matches ".RST" anywhere in the name, ignoring case, not only at the end.
        if (s.toUpperCase().lastIndexOf(".RST") != -1) {
            return true;
        }
        return false;
    }

    private void addErrLista(ArrayList lista, String loc,
            String numErr) {
        RegError error = new RegError();
        error.setPropiedad("LOCALIZACION", loc);
        error.setPropiedad("NUM ERROR", numErr);
        lista.add(error);
        error = null;
    }

}
