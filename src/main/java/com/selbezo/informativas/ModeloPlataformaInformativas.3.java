package com.selbezo.informativas;

import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.GestionFicheros.Importacion.BOE.ReglasValidacion;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionCaracteres;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionEstructura;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionPrevia;
import com.selbezo.GestionFicheros.Importacion.ReglasDeclaracion;
import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.importacion.ProgressListener;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {

    protected static Logger logger = Logger.getLogger(ModeloPlataformaInformativas.class.getName());
    /**
     * Acceso al Motor de la plataforma
     */
    public IMotor motor;
    protected ArrayList progreLis = new ArrayList();
    protected String nombreFicheroImportacion;
    protected boolean resultadoImportacion;
    /**
     * Gestor de Importacion de ficheros
     */
    protected IGestorFicheros gestorImportacion = null;
    /**
     * Indica si ya se ha iniciado el contador de progreso
     */
    protected boolean haSidoIniciadoElContador = false;
    protected int ultimoResultadoImportacion = 0;

    /**
     * Nombres de las columnas de la lista de consulta del modelo.
     */
    private Object getNombresColumnListaConsulta(ModeloVO modeloVO, String codigoModelo) {
        String nombres[];
        Vector existe = new Vector();
        existe.add("POS");
        // The column list always starts with "POS". Without a "<codigo>_CONSULTA_NAMES" property
        // it falls back to two localized names around "NIF".
        String aux = modeloVO.getModeloProperties().getProperty(codigoModelo + "_CONSULTA_NAMES");
        if (aux == null) {
            existe.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.1.1"));
            existe.add("NIF");
            existe.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.1.2"));
        } else {
            // The first and last characters of the property are dropped and the rest is split on
            // "# ", so "(A# B# C)" gives the columns A, B and C after the leading "POS".
            nombres = aux.substring(1, aux.length() - 1).split("# ");
            for (int m = 0; m < nombres.length; m++) {
                existe.add(nombres[m]);
            }
        }
        return existe;
    }

    /**
     * Notificacion del progreso
     */
    private void fireProgressEvent(int progress) {
        ProgressListener progre;
        // Every element of progreLis is cast to ProgressListener, so the list must hold only that
        // type.
        for (Iterator i = progreLis.iterator(); i.hasNext();) {
            progre = (ProgressListener) i.next();
            progre.progressPerformed(progress);
        }
    }

    /**
     * Notificacion del inicio de la importacion.
     *
     * @param progress1 int
     * @param progress2 int
     */
    private void fireProgressEvent(int progress1, int progress2) {
        ProgressListener progre;
        for (Iterator i = progreLis.iterator(); i.hasNext();) {
            progre = (ProgressListener) i.next();
            // Only the first start notification of an import carries the input file name. Later
            // ones send an empty string, because progressInit sets the flag after the first call.
            progre.progressInit(progress1, progress2, (haSidoIniciadoElContador == true ? "" : nombreFicheroImportacion));
        }
    }

    /**
     * Notificacion de fin de importacion.
     *
     * @param hmEstadisticas HashMap
     */
    private void fireProgressEnd(HashMap hmEstadisticas) {
        ProgressListener progre;
        for (Iterator i = progreLis.iterator(); i.hasNext();) {
            progre = (ProgressListener) i.next();
            progre.progressEnd(hmEstadisticas, resultadoImportacion);
        }
        // Clearing the flag here lets the next import send the file name again with its first
        // start notification.
        haSidoIniciadoElContador = false;
    }

    /**
     * Gestion de los avances en la importacion
     *
     * @param progress int
     */
    @Override
    public void progressPerformed(int progress) {
        fireProgressEvent(progress);
    }

    /**
     * Gestion del inicio de la importacion
     *
     * @param linea int
     * @param fase int
     */
    @Override
    public void progressInit(int linea, int fase) {
        // The phase is scaled before it is sent to the listeners, so phase 0 becomes 1 and phase 2
        // becomes 9.
        fireProgressEvent(linea, fase * 4 + 1);
        haSidoIniciadoElContador = true;
    }

    /**
     * Gestion del fin de la importacion (sin accion)
     *
     * @param v1 int
     * @param v2 int
     */
    @Override
    public void progressEnd(int v1, int v2) {
    }

    /**
     * Funcion auxiliar que añade a listaError un error con el numero de error
     * indicado y el campo LOCALIZACION vacio.
     *
     * @param listaError
     * @param numError
     */
    private void añadirErrorImportacion(ArrayList listaError, String numError) {
        // The error has an empty location and only its number.
        RegError reg = new RegError();
        reg.setPropiedad("LOCALIZACION", "");
        reg.setPropiedad("NUM ERROR", numError);
        listaError.add(reg);
        reg = null;
    }

    /**
     * Ejecuta sobre el fichero las secuencias de validacion configuradas y
     * devuelve la lista de errores resultante.
     *
     * @param modeloVO
     * @param strFicheroEntrada
     * @param strFicheroSalida
     * @param progreLis
     * @param tasg
     */
    @Override
    public ArrayList importacionFichero(ModeloVO modeloVO, String strFicheroEntrada, String strFicheroSalida, ArrayList progreLis, String tasg) {

        FreezerMotor fMotor = null;

        ArrayList listaError = new ArrayList();
        ArrayList listaWar = new ArrayList();
        int nContErrores = 0; //Contador de errores mientras validamos

        int correcto = 0;
        String discriminante = "";

        // The flag is reset at the start so that the first progress start of this run includes the
        // file name.
        this.haSidoIniciadoElContador = false;

        try {

            this.ultimoResultadoImportacion = 0;
            //
            // ----- INICIALIZACION ------------------------------------------//
            //
            Object validacion = null;
            HashMap hmEstadisticas = null;
            ArrayList lsSecuencia = null;

            this.resultadoImportacion = false;
            // The caller's listener list replaces the current one on each import, and all later
            // notifications go to it.
            this.progreLis = progreLis;
            this.nombreFicheroImportacion = strFicheroEntrada;

            // Numero maximo de errores configurado en preferencias
            String aux = AccesoPreferencias.getValorPreferencia("Importacion", "numeroErrores");

            // With no "numeroErrores" preference the import does not run, and the caller gets an
            // empty error list with no error in it.
            if (aux == null) {
                logger.log(Level.SEVERE, "IMPORTACIÓN: numeroErrores no existe entrada, no se realiza la Importación");
                return listaError;
            }

            gestorImportacion = null;

            // Crear el Gestor de Ficheros para la importacion y su comprobación de datos
            gestorImportacion = new GestorFicheros(motor.getGestorPrincipal());
            gestorImportacion.setRutaDatosAdicionales(strFicheroSalida);
            gestorImportacion.clearTotales();

            // In import mode ("I", in any case) the motor's discriminant is saved before it is set
            // to "I". It is restored after the loop, and also before an unexpected step aborts the
            // run.
            if (tasg.compareToIgnoreCase("I") == 0) {
                discriminante = motor.getDiscriminante();
                motor.setDiscriminante("I");
            } else {
                // Outside import mode no transformation class name is set.
                gestorImportacion.setnombreClaseTransformaciones("");
            }

            gestorImportacion.setRutaJar(modeloVO.getConfigFile().getPath());

            lsSecuencia = motor.obtenerOpcion("TRANS1");
            // TRANS1 is required for every mode. A missing value raises an exception, which ends
            // up as error 99998.
            if (lsSecuencia.size() == 0) {
                throw new Exception("Falta campo TRANS1 en fichero de Opciones de Configuracion");
            }
            gestorImportacion.setnombreFicheroTraducciones(lsSecuencia.get(0).toString());

            // Only "I" is compared without regard to case, while "VI" and "MI" must match exactly.
            // Any other code adds no second translation file.
            if (tasg.compareToIgnoreCase("I") == 0) {
                lsSecuencia = motor.obtenerOpcion("TRANS2");
                if (lsSecuencia.size() == 0) {
                    throw new Exception("Falta campo TRANS2 en fichero de Opciones de Configuracion");
                }
                gestorImportacion.addnombreFicheroTraducciones(lsSecuencia.get(0).toString());
            } else if (tasg.compareTo("VI") == 0) {
                lsSecuencia = motor.obtenerOpcion("TRANS3");
                if (lsSecuencia.size() == 0) {
                    throw new Exception("Falta campo TRANS3 en fichero de Opciones de Configuracion");
                }
                gestorImportacion.addnombreFicheroTraducciones(lsSecuencia.get(0).toString());
            } else if (tasg.compareTo("MI") == 0) {
                lsSecuencia = motor.obtenerOpcion("TRANS4");
                if (lsSecuencia.size() == 0) {
                    throw new Exception("Falta campo TRANS4 en fichero de Opciones de Configuracion");
                }
                gestorImportacion.addnombreFicheroTraducciones(lsSecuencia.get(0).toString());
            }
            try {
                // A non-numeric preference value leaves the maximum error count unlimited.
                gestorImportacion.setMaxErrores(Integer.parseInt(aux));
            } catch (Exception e) {
                gestorImportacion.setMaxErrores(Integer.MAX_VALUE);
            }
            // Añadir el observador del progreso de la importacion
            gestorImportacion.addProgressListener(this);

            logger.log(Level.INFO, "IMPORTACIÓN: inicio");
            // The shared error queue is cleared before any step runs, so errors from an earlier
            // import are not mixed in.
            ListaError.borrarError();  // Se limpia la cola de errores de la importacion

            ArrayList listaSecuencias = motor.obtenerOpcion("SECUENCIAS");
            HashMap registrosAgregados = null;

            // Se Ejecutan las secuencias (Obtenidas de Configuracion)
            for (int i = 0; i < listaSecuencias.size(); i++) {
                String auxString = listaSecuencias.get(i).toString();

                if (auxString.compareToIgnoreCase("ValidacionPrevia") == 0) {
                    //
                    // ----- VALIDAR FICHERO -------------------------------------//
                    //
                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del boe
                    lsSecuencia = motor.obtenerOpcion("CLASE_VALIDACIONPREVIA_BOE");
                    // If a custom validator class is configured but cannot be loaded, the standard
                    // one is used and only a log entry remains. The custom class is cast to the
                    // standard type, so it must extend it.
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ValidacionPrevia(this.gestorImportacion);
                    }

                    // Every mode except import reads lines strictly.
                    if (tasg.compareToIgnoreCase("I") != 0) {
                        // Lectura de lineas estricta salvo en la importacion
                        ((ValidacionPrevia) validacion).setlecturaDeLineasEstricta(true);
                    }
                    // The record count reported by the validator is halved and reduced by one, so
                    // 10 gives 4 and 11 also gives 4 through integer division. The same count is
                    // then compared with the model limit.
                    int num = ((ValidacionPrevia) validacion).getNumRegistros(strFicheroEntrada) / 2 - 1;
                    logger.log(Level.INFO, "NUMERO DE REGISTROS " + num);
                    String warningActivado = AccesoPreferencias.getValorPreferencia("Plataforma", modeloVO.getCodigo() + "." + modeloVO.getEjercicio() + "." + "Warning");
                    logger.log(Level.INFO, "VALIDAR WARNING DE PREFERENCIAS " + warningActivado);
                    // If the user preference is missing, the value is looked up in the model's own
                    // Preferencias.properties. The missing value is passed as the default, so it
                    // can stay null.
                    if (warningActivado == null) {
                        Properties p = new Properties();
                        p.load(modeloVO.getRecursoAsStream("Preferencias.properties"));
                        warningActivado = p.getProperty(modeloVO.getCodigo() + "." + modeloVO.getEjercicio() + "." + "Warning", warningActivado);
                        logger.log(Level.INFO, "VALIDAR WARNING DE MODELO " + warningActivado);
                    }
                    int conf01 = 0;
                    int limi = 0;
                    limi = modeloVO.getLimite();
                    logger.log(Level.INFO, "LIMITE DEL CONFIG " + limi);

                    // Se desactivan los warnings si se supera el limite de registros
                    if ((new Boolean(warningActivado).booleanValue() == false && limi < num) && limi != -1) {
                        // new Boolean(null) is false, so the condition above also passes when no
                        // preference exists anywhere. This check keeps the discriminant unchanged
                        // in that case.
                        if (warningActivado != null) {
                            motor.setDiscriminante("");
                            logger.log(Level.INFO, "SE HAN DESACTIVADO LOS WARNINGS");
                        }
                    }

                    if (!((ValidacionPrevia) validacion).validaPreviaFichero(strFicheroEntrada)) {
                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores Validacion Previa del Fichero");
                        listaWar = addListaWE(listaWar, ((ValidacionPrevia) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ValidacionPrevia) validacion).getListaErrores());
                        // Once any stage reports that it exceeded the maximum error count,
                        // nContErrores becomes 1 and stays 1. Every failing stage ends the
                        // sequence loop with break.
                        nContErrores = (nContErrores == 0 && !((ValidacionPrevia) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);
                        break;
                    }

                    listaWar = addListaWE(listaWar, ((ValidacionPrevia) validacion).getListaWarning());
                    logger.log(Level.INFO, "IMPORTACIÓN: Fin validaPreviaFichero");

                } else if (auxString.compareToIgnoreCase("ValidacionEstructura") == 0) {
                    //
                    // ----- VALIDAR REGISTROS DEL FICHERO -----------------------//
                    //
                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del boe
                    lsSecuencia = motor.obtenerOpcion("CLASE_VALIDACIONESTRUCTURA_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ValidacionEstructura(this.gestorImportacion);
                    }

                    // Si el registro presentador esta vacio se elimina
                    lsSecuencia = motor.obtenerOpcion("TABLAPRESENTADOR");
                    // If the presenter table has a record but that record is empty, it is deleted
                    // and the cursor is moved back to the first record. Otherwise the presenter
                    // record number, or "0" when none is configured, is registered with count 1.
                    if (lsSecuencia.size() > 0) {
                        if (motor.recordCount(lsSecuencia.get(0).toString()) > 0) {
                            if (estaVacioRegistroPresentador(lsSecuencia.get(0).toString())) {
                                motor.borrarRegistro(lsSecuencia.get(0).toString());
                                motor.moveFirst(lsSecuencia.get(0).toString());
                            } else {
                                lsSecuencia = motor.obtenerOpcion("NUMEROREGISTROPRESENTADOR");
                                if (lsSecuencia.size() > 0) {
                                    ((ValidacionEstructura) validacion).addNumeroRegistroParaSecuencias(lsSecuencia.get(0).toString(), 1);
                                } else {
                                    ((ValidacionEstructura) validacion).addNumeroRegistroParaSecuencias("0", 1);
                                }
                            }
                        }
                    }
                    if (((ValidacionEstructura) validacion).validaEstructura(strFicheroEntrada)) {

                        listaWar = addListaWE(listaWar, ((ValidacionEstructura) validacion).getListaWarning());

                        logger.log(Level.INFO, "IMPORTACIÓN: Fin validaEstructura");

                    } else {

                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores Validar Estructura");

                        listaWar = addListaWE(listaWar, ((ValidacionEstructura) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ValidacionEstructura) validacion).getListaErrores());
                        nContErrores = (nContErrores == 0 && !((ValidacionEstructura) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);

                        break;
                    }

                } else if (auxString.compareToIgnoreCase("ValidacionCaracteres") == 0) {
                    //
                    // ----- VALIDAR CARACTERES DEL FICHERO ----------------------//

                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del boe
                    lsSecuencia = motor.obtenerOpcion("CLASE_VALIDACIONCARACTERES_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ValidacionCaracteres(this.gestorImportacion);
                    }
                    if (((ValidacionCaracteres) validacion).validaCaracteres(strFicheroEntrada)) {

                        listaWar = addListaWE(listaWar, ((ValidacionCaracteres) validacion).getListaWarning());

                        logger.log(Level.INFO, "IMPORTACIÓN: Fin validaCaracteres");

                    } else {

                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores al Validar Caracteres");

                        listaWar = addListaWE(listaWar, ((ValidacionCaracteres) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ValidacionCaracteres) validacion).getListaErrores());
                        nContErrores = (nContErrores == 0 && !((ValidacionCaracteres) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);

                        break;
                    }
                } else if (auxString.compareToIgnoreCase("ReglasValidacion") == 0) {
                    //
                    // ----- REGLAS DE VALIDACION --------------------------------//
                    //
                    if (motor == null) {
                        throw new Exception("No se dispone de Motor creado");
                    }

                    // FreezeMotor: Se desactivan las rules del motor de la plataforma
                    fMotor = new FreezerMotor(motor);
                    fMotor.freeze(true);
                    // This records that the rules step was reached. In import mode, an import that
                    // never reached it gets the cancellation error at the end.
                    correcto = 1;

                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del proyecto
                    lsSecuencia = motor.obtenerOpcion("CLASE_REGLASVALIDACION_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion, motor});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ReglasValidacion(this.gestorImportacion, this.motor);
                    }

                    lsSecuencia = motor.obtenerOpcion("HACER_SALTAR_REGLAS_REGISTRO_CON_INSERT");
                    int longVector = lsSecuencia.size();
                    if (longVector > 0) {
                        for (int j = 0; j < longVector; j++) {
                            ((ReglasValidacion) validacion).establecerlistaTablasConReglasRegistroAlInsert(lsSecuencia.get(j).toString());
                        }
                    }

                    // Outside import mode a discriminant is set for the total rules.
                    if (tasg.compareToIgnoreCase("I") != 0) {
                        ((ReglasValidacion) validacion).establecerDiscriminanteParaReglasDeTotales();
                    }

                    String par = AccesoPreferencias.getValorPreferencia("Plataforma", "puedoRepetirNifTipo1_" + modeloVO.getCodigo());
                    // Record aggregation is set up only when the preference is missing or "false",
                    // or when the model does not use that preference. Otherwise this branch is
                    // empty.
                    if (par != null && par.equals("false") == false && modeloVO.getUtilizarPreferenciaRepetirNif() == true) {
                    } else {
                        // Tablas y campos que admiten agregacion de registros
                        lsSecuencia = motor.obtenerOpcion("AGREGAR");
                        int size = lsSecuencia.size();
                        if (size > 0) {
                            for (int u = 0; u < size; u++) {
                                ArrayList campos = new ArrayList();
                                // Each AGREGAR entry has the form "table,field1,field2,...". The
                                // first item names the table and the rest are the fields.
                                String arrayString[] = lsSecuencia.get(u).toString().split(",");
                                for (int y = 1; y < arrayString.length; y++) {
                                    campos.add(arrayString[y].toString());
                                }
                                ((ReglasValidacion) validacion).establecerCamposDeTablaConPosibilidadDeAgregar(arrayString[0].toString(), campos);
                                campos = null;
                            }
                        }
                    }

                    if (!((ReglasValidacion) validacion).reglasDeValidacion(strFicheroEntrada)) {

                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores en Reglas de validacion");

                        listaWar = addListaWE(listaWar, ((ReglasValidacion) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ReglasValidacion) validacion).getListaErrores());
                        // If the rules fail without giving a specific error, a cancellation error
                        // is added so that the failure still shows to the caller. Import mode and
                        // validation mode use different errors.
                        if (listaError.size() == 0) {
                            // Sin errores concretos se añade el de cancelacion
                            if (tasg.compareToIgnoreCase("I") == 0) {
                                addErrorImportacionCancelada(listaError);
                            } else {
                                addErrorValidacionCancelada(listaError);
                            }
                        }

                        // A partir de aqui no podemos realizar más comprobaciones
                        nContErrores = (nContErrores == 0 && !((ReglasValidacion) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);

                        break;
                    }

                    listaWar = addListaWE(listaWar, ((ReglasValidacion) validacion).getListaWarning());
                    // These aggregated records feed ReglasDeclaracion. They stay null if
                    // ReglasValidacion did not run earlier in the sequence.
                    registrosAgregados = ((ReglasValidacion) validacion).getRegistrosAgregados();
                } else if (auxString.compareToIgnoreCase("ReglasDeclaracion") == 0) {

                    //
                    // ----- REGLAS DE VALIDACION de FICHERO ---------------------//
                    //
                    logger.log(Level.INFO, "IMPORTACIÓN: ReglasDeclaracion");

                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del proyecto
                    lsSecuencia = motor.obtenerOpcion("CLASE_REGLASDECLARACION_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion, motor});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }


                    if (validacion == null) {
                        validacion = new ReglasDeclaracion(gestorImportacion, motor);
                    }


                    // Progress is advanced by one on both paths, and twice on failure.
                    if (!((ReglasDeclaracion) validacion).validar(registrosAgregados)) {
                        progressPerformed(1);
                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores Reglas de Fichero");

                        listaError = addListaWE(listaError, ((ReglasDeclaracion) validacion).getListaErrores());
                        // A partir de aqui no podemos realizar más comprobaciones
                        nContErrores = (nContErrores == 0 && !((ReglasDeclaracion) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);
                        progressPerformed(1);
                        break;
                    } else {
                        progressPerformed(1);
                        listaError = addListaWE(listaError, ((ReglasDeclaracion) validacion).getListaErrores());
                        // An import counts as successful only with no errors and no warnings from
                        // any step. The flag is passed to listeners in fireProgressEnd.
                        if (listaError.size() == 0 && listaWar.size() == 0) {
                            resultadoImportacion = true;
                            logger.log(Level.INFO, "IMPORTACIÓN: Fin ReglasDeclaracion");
                            logger.log(Level.CONFIG, "");
                            logger.log(Level.CONFIG, "Fichero OK");

                        } else {
                            resultadoImportacion = false;
                            logger.log(Level.INFO, "IMPORTACIÓN: Fin ReglasDeclaracion");
                            logger.log(Level.CONFIG, "");
                            logger.log(Level.CONFIG, "Fichero Con Errores");
                        }
                    }

                } else {
                    // An unknown step name restores the discriminant in import mode and then
                    // throws. The exception is caught below and turned into error 99998.
                    if (tasg.compareToIgnoreCase("I") == 0) {
                        motor.setDiscriminante(discriminante);
                    }
                    throw new Exception("Opcion de secuencia (" + auxString + ") no esperada");
                }
            }  // Fin Bucle secuencias

            // Se elimina el fichero virtual de la importacion
            gestorImportacion.eliminarFicheroVirtual();

            hmEstadisticas = gestorImportacion.getEstadisticasTotales();

            fireProgressEnd(hmEstadisticas);

            //Pintar los totales
            HashMap hmTotales = (HashMap) hmEstadisticas.get("IMPORTADOS");
            // This expects the statistics to contain an "IMPORTADOS" map whose values are Integer.
            Set keys = hmTotales.keySet();
            Iterator iter = keys.iterator();
            String sKey = "";
            logger.log(Level.INFO, "IMPORTACIÓN: Importados");
            while (iter.hasNext()) {
                sKey = iter.next().toString();
                logger.log(Level.INFO, "IMPORTACIÓN:{0}" + sKey + " = " + ((Integer) hmTotales.get(sKey)).toString());
                logger.log(Level.CONFIG, sKey + " = " + ((Integer) hmTotales.get(sKey)).toString());
            }
            logger.log(Level.INFO, "IMPORTACIÓN: Fin");
            this.ultimoResultadoImportacion = 0;
            // The summary code is 0 when the run is clean, 1 with warnings only, 10 with errors
            // only and 11 with both.
            if (listaWar.size() > 0) {
                this.ultimoResultadoImportacion++;
            }
            if (listaError.size() > 0) {
                this.ultimoResultadoImportacion += 10;
            }


            // Warnings and errors are merged here, against the configured maximum error count,
            // into the list that is returned.
            listaError = revisionWarningYErrores(listaError, listaWar, gestorImportacion.getMaxErrores());



            if (tasg.compareToIgnoreCase("I") == 0) {
                motor.setDiscriminante(discriminante);
            }

            // Por si una validacion lo deja congelado, aseguramos que este activo
            if (fMotor != null) {
                // Setting the reference to null keeps the finally block from unfreezing the rules
                // a second time.
                fMotor.unfreeze();
                fMotor = null;
            }
            if (correcto == 0 && tasg.compareToIgnoreCase("I") == 0) {
                addErrorImportacionCancelada(listaError);
            }
            // The maximum-errors error is added after the review, so it stays last in the list.
            if (nContErrores == 1) {
                addErrorMaximoErrores(listaError);
            }
            return listaError;

        } catch (Exception e) {
            gestorImportacion.eliminarFicheroVirtual();
            System.out.println(e.toString());
            // Any exception in the run is reported only as error 99998, after the errors gathered
            // so far.
            añadirErrorImportacion(listaError, "99998");
            return listaError;
        } finally {
            if (fMotor != null) {
                fMotor.unfreeze();
                fMotor = null;
            }
            // Whatever the outcome, the TIPO0 table keeps at least one record.
            if (motor.recordCount("TIPO0") == 0) {
                motor.añadirRegistro("TIPO0");
            }
        }
    }
}
