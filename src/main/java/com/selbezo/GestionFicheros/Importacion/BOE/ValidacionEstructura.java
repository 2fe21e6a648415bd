package com.selbezo.GestionFicheros.Importacion.BOE;

import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 	Esta clase hereda una clase común con funcionalidad generica a ambos métodos (previa y completa) y
 * 	se encarga de recorrer un fichero que se supone con estructura no verificada y marcar como error
 *  aquellos registros que no cumplan la estructura impuesta por un diseño de registro.
 *
 */
public class ValidacionEstructura extends CodigoComun implements IValidacionEstructura {
    protected ValidacionSecuencias ValSecuencias = null;
    protected HashMap ArraySecuenciasDesHabilitadas = new HashMap();

    public ValidacionEstructura(IGestorFicheros gestor) {
        super((GestorFicheros) gestor);
        ValSecuencias = (ValidacionSecuencias) gestorFichero.getClaseValidacionesSecuencia();
    }

    @Override
    protected void mostrarError(String proc, String mensaje) {
        GestorLog.mostrarERROR("ValidacionEstructura" + "::" + proc + " : " + mensaje);
    }

    /**
     * Opens the main and additional files, validates, then closes; if validation throws, the catch
     * returns false and the close is skipped.
     */
    public boolean validaEstructura(String rutaFichero) {
        try {

            if (gestorBOE == null)
                throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");

            /* Abrimos los ficheros principal y adicional */
            if (!super.abrirFichero(rutaFichero))
                return false;

            /* Validamos la estructura del fichero abierto */
            boolean res = validaEstructura();

            /* Cerramos los ficheros principal y adicional */
            super.cerrarFichero();

            return res;
        } catch (Exception e) {
            mostrarError("validaEstructura", e.toString());
            return false;
        }
    }

    /**
     * Disabled rules are kept under the key TABLE~FIELD in upper case; enabling a rule that is not
     * disabled returns false and changes nothing.
     */
    public boolean establecerEstadoReglaSecuencia(String nombretabla, String campo, boolean bHabilitada) {
        try {
            if (bHabilitada) {
                if (ArraySecuenciasDesHabilitadas.get(nombretabla.toUpperCase() + "~" + campo.toUpperCase()) == null)
                    return false;

                ArraySecuenciasDesHabilitadas.remove(nombretabla.toUpperCase() + "~" + campo.toUpperCase());
            } else
                ArraySecuenciasDesHabilitadas.put(nombretabla.toUpperCase() + "~" + campo.toUpperCase(), "Deshabilitada");

            return true;
        } catch (Exception e) {
            mostrarError("establecerEstadoReglaSecuencia", e.toString());
            return false;
        }
    }

    /**
     * numerocampo is not used; only the table name and current line counters reach the sequence
     * checker.
     */
    public boolean addNumeroRegistroParaSecuencias(String nombretabla, int numerocampo) {
        try {
            ValSecuencias.comprobarSecuencia(nombretabla, new Integer(super.getLineaFichero()), new Integer(super
                    .getLineaSinSaltos()));
            return true;
        } catch (Exception e) {
            mostrarError("addNumeroRegistroParaSecuencias", e.toString());
            return false;
        }
    }

    /**
     * Moves the checker's errors, then warnings, into the file manager under the current line;
     * returns false and clears the checker as soon as the error limit is reached.
     */
    public boolean addErroresYWarning(ValidacionSecuencias claseSec) {
        try {
            for (int i = 0; i < claseSec.listaErrores.size(); i++) {
                gestorFichero.addError(String.valueOf(super.getLineaFichero()), (RegError) (claseSec.listaErrores
                        .get(i)));
                if (gestorFichero.errCount() >= gestorFichero.getMaxErrores()) {
                    superoNumeroMaximoErrores = true;

                    claseSec.limpiarComprobadorSecuencias();
                    return false;
                }
            }
            for (int i = 0; i < claseSec.listaWarning.size(); i++) {
                gestorFichero.addWarning(String.valueOf(super.getLineaFichero()), (RegError) (claseSec.listaWarning
                        .get(i)));
                if (gestorFichero.errCount() >= gestorFichero.getMaxErrores()) {
                    superoNumeroMaximoErrores = true;

                    claseSec.limpiarComprobadorSecuencias();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            mostrarError("addErroresYWarning", e.toString());
            return false;
        }
    }

    /**
     * Returns true only when no field error was recorded, nothing was cancelled and the file had
     * at least one line.
     */
    public boolean validaEstructura() {
        RegError pERROR = null;

        try {
            // Cancellation, the limit flag and stored errors are reset so a second run starts
            // fresh.
            gestorFichero.fueCancelado = false;
            superoNumeroMaximoErrores = false;
            gestorFichero.errClear();

            if (gestorBOE == null)
                throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");

            /* Usare dos variables para la linea que lea */
            String lienzoOriginal = ""; // esta sera la linea leida
            String lienzoReconstruido = null; // esta sera la linea leida procesada. Si la secuencia no permite grabarla queda a null

            ArrayList pTablas = null;
            ArrayList pTablasSec = null;
            HashMap pVariables = null;

            String strCampoVal = ""; // Valor original del campo actual

            pTablas = gestorBOE.getTablas();
            pTablasSec = gestorBOE.getTablasAuxiliares();
            pVariables = gestorBOE.getVariables();

            ArrayList pRegistro = null;
            // Record names are collected only on the first pass, when the totals list is still
            // empty.
            boolean bLeerTotales = (gestorFichero.gettotalesLeidos().size() == 0);
            Correcto = true;
            ArrayList pErrores = null;
            HashMap pCampo = null;

            if (ValSecuencias != null) {
                // Con estas clases soy mas rapido si me paso ya el array
                if (ValSecuencias.getArraySecuencias() == null)
                    ValSecuencias.setArraySecuencias(gestorBOE.getSecuencias());

                // Tambien le indico el estado de estas secuencias
                ValSecuencias.setArrayEstadoSecuencias(ArraySecuenciasDesHabilitadas);
            }

            while ((lienzoOriginal = super.lineaSiguiente()) != null) {
                if (gestorFichero.fueCancelado) {
                    if (ValSecuencias != null)
                        ValSecuencias.limpiarComprobadorSecuencias();

                    return false;
                }

                /* Inicializamos la linea reconstruida */
                lienzoReconstruido = "";

                boolean bAvisoAlgunCampo = false;

                /* Comprobamos si estamos leyendo un salto de linea */
                if (lienzoOriginal.compareTo("~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~") == 0) {
                    lienzoReconstruido = lienzoOriginal;
                } else {
                    /* Identificamos tabla del registro y si tiene prefijo */
                    ArrayList pRes = identificameTablaDeCadena(lienzoOriginal);

                    /* Si hemos identificado el registro */
                    if (pRes != null) {
                        /* Dependiendo de si tiene prefijo realizamos unas acciones u otras */
                        int indice = new Integer(pRes.get(0).toString()).intValue();
                        boolean tienePrefijo = new Boolean(pRes.get(1).toString()).booleanValue();

                        /* Iniciamos la linea reconstruida con el prefijo, si es que lo tuviera */
                        String strPrefijo = "";
                        if (tienePrefijo) strPrefijo = lienzoOriginal.substring(0, 1);

                        /* Guardamos el registro identificado en la gestion de ficheros */
                        if (bLeerTotales)
                            gestorFichero.addRegistroLeido(pTablas.get(indice).toString().toUpperCase());

                        // Compruebo las secuencias si estoy activo
                        boolean bPermitirGrabar = true;
                        if (ValSecuencias != null) {
                            // The first character of the line is passed as the sequence table key;
                            // the checker decides whether the record may be written.
                            bPermitirGrabar = ValSecuencias.comprobarSecuencia(lienzoOriginal.substring(0, 1),
                                    new Integer(super.getLineaFichero()), new Integer(super.getLineaSinSaltos()));
                            // Saco los errores encontrados en el comprobador de secuencias a mi gestor de ficheros
                            if (!addErroresYWarning(ValSecuencias))
                                return false;
                        }

                        if (bPermitirGrabar) {

                            /* Eliminamos el identificador de la tabla */
                            lienzoOriginal = super.consumeDeCadena(lienzoOriginal, strPrefijo.length());

                            /* Ya inicializo aqui la linea reconstruida */
                            lienzoReconstruido += strPrefijo;

                            // pTablas holds three entries per table: name at indice, table
                            // properties at indice+1 and the alternating field name/definition
                            // list at indice+2.
                            pRegistro = (ArrayList) pTablas.get(indice + 2);
                            pErrores = new ArrayList();
                            pCampo = null;

                            int iLonCampo;
                            /* El registro alterna nombre de campo y definicion del campo */
                            for (int j = 0; j < pRegistro.size(); j += 2) {

                                pErrores.clear();
                                pCampo = (HashMap) pRegistro.get(j + 1);

                                /* Leemos el tamaño del campo y con ello extraemos la información del mismo. */
                                iLonCampo = new Integer(pCampo.get("LONGITUD").toString()).intValue();
                                // Fields are cut in order from the start of the remaining line, so
                                // LONGITUD values must add up to no more than the line length; a
                                // shorter line throws and ends validation through the catch.
                                strCampoVal = lienzoOriginal.substring(0, iLonCampo);
                                // Whatever stays in lienzoOriginal after the loop is appended
                                // unchanged when the line is written.
                                lienzoOriginal = consumeDeCadena(lienzoOriginal, strCampoVal.length());

                                /*
                                 * Si tenemos en las variables una caracterizada con el nombre del campo actual,
                                 * actualizamos el valor
                                 */
                                if (pVariables.get(pRegistro.get(j).toString().toUpperCase()) != null) {
                                    // Only variables already declared in gestorBOE are updated; a
                                    // field name is never added as a new variable.
                                    pVariables.put(pRegistro.get(j).toString().toUpperCase(), strCampoVal);
                                }

                                // Limpiamos la coletilla warning.
                                ColetillaWarning = "";

                                // Si el campo es expresamente NI VALIDAR, no se valida
                                if (pCampo.get("NOIMPORTAR") == null
                                        || pCampo.get("NOIMPORTAR").toString().compareToIgnoreCase("NI VALIDAR") != 0)
                                    pErrores = gestorBOE.validaCampoEx(pCampo, strCampoVal);

                                // A field marked NI VALIDAR keeps the empty list from the previous
                                // clear, so it never produces errors.
                                if (pErrores.size() > 0) {

                                    // Comprobamos si hay alguna transformación con la que el campo valide.
                                    // Nos quedamos con la primera transformación que de Ok
                                    Transf = "";
                                    // Transf is reset first so a transformation from an earlier
                                    // field cannot be reused for this one.
                                    if (Transf.length() == 0 && pCampo.get("TRANSVE") != null)
                                        Transf = pCampo.get("TRANSVE").toString();

                                    if (Transf.length() > 0) {
                                        gestorFichero.transfCargaTransformaciones(strCampoVal, Transf);
                                        while ((Transf = gestorFichero.transfDameSiguienteTransformacion()) != null) {
                                            // Lo valido como warning
                                            Warning = gestorBOE.validaCampoEx(pCampo, Transf);
                                            // The first transformation that validates wins and its
                                            // suffix turns every error of the field into a
                                            // warning; if none validates the suffix is empty and
                                            // the errors stay errors.
                                            if (Warning.size() == 0) {
                                                // Se ha validado correctamente, tenemos la transformacion y la coletilla
                                                ColetillaWarning = gestorFichero.transfDameColetilla();
                                                break;
                                            }

                                            // No se ha validado como warning, limpio coletilla
                                            ColetillaWarning = "";
                                        }
                                    }

                                    // Each message found for the field is recorded on its own,
                                    // either all as errors or all as warnings, depending on one
                                    // shared suffix.
                                    for (int i = 0; i < pErrores.size(); i++) {
                                        /* Llegados a este punto, almacenamos el error producido */
                                        // Si tengo alguna coletilla, lo marcare como Warning
                                        if (ColetillaWarning.length() == 0) {
                                            /* Grabamos el error */
                                            Correcto = false;
                                            pERROR = new RegError();
                                            /* Metemos el codigo de traducción del mensaje de error */
                                            pERROR.setIdError(pErrores.get(i).toString());
                                            gestorFichero.addError(String.valueOf(super.getLineaFichero()), pERROR);
                                            pERROR = null;
                                        } else {
                                            // Grabo un Warning
                                            bAvisoAlgunCampo = true;
                                            pERROR = new RegError();
                                            pERROR.setIdError(pErrores.get(i).toString() + ColetillaWarning);
                                            gestorFichero.addWarning(String.valueOf(super.getLineaFichero()), pERROR);
                                            pERROR = null;
                                        }

                                        // Warnings count against the same limit as errors here, so
                                        // many warnings alone can stop validation.
                                        if (gestorFichero.errCount() >= gestorFichero.getMaxErrores()) {
                                            superoNumeroMaximoErrores = true;

                                            return false;
                                        }
                                    }
                                }

                                /*
                                 * Si el campo ha establecido alguna coletilla, dejaremos en el campo el valor
                                 * transformado
                                 */
                                if (ColetillaWarning.length() > 0)
                                    lienzoReconstruido += Transf;
                                else
                                    lienzoReconstruido += strCampoVal;
                            }

                            /* Tratamiento de datos adicionales, solo si se indica la ruta de datos adicionales */
                            if (gestorFichero.getRutaDatosAdicionales().length() > 0) {
                                /* Obtenemos el índice del registro adicional asociado a la tabla */
                                int iTableAdicional = gestorBOE.getTableAdicionalIndex(pTablas.get(indice).toString());

                                // A negative index means the table has no additional record, and
                                // the additional file is not advanced for this line.
                                if (iTableAdicional > -1) {
                                    /* Leemos el registro adicional */
                                    String lienzoAdicional = super.lineaSiguienteAdicional();

                                    // pTablasSec uses the same three-slot layout as pTablas, so
                                    // the field list is at iTableAdicional+2.
                                    ArrayList pRegistroSec = (ArrayList) pTablasSec.get(iTableAdicional + 2);
                                    ArrayList pErroresSec = new ArrayList();

                                    /* Por cada campo del registro adicional */
                                    for (int j = 0; j < pRegistroSec.size(); j += 2) {
                                        pErroresSec.clear();
                                        pCampo = (HashMap) pRegistroSec.get(j + 1);

                                        String strCampoSec = lienzoAdicional.substring(0,
                                                new Integer(pCampo.get("LONGITUD").toString()).intValue());
                                        lienzoAdicional = consumeDeCadena(lienzoAdicional, strCampoSec.length());

                                        if (pCampo.get("NOIMPORTAR") == null || pCampo.get("NOIMPORTAR").toString()
                                                .compareToIgnoreCase("NI VALIDAR") != 0)
                                            pErroresSec = gestorBOE.validaCampoEx(pCampo, strCampoSec);

                                        if (pErroresSec.size() > 0) {
                                            Correcto = false;

                                            /* Llegados a este punto, almacenamos el error producido */
                                            for (int i = 0; i < pErroresSec.size(); i++) {
                                                pERROR = new RegError();
                                                pERROR.setIdError(pErroresSec.get(i).toString());
                                                // Errors of the additional record are reported with
                                                // the additional file's line number, not the main
                                                // file's.
                                                gestorFichero.addError(String.valueOf(super.getLineaFicheroAdicional()),
                                                        pERROR);
                                                pERROR = null;

                                                if (gestorFichero.errCount() >= gestorFichero.getMaxErrores()) {
                                                    superoNumeroMaximoErrores = true;

                                                    if (ValSecuencias != null)
                                                        ValSecuencias.limpiarComprobadorSecuencias();

                                                    return false;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } else {

                            // Los errores del comprobador de secuencias ya se han añadido
                            if (gestorFichero.getListaErrores().size() > 0)
                                // Hay algun error grave
                                return false;

                            // Anulo el registro, pero lo marco como aviso
                            lienzoReconstruido = null;
                            // A record discarded by the sequence rules is marked as a warning and
                            // the intermediate writer is told to use its virtual line instead.
                            bAvisoAlgunCampo = true;
                        }
                    }
                } /*
                   * Fin de identificación de registro, procedemos a grabar la cadena y las partes que hemos
                   * reconstruido
                   */

                if (lienzoReconstruido != null) {
                    if (lienzoReconstruido.compareToIgnoreCase("~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~") == 0) {
                        getgestorFicherosIntermediosDatos().saltoDeLinea(bAvisoAlgunCampo);
                    } else {
                        // Se graba lo reconstruido mas lo que quede de la linea original
                        getgestorFicherosIntermediosDatos().nuevaLinea(lienzoReconstruido + lienzoOriginal,
                                bAvisoAlgunCampo);
                    }
                } else
                    // La secuencia no ha permitido grabar el registro
                    getgestorFicherosIntermediosDatos().forzarAUsarElVirtual();
            }

            // A line counter still at "0" after the loop means no line was read; this is reported
            // as an error under line "0".
            if ("0".equals(super.getLineaFichero())) {
                // El fichero esta vacio
                // Añadimos un error para que lo capture el proceso global
                RegError pError = new RegError();
                pError.setIdError("Fichero sin registros");
                gestorFichero.addError("0", pError);
                pError = null;
                Correcto = false;

                // Libero la estructura de secuencias
                if (ValSecuencias != null)
                    ValSecuencias.limpiarComprobadorSecuencias();

                return false;
            }

            // Veo si hay Errores de secuencia en el fichero
            if (ValSecuencias != null) {
                // Final sequence checks run only after every line has been read, since they judge
                // the file as a whole.
                boolean bOK = ValSecuencias.comprobacionesFinales();

                // Añado los errores de Secuencia
                if (!addErroresYWarning(ValSecuencias) || !bOK)
                    return false;
            }

            // Libero la estructura de secuencias
            if (ValSecuencias != null)
                ValSecuencias.limpiarComprobadorSecuencias();

            /* Comprobamos si se ha cancelado el proceso */
            if (gestorFichero.fueCancelado)
                return false;

            /* Devolvemos el resultado del proceso */
            return Correcto;
        } catch (Exception e) {
            mostrarError("validaEstructura", e.toString());

            // Libero la estructura de secuencias
            if (ValSecuencias != null)
                ValSecuencias.limpiarComprobadorSecuencias();

            return false;
        }
    }

    public boolean borrarSecuencias() {
        try {
            return ValSecuencias.borrarSecuencias();
        } catch (Exception e) {
            mostrarError("borrarSecuencias", e.toString());
            return false;
        }
    }

    public boolean agregarSecuencia(String strTabla, String strCampo, String strValor, boolean bRecomienzaPorLinea) {
        return ValSecuencias.agregarSecuencia(strTabla, strCampo, strValor, bRecomienzaPorLinea);
    }

    // Cancelación del proceso de validación
    @Override
    public void cancelar() {
        gestorFichero.cancelar();
    }

    @Override
    protected void recorridoFicheroReglasValidacion() throws Exception
    {

    }

    @Override
    protected String formateaValor(String valor, HashMap campo)
    {
        return valor;
    }
}
