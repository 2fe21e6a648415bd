package com.selbezo.informativas;
import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.NodoArbol;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesChequearDeclaracion;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {

    protected static Logger logger = Logger.getLogger(ModeloPlataformaInformativas.class.getName());
    public IMotor motor;
    protected FreezerMotor congelador;
    protected int estadoInicial;
    /** Almacena en un array la seleccion efectuada en pantalla */
    protected ArrayList listaSeleccion = null;

    /**
     * Chequea las declaraciones seleccionadas, sus registros hijos incluidos.
     * @param vo
     * @param seleccion
     * @param nombreTabla
     */
    public void chequearDeclaracion(ModeloVO vo, Object seleccion, String nombreTabla) {
        ArrayList listaIDs;
        FreezerMotor fmotor = null;
        String idUnico = "";
        try {
            // The current discriminator is saved before forcing "I" and must be restored on every
            // exit path, as the early return and the normal end both do.
            String discriminante = motor.getDiscriminante();
            motor.setDiscriminante("I");
            listaIDs = (ArrayList) seleccion;
            NodoArbol arbolDatos = motor.getArbolDatos();
            NodoArbol nodoo = null;
            HashMap tableErrors = new HashMap();
            ArrayList list = motor.obtenerOpcion("COMPROBAR_DECLARACION");
            if (list != null) {
                int size = list.size();
                String[] errores = null;
                // Each option entry has the form "TABLE,field"; the table name becomes the key and
                // the field is the column whose value 1 marks a row without errors. An entry
                // without a comma throws here and aborts the whole check.
                for (int i = 0; i < size; i++) {
                    errores = list.get(i).toString().split(",");
                    tableErrors.put((errores[0]), errores[1]);
                }
            }
            String tabla = nombreTabla.toUpperCase();
            Object camposss = tableErrors.get(tabla);
            String campoError = FuncionesUtiles.Object2String(camposss);
            ListaError.borrarError();
            logger.log(Level.INFO, "CHEQUEAR: Empieza Chequear Declaración");
            // Obtener tipo de validación
            int tipoBusqueda = motor.getTipoReglaBusqueda();
            // Congelamos el motor
            fmotor = new FreezerMotor(motor);
            fmotor.freeze();
            int sizeLista = listaIDs.size();

            for (int i = 0; i < sizeLista; i++) {
                String idInf = (String) listaIDs.get(i);
                motor.moveFirst(nombreTabla);
                // Selection entries are one-based logical positions; moving from the first row by
                // position minus one lands on the selected row, so "1" means no move at all.
                long idl = new Long(idInf).longValue() - 1;
                motor.move(nombreTabla, idl);
                if (idUnico.length() != 0) {
                    idUnico += ",";
                }
                idUnico += motor.obtenerIdUnicoTabla(nombreTabla);
            }

            // The ID list joins the unique ids of the selected rows with commas, so a selection of
            // rows 3 and 7 yields something like "ID IN(a,b)". An empty selection leaves idUnico
            // empty and produces "IN()", which makes the query fail and takes the no-errors branch
            // below.
            String strSQL = "SELECT ID FROM " + nombreTabla + " WHERE " + campoError + " <> " + 1 + " AND ID IN("
                    + idUnico + ")";
            ResultSet registrosConErrores;
            // This first run only probes whether any row has the error field different from 1. Any
            // exception here, including an empty result where first() leaves no current row, is
            // treated as "no errors" and the method returns after restoring search type and
            // discriminator.
            try {
                registrosConErrores = motor.ejecutaSQL(strSQL);
                registrosConErrores.first();
                long idReg = registrosConErrores.getLong(1);
            } catch (Exception ex) {
                // No hay errores
                motor.setTipoReglaBusqueda(tipoBusqueda);
                motor.setDiscriminante(discriminante);
                logger.log(Level.INFO, "CHEQUEAR: Final Chequear - No existen Registros con error");
                return;
            }
            // The query is executed again so iteration starts from a fresh result set instead of
            // the one consumed by the probe.
            registrosConErrores = motor.ejecutaSQL(strSQL);
            try {
                registrosConErrores.first();
                // Loop ends on isLast() before calling next(), so exactly one pass is made per row
                // returned by the query.
                do {
                    motor.moveIdFisico(registrosConErrores.getLong(1), nombreTabla);
                    logger.log(Level.INFO, "CHEQUEAR: Chequeando la declaración: "
                            + motor.obtenerPartida("T1_NIF"));
                    // Cargamos el fichero de traducciones
                    logger.log(Level.INFO, "CHEQUEAR: Cargando fichero TransBoe");
                    // The translation file and rule structure are rebuilt for every declaration
                    // with errors; the structure is a flat list of alternating table name and rule
                    // list.
                    IGestorFicheros gestorTraducciones = new GestorFicheros(motor.getGestorPrincipal());
                    gestorTraducciones.setRutaJar(vo.getConfigFile().getPath());
                    ArrayList lisOpciones = motor.obtenerOpcion("TRANS1");
                    // A missing TRANS1 option raises an exception that is caught below, stopping
                    // the remaining declarations while still unfreezing and restoring state.
                    if (lisOpciones.size() == 0) {
                        throw new Exception("Falta campo " + "TRANS1" + " en fichero de Opciones de Configuracion");
                    }
                    gestorTraducciones.setnombreFicheroTraducciones(lisOpciones.get(0).toString());


                    // Obtener estructura de reglas de comprobacion, registros y agrupadas
                    ArrayList estructuraReglas = GestorTraducciones.cargarEstructuraReglasRegistroReglasFichero(((GestorFicheros) gestorTraducciones).getFicheroGestorTraducciones(), "Registro");
                    nodoo = arbolDatos.buscaHijo(nombreTabla);
                    // Children are checked before the declaration itself, so errors of dependent
                    // rows are recorded first.
                    for (int i = 0, sizeHijos = nodoo.numeroHijos(); i < sizeHijos; i++) {
                        // Chequear los registros hijos de este presentador
                        chequearRegistrosHijosyElMismo(vo, nodoo.getHijo(i).getNombreNodo(), registrosConErrores.getLong(1), arbolDatos, estructuraReglas, tableErrors);
                    }
                    // Chequear el propio registro
                    chequearRegistro(vo, estructuraReglas, tableErrors, campoError, nombreTabla);
                    if (registrosConErrores.isLast()) {
                        break;
                    }
                    registrosConErrores.next();
                } while (true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Descongelamos el motor
            fmotor.unfreeze();
            fmotor = null;
            if (ListaError.totalErrores() > 0) {
                logger.log(Level.CONFIG, "Declaración con errores");
            } else {
                logger.log(Level.CONFIG, "Declaración Correcta");
            }
            // Restauramos estado anterior
            motor.setTipoReglaBusqueda(tipoBusqueda);
            motor.setDiscriminante(discriminante);
            logger.log(Level.INFO, "CHEQUEAR: Final Chequear");
        } catch (Exception e) {
            logger.log(Level.SEVERE, "chequearDeclaracion: " + e.toString());
        } finally {
            // Si por alguna incidencia no se ha descongelado en el propio bucle
            if (fmotor != null) {
                fmotor.unfreeze();
                fmotor = null;
            }
        }
    }

    /**
     * Chequea los registros con error de la tabla que cuelgan del registro indicado, y sus hijos.
     * @param vo
     * @param nombreTabla
     * @param id
     * @param arbolDatos
     * @param estructuraReglas
     * @param tabErrores
     * @return
     */
    private ArrayList chequearRegistrosHijosyElMismo(ModeloVO vo, String nombreTabla, long id, NodoArbol arbolDatos, ArrayList estructuraReglas, HashMap tabErrores) {
        ArrayList ListaErrores = new ArrayList();
        String tabla = nombreTabla.toUpperCase();
        Object camposss = tabErrores.get(tabla);
        String campoError = FuncionesUtiles.Object2String(camposss);
        logger.log(Level.INFO, "CHEQUEAR: Empieza el Chequeo de los hijos");
        try {
            NodoArbol nodoTabla = arbolDatos.buscaHijo(nombreTabla);
            if (nodoTabla == null) {
                throw new Exception("Imposible encontrar en arbol motor tabla " + nombreTabla);
            }
            // Only child rows whose error field differs from 1 and whose IDINF points at the
            // parent id are checked.
            String strSQL = "SELECT ID FROM " + nombreTabla + " WHERE " + campoError + " <> " + 1 + " AND IDINF = " + id;
            ResultSet registrosConErrores;
            try {
                registrosConErrores = motor.ejecutaSQL(strSQL);
                registrosConErrores.first();
                long idReg = registrosConErrores.getLong(1);
            } catch (Exception ex) {
                // No hay errores
                return ListaErrores;
            }
            registrosConErrores = motor.ejecutaSQL(strSQL);
            registrosConErrores.first();
            // Recursion descends through every child node of the tree for each erroneous row, so
            // nested tables are checked depth first before their own row.
            do {
                motor.moveIdFisico(registrosConErrores.getLong(1), nombreTabla);
                for (int i = 0, sizeHijos = nodoTabla.numeroHijos(); i < sizeHijos; i++) {
                    // Chequear los registros hijos
                    chequearRegistrosHijosyElMismo(vo, nodoTabla.getHijo(i).getNombreNodo(), registrosConErrores.getLong(1), arbolDatos, estructuraReglas, tabErrores);
                }
                // Chequear el propio registro
                ListaErrores = chequearRegistro(vo, estructuraReglas, tabErrores, campoError, nombreTabla);
                if (registrosConErrores.isLast()) {
                    break;
                }
                registrosConErrores.next();
            } while (true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ListaErrores;
    }

    /**
     * Dispara las reglas de warning, comprobacion y registro sobre el registro actual de la tabla.
     * @param vo
     * @param estructuraReglas
     * @param tabErrores
     * @param campoError
     * @param nombreTabla
     * @return
     */
    private ArrayList chequearRegistro(ModeloVO vo, ArrayList estructuraReglas, HashMap tabErrores, String campoError, String nombreTabla) {
        ArrayList listaError = new ArrayList();
        String warning = "";
        int tamano = estructuraReglas.size();

        // The warning flag is looked up first in user preferences under "code.year.Warning" and,
        // only when absent there, in the model's Preferencias.properties.
        warning = AccesoPreferencias.getValorPreferencia("Plataforma", vo.getCodigo() + "." + vo.getEjercicio() + "." + "Warning");
        logger.log(Level.INFO, "VALIDAR WARNING EN PREFERENCIAS " + warning);

        if (warning == null) {
            try {
                Properties ppt = new Properties();

                ppt.load(vo.getRecursoAsStream("Preferencias.properties"));

                warning = ppt.getProperty(vo.getCodigo() + "." + vo.getEjercicio() + "." + "Warning", warning);
                logger.log(Level.INFO, "VALIDAR WARNING EN MODELO " + warning);

            } catch (Exception e) {
                logger.log(Level.WARNING, "No se ha encontrado Preferencia.properties");
            }
        }

        long numero = this.motor.recordCount("TIPO2");
        logger.log(Level.INFO, "NUMERO REGISTROS "+numero);
        //Mientras no supere el limite de registros se validan los warnings.
        int lim = vo.getLimite();
        logger.log(Level.INFO, "LIMITE EN CONFIG "+lim);



        // The rule structure alternates names and rule lists, so the index moves in steps of two
        // and the list for a table sits at index plus one.
        for (int indice = 0; indice < tamano; indice = indice + 2) {
            if ((estructuraReglas.get(indice).toString()).compareToIgnoreCase(nombreTabla) == 0) {
                // ÉSTA TABLA CONTIENE CONDICIONES
                int tamanoTabla = ((ArrayList) estructuraReglas.get(indice + 1)).size();
                for (int indiceCondicion = 0; indiceCondicion < tamanoTabla; indiceCondicion++) {
                    logger.log(Level.INFO, "CHEQUEAR: Cambio de Reglas W");
                    // Chequear la condición
                    String condicion = FuncionesUtiles.Object2String(tabErrores.get(nombreTabla.toUpperCase()));
                    // Cambiar estado del motor
                    if (warning == null || !new Boolean(warning).booleanValue() && lim >= numero || new Boolean(warning).booleanValue()) {
                        logger.log(Level.INFO, "SE VALIDAN LOS WARNINGS");
                        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasWarning);
                        motor.chequear(((ArrayList) estructuraReglas.get(indice + 1)).get(indiceCondicion).toString());
                    }
                    boolean disparar = true;
                    // The unique id is read after the warning rules run and is attached to every
                    // error found for this rule.
                    Long idRegistro = new Long(motor.obtenerIdUnicoTabla(nombreTabla));
                    // Añadir errores CON VALOR WARNING
                    ArrayList listaErrores = motor.getListaErroresEnReglas();
                    if (listaErrores != null) {
                        listaError = añadirErroresEnLista(vo, listaError, listaErrores, nombreTabla, idRegistro);
                    }
                    // Cambiar estado del motor
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasComprobacion);
                    if (condicion.length() > 0) {
                        motor.chequear(condicion);
                        disparar = true;
                    }
                    if (disparar) {
                        ArrayList listaErrores1 = motor.getListaErroresEnReglas();
                        if (listaErrores1 != null) {
                            listaError = añadirErroresEnLista(vo, listaError, listaErrores1, nombreTabla, idRegistro);
                        }
                        // Cambiar estado del motor
                        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasRegistro);
                        motor.chequear(((ArrayList) estructuraReglas.get(indice + 1)).get(indiceCondicion).toString());
                        // Añadir errores
                        ArrayList listaErrores2 = motor.getListaErroresEnReglas();
                        if (listaErrores2 != null) {
                            listaError = añadirErroresEnLista(vo, listaError, listaErrores2, nombreTabla, idRegistro);
                        }
                    }

                }
            }
        }
        return listaError;
    }

    /**
     * Añade errores a la lista del modelo.
     * @param vo Modelvo generico.
     * @param listaError
     * @param listaErrores
     * @param nombreTabla
     * @param id Id del registro. El id es unico por tabla.
     * @return
     */
    private ArrayList añadirErroresEnLista(ModeloVO vo, ArrayList listaError, ArrayList listaErrores, String nombreTabla, Long id) {
        RegError error = null;

        try {

            // Ponemos en datos adiconales el modelo vo
            DatosAdicionalesChequearDeclaracion.setModeloVo(vo);

            for (int nerror = 0, NerroresListaErrores = listaErrores.size(); nerror < NerroresListaErrores; nerror++) {
                error = (RegError) listaErrores.get(nerror);
                // Errors are appended at the end, keeping the order in which the motor reported
                // them.
                listaError.add(listaError.size(), error);
                DatosAdicionalesChequearDeclaracion datosAdicionales = new DatosAdicionalesChequearDeclaracion(vo);
                datosAdicionales.setId(id);
                datosAdicionales.setNombreCampo(error.getPropiedad("CAMPO ERROR").toString());
                datosAdicionales.setNombreTabla(nombreTabla);

                // Obtener los datos adicionales del propio registro
                if (vo != null) {
                    ArrayList listaCampos = vo.getNombresRegistroOrdenado();
                    int sizeListaCampos = listaCampos.size();
                    String tipoRegistro = "";
                    String tipoCampo = null;

                    boolean concatenar = false;
                    // With more than one multi-table, or a single one whose tree node has
                    // children, the second title uses generic labels instead of the record name.
                    if (vo.getNumeroMultiTabla() > 1) {
                        concatenar = true;
                    } else if (vo.getNumeroMultiTabla() == 1) {
                        // Tipo2 podria contener mas de un campo
                        String codigoTipo2 = vo.getMultiTabla(0).getNombre();
                        NodoArbol nodoTipo2 = motor.getArbolDatos().buscaHijo(codigoTipo2);
                        if (nodoTipo2.numeroHijos() > 0) {
                            concatenar = true;
                        }
                    }

                    // The ordered name list alternates table code and title, so the step is two
                    // and the title is at position plus one.
                    for (int nCampo = 0; nCampo < sizeListaCampos; nCampo = nCampo + 2) {
                        String infoCampo = (String) listaCampos.get(nCampo);
                        if (infoCampo.equals("TIPO1")) {
                            datosAdicionales.setTituloTipo1((String) listaCampos.get(nCampo + 1));
                        }
                        if (vo.getMultiTabla(infoCampo) != null) {
                            if (concatenar == true) {
                                tipoRegistro = "Identificador";
                                tipoCampo = "Tipo";
                            } else {
                                tipoRegistro = (String) listaCampos.get(nCampo + 1);
                            }
                        }
                    }

                    datosAdicionales.setTituloTipo2(tipoRegistro);
                    if (tipoCampo != null) {
                        datosAdicionales.setTituloTipoRegistro(tipoCampo);
                    }
                }

                // Este dato no es necesario para los tipo0
                if (datosAdicionales.getNombreTabla().equals("TIPO0") == false) {
                    datosAdicionales.setNifTipo1(motor.obtenerPartida("T1_NIF").toString());
                }

                if (vo.getMultiTabla(datosAdicionales.getNombreTabla()) != null) {
                    String valor = "";
                    if (vo != null) {
                        boolean concatenar = getConcatenarIdTipo2(vo, datosAdicionales.getNombreTabla());
                        Vector identificadoresref = getIdTipo2(vo, datosAdicionales.getNombreTabla());
                        // Without concatenation the first non-blank identifier field is used; with
                        // it every field is joined with a trailing space, so "A" and "B" give "A B
                        // ".
                        if (concatenar == false) {
                            for (Iterator it = identificadoresref.iterator(); it.hasNext();) {
                                String elemento = (String) it.next();
                                valor = motor.obtenerPartida(elemento).toString();
                                if (valor != null && !valor.trim().equals("")) {
                                    break;
                                }
                            }
                        } else {
                            valor = "";
                            for (Iterator it = identificadoresref.iterator(); it.hasNext();) {
                                String element = (String) it.next();
                                valor += motor.obtenerPartida(element).toString() + " ";
                            }

                        }
                    }

                    datosAdicionales.setNifTipo2(valor);
                    datosAdicionales.setTipoNifTipo2(vo.getNombreRegistro(datosAdicionales.getNombreTabla()));
                } else {
                    if (vo != null) {

                        if (!datosAdicionales.getNombreTabla().equals("TIPO0") && !datosAdicionales.getNombreTabla().equals("TIPO1")) {
                            ConfigListaRegistros config = obtenerConfig(vo, datosAdicionales.getNombreTabla());
                            if (config != null) {
                                // For records that are not a multi-table themselves, the
                                // identifier comes from the parent table and is joined with the
                                // configured field as "identifier-field".
                                String nombTabla = motor.getArbolDatos().buscaHijo(datosAdicionales.getNombreTabla()).getParent().getNombreNodo();
                                String nifTipo2 = "";
                                if (vo.getMultiTabla(nombTabla) != null) {
                                    Vector identificadoresref = getIdTipo2(vo, nombTabla);
                                    for (Iterator it = identificadoresref.iterator(); it.hasNext();) {
                                        String elemento = (String) it.next();
                                        nifTipo2 = motor.obtenerPartida(elemento).toString();
                                        if (nifTipo2 != null && !nifTipo2.trim().equals("")) {
                                            break;
                                        }
                                    }
                                }
                                String campo = motor.obtenerPartida(config.getIdCampo()).toString();
                                datosAdicionales.setNifTipo2(nifTipo2 + "-" + campo);
                                datosAdicionales.setTipoNifTipo2(config.getNombreRegistro());
                            }
                        }
                    }
                }

                // Añadir el error

                ListaError.addError(error.getPropiedad("NUM ERROR").toString(), datosAdicionales);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listaError;
    }

    /**
     * Obtiene el identificador del TIPO2
     * @param vo
     * @param nombreTabla
     * @return
     */
    private Vector getIdTipo2(ModeloVO vo, String nombreTabla) {
        Vector result = vo.getMultiTabla(nombreTabla).getIdCampos();
        if (result.isEmpty()) {
            // When no identifier fields are configured, a prefix is built from the first and last
            // letters of the table name: "TIPO2" gives "T2", so fields "T2_NIF" and
            // "T2_NIF_REPRESENTANTE" are added to the returned vector.
            String clave = (nombreTabla.toString().substring(0, 1) + nombreTabla.toString().substring(nombreTabla.toString().length() - 1, nombreTabla.toString().length()));
            result.addElement(clave + "_NIF");
            result.addElement(clave + "_NIF_REPRESENTANTE");
        }
        return result;
    }

    private boolean getConcatenarIdTipo2(ModeloVO vo, String nombreTabla) {
        boolean result = vo.getMultiTabla(nombreTabla).isConcatenaridCampos();
        return result;
    }

    /**
     * Crea o localiza el registro de cabecera TIPO0.
     * @return
     */
    public boolean abrirPresentador() {
        try {
            // Crear o localizar el Registro 0, si existe
            long nRegistros0 = motor.recordCount("TIPO0");
            // With zero header rows one is created; with one the cursor goes to it; with more than
            // one nothing moves and true is still returned.
            if (nRegistros0 == 0) {
                // Crear el registro de cabecera
                motor.añadirRegistro("TIPO0");
            } else if (nRegistros0 == 1) {
                // Localizar primer registro de cabecera
                motor.moveFirst("TIPO0");
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Obtiene la posición actual en la tabla
     * @param nombreTabla Nombre de la tabla de la que desea obtenerse la
     * posición actual
     * @return Posición actual de la tabla
     */
    public long getPosicion(String nombreTabla) {
        return motor.getPosicion(nombreTabla);
    }

    public String getPosActual(String nombreTabla) {
        long posActual = motor.getPosicion(nombreTabla);
        String cadena = (new Long(posActual)).toString();
        return cadena;
    }

    /**
     * Busca un registro de la tabla por su IDInforme en la base de datos.
     * @param nombreTabla, nombre de la tabla
     * @param IDInforme, ID por el que queremos buscar
     * @return long, con la posición en la tabla del registro o -1 si no se
     * encuentra
     */
    public long localizaID(String nombreTabla, Long IDInforme, boolean freezar) {
        try {
            long retorno = -1;
            // Freezing is optional here; when requested it is undone on both the success and the
            // error path.
            if (freezar) {
                congelar(true);
            }
            if (motor.moveIdFisico(IDInforme, nombreTabla) == true) {
                retorno = motor.getPosicion(nombreTabla);
            }
            if (freezar) {
                congelar(false);
            }
            return retorno;
        } catch (Exception e) {
            if (freezar) {
                congelar(false);
            }
            return -1;
        }
    }

    /**
     * Busca un registro de la tabla por su número orden del registro en la base de datos.
     * @param nombreTabla, nombre de la tabla
     * @param IDInforme, ID por el que queremos buscar
     * @return long, con la posición en la tabla del registro o -1 si no se
     * encuentra
     */
    public long localizaIDLogico(String nombreTabla, Long IDInforme) {
        try {
            long retorno = -1;
            congelar(true);

            motor.moveFirst(nombreTabla);
            // The logical order number is one-based, so the move from the first row is by the
            // number minus one.
            retorno = motor.move(nombreTabla, IDInforme - 1);


            congelar(false);
            return retorno;
        } catch (Exception e) {
            congelar(false);
            return -1;
        }
    }


    /**
     * Método que prepara el array de seleccion para la exportacion y obliga a saltar las reglas de exportacion
     * @param selec
     * @return
     */
    public ArrayList pasoPrevioParaObtenerDeclaracion(Object selec, ModeloVO vo) {
        String idInf = "";
        ArrayList todosErrores = new ArrayList();

        if (selec == null) {
            return todosErrores;
        }

        estadoInicial = motor.getTipoReglaBusqueda();

        // Eliminar el listado de errores si los tuviera
        ListaError.borrarError();

        logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Congelamos el motor");
        try {
            // Congelamos el motor
            congelador = new FreezerMotor(motor);
            congelador.freeze();
            // Rellenar un array con los seleccionados
            listaSeleccion = (ArrayList) selec;

            logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Hacemos saltar las reglas de exportacion, y por lo tanto el calculo de tipo de obtencion");
            ArrayList res = calcularTipoObtencion(listaSeleccion, vo);

            // Revisar si los seleccionados tienen errores
            if (res.size() > 0) {

                motor.partidaModificada("D_PAPEL", "254");
                motor.partidaModificada("D_SOPORTE", "254");
                motor.partidaModificada("D_INTERNET", "254");
                todosErrores = res;
                return todosErrores;
            }

            // The header support field is only checked when several declarations are selected; its
            // message is paired with the TIPO0 NIF or an empty string when no header exists.
            if (listaSeleccion.size() > 1) {
                logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Hay errores en el presentador");

                // Revisar el registro de cabecera
                String resultado = (String) motor.obtenerPartida("D_SOPORTE");


                if (resultado.compareTo("") != 0) {
                    todosErrores.add(resultado);
                    if (motor.recordCount("TIPO0") > 0) {
                        todosErrores.add(motor.obtenerPartida("T0_NIF"));
                    } else {
                        todosErrores.add("");
                    }
                }
            }

            // Errors are added in pairs of message then NIF, so callers read the list two items at
            // a time.
            for (int i = 0; i < listaSeleccion.size(); i++) {
                logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Recorremos los seleccionados para conseguir sus errores");
                idInf = (String) listaSeleccion.get(i);
                motor.moveFirst("TIPO1");
                long idl = new Long(idInf).longValue() - 1;

                motor.move("TIPO1", idl);

                String resul = (String) motor.obtenerPartida("T1_PAPEL");

                if (resul.compareTo("") != 0) {
                    todosErrores.add(resul);
                    todosErrores.add(motor.obtenerPartida("T1_NIF"));
                }

                // Con un solo seleccionado se revisa tambien el soporte
                if (listaSeleccion.size() == 1) {
                    resul = (String) motor.obtenerPartida("T1_SOPORTE");

                    if (resul.compareTo("") != 0) {
                        todosErrores.add(resul);
                        todosErrores.add(motor.obtenerPartida("T1_NIF"));
                    }
                }
                //Revisar tipo Internet
                resul = (String) motor.obtenerPartida("T1_INTERNET");

                if (resul.compareTo("") != 0) {
                    todosErrores.add(resul);
                    todosErrores.add(motor.obtenerPartida("T1_NIF"));
                }



            }

        } catch (Exception e) {
            logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: " + e.toString());
        } finally {
            // Si por alguna incidencia no se ha descongelado
            if (congelador.isFreezed()) {
                congelador.unfreeze();
            }
        }

        logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Devolvemos todos los errores");
        return todosErrores;

    }
}
