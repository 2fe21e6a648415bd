/*
 * Reads BOE import data files record by record for subclasses: a main file and an optional
 * additional file, opened and closed together through the file manager's intermediate-file
 * helpers. Line counters are kept for error reporting. The constructor gets or loads the BOE
 * translation structure, which supplies the fixed record lengths and the constants that identify
 * each record's table. Calls must follow abrirFichero, then reads, then cerrarFichero;
 * posicionarseInicio rewinds by closing and reopening. Every read goes through
 * comunlineaSiguiente, which either hands over to a strict CR LF checker or splits records on CR
 * and on fixed length, and every caught error goes to the subclass's mostrarError.
 */
package com.selbezo.GestionFicheros.Importacion.BOE;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.BOE.GestorTraduccionesBOE;
import com.selbezo.GestionFicheros.Importacion.ComunReglasValidacion;
import com.selbezo.Utilidades.FicherosIntermedios;
import com.selbezo.Utilidades.GestorLog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses read and change the reader state below directly, since it is protected, and must
 * supply error reporting through mostrarError.
 */
public abstract class CodigoComun extends ComunReglasValidacion {

    // indica si la ultima lectura devolvio datos, para llevar la cuenta de lineas sin saltos
    protected boolean anteriorLecturaConDatosPrincipal = false;
    protected boolean anteriorLecturaConDatosAdicional = false;

    /**
     * Reader, open flag, end flag and the two line counters of the additional file, mirroring FR,
     * ficheroAbierto, eof, Linea and LineaReal of the main file.
     */
    protected FileReader FRAdicional = null;
    protected boolean ficheroAbiertoAdicional = false;
    protected boolean eofAdicional = false;
    protected int LineaAdicional = 0;
    protected int LineaAdicionalReal = 0;
    /**
     * When not null, the main-file readers append the first character of every data record they
     * return; getCabeceraRegistros relies on this to collect record types.
     */
    protected ArrayList tiposDeRegistroDelFichero = null;


    /**
     * Last character the lenient reader consumed, used to see a CR after an LF or an LF after a CR
     * so the pair counts as one line; -99 marks a pair that has just closed and is turned back
     * into -1 on the same pass.
     */
    protected int anteriorCaracterLeido = -1;

    /**
     * CR that ends a record before the fixed length, for the main and the additional file. It is
     * handled by the next read, so the record keeps the number of its own line.
     */
    protected boolean[] crPendiente = { false, false };


    /**
     * Returned by the lenient reader in place of a record when a CR arrives with no data before
     * it, so each CR-terminated record is followed by one call that yields this value instead of a
     * line.
     */
    protected final String SaltoDeLinea = "~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~";

    protected FileReader FR = null;
    protected boolean ficheroAbierto = false;
    protected boolean eof = false;
    /**
     * Linea grows at every line end (a lone CR or LF, or one CR/LF pair); LineaReal grows only at
     * a line end that follows a returned record, so runs of blank lines leave it unchanged.
     */
    protected int Linea = 0;
    protected int LineaReal = 0;
    protected GestorTraduccionesBOE gestorBOE = null;
    protected String ficheroActual = "";
    protected ArrayList ArrSecuencia = new ArrayList();
    protected ArrayList Warning = null;
    /**
     * Selects the strict CR LF reader for the main file only; the additional file is always read
     * leniently.
     */
    protected boolean lecturaDeLineasEstricta = false;
    /**
     * Fixed record lengths; -1 when the table lacks a usable value, which turns off cutting
     * records by length.
     */
    protected int longitudDelRegistro = -1;
    protected int longitudDelRegistroAdicional = -1;

    public CodigoComun(GestorFicheros gF) {
        super(gF);

        // obtener gestorTradBOE
        // ------------------------------------------------------------
        gestorBOE = (GestorTraduccionesBOE) gestorFichero.getGestorTraducciones();
        if (gestorBOE == null) {
            gestorBOE = new GestorTraduccionesBOE();
            if (gestorBOE.cargarEstructura(gestorFichero.getFicheroGestorTraducciones())) {
                gestorFichero.setGestorTraducciones(gestorBOE);
            } else {
                // With gestorBOE null, both length lookups below throw and the lengths stay -1.
                gestorBOE = null;
                GestorLog.mostrarERROR("Imposible abrir GestorTraducciones");
            }
        }

        Gestor = gestorBOE;

        // obtencion de tamaño de linea fichero
        // ------------------------------------------------------------
        try {
            // Element 1 of the tables list must be a map whose LONGITUD parses as an int, e.g.
            // "120" makes records end after 120 characters; any exception leaves -1.
            longitudDelRegistro = new Integer(((HashMap) (gestorBOE.getTablas()).get(1)).get("LONGITUD").toString()).intValue();
        } catch (Exception e) {
            longitudDelRegistro = -1;
        }

        // obtencion de tamaño de linea adicional
        // ------------------------------------------------------------
        try {
            longitudDelRegistroAdicional = new Integer(
                    ((HashMap) (gestorBOE.getTablasAuxiliares()).get(1)).get("LONGITUD").toString()).intValue();
        } catch (Exception e) {
            longitudDelRegistroAdicional = -1;
        }

    }


    protected FicherosIntermedios getgestorFicherosIntermediosDatos() {
        return this.gestorFichero.getGestorFichIntermediosDatos();
    }


    protected FicherosIntermedios getgestorFicherosIntermediosDatosAdicionales() {
        return this.gestorFichero.getGestorFichIntermediosDatosAdicionales();
    }


    /**
     * Opens the additional file when the manager gives a non-empty path, then the main file, and
     * resets counters and flags; returns false, after reporting, if either file is already open or
     * opening fails.
     */
    protected boolean abrirFichero(String ficheroActual) {
        try {

            String FicheroAdicional = gestorFichero.getRutaDatosAdicionales();

            ArrSecuencia.clear();
            gestorFichero.errClear();


            // The check comes after the clears, so a rejected call still empties the sequence list
            // and the manager's errors.
            if (this.ficheroAbierto || this.ficheroAbiertoAdicional) throw new Exception("Ya existe un fichero abierto cierrelo primero");

            // inicializar fichero adicional
            if (FicheroAdicional.length() > 0) {
                FRAdicional = getgestorFicherosIntermediosDatosAdicionales().abrirFichero(FicheroAdicional);

                ficheroAbiertoAdicional = true;
                this.LineaAdicional = 1;
                this.LineaAdicionalReal = 1;
                this.eofAdicional = false;
            }

            anteriorLecturaConDatosPrincipal = false;
            anteriorLecturaConDatosAdicional = false;


            // inicializar fichero
            FR = getgestorFicherosIntermediosDatos().abrirFichero(ficheroActual);
            ficheroAbierto = true;
            // The strict reader counts a line when its LF arrives, so it starts at 0 and reaches 1
            // after the first line; the lenient reader starts at 1 and Linea names the line being
            // read.
            if (this.lecturaDeLineasEstricta) this.Linea = 0;
            else this.Linea = 1;
            this.LineaReal = 1;
            this.eof = false;

            this.ficheroActual = ficheroActual;

            return true;
        } catch (Exception e) {
            this.mostrarError("abrirFichero", e.toString());
            return false;
        }
    }


    /**
     * Closes both intermediate readers whichever were opened and clears counters, flags and
     * pending CRs; fails only when neither file is open.
     */
    protected boolean cerrarFichero() {
        try {

            if (!this.ficheroAbierto && !this.ficheroAbiertoAdicional) throw new Exception("No hay ningun fichero abierto");

            getgestorFicherosIntermediosDatos().cerrarFichero();
            getgestorFicherosIntermediosDatosAdicionales().cerrarFichero();
            ficheroAbierto = false;
            this.Linea = 0;
            this.LineaReal = 0;
            this.eof = false;

            anteriorLecturaConDatosPrincipal = false;
            anteriorLecturaConDatosAdicional = false;

            ficheroAbiertoAdicional = false;
            this.crPendiente[0] = this.crPendiente[1] = false;
            this.LineaAdicional = 0;
            this.LineaAdicionalReal = 0;
            this.eofAdicional = false;

            return true;
        } catch (Exception e) {
            this.mostrarError("cerrarFichero", e.toString());
            return false;
        }
    }

    /**
     * Receives every exception caught in this class, with the name of the catching method and the
     * exception text.
     */
    protected abstract void mostrarError(String metodo, String ErrMsg);

    protected String getLineaSinSaltos() {
        return String.valueOf(this.LineaReal);
    }

    protected String getLineaFichero() {
        return String.valueOf(this.Linea);
    }

    protected int getLineaFicheroAdicional() {
        return this.LineaAdicional;
    }

    protected int getLineaFicheroAdicionalSinSaltos() {
        return this.LineaAdicionalReal;
    }

    /**
     * The additional path is fetched from the manager again on reopening.
     */
    protected boolean posicionarseInicio() {
        try {

            if (!this.ficheroAbierto && !this.ficheroAbiertoAdicional) throw new Exception("No hay ningun fichero abierto");



            // cerrar fichero actual y volver a abrir
            if (!cerrarFichero())
                return false;

            return abrirFichero(this.ficheroActual);

        } catch (Exception e) {
            this.mostrarError("posicionarseInicio", e.toString());
            return false;
        }

    }


    /**
     * Strict reader: every record must hold data and end with exactly one CR followed by LF, and a
     * 0x1A may only be the last character; the record comes back without its CR LF.
     */
    protected String comunlineaSiguienteTestCrLF(boolean notificar, boolean principal) throws Exception {
        try {
            int eof[] = new int[1];
            int numLineas = 0;
            int read = 0;
            int numCR = 0;
            int numLF = 0;
            int ControlZ = 0;

            if (principal) {
                eof[0] = (this.eof) ? 1 : 0;
                if (!this.ficheroAbierto)
                    throw new Exception("No hay ningun fichero abierto");
            } else {
                eof[0] = (this.eofAdicional) ? 1 : 0;
                if (!this.ficheroAbiertoAdicional)
                    throw new Exception("No hay ningun fichero abierto");
            }

            String linea = "";
            if (eof[0] == 1)
                return null;

            while (eof[0] == 0) {

                if (principal)
                    read = this.FR.read();
                else
                    read = this.FRAdicional.read();


                // End of input with nothing read gives null; with data pending the last line
                // lacked CR LF and becomes an error.
                if (read == -1) {

                    // posicionamiento en un fin de linea
                    eof[0] = 1;
                    if (principal)
                        this.eof = true;
                    else
                        this.eofAdicional = true;

                    if (principal) Linea++;
                    else this.LineaAdicional++;

                    // si no hay datos es que ha llegado el eof por la cola
                    if (linea.length() == 0) return null;

                    if (notificar)
                        this.gestorFichero.fireProgressEvent();

                    throw new Exception("~Ha terminado el fichero sin un 0D0A");
                }


                // efectuar comprobaciones estandars
                if (ControlZ != 0) throw new Exception("~Ha llegado un Caracter tras un caracter 1A que deber\u00eda ser el \u00faltimo");

                if (read == 13) {
                    if (++numCR > 1) throw new Exception("~Caracter 0D (CR) repetido");
                } else if (read == 10) {
                    // An LF is accepted only after one CR and some data, so "AB\r\n" returns "AB"
                    // while "AB\n" or a bare "\r\n" fail.
                    if (++numLF > 0) if (numCR == 0) throw new Exception("~Caracter 0A (LF) sin caracter OD (CR)");


                    if (linea.length() == 0) throw new Exception("~Ha llegado un fin de linea sin datos en dicha linea");


                    if (principal) {
                        Linea++;
                        if (this.tiposDeRegistroDelFichero != null) tiposDeRegistroDelFichero.add(linea.substring(0, 1)); // solo en principal
                    } else this.LineaAdicional++;


                    if (notificar)
                        this.gestorFichero.fireProgressEvent();

                    return linea;
                } else {

                    // A data byte after a CR, as in "AB\rC", breaks the sequence.
                    if (numCR > 0) throw new Exception("~Ha llegado un Caracter tras un OD (CR)");
                    // The 0x1A is dropped, not added to the record.
                    if (read == 26) ControlZ = 1;
                    else linea += (char) read;

                }
            }


            return null;
        } catch (Exception e) {
            // The failed line still moves its counter on.
            if (principal) Linea++;
            else this.LineaAdicional++;
            // Exceptions whose text begins with a tilde are rethrown; the rest come back as a
            // string starting with "~~~~ERROR DE SECUENCIA~~~~" plus the exception text, so
            // callers must check that prefix before using the result as a record.
            if (e.toString().startsWith("~")) throw e;
            else return "~~~~ERROR DE SECUENCIA~~~~" + e.toString();
        }
    }


    /**
     * Lenient reader for either file: a record ends at a CR or on reaching the fixed length; LF
     * and 0x1A are dropped, end of input returns any data left, and any exception, including a
     * closed file, gives null just like the end.
     */
    protected String comunlineaSiguiente(boolean notificar, boolean principal) throws Exception
    {
        if (this.lecturaDeLineasEstricta) return comunlineaSiguienteTestCrLF(notificar, principal);

        try {
            int eof[] = new int[1];
            int numLineas = 0;
            int read = 0;
            int bajaRotura = 0;


            if (principal) {
                eof[0] = (this.eof) ? 1 : 0;
                if (!this.ficheroAbierto)
                    throw new Exception("No hay ningun fichero abierto");
            } else {
                eof[0] = (this.eofAdicional) ? 1 : 0;
                if (!this.ficheroAbiertoAdicional)
                    throw new Exception("No hay ningun fichero abierto");
            }


            String linea = "";
            if (eof[0] == 1)
                return null;

            // f picks the crPendiente slot: 0 for the main file, 1 for the additional one.
            int f = principal ? 0 : 1;
            while (eof[0] == 0) {

                // A CR that ended the previous record is replayed here without touching the
                // stream, so its line counting happens on this call.
                if (this.crPendiente[f])
                    read = 13;
                else if (principal)
                    read = this.FR.read();
                else
                    read = this.FRAdicional.read();


                if (read == -1) {

                    // posicionamiento en un fin de linea
                    eof[0] = 1;
                    if (principal) {
                        this.eof = true;
                        this.anteriorLecturaConDatosPrincipal = false;
                    } else {
                        this.eofAdicional = true;
                        this.anteriorLecturaConDatosAdicional = false;
                    }

                    // si no hay datos es que ha llegado el eof por la cola
                    if (linea.length() == 0) return null;

                    if (notificar)
                        this.gestorFichero.fireProgressEvent();

                    return linea;
                }


                // efectuar comprobaciones estandars
                if (read != 26 && read != 10 && read != 13) {
                    linea += (char) read;
                }

                // A CR after data is deferred: the record is returned now and the CR replayed next
                // call; a CR with no data, or an LF, is handled at once.
                this.crPendiente[f] = (read == 13 && linea.length() > 0);
                if ((read == 13 || read == 10) && !this.crPendiente[f]) {

                    boolean scr = true;
                    boolean scft = true;

                    // 0D + salto directo de linea
                    if (read == 13 && this.anteriorCaracterLeido == 10) {
                        scr = false;
                        this.anteriorCaracterLeido = -99;
                    }
                    // 0A + retorno directo de carro
                    if (read == 10 && this.anteriorCaracterLeido == 13) {
                        scft = false;
                        this.anteriorCaracterLeido = -99;
                    }

                    // incrementar numero de linea
                    if (scr && scft) {

                        if (principal) {
                            this.Linea++;
                            if (this.anteriorLecturaConDatosPrincipal) {
                                this.LineaReal++;
                                this.anteriorLecturaConDatosPrincipal = false;
                            }
                        } else {
                            this.LineaAdicional++;
                            if (this.anteriorLecturaConDatosAdicional) {
                                this.LineaAdicionalReal++;
                                this.anteriorLecturaConDatosAdicional = false;
                            }
                        }
                    }

                }


                // si el caracter leido anteriormente cerraba un par CR/LF, no pasar read a anteriorCaracterLeido
                if (this.anteriorCaracterLeido == -99) this.anteriorCaracterLeido = -1;
                else if (!this.crPendiente[f]) this.anteriorCaracterLeido = read;


                bajaRotura = 0;

                // se corta el registro al alcanzar la longitud definida
                if (principal) {
                    // With length 3, "ABCDEF\r\n" returns "ABC" then "DEF" without counting a
                    // line; the CR then yields SaltoDeLinea and advances both counters.
                    if (this.longitudDelRegistro > 0 && this.longitudDelRegistro == linea.length())
                        bajaRotura = 1;
                } else {
                    if (this.longitudDelRegistroAdicional > 0 && this.longitudDelRegistroAdicional == linea.length())
                        bajaRotura = 1;
                }

                if (read == 13 || bajaRotura == 1) {
                    // A CR with nothing before it returns SaltoDeLinea rather than an empty
                    // string.
                    if (linea.length() == 0)
                        return this.SaltoDeLinea;

                    if (principal && this.tiposDeRegistroDelFichero != null)
                        tiposDeRegistroDelFichero.add(linea.substring(0, 1));

                    if (notificar)
                        this.gestorFichero.fireProgressEvent();

                    // Marks that the next line end may advance the blank-free counter.
                    if (principal)
                        this.anteriorLecturaConDatosPrincipal = true;
                    else
                        this.anteriorLecturaConDatosAdicional = true;

                    return linea;
                }
            }


            return null;

        } catch (Exception e) {
            return null;
        }
    }


    protected String lineaSiguiente()
    {
        return lineaSiguiente(true);
    }


    /**
     * Errors are reported and give null, which callers cannot tell apart from the end of the file.
     */
    protected String lineaSiguiente(boolean notificar)
    {
        try {
            return this.comunlineaSiguiente(notificar, true);
        } catch (Exception e) {
            this.mostrarError("lineaSiguiente", e.toString());
            return null;
        }
    }


    /**
     * The additional file is read leniently and without progress events; the strict flag is
     * switched off only for this call and restored in finally, even on failure.
     */
    protected String lineaSiguienteAdicional()
    {
        boolean valor = this.lecturaDeLineasEstricta;
        try {
            this.lecturaDeLineasEstricta = false;
            return this.comunlineaSiguiente(false, false);
        } catch (Exception e) {
            this.mostrarError("lineaSiguienteAdicional", e.toString());
            return null;
        } finally {
            this.lecturaDeLineasEstricta = valor;
        }
    }


    /**
     * Drops the first tamano characters; a tamano below zero or beyond the length is reported and
     * yields "".
     */
    protected String consumeDeCadena(String cadena, int tamano)
    {
        try {
            cadena = cadena.substring(tamano);
            return cadena;
        } catch (Exception e) {
            this.mostrarError("consumeDeCadena", e.toString());
            return "";
        }
    }


    public boolean getSuperoNumeroMaximoErrores() {
        return superoNumeroMaximoErrores;
    }


    /**
     * Delegates to the manager; if that throws, the error is reported and null returned.
     */
    public ArrayList getListaErrores() {
        try {
            return gestorFichero.getListaErrores();
        } catch (Exception e) {
            this.mostrarError("getListaErrores", e.toString());
            return null;
        }
    }


    public ArrayList getListaWarning() {
        try {
            return gestorFichero.getListaWarning();
        } catch (Exception e) {
            this.mostrarError("getListaWarning", e.toString());
            return null;
        }
    }


    /**
     * metodo con el que eliminar los ficheros temporales
     *
     * @return si se han eliminado sin problemas
     */
    public boolean eliminaFicherosTemporales() {
        // The && short-circuits: when deleting the main file's data reports false, the additional
        // one is not attempted.
        return getgestorFicherosIntermediosDatos().eliminarFicheroVirtual() && getgestorFicherosIntermediosDatosAdicionales().eliminarFicheroVirtual();
    }


    /**
     * recorre el fichero contando sus lineas y notifica el total
     *
     * @return arraylist vacio, null si hay algun error
     */
    public ArrayList getTipoRegistros(String Ruta) {
        try {
            ArrayList salida = new ArrayList();

            // inicializaciones
            if (this.ficheroAbierto) throw new Exception("Ya existe un fichero abierto, cierrelo primero");

            // abrir fichero
            if (!this.abrirFichero(Ruta))
                return null;

            // valores iniciales
            int numLineas = 0;


            // bucle de contado de lineas
            while (this.lineaSiguiente(false) != null) numLineas++;
            // cerrar fichero
            this.cerrarFichero();

            // The count is sent as a progress event with 0 done.
            this.gestorFichero.fireProgressEvent(0, numLineas);
            return salida;
        } catch (Exception e) {
            this.mostrarError("getTipoRegistros", e.toString());
            return null;
        }
    }


    /**
     * Turns on record-type collection and counts the records, which fills the list with the first
     * character of each data record; the list stays in the field, so later main-file reads keep
     * adding to it.
     */
    public ArrayList getCabeceraRegistros(String Ruta) {
        try {
            this.tiposDeRegistroDelFichero = new ArrayList();
            this.getNumRegistros(Ruta);
            return this.tiposDeRegistroDelFichero;
        } catch (Exception e) {
            this.mostrarError("getCabeceraRegistros", e.toString());
            return null;
        }
    }


    /**
     * cuenta los registros del fichero y notifica el total
     *
     * @return numero de registros del fichero, -1 si hay algun error
     */
    public int getNumRegistros(String Ruta) {
        // Stops at the first null from lineaSiguiente and counts every non-null value before it.
        try {
            // inicializaciones
            if (this.ficheroAbierto) throw new Exception("Ya existe un fichero abierto, cierrelo primero");

            // abrir fichero
            if (!this.abrirFichero(Ruta))
                return -1;

            // valores iniciales
            int numLineas = 0;


            // bucle de contado de lineas
            while (this.lineaSiguiente(false) != null) numLineas++;
            // cerrar fichero
            this.cerrarFichero();

            this.gestorFichero.fireProgressEvent(0, numLineas);
            return numLineas;
        } catch (Exception e) {
            this.mostrarError("getNumRegistros", e.toString());
            return -1;
        }
    }


    /**
     * Returns a two-item list, the table's index and whether its last checked condition was a
     * plain constant; null when no table matches or on error.
     */
    protected ArrayList identificameTablaDeCadena(String cadena) {
        try {
            ArrayList dtaTablasBoe = this.gestorBOE.getTablas();
            String textoAuxiliar = "";
            java.lang.Object ObjetoAuxiliar = null;
            java.lang.Object ObjetoAuxiliarDos = null;


            int comodin = 0;
            boolean esUnaConstanteFinal = false;
            int auxiliar = 0;


            // Tables are taken in groups of three, the second of each group holding the CONSTANTE
            // to test.
            for (int i = 0; i < dtaTablasBoe.size(); i += 3) {

                // obtener constante
                textoAuxiliar = ((HashMap) dtaTablasBoe.get(i + 1)).get("CONSTANTE").toString();

                // traducir constante
                textoAuxiliar = this.gestorBOE.traduceCadena(textoAuxiliar);

                // inicializaciones
                auxiliar = 0;
                comodin = 0;
                boolean esCorrecto = false;


                // efectuar comprobaciones
                if (textoAuxiliar.length() > 0 && textoAuxiliar.length() <= cadena.length()) {

                    String arr[] = textoAuxiliar.split(";");

                    for (int w = 0; w < arr.length; w++) {

                        String arrInterno[] = arr[w].split(":");

                        // A condition is "text" at position 0, "offset:text", or
                        // "offset:count:text" with text repeated count times; "0:1;5:2:X" matches
                        // a record starting with "1" and holding "XX" at position 5, and the flag
                        // returned is false.
                        switch (arrInterno.length) {
                            case 1:
                                auxiliar = 0;
                                textoAuxiliar = arrInterno[0];
                                esUnaConstanteFinal = true;
                                break;
                            case 2:
                                auxiliar = new Integer(arrInterno[0]).intValue();
                                textoAuxiliar = arrInterno[1];
                                esUnaConstanteFinal = false;
                                break;
                            case 3:
                                auxiliar = new Integer(arrInterno[0]).intValue();
                                comodin = new Integer(arrInterno[1]).intValue();
                                textoAuxiliar = "";
                                if (comodin < 1)
                                    throw new Exception("Cadena constante no valida : " + cadena);
                                while (comodin > 0) {
                                    textoAuxiliar += arrInterno[2];
                                    comodin--;
                                }
                                esUnaConstanteFinal = false;
                                break;
                            default:
                                throw new Exception("Parametros en propiedad Constante incorrectos!!");
                        }

                        esCorrecto = cadena.startsWith(textoAuxiliar, auxiliar);

                        // Every condition must hold; the first that fails ends the checks for this
                        // table.
                        if (!esCorrecto) break;
                    }


                    if (esCorrecto) {
                        ArrayList salida = new ArrayList();
                        salida.add(new Integer(i));
                        salida.add(new Boolean(esUnaConstanteFinal));
                        return salida;
                    }

                }
            }
            return null;
        } catch (Exception e) {
            this.mostrarError("identificameTablaDeCadena", e.toString());
            return null;
        }
    }

    public GestorTraduccionesBOE getGestorBoe() {
        return this.gestorBOE;
    }
}
