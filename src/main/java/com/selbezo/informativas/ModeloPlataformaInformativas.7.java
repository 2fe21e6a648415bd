package com.selbezo.informativas;
import com.selbezo.GestionFicheros.Exportacion.BOE.ExportacionBOE;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.motorvisual.IMotorVisual;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {

    protected static Logger logger = Logger.getLogger(ModeloPlataformaInformativas.class.getName());

    public IMotorVisual motorVisual;
    public IMotor motor;
    protected FreezerMotor congeladorImpresion;
    protected ExportacionBOE ExportacionBoe = null;

    protected String cadenaPDF = null;   //Cadena que contiene el PDF
    protected ArrayList listaSeleccion = null; // Lista con los NIF de los decalrantes seleccionados a obtener
    protected ArrayList tipoSoporteOriginal = null;   //guardamos los Tipos de soportes originales de todas las declaraciones.
    protected ArrayList tipoPeriodoOriginal = null;   //guardamos los tipos de periodos originales de todas las declaraciones.

    // Exports the selected declarants one at a time and merges their output. The result always has
    // two entries: index 0 holds the file content lines and index 1 holds the additional-field
    // lines, each in the order of listaNIF.
    private ArrayList obtencionFicheroEnInternet(ModeloVO p_objTipoDeclaracion, ArrayList listaNIF
            , ExportacionBOE ImpExpBoe) {
        ArrayList lista = new ArrayList();
        ArrayList resultadoImportar = new ArrayList();
        ArrayList contenidoFichero = new ArrayList();
        ArrayList contenidoCampoAdicional = new ArrayList();

        try {
           
                long contador = 0;
                for (int i = 0; i < listaNIF.size(); i++) {
                    String nif = (String) listaNIF.get(i);
                    contador = 0;
                     // pongo el puntero en el primer registro
                     contador=motor.moveFirst("TIPO1");

                    // buscamos la posicion de un nif en Tipo1 a "i" desde contador
                    contador = (new Long(nif) - 1);
                    // hacemos un move a esa posicion
                    contador = motor.move("TIPO1", contador);

                    logger.log(Level.CONFIG, "" + motor.obtenerIdUnicoTabla("TIPO1"));

                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                                          + "Nos movemos, hacemos saltar reglas de Botones y añadimos a la lista a exportar");
                    // Selects the button rules used when obtaining a file, so that the check of
                    // T1_INTERNET below fires those rules and not the current validation set.
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);

                    //Iniciamos los tipos de soporte
                    inicializarTipoSoporte();

                    //Limpiamos el tipo de soporte para generar en el fichero el tipo de soporte pedido
                    guardarTipoSoporte(p_objTipoDeclaracion, contador);
                    motor.chequear("T1_INTERNET");

                    lista.add("TIPO1");
                    lista.add(new Long(contador));

                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                            + "Nif: (0)" + motor.obtenerPartida("T1_NIF"));

                    // The seal character is set on the ExportacionBoe field before each export,
                    // while the export itself runs through ImpExpBoe.
                    ExportacionBoe.setCaracterFinalSello('M');
                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                            + "Obtención Empiezo a exportar");
                    // lista holds a single "TIPO1" and position pair per call, because it is
                    // cleared at the end of every iteration.
                    ArrayList resultadoExportar = ImpExpBoe.exporta(lista);
                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                            + "Obtención Termino de exportar");
                    for (int x = 0; x < ((ArrayList) resultadoExportar.get(0)).size(); x++) {
                        contenidoFichero.add(((ArrayList) resultadoExportar.get(0)).get(x));
                    }
                    for (int x = 0; x < ((ArrayList) resultadoExportar.get(1)).size(); x++) {
                        contenidoCampoAdicional.add(((ArrayList) resultadoExportar.get(1)).get(x));
                    }
                    lista.clear();
                }
              
            
       } catch (Exception ex) {
            logger.log(Level.INFO, "OBTENCIÓN obtencionFicheroEnInternet : Error crear fichero");
        }
       
       resultadoImportar.add(contenidoFichero);
       resultadoImportar.add(contenidoCampoAdicional);
       return resultadoImportar;

    }

    /**
     * Método que calcula el tipo de obtención.
     *
     * @param listaNIF Lista de listaNIF a los cuales se le va a calcular el tipo de obtención.
     * @param tipoDeclaracionSelector Confs del Tipo de declaración.
     * @return codigoError.
     */
    private ArrayList calcularTipoObtencion(ArrayList listaNIF, ModeloVO tipoDeclaracionSelector) {
        String nif;
        ArrayList listadoErrores = new ArrayList();
        //Guardamos el {@link BaseDatos.IBaseDatos#getTipoReglaBusqueda() } actual
        int algoritmoValidacion = motor.getTipoReglaBusqueda();
        long contador = 0;

        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                + "Limpieza de variables de control de obtención(DECLRACION)");
        ArrayList opcPresentacion = null;
        HashMap hPresentacion = new HashMap();
        ArrayList aPresentacion = new ArrayList();

        opcPresentacion = motor.obtenerOpcion("PRESENTACION");

        // Every PRESENTACION option is "key,value", and the value names the field that is cleared.
        // An entry without a comma throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < opcPresentacion.size(); i++) {
            String opcionPresentador[] = opcPresentacion.get(i).toString().split(",");
            hPresentacion.put(opcionPresentador[0], opcionPresentador[1]);
            aPresentacion.add(opcionPresentador[0]);
        }

        //Limpiamos la presentación
        for (int i = 0; i < hPresentacion.size(); i++) {
            motor.establecerDatosExportacionPartida(
                    hPresentacion.get(aPresentacion.get(i).toString()).toString(),
                    new String(""), true);
        }

        for (int i = 0; i < listaNIF.size(); i++) {
            contador = 0;
            nif = (String) listaNIF.get(i);

            // pongo el puntero en el primer registro
            contador=motor.moveFirst("TIPO1");
            // buscamos la posicion de un nif en Tipo1 a "i" desde contador.            
            contador = (new Long(nif) - 1);
            // hacemos un move a esa posicion
            contador = motor.move("TIPO1", contador);

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Tratando al NIF: (0)" + motor.obtenerPartida("T1_NIF"));

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Limpieza de variables de control de obtención(TIPO1)");
            ArrayList opciones = null;

            opciones = motor.obtenerOpcion("PRESENTACION_TIPO1");

            // With no PRESENTACION_TIPO1 option configured, the three default support fields are
            // cleared. Otherwise only the configured fields are cleared.
            if (opciones.size() == 0) {
                //Limpiannos los soportes
                motor.establecerDatosExportacionPartida("T1_SOPORTE", new String(""), true);
                motor.establecerDatosExportacionPartida("T1_PAPEL", new String(""), true);
                motor.establecerDatosExportacionPartida("T1_INTERNET", new String(""), true);
            } else {
                for (int x = 0; x < opciones.size(); x++) {
                    motor.establecerDatosExportacionPartida(opciones.get(x).toString(), new String(""), true);
                }
            }

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Hacemos saltar las reglas de Exportación");
            motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);

            // The overflow rules run only when the export-rule check of T1_ESTADO_REG returns
            // true, and they run in that order on the same record.
            if (motor.chequear("T1_ESTADO_REG")) {
                motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasDesbordamiento);
                motor.chequear("T1_ESTADO_REG");
            }

            // An empty T1_JUSTIFICANTE after the rules adds error 99989 for this declarant, and
            // processing continues with the next one.
            if (motor.obtenerPartida("T1_JUSTIFICANTE").toString().length() == 0) {
                añadirErrorImportacion(listadoErrores, "99989");
            }
        }

        //Solo en caso de que se increte varios registros tipo1 añadimos el soporte y chequeamos el presentador
        if (listaNIF.size() > 1) {

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Varios declarantes - Limpieza Soporte (DECLRACION)");


            if (motor.getArbolDatos().buscaHijo("TIPO0") != null) {
                //Limpiamos el soporte del Defecto
                motor.establecerDatosExportacionPartida("D_SOPORTE", new String(""), true);
                // A missing presenter record and a presenter in state "9" both set ESS03. ESS02 is
                // only set further down, after the presenter has been checked.
                if (motor.recordCount("TIPO0") == 0) {
                    logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                            + "Varios declarantes - Error ESS03- No existe Presentador");
                    motor.establecerDatosExportacionPartida("D_SOPORTE", new String("ESS03"), false);
                } else if (motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("9") == 0) {
                    logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                            + "Varios declarantes - Error ESS02- Presentador con Errores");
                    motor.establecerDatosExportacionPartida("D_SOPORTE", new String("ESS03"), false);
                } else {
                    //Chequeamos el presentador solo si las reglas estan desactivadas o sino, se chequea si hocieron
                    // fallo al importar
                    if (motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("0") != 1) {
                        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                                + "Varios declarantes - Chequeamos el Presentador");
                        // This replaces the list built in the declarant loop. Errors 99989
                        // collected above are dropped whenever the presenter is rechecked.
                        listadoErrores = this.chequearPresentador(tipoDeclaracionSelector);
                    }


                    //Si queda en Error el Presentador no generamos el fichero
                    if (motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("1") != 0) {
                        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                                + "Varios declarantes - Error ESS02- Presentador con Errores");
                        motor.establecerDatosExportacionPartida("D_SOPORTE", new String("ESS02"), false);
                    }
                }
            }
        }

        //restauramos el algoritmo de validación original
        motor.setTipoReglaBusqueda(algoritmoValidacion);
        return listadoErrores;
    }
    
      /**
       * Limpia los periodos configurados y dispara las reglas de exportación sobre cada declarado.
       */
      private ArrayList calcularHabilitarPeriodos(ArrayList listaNIF, ModeloVO tipoDeclaracionSelector) {
        String nif;
        ArrayList listadoErrores = new ArrayList();
        //Guardamos el {@link BaseDatos.IBaseDatos#getTipoReglaBusqueda() } actual
        int algoritmoValidacion = motor.getTipoReglaBusqueda();
        long contador = 0;

        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                + "Limpieza de variables de control de obtención(DECLRACION)");
        ArrayList opcPresentacion = null;
        HashMap hPeriodos = new HashMap();
        ArrayList aPeriodos = new ArrayList();

        opcPresentacion = motor.obtenerOpcion("PERIODOS");

        // PERIODOS options use the same "key,value" format as PRESENTACION, with the same failure
        // on an entry that has no comma.
        for (int i = 0; i < opcPresentacion.size(); i++) {
            String opcionPeriodos[] = opcPresentacion.get(i).toString().split(",");
            hPeriodos.put(opcionPeriodos[0], opcionPeriodos[1]);
            aPeriodos.add(opcionPeriodos[0]);
        }

        //Limpiamos la presentación
        for (int i = 0; i < hPeriodos.size(); i++) {
            motor.establecerDatosExportacionPartida(
                    hPeriodos.get(aPeriodos.get(i).toString()).toString(),
                    new String(""), true);
        }

        for (int i = 0; i < listaNIF.size(); i++) {
            contador = 0;
            nif = (String) listaNIF.get(i);

            // pongo el puntero en el primer registro
            contador=motor.moveFirst("TIPO1");
            // buscamos la posicion de un nif en Tipo1 a "i" desde contador.            
            contador = (new Long(nif) - 1);
            // hacemos un move a esa posicion
            contador = motor.move("TIPO1", contador);

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Tratando al NIF: (0)" + motor.obtenerPartida("T1_NIF"));

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Limpieza de variables de control de obtención(TIPO1)");

            for (int x = 0; x < hPeriodos.size(); x++) {

                String opcionPeriodo = hPeriodos.get(aPeriodos.get((x))).toString();
                // Only the D_0A period has a per-declarant counterpart. "D_0A" becomes "T1_0A",
                // which is cleared before the T1_0A check fires the export rules.
                if (opcionPeriodo.equals("D_0A")) {
                    String opcionDecRemplazada= opcionPeriodo.replaceFirst("D","T1");                    
                    motor.establecerDatosExportacionPartida(opcionDecRemplazada, new String(""), true);
                }                                    
            }
            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Hacemos saltar las reglas de Exportación");
            motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);

           

            motor.chequear("T1_0A"); 

          
            }

        

        //restauramos el algoritmo de validación original
        motor.setTipoReglaBusqueda(algoritmoValidacion);
        return listadoErrores;
    }

    /**
     * Método para chequear registro tipo 0.
     * @param tipoDeclaracionSelector, Confs del tipo de declaración.
     * @return listadoErrores.
     */
    public ArrayList chequearPresentador(ModeloVO tipoDeclaracionSelector) {
        ArrayList listadoErrores = new ArrayList();
        try {
            ArrayList opciones = null;
            //Guardamos el {@link BaseDatos.IBaseDatos#getTipoReglaBusqueda() } actual
            int algoritmoValidacion = motor.getTipoReglaBusqueda();
            
            ListaError.borrarError();
            
            logger.log(Level.INFO, "CHEQUEAR PRESENTADOR: Chequear Presentador");
            IGestorFicheros ficheroTraducciones = new GestorFicheros(motor.getGestorPrincipal());

            ficheroTraducciones.setRutaJar(tipoDeclaracionSelector.getConfigFile().getPath());

            String nombreFichero=null;
            opciones = motor.obtenerOpcion("TRANS1");
            // TRANS1 is mandatory. Without it the exception is caught below, an empty list is
            // returned, and the rule type is not restored.
            if (opciones.size() == 0) 
            {
                throw new Exception("Falta campo TRANS1 en fichero de Opciones de Configuracion");
            } 
            else 
            {
                nombreFichero = opciones.get(0).toString();
            }

            ficheroTraducciones.setnombreFicheroTraducciones(nombreFichero);

            //  Chequeo el presentador Si lo hay y no esta en blanco
            if (motor.recordCount("TIPO0") != 0 && motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("0") != -1) {
                logger.log(Level.INFO, "CHEQUEAR PRESENTADOR: Chequando el Presentador");                                
                listadoErrores = chequearRegistroTipo0(tipoDeclaracionSelector, "TIPO0", ficheroTraducciones);
            }
            logger.log(Level.INFO, "CHEQUEAR PRESENTADOR: Fin chequeo del Presentador");
            //restauramos el algoritmo de validación original
            motor.setTipoReglaBusqueda(algoritmoValidacion);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return listadoErrores;
    }

    // For each registry rule listed for TIPO0 in the translations file, this first fires the
    // export rules on T0_ESTADO_REG and then the named registry rule. Errors from both passes are
    // appended under the presenter's unique id.
    private ArrayList chequearRegistroTipo0(
    ModeloVO tipoDeclaracionSelector, String nombreTabla, IGestorFicheros ficheroTraducciones)
    {
        ArrayList listadoErrores = new ArrayList();

        try {



            //Obtenemos la lista de registros reglas Internas que vamos a validar
            ArrayList listaReglasClaveyNombre =
                    GestorTraducciones.cargarEstructuraReglasRegistroReglasFichero(
                    ((GestorFicheros) ficheroTraducciones).getFicheroGestorTraducciones(),
                    "Registro", "TIPO0");



            for (int x = 0; x < listaReglasClaveyNombre.size(); x++) {

                boolean chequearTabla = true;


                logger.log(Level.INFO, "CHEQUEAR TIPO0: Cambio de Reglas E");



                //Obtenemos las reglas de declaración para chequear en TIPO0.
                motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
                // compareTo returns -1 for names ordered just before "TIPO0". For "TIPO0" itself
                // it returns 0, so the presenter is always checked.
                if(nombreTabla.compareTo("TIPO0")!=-1)
                    {
                        
                        //Chequeamos las reglas
                        motor.chequear("T0_ESTADO_REG");
                        //Ponemos a chequearTabla a true para validar las reglas de registro.
                        chequearTabla = true;
                }
                    
                if (chequearTabla) {
                    
                    //Guardamos los errores generados por las reglas de exportación independientemente del modulo.
                    Long l = new Long(motor.obtenerIdUnicoTabla(nombreTabla));

                    //Guardams los errores generados por las reglas de validación en la tabla.
                    ArrayList listaErrores = motor.getListaErroresEnReglas();
                    if (listaErrores != null) {
                        listadoErrores = añadirErroresEnLista(tipoDeclaracionSelector,
                                listadoErrores, listaErrores, nombreTabla, l);
                    }

                    //Obtenemos las reglas de registro.
                    //Cambiamos las reglas de validación a registros.
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasRegistro);



                    // The rule type must be switched to registry rules before this check,
                    // otherwise the rule name would be looked up among the export rules.
                    motor.chequear(listaReglasClaveyNombre.get(x).toString());
                    //Obtenemos los errores de esas reglas
                    listaErrores = motor.getListaErroresEnReglas();

                    //Guardams los errores generados por las reglas de validación en la tabla.
                    if (listaErrores != null) {
                        listadoErrores = añadirErroresEnLista(tipoDeclaracionSelector,
                                listadoErrores, listaErrores, nombreTabla, l);
                    }
                }
            }
        }catch(Exception ex){

            ex.printStackTrace();


        }
        return listadoErrores;
    }
    
        public Object getMotorVisual(){
            return this.motorVisual;
        }

        public IMotor getMotor(){
            return this.motor;
        }


        /**Metodo para Añadir un Registro en Filtros
         * @return valor booleano
         */

        public boolean abrirFiltroDeclarados() {
            try {
                if (motor.recordCount("FILTRO") == 0) {
                    motor.añadirRegistro("FILTRO");
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        public boolean borrarPresentador() {
            try {
               
                motor.borrarRegistro("TIPO0");
                motor.moveFirst("TIPO0");
                return true;

            } catch (Exception e) {
                logger.log(Level.SEVERE, "borrarPresentador:" + e.toString());
                return false;
            }
        }

        // Unlike borrarPresentador, failures here propagate to the caller.
        public boolean borrarFiltro() {
           
                motor.borrarRegistro("FILTRO");
                motor.moveFirst("FILTRO");
                return true;
           

        }

        /**Metodo para recibir la cantidad de registros de una tabla
         * @param p_strTipoTabla tipo de tabla(TIPO1,TIPO2)
         * @return cantidad de registros
         */
        public long getRecordCount(String p_strTipoTabla) {
            if (motor != null) {
                return motor.recordCount(p_strTipoTabla);
            } else {
                return -1L;
            }
        }

        // Fills p_aRegistros with the IDs of rows in the table that belong to the current parent
        // IDINF and pass the saved filter. Returns -1 when there is no motor or no current row.
        public long getRecordCountFiltrado(String p_strTipoTabla, ArrayList p_aRegistros) {
            if (motor != null) {
                HashMap hash = motor.obtenerRegistroDatosTabla(p_strTipoTabla);
                if (hash == null) {
                    return -1;
                }
                String idinf = (String) hash.get("IDINF");

                // The filter key is the first and last character of the table name: "TIPO2"
                // becomes "T2".
                String strWhere = getWhereFiltro(p_strTipoTabla.toString().substring(0, 1) + p_strTipoTabla.toString().substring(p_strTipoTabla.toString().length() - 1, p_strTipoTabla.toString().length()));
                String strSQL = "Select " + p_strTipoTabla + ".ID from " + p_strTipoTabla + " where IDINF=" + idinf;
                if(strWhere.length() != 0)
                {
                    strSQL += " AND " + strWhere;
                }
                ResultSet rsInternas = ejecutaSQL(strSQL);

                if (rsInternas != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsInternas.first();

                        while (true) {
                            p_aRegistros.add(rsInternas.getString(1));

                            rsInternas.next();

                            if (rsInternas.isAfterLast()) {
                                break;
                            }
                        }
                        rsInternas.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();
            } else {
                return -1L;
            }
        }

        // Same as the other overload, but the query text comes from getSQLListaDeclarados with the
        // IDINF condition passed as its WHERE clause.
        public long getRecordCountFiltrado(ModeloVO p_objTipoDeclaracion,String p_strTipoTabla, ArrayList p_aRegistros) {

            if (motor != null) {

                HashMap hash = motor.obtenerRegistroDatosTabla(p_strTipoTabla);
                if (hash == null) {
                    return -1;
                }
                String idinf = (String) hash.get("IDINF");

                String strSQL = getSQLListaDeclarados(p_objTipoDeclaracion," where "+p_strTipoTabla+".IDINF="+idinf,p_strTipoTabla);
                ResultSet rsInternas = ejecutaSQL(strSQL);

                if (rsInternas != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsInternas.first();

                        while (true) {
                            p_aRegistros.add(rsInternas.getString(1));

                            rsInternas.next();

                            if (rsInternas.isAfterLast()) {
                                break;
                            }
                        }
                        rsInternas.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();


            } else {

                return -1L;
            }
        }
        
        // Lists the TIPO1 child IDs of the current TIPO1 record in the sort order saved in the
        // preferences. The current TIPO1 ID is matched against the child table's IDINF.
        public long getRecordCountOrdenado(ModeloVO p_objTipoDeclaracion,String p_strTipoTabla, ArrayList p_aRegistros) {
            if (motor != null) {

                HashMap hash = motor.obtenerRegistroDatosTabla("TIPO1");
                
                String idinf = (String) hash.get("ID");
                String idPlural=".Lista_de_"+p_objTipoDeclaracion.getNombreRegistroPlural(p_strTipoTabla);
                String orden = idPlural+"_"+p_objTipoDeclaracion.getCodigo();
                
                String filtro = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenAsc"+orden);
                String filtroCol = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenCol"+orden);
                
                // Without saved preferences the defaults are column "1" and order "2", which sorts
                // by ID.
                if(filtroCol == null) filtroCol = "1";
                if(filtro == null) filtro = "2";
                
                int filtroColInt = new Integer(filtroCol).intValue();
                // The saved column index is shifted by one to reach the SQL column name. Column
                // "1" reads name index 2. This lookup runs even when the order later replaces the
                // name with ID.
                filtroColInt++;
                String nombreCampo = getNombresColumnSQLListaDeclarados(p_objTipoDeclaracion, p_strTipoTabla).get(filtroColInt).toString();
                
                String tFiltro = "";
                int orden2 = new Integer(filtro).intValue();
                // Order 2 means natural ID order, 1 means descending by the column, and any other
                // value ascending by the column.
                if(orden2 == 2)
                {
                    nombreCampo = "ID";
                }
                else if(orden2 == 1)
                {
                    tFiltro = "desc";
                }

                String strSQL = "Select " + p_strTipoTabla + ".ID from " + p_strTipoTabla + " where IDINF="+idinf+" order by " +
                                nombreCampo+" "+tFiltro;

                ResultSet rsOrdered = ejecutaSQL(strSQL);
                              
                
                if (rsOrdered != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsOrdered.first();

                       while (true) {
                            p_aRegistros.add(rsOrdered.getString(1));

                            rsOrdered.next();

                            if (rsOrdered.isAfterLast()) {
                                break;
                            }
                        }
                        rsOrdered.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();
            } else {
                return -1L;
            }
        }
        // Same as the previous overload, but the parent table is a parameter. Its current record's
        // ID becomes the IDINF filter for p_strTipoTabla.
        public long getRecordCountOrdenado(ModeloVO p_objTipoDeclaracion,String p_strPadreTipoTabla,String p_strTipoTabla, ArrayList p_aRegistros) {
            if (motor != null) {

                // A parent with no current record returns null here, and the get below then throws
                // NullPointerException.
                HashMap hash = motor.obtenerRegistroDatosTabla(p_strPadreTipoTabla);
                
                String idinf = (String) hash.get("ID");
                String idPlural=".Lista_de_"+p_objTipoDeclaracion.getNombreRegistroPlural(p_strTipoTabla);
                String orden = idPlural+"_"+p_objTipoDeclaracion.getCodigo();
                
                String filtro = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenAsc"+orden);
                String filtroCol = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenCol"+orden);
                
                if(filtroCol == null) filtroCol = "1";
                if(filtro == null) filtro = "2";
                
                int filtroColInt = new Integer(filtroCol).intValue();
                filtroColInt++;
                String nombreCampo = getNombresColumnSQLListaDeclarados(p_objTipoDeclaracion, p_strTipoTabla).get(filtroColInt).toString();
                
                String tFiltro = "";
                int orden2 = new Integer(filtro).intValue();
                if(orden2 == 2)
                {
                    nombreCampo = "ID";
                }
                else if(orden2 == 1)
                {
                    tFiltro = "desc";
                }

                String strSQL = "Select " + p_strTipoTabla + ".ID from " + p_strTipoTabla + " where IDINF="+idinf+" order by " +
                                nombreCampo+" "+tFiltro;

                ResultSet rsOrdered = ejecutaSQL(strSQL);
                              
                
                if (rsOrdered != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsOrdered.first();

                       while (true) {
                            p_aRegistros.add(rsOrdered.getString(1));

                            rsOrdered.next();

                            if (rsOrdered.isAfterLast()) {
                                break;
                            }
                        }
                        rsOrdered.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();
            } else {
                return -1L;
            }
        }
        
        

        /**
         * Metodo para mover un registro de una tabla.
         * @param nombreTabla tabla en la que se mueve.
         * @param p_lPosicion posición a la que moverse.
         * @return true si el movimiento se ha realizado.
         */
        public boolean moverRegistro(String nombreTabla, long p_lPosicion) {
            // A zero from moveFirst is taken as an empty table, and no move is attempted.
            long contador = 0;
            contador = motor.moveFirst(nombreTabla);
            // movemos a la posicion indicada desde el primer registro
            if (contador != 0) {
                // The position is an offset from the first record, so 0 stays on the first record.
                contador = motor.move(nombreTabla, p_lPosicion);
            }
            return contador != 0;
        }

        

        /**
        * Congelar motor.
        * @param congelar true/false para congelar o descongelar.
        */
        public void congelar(boolean congelar) {
            // Each freeze creates a new FreezerMotor. Freezing twice without unfreezing loses the
            // first one, which is never unfrozen.
            if (congelar) {
                congeladorImpresion = new FreezerMotor(motor);
                congeladorImpresion.freeze();
            }
            else {
                // Unfreezing when nothing is frozen does nothing.
                if (congeladorImpresion != null) {
                    congeladorImpresion.unfreeze();
                    congeladorImpresion = null;
                }
            }
        }
                
        
	/**
        * Asignación del atributo PDF.
        * @param pdf pdf.
        */ 
	public void setPDF(String pdf) {
		this.cadenaPDF = pdf;
	}
        
        /**
        * Obtencion del atributo PDF.
        * @return Documento en PDF.
        */
        public String getPDF() {
            return this.cadenaPDF;
        }
        
         /**
        * Obtencion de la lista de Seleccion .
        * @return listaSeleccion.
        */
        public ArrayList getListaSeleccionObtencion() {
            return this.listaSeleccion;
        }


        // Fires the export rules on the current declarant's T1_ESTADO_REG and restores the
        // previous rule type, leaving the record ready for a draft.
        public void generarDeclaracionParaBorrador() {
            int algoritmoValidacion = motor.getTipoReglaBusqueda();

            logger.log(Level.INFO, "GENERAR BORRADOR: "
                    + "Hacemos saltar las reglas de Exportación");
            motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
            motor.chequear("T1_ESTADO_REG");

            //restauramos el algoritmo de validación original
            motor.setTipoReglaBusqueda(algoritmoValidacion);
        }

        /**
         * Inicializar Tipo Soporte. Vacía la lista de tipos de soporte originales.
         */
        private void inicializarTipoSoporte() {
            tipoSoporteOriginal = null;
        }
        
          /**
         * Inicializar Tipo Periodo. Vacía la lista de tipos de periodo originales.
         */
        public void inicializarTipoPeriodo() {
            tipoPeriodoOriginal = null;
        }
}
