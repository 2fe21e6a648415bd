package com.selbezo.informativas;

import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesImportacion;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;
import com.selbezo.motorvisual.MotorVisualException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Bridges the rules engine (motor) and the visual engine (motorVisual) for informative
 * declarations. Both fields are public and start null, so every method that uses them needs them
 * assigned first.
 */
public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {

    protected int ultimoResultadoImportacion = 0;
    protected boolean filtro = false;
    protected static Logger logger = Logger.getLogger(ModeloPlataformaInformativas.class.getName());
    public IMotor motor = null;
    public IMotorVisual motorVisual = null;

    /**
     * Devuelve si el registro del presentador esta vacio
     */
    public boolean estaVacioRegistroPresentador(String pTabla) {
        // Stays true when the table has no data map or every checked field still holds its initial
        // value.
        boolean bSalida = true;
        try {
            HashMap htRegistro = motor.obtenerRegistroDatosTabla(pTabla);
            if (htRegistro != null) {

                ArrayList aCamposTabla = motor.getGestorConfiguracion().getCamposDeTabla(pTabla);
                Iterator it = htRegistro.keySet().iterator();
                String sCampo = "";
                String sValor = "";
                String sValorInicial = "";
                Object oAux = null;
                Boolean bAux = null;
                int iIndice = -1;
                RegEntrada re = null;

                while (it.hasNext()) {
                    sCampo = it.next().toString();
                    // Only keys that are declared fields of the table are checked. Extra keys in
                    // the data map are ignored.
                    iIndice = aCamposTabla.indexOf(sCampo);
                    if (iIndice > -1) {
                        if (hayQueComprobarCampo(sCampo)) {
                            re = motor.getGestorConfiguracion().getEntrada(sCampo);
                            sValor = FuncionesUtiles.Object2String(htRegistro.get(sCampo));
                            sValorInicial = FuncionesUtiles.Object2String(re.getValorInicial());

                            // Numeric fields are compared after parsing both sides as Double, so
                            // "5" and "5.0" count as equal. An empty initial value counts as 0. A
                            // value that does not parse throws, and the catch turns that into "not
                            // empty".
                            if (re.getTipoDato().compareToIgnoreCase("DOBLE") == 0) {
                                if (sValorInicial.length() == 0) {
                                    sValorInicial = "0";
                                }
                                if (sValor.length() > 0) {
                                    oAux = new Double(sValor);
                                    // Returning early skips setting bSalida, so the first field
                                    // that differs from its initial value ends the scan with
                                    // false.
                                    if (oAux.toString().compareToIgnoreCase(new Double(sValorInicial).toString()) != 0) {
                                        return false;
                                    }
                                }
                            } else if (re.getTipoDato().compareToIgnoreCase("LOGICO") == 0) {
                                // Logical fields are normalised through Boolean, so any text other
                                // than "true" (ignoring case) counts as false. An empty initial
                                // value is taken as false.
                                if (sValorInicial.length() == 0) {
                                    sValorInicial = "false";
                                }
                                if (sValor.length() > 0) {
                                    bAux = new Boolean(sValor);
                                    if (bAux.toString().compareToIgnoreCase(new Boolean(sValorInicial).toString()) != 0) {
                                        return false;
                                    }
                                }
                            } else {
                                // Other types compare trimmed text ignoring case. A null initial
                                // value or entry throws here, and the method then reports the
                                // register as not empty.
                                if (sValor.trim().compareToIgnoreCase(re.getValorInicial().trim()) != 0) {
                                    return false;
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any failure, including a missing configuration entry, makes the register count as
            // not empty rather than empty.
            bSalida = false;
        }
        return bSalida;
    }

    /**
     * These header and control fields of table T0 are filled in by the application, so they are
     * left out when deciding whether the presenter register is empty.
     */
    private boolean hayQueComprobarCampo(String pCampo) {
        if (pCampo.compareToIgnoreCase("T0_TIPO") == 0 || pCampo.compareToIgnoreCase("T0_MODELO") == 0
                || pCampo.compareToIgnoreCase("T0_EJERCICIO") == 0 || pCampo.compareToIgnoreCase("T0_TOT_TIPOS1") == 0
                || pCampo.compareToIgnoreCase("T0_TOT_TIPOS2") == 0
                || pCampo.compareToIgnoreCase("T0_TIPO_SOPORTE") == 0
                || pCampo.compareToIgnoreCase("T0_JUSTIFICANTE") == 0
                || pCampo.compareToIgnoreCase("T0_ESTADO_REG") == 0) {
            return false;
        }
        return true;
    }

    public int getUltimoResultadoImportacion() {
        logger.log(Level.CONFIG, "ULTIMO RESULTADO IMPORTACION " + ultimoResultadoImportacion);
        return ultimoResultadoImportacion;
    }

    private void addErrorMaximoErrores(ArrayList pErrores) {
        añadirErrorImportacion(pErrores, "99995");
    }

    private void addErrorImportacionCancelada(ArrayList pErrores) {
        añadirErrorImportacion(pErrores, "99994");
    }

    private void addErrorValidacionCancelada(ArrayList pErrores) {
        añadirErrorImportacion(pErrores, "ERRINTERNOVALIDAR");
    }

    private static ArrayList revisionWarningYErrores(ArrayList pListaErrores, ArrayList pWarning, int pMaxMostrable) {
        ArrayList aListaImportacion = new ArrayList();

        for (int i = 0; i < pListaErrores.size(); i++) {
            aListaImportacion.add(pListaErrores.get(i));
        }

        RegError err = null;
        RegError errAnadido = null;
        for (int x = 0; x < pWarning.size(); x++) {
            int encontrado = 0;
            err = (RegError) pWarning.get(x);
            // Entries of rule type "W" are always appended. Only the other entries are merged with
            // an existing one.
            if (err.getPropiedad("TIPO REGLA").toString().compareTo("W") != 0) {

                // Vemos si ya tenemos el error.
                for (int i = 0; i < aListaImportacion.size(); i++) {
                    errAnadido = (RegError) aListaImportacion.get(i);
                    // Two entries are taken as the same when the first three characters of their
                    // error number match and their location is identical. Error numbers shorter
                    // than three characters throw here.
                    if ((err.getPropiedad("NUM ERROR").toString().substring(0, 3).compareTo(errAnadido.getPropiedad("NUM ERROR").toString().substring(0, 3)) == 0)
                            && (err.getPropiedad("LOCALIZACION").toString().compareTo(errAnadido.getPropiedad("LOCALIZACION").toString()) == 0)) {
                        if (err.getPropiedad("NUM ERROR").toString().length() > 5) {

                            // A longer incoming number replaces the stored one with its first six
                            // characters, e.g. "123456789" stored as "123456". Numbers of exactly
                            // six characters would make substring(0, 6) safe, but a number of
                            // length 6 or more is needed to avoid an exception.
                            errAnadido.setPropiedad("NUM ERROR", err.getPropiedad("NUM ERROR").toString().substring(0, 6));
                        }
                        encontrado++;
                        break;
                    }
                    errAnadido = null;
                }
            }
            if (encontrado == 0) {
                aListaImportacion.add(err);
            }
            err = null;

        }



        // Revision para limitar el numero de errores
        while (aListaImportacion.size() > ((long) pMaxMostrable * 2)) {
            aListaImportacion.remove(aListaImportacion.size() - 1);
        }

        return aListaImportacion;

    }

    private static ArrayList addListaWE(ArrayList pWarning, ArrayList pErrores) {
        // This uses the warning list itself, not a copy, so pWarning is modified and returned with
        // the errors appended.
        ArrayList aListaImportacion = pWarning;
        for (int i = 0; i < pErrores.size(); i++) {
            aListaImportacion.add(pErrores.get(i));
        }

        return aListaImportacion;
    }

    public void mostrarErrores(ArrayList pListaErrores) {

        logger.log(Level.INFO, "INICIO DE MOSTRAR LA LISTA DE ERRORES");

        RegError err = null;
        // Clears the shared error list first, so each call replaces the shown errors instead of
        // adding to them.
        ListaError.borrarError();
        DatosAdicionalesImportacion datosAdicionales = null;
        for (int i = 0; i < pListaErrores.size(); i++) {
            err = (RegError) pListaErrores.get(i);
            datosAdicionales = new DatosAdicionalesImportacion();
            datosAdicionales.setNumeroRegistro(err.getPropiedad("LOCALIZACION").toString());
            ListaError.addError(err.getPropiedad("NUM ERROR").toString(), datosAdicionales);
        }


        logger.log(Level.INFO, "FIN DE MOSTRAR LA LISTA DE ERRORES");
        logger.log(Level.CONFIG, "");
        err = null;
    }

    public static void mostrarWarning(ArrayList pListaWarning) {

        if (pListaWarning == null) {
            return;
        } else if (pListaWarning.size() == 0) {
            return;
        }
        RegError err = null;
        logger.log(Level.CONFIG, "");
        logger.log(Level.CONFIG, "Lista de Warning");
        logger.log(Level.CONFIG, "================");

        logger.log(Level.CONFIG, "----------------------------------------------------");
        for (int i = 0; i < pListaWarning.size(); i++) {
            err = (RegError) pListaWarning.get(i);
            logger.log(Level.CONFIG, "Donde : " + err.getPropiedad("LOCALIZACION").toString());
            logger.log(Level.CONFIG, "Error : " + err.getPropiedad("NUM ERROR").toString());
            logger.log(Level.CONFIG, "----------------------------------------------------");
        }

        err = null;
        logger.log(Level.CONFIG, "");
    }

    /**
     * <b>Descripcion</b>: Notifica al motor la modificacion de la partida.<br>
     * <br>
     *
     * @param pPartida
     * @param pValor<br>
     */
    public boolean partidaModificada(String pPartida, Object pValor) {
        // The rule search type and the discriminant are switched for this call only. The finally
        // block restores both, even when the engine throws.
        int iResultadoAntiguo = motor.getTipoReglaBusqueda();
        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararLasReglasValidacionYOperacion);

        String discriminanteAntiguo = motor.getDiscriminante();
        motor.setDiscriminante("C");
        boolean bRes = true;
        try {
            logger.log(Level.INFO, "partidaModificada nombre " + pPartida);
            logger.log(Level.INFO, "partidaModificada valor " + pValor);
            logger.log(Level.INFO, "partidaModificada motor " + motor);
            bRes = motor.partidaModificada(pPartida, pValor);
        } catch (Exception e) {
            // An engine exception is reported as false instead of propagating.
            bRes = false;
        } finally {
            motor.setTipoReglaBusqueda(iResultadoAntiguo);
            motor.setDiscriminante(discriminanteAntiguo);
        }
        return bRes;
    }

    /**
     * <b>Descripcion</b>: Ejecuta la operacion añadir para nueva declaracion.<br>
     */
    public boolean nuevoDeclarado(String pTabla) {
        // Cargar el nombre del campo
        String discriminanteAntiguo = motor.getDiscriminante();
        motor.setDiscriminante("C");
        String sNombreCasillaAñadir = "";
        // Builds the field prefix from the first and last character of the table name, e.g.
        // "TIPO2" gives "T2". This assumes the table number is a single final character.
        sNombreCasillaAñadir = pTabla.toString().substring(0, 1) + pTabla.toString().substring(pTabla.toString().length() - 1, pTabla.toString().length()); // La T y su num del informado
        long id = motor.añadirRegistro(pTabla);

        try {
            // The new record's state field is set to 0 and its add mark to "A" after the record
            // exists. A failure here is only printed, and the result still depends only on the id.
            motor.partidaModificada(sNombreCasillaAñadir + "_ESTADO_REG", new Integer(0));
            motor.partidaModificada(sNombreCasillaAñadir + "_ANADIR", "A");
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            motor.setDiscriminante(discriminanteAntiguo);
        }
        // Success means the engine returned a non-zero id for the new record.
        return id != 0;

    }

    /**
     * <b>Descripcion</b>: Ejecuta la operacion añadir para nueva declaracion.<br>
     */
    public boolean nuevoRegistro(String pTabla) {
        return nuevoDeclarado(pTabla);
    }

    /**
     * <b>Descripcion</b>:Certificado de datos declarados - Da de Alta una
     * declaracion.<br>
     */
    public boolean certificadoDeclarado(String pTabla) {

        String sNombreCasillaAñadir = "";
        sNombreCasillaAñadir = pTabla.toString().substring(0, 1) + pTabla.toString().substring(pTabla.toString().length() - 1, pTabla.toString().length()); // La T y su num del informado

        // Same sequence as nuevoDeclarado, but the discriminant is left unchanged.
        long id = motor.añadirRegistro(pTabla);


        try {
            motor.partidaModificada(sNombreCasillaAñadir + "_ESTADO_REG", new Integer(0));
            motor.partidaModificada(sNombreCasillaAñadir + "_ANADIR", "A");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return id != 0;
    }

    /**
     * <b>Descripcion</b>.Abre declaracion segun la posicion dada.<br>
     */
    public boolean abrirDeclarado(Object pTabla, Object pPosicion) {
        long resul = 0L;
        // Positions are 1-based. The engine moves to the first record and then advances position
        // minus one, e.g. position "3" moves by 2. pPosicion must be a String.
        resul = motor.moveFirst(pTabla.toString());
        if (resul != 0) {
            // The move is attempted only when moveFirst returned non-zero. A zero result from
            // either step gives false.
            resul = motor.move(pTabla.toString(), Long.parseLong((String) pPosicion) - 1);
        }
        return resul != 0;
    }

    /**
     * <b>Descripcion</b>: Realiza una Baja del registro en la tabla dada.<br>
     * <br>
     *
     * @param pTabla
     * @return<br>
     */
    public boolean borrarDeclarado(Object pTabla, Object pArrayID, Object pPartidaPosicion) {
        try {

            // When a position is requested, the current record id is remembered so the view can
            // return to it after the deletions.
            long idTipo1AGuardar = -1;
            if (pPartidaPosicion != null) {
                idTipo1AGuardar = motor.obtenerIdUnicoTabla(pTabla.toString());
            }


            // The correspondence cache is cleared before each mapping and again in finally, so
            // mappings from different tables do not mix.
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            ArrayList correspondenciaT1 = motor.correspondenciaIDLogicoIDFisico(pTabla.toString(), motor.obtenerIdUnicoTabla("TIPO1"));
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            ArrayList correspondenciaT1E = motor.correspondenciaIDLogicoIDFisico(pTabla.toString() + "_E", motor.obtenerIdUnicoTabla("TIPO1"));

            ArrayList aID = (ArrayList) pArrayID;
            long logico = 0L;
            for (int i = 0; i < aID.size(); i++) {
                // Logical ids are 1-based indexes into the correspondence lists. An id of 0 or
                // beyond the list size throws, and the method returns false.
                logico = new Long(aID.get(i).toString()).longValue();
                try {
                    // Se invierte el valor de la partida de actualizacion
                    int iResultadoAntiguo = motor.getTipoReglaBusqueda();
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);
                    // Toggling the update field fires the related rules for each deletion. The
                    // rule search type is restored afterwards only when no exception occurs.
                    Boolean bValor = new Boolean(motor.obtenerPartida("T1_ACTUALIZAR").toString());
                    bValor = new Boolean(!bValor.booleanValue());
                    motor.partidaModificada("T1_ACTUALIZAR", bValor);
                    motor.setTipoReglaBusqueda(iResultadoAntiguo);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Each logical record is deleted in the table and then in its "_E" companion,
                // using the physical ids mapped from each list.
                motor.borrarRegistro(pTabla.toString(), new Long(correspondenciaT1.get((int) logico - 1).toString()).longValue());
                motor.borrarRegistro(pTabla.toString(), new Long(correspondenciaT1E.get((int) logico - 1).toString()).longValue());
            }


            // After any deletion the cursor goes back to the first record, and then, if possible,
            // to the remembered record's position.
            if (aID.size() > 0) {
                motor.moveFirst(pTabla.toString());
            }

            if (pPartidaPosicion != null) {
                // Nos posicionamos en el registro guardado
                if (idTipo1AGuardar != -1) {
                    String sPos = getPosicion(pTabla.toString(), new Long(idTipo1AGuardar).toString());
                    if (sPos != null && !sPos.equals("")) {
                        abrirDeclarado(pTabla.toString(), sPos);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
        }
        return true;

    }

    /**
     * <b>Descripcion</b>: Realiza una Baja del registro en la tabla dada.<br>
     * <br>
     *
     * @param pTabla
     * @return<br>
     */
    public boolean borrarRegistro(Object pTabla, Object pArrayID, Object pPartidaPosicion) {
        try {

            long idTipoAGuardar = -1;
            if (pPartidaPosicion != null) {
                idTipoAGuardar = motor.obtenerIdUnicoTabla(pTabla.toString());
            }

            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            // The parent node in the data tree supplies the table used for the mapping ids and for
            // the name of the update field.
            String sTablaSinT1 = motor.getArbolDatos().buscaHijo(pTabla.toString()).getParent().getNombreNodo();

            ArrayList correspondenciaT1 = motor.correspondenciaIDLogicoIDFisico(pTabla.toString(), motor.obtenerIdUnicoTabla(sTablaSinT1));
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            ArrayList correspondenciaT1E = motor.correspondenciaIDLogicoIDFisico(pTabla.toString() + "_E", motor.obtenerIdUnicoTabla(sTablaSinT1));

            ArrayList aID = (ArrayList) pArrayID;
            long logico = 0L;
            for (int i = 0; i < aID.size(); i++) {
                logico = new Long(aID.get(i).toString()).longValue();
                try {
                    // Se invierte el valor de la partida de actualizacion
                    int iResultadoAntiguo = motor.getTipoReglaBusqueda();
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);
                    String sPartida = obtenerPartidaDeActualizacion(sTablaSinT1);
                    Boolean bValor = new Boolean(motor.obtenerPartida(sPartida).toString());
                    // new Boolean never returns null, so this check always passes.
                    if (bValor != null) {
                        bValor = new Boolean(!bValor.booleanValue());
                        motor.partidaModificada(sPartida, bValor);
                    }
                    motor.setTipoReglaBusqueda(iResultadoAntiguo);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                motor.borrarRegistro(pTabla.toString(), new Long(correspondenciaT1.get((int) logico - 1).toString()).longValue());
                motor.borrarRegistro(pTabla.toString(), new Long(correspondenciaT1E.get((int) logico - 1).toString()).longValue());
            }


            if (aID.size() > 0) {
                motor.moveFirst(pTabla.toString());
            }


            if (pPartidaPosicion != null) {
                // Nos posicionamos en el registro guardado
                if (idTipoAGuardar != -1) {
                    String sPos = getPosicion(pTabla.toString(), new Long(idTipoAGuardar).toString());
                    if (sPos != null && !sPos.equals("")) {
                        abrirDeclarado(pTabla.toString(), sPos);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
        }
        return true;

    }

    private String obtenerPartidaDeActualizacion(String sTablaSinT1) {
        // Builds the update field name from the last character of the table name, e.g. "TIPO3"
        // gives "T3_ACTUALIZAR".
        return "T" + sTablaSinT1.substring(sTablaSinT1.length() - 1) + "_" + "ACTUALIZAR";
    }

    public HashMap getDatosTabla(String pTabla) {


        return motor.obtenerRegistroDatosTabla(pTabla);
    }

    public HashMap getEstadosTabla(String pTabla) {


        return motor.obtenerRegistroEstadosTabla(pTabla);
    }

    public ArrayList getListaPartidasAfectadasEnUnaEjecucion() {
        return motor.getListaPartidasAfectadasEnUnaEjecucion();
    }

    public ArrayList getListaErroresEnReglas() {
        return motor.getListaErroresEnReglas();
    }

    public String getEstadoPartida(String pPartida) {
        // Concatenation turns the state into text, so a null state becomes "null".
        return motor.obtenerEstadoPartida(pPartida) + "";
    }

    public String getValorPartida(String pPartida) {
        return motor.obtenerPartidaString(pPartida);
    }

    public String getRegistroFicherosAuxiliares(String pFichero, String pID) {
        return this.motor.getRegistroFicherosAuxiliares(pFichero, pID);
    }

    public ArrayList getTablaFicherosAuxiliares(String pFichero) {
        return this.motor.getTablaFicherosAuxiliares(pFichero);
    }

    public ArrayList getTablaFicherosAuxiliares(String pFichero, boolean pOpcion) {
        return this.motor.getTablaFicherosAuxiliares(pFichero, pOpcion);
    }

    public ArrayList getTablaFiltradaFicherosAuxiliares(String pFichero, String pColumnaFiltro, String pValorFiltro) {
        // The filter option defaults to true.
        return this.getTablaFiltradaFicherosAuxiliares(pFichero, pColumnaFiltro, pValorFiltro, true);
    }

    public ArrayList getTablaFiltradaFicherosAuxiliares(String pFichero, String pColumnaFiltro, String pValorFiltro, boolean pOpcion) {
        return this.motor.getTablaFiltradaFicherosAuxiliares(pFichero, pColumnaFiltro, pValorFiltro, pOpcion);
    }

    public void setFiltro(boolean pEstado) {
        filtro = pEstado;
    }

    public boolean getFiltro() {
        return filtro;
    }

    public ConfiguracionVisual getConfiguracionVisual(String pCasilla) {
        return this.motorVisual.getConfiguracionVisual(pCasilla);
    }

    public Map getMapaConfiguracionesCambiadas(String datos, String nombreTabla) throws MotorVisualException {
        return this.motorVisual.getMapaConfiguracionesCambiadas(datos, nombreTabla);
    }

    /**
     * @return el valor anterior de la partida enviada
     */
    public String getValorAnteriorPartida(String pPartida) {
        return motor.obtenerValorAnteriorPartida(pPartida);
    }

    /**
     * @return el estado anterior de la partida enviada
     */
    public String getEstadoAnteriorPartida(String pPartida) {
        return motor.obtenerEstadoAnteriorPartida(pPartida);
    }
}
