package com.selbezo.informativas;
import com.selbezo.GestionFicheros.Exportacion.BOE.ExportacionBOE;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.Utilidades.LectorFicherosPlanos;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.obtencion.PanelObtencionSoporteDescriptor;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase conexión entre GUI y Motor
 */

public class ModeloPlataformaInformativas
    implements IModeloPlataformaInformativas, IProgressListener {
    protected static Logger logger = Logger.getLogger(ModeloPlataformaInformativas.class.getName());

    /**
     * Referencia al motor.
     */
    public IMotor motor;

    /**
     * Lista de listeners de eventos de progreso
     */
    protected ArrayList progreLis = new ArrayList();

    protected FreezerMotor congelador;
    protected int estadoInicial;

    /**
     * Exportador BOE en curso, para poder cancelar la obtención
     */
    protected ExportacionBOE ExportacionBoe = null;

    /**
     * Lista con los índices de los elementos seleccionados para aplicar reglas
     */
    protected ArrayList listaSeleccion = null;

    /**
     * Variable para guardar el gestor de importación para poder cancelar la importación
     */
    protected IGestorFicheros gestorImportacion = null;

    /**
     * Identidad y período original de cada registro antes de cambiar su período
     */
    protected ArrayList tipoPeriodoOriginal = null;

    /**
     * Calcula la habilitación de periodos para los registros seleccionados y
     * devuelve los errores encontrados (pares error / NIF).
     * @param registro Object lista con las identidades seleccionadas
     * @param modeloVO ModeloVO
     * @return ArrayList con los errores
     */

    public ArrayList pasoPrevioParaHabilitarPeriodos(Object registro,
                                                     ModeloVO modeloVO) {
        String cadena = "";
        ArrayList lErrores = new ArrayList();
        if (registro == null) {
            return lErrores;
        }

        // The current search-rule type is saved so cerrarExportacion can restore it afterwards;
        // this method does not change it itself.
        this.estadoInicial = motor.getTipoReglaBusqueda();

        ListaError.borrarError(); // Borramos errores previos

        logger.log(Level.INFO,
                   "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Congelamos el motor");

        // Congelamos todo
        try {

            this.congelador = new FreezerMotor(motor);
            congelador.freeze();
            this.listaSeleccion = (ArrayList) registro;

            // Comprobar que la extracción obtiene el tipoObtención
            logger.log(Level.INFO,
                       "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Hacemos saltar las reglas de exportacion, y por lo tanto el calculo de tipo de obtencion");

            // Calculamos los tipos de obtención para todos los registros de la lista de seleccionados
            ArrayList lHabilitados = calcularHabilitarPeriodos(listaSeleccion,
                    modeloVO);
            // Any result from calcularHabilitarPeriodos stops the process; the five period flags
            // are set to 254 and those entries are returned instead of the per-record errors.
            if (lHabilitados.size() > 0) {
              // Se ha producido un error y no se puede hacer la exportación.

              motor.partidaModificada("D_0A", "254");
              motor.partidaModificada("D_1T", "254");
              motor.partidaModificada("D_2T", "254");
              motor.partidaModificada("D_3T", "254");
              motor.partidaModificada("D_4T", "254");
              lErrores = lHabilitados;
              return lErrores;
            }

              for (int i = 0; i < listaSeleccion.size(); i++) {
                logger.log(Level.INFO,
                           "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Recorremos los seleccionados para conseguir sus errores");
                long id = 0;
                cadena = (String) listaSeleccion.get(i);

                motor.moveFirst("TIPO1");

                // The list holds 1-based identities and move() takes an offset from the first
                // TIPO1 record, so identity "3" becomes offset 2 after moveFirst.
                id = new Long(cadena).longValue() - 1;
                motor.move("TIPO1", id);
                String error = (String) motor.obtenerPartida("T1_0A");
                // The list of errors is built as pairs: the text from T1_0A followed by the NIF of
                // the same record, so callers must read it two entries at a time.
                if (error.compareTo("") != 0) {
                  lErrores.add(error);
                  lErrores.add(motor.obtenerPartida("T1_NIF"));
                }
              }

        } catch (Exception e) {
            logger.log(Level.INFO,
                       "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: " +
                       e.toString());
        } finally {
            // This runs even when the FreezerMotor constructor threw, so congelador may still hold
            // the freezer of an earlier call; the isFreezed check keeps a second unfreeze from
            // running on one already released.
            if (this.congelador.isFreezed()) {
                this.congelador.unfreeze();
            }
        }
        logger.log(Level.INFO,
                   "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Devolvemos todos los errores");
        return lErrores;
    }

    /**
     * Método setPeriodo. Establece el período indicado en los registros
     * seleccionados, guardando antes el período original de cada uno.
     */
    public boolean setPeriodo(ArrayList registrosSeleccionados,
                              String periodoNuevo) {
        boolean exito = true;
        if (registrosSeleccionados == null) {
            return false;
        }

        this.estadoInicial = motor.getTipoReglaBusqueda();
        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);

        this.tipoPeriodoOriginal = null;

        try {

            this.congelador = new FreezerMotor(motor);
            congelador.freeze();

            // Recorremos los registros seleccionados para cambiar su período
            for (int i = 0; i < registrosSeleccionados.size(); i++) {
                long lid = 0;
                // The identities are read from listaSeleccion, not from registrosSeleccionados, so
                // pasoPrevioParaHabilitarPeriodos must have filled it first with at least as many
                // entries as the list being looped over.
                String cadena = (String) listaSeleccion.get(i);

                motor.moveFirst("TIPO1");

                // obtenemos la identidad
                lid = new Long(cadena).longValue() - 1;
                long idMovido = motor.move("TIPO1", lid);

                String estadoReg = (String) motor.obtenerPartida("T1_ESTADO_REG");

                // tipoPeriodoOriginal stays null when the list is empty; otherwise it is rebuilt
                // on each call as pairs of the id returned by move and the previous T1_PERIODO
                // value.
                if (this.tipoPeriodoOriginal == null) {
                    this.tipoPeriodoOriginal = new ArrayList();
                }
                // Guardamos la identidad y el tipo de periodo inicial
                this.tipoPeriodoOriginal.add(new Long(idMovido));
                this.tipoPeriodoOriginal.add(motor.obtenerPartida("T1_PERIODO"));

                // Se modifica el período
                motor.partidaModificada("T1_PERIODO", periodoNuevo);
                // The state is read before the period is changed and written back afterwards, so
                // the T1_PERIODO change does not leave T1_ESTADO_REG altered.
                motor.partidaModificada("T1_ESTADO_REG", estadoReg);
            }
        } catch (Exception e) {
            exito = false;
        } finally {
            if (this.congelador.isFreezed()) {
                this.congelador.unfreeze();
            }
        }

        // The rule type is restored after the finally block, so it is also restored when the loop
        // fails and exito is false.
        motor.setTipoReglaBusqueda(this.estadoInicial);
        return exito;
    }

    /**
     * Obtiene del motor los tipos de obtencion de las opciones de exportacíón
     * @return ArrayList con TipoObtencion y valor de la partida correspondiente
     */
    public ArrayList obtenerTiposExportacion() {
        ArrayList al = new ArrayList();
        HashMap lPartidas = new HashMap();

        logger.log(Level.INFO,
                   "EXPORTACIÓN-obtenerTiposExportacion: obtenemos del motor los tipos de obtencion de opciones.xml");

        ArrayList alOpciones = this.motor.obtenerOpcion("PRESENTACION");


        for (int i = 0; i < alOpciones.size(); i++) {
            // Each option entry has the form "name,partidaName"; an entry with no comma throws
            // ArrayIndexOutOfBoundsException at tmp[1].
            String[] tmp = alOpciones.get(i).toString().split(",");
            lPartidas.put(tmp[0], tmp[1]);
            al.add(tmp[0]);
        }

        // The result alternates name and flag, so it holds twice as many entries as there are
        // options: for example, with two options, four elements.
        ArrayList array = new ArrayList(al.size() * 2);

        for (int i = 0; i < al.size(); i++) {
            array.add(al.get(i).toString());

            logger.log(Level.INFO,
                       "EXPORTACIÓN-obtenerTiposExportacion: guardamos el valor que contiene las partidas asociadas de los tipos de obtención");
            // toString() is called before the null check, so only a blank partida name takes the
            // 254 branch; an option name missing from the map throws instead.
            String nombreParatida = lPartidas.get(al.get(i)).toString();
            if (nombreParatida == null || nombreParatida.trim().equals("")) {
                array.add("254");
                continue;
            }

            String partida = this.motor.obtenerPartida(nombreParatida).
                             toString();
            // 255 si la partida está vacía, 254 en otro caso
            if ( (partida.compareTo("")) == 0) {
                array.add("255");
            } else {
                array.add("254");
            }
        }
        return array;
    }

    /**
     * Obtiene del motor los periodos de las opciones de exportacíón
     * @return ArrayList con el Periodo y valor de la partida correspondiente
     */
    public ArrayList obtenerPeriodosExportacion() {
      
        ArrayList al = new ArrayList();
        HashMap lPartidas = new HashMap();

        logger.log(Level.INFO,
                   "EXPORTACIÓN-obtenerPeriodoExportacion: obtenemos del motor los tipos de Periodo de opciones.xml");

        ArrayList alOpciones = this.motor.obtenerOpcion("PERIODOS");

        for (int i = 0; i < alOpciones.size(); i++) {
            String[] tmp = alOpciones.get(i).toString().split(",");
            lPartidas.put(tmp[0], tmp[1]);
            al.add(tmp[0]);
           
        }

        ArrayList array = new ArrayList(al.size() * 2);

        for (int i = 0; i < al.size(); i++) {
            array.add(al.get(i).toString());

            logger.log(Level.INFO,
                       "EXPORTACIÓN-obtenerPeriodoExportacion: guardamos el valor que contiene las partidas asociadas de los Periodo de obtención");
            String nombreParatida = lPartidas.get(al.get(i)).toString();
            if (nombreParatida == null || nombreParatida.trim().equals("")) {
                array.add("254");
                continue;
            }

            // The same pairing as in obtenerTiposExportacion: 255 marks an empty partida, 254 a
            // filled one or an option with no partida name.
            String partida = this.motor.obtenerPartida(nombreParatida).
                             toString();
            // 255 si la partida está vacía, 254 en otro caso
            if ( (partida.compareTo("")) == 0) {
                array.add("255");
            } else {
                array.add("254");
            }
        }
        return array;
    }

    /**
     * Descongelar el motor.
     */
    public void cerrarExportacion() {
        if (this.congelador != null) {
            logger.log(Level.INFO,
                       "EXPORTACIÓN-cerrarExportacion: Descongelamos motor");

            if (this.congelador.isFreezed()) {
                this.congelador.unfreeze();
            }
        }
        // This runs even when no freezer was ever made, so estadoInicial has to have been set by
        // an earlier pasoPrevioParaHabilitarPeriodos or setPeriodo call.
        this.motor.setTipoReglaBusqueda(this.estadoInicial);
        return;
    }

    /**
     * Cancela las obtenciones que haya que realizar una vez aceptadas.
     */
    public void cancelarobtenerFicheros() {
        try {
            if (this.ExportacionBoe != null) {
                this.ExportacionBoe.cancelar();
            }
        } catch (Exception e) {}
        ;
    }

    /**
     * Cancela las importaciones que haya que realizar una vez aceptadas.
     */
    public void cancelarImportacion() {
        if (this.gestorImportacion != null) {
            this.gestorImportacion.cancelar();
        }

    }

    /**
     * Permite obtener los ficheros en el soporte indicado
     * de todo o de parte de los registros del modelo indicados, en el formato y con sus requisitos
     * @param modeloActual objeto con datos del modelo actual
     * @param lista lista de identidades a obtener
     * @param tipoObtencion tipo de obtención ("P", "S" o "I")
     * @param listener lista de listeners de progreso
     * @param tamVolumenes tamaño de los volúmenes
     * @return ArrayList: resultado de la exportación
     */
    @SuppressWarnings("rawtypes")
	public ArrayList obtenerFicheros(ModeloVO modeloActual,
                                     ArrayList lista,
                                     String tipoObtencion, ArrayList listener,
                                     int tamVolumenes) {
        int estadoInicialExp = motor.getTipoReglaBusqueda();

      try {
        // This default is used when POSICION_SELLO is missing or does not parse as an integer.
        int posicionSello = 237;

        ArrayList lasOpciones = this.getMotor().obtenerOpcion("POSICION_SELLO");

        try {
          posicionSello = new Integer(lasOpciones.get(0).toString()).intValue();
        } catch (Exception e) {
                logger.log(Level.SEVERE, 
                                "OBTENCION: no encuentro entrada POSICION_SELLO en las opciones del modelo" +
                                " se asignara posición por defecto " + posicionSello);

        }

        ArrayList result = null;

        this.progreLis = listener;

        //Rellenamos con el gestor ficheros los datos necesarios para poder realizar la obtención del fichero.
        IGestorFicheros gf = new GestorFicheros(motor.getGestorPrincipal());
        gf.setRutaJar(modeloActual.getConfigFile().getPath());

        //Control de la ruta del fichero de traducciones, se obtiene de las opciones del modelo.
        ArrayList al = this.motor.obtenerOpcion("TRANS1");
        // Without TRANS1 the whole export is abandoned; the catch below logs it and an empty list
        // is returned.
        if (al.size() == 0) {
          throw new Exception("Falta campo TRANS1 en fichero de Opciones de Configuracion");
        }
        gf.setnombreFicheroTraducciones(al.get(0).toString());
        gf.addProgressListener(this);

        Object object = null;
        // Permitimos una clase personalizada en las opciones del modelo para la exportación BOE
        ArrayList clase_expor = this.motor.obtenerOpcion("CLASE_EXPORTACION_BOE");
        if (clase_expor != null && clase_expor.size() > 0) {
            try{ object = GeneradorDinamicoClases.loadClassFromJarFile(modeloActual.getConfigFile().getAbsolutePath(), 
                                                                       clase_expor.get(0).toString(), 
                                                                       new Object[] {motor, gf, new Boolean(true)});
            }
            catch(Exception ex){
              logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + 
                                               clase_expor.get(0).toString());
            }
        }
                
        // When the custom class cannot be loaded, or is not configured, the standard exporter is
        // used; the cast below needs any custom class to extend ExportacionBOE.
        if (object == null){
          object = new ExportacionBOE(motor, gf, true);          
        }

        // The exporter is kept in the field so cancelarobtenerFicheros can reach it while the
        // export runs.
        ExportacionBoe = null;
        ExportacionBoe = (ExportacionBOE) object;
        ExportacionBoe.setPosicionSello(posicionSello);

        // An unknown type code leaves result null and gives an empty list.
        if (tipoObtencion.compareTo("P") == 0) {
          //Si es papel
          result = obtencionFicheroEnPapel(modeloActual, lista, ExportacionBoe);
        }

        if (tipoObtencion.compareTo("S") == 0) {
          //Si es soporte
          result = obtencionFicheroEnSoporte(modeloActual, lista, ExportacionBoe, tamVolumenes);
        }

        if (tipoObtencion.compareTo("I") == 0) {
          //Si es internet
          result = obtencionFicheroEnInternet(modeloActual, lista, ExportacionBoe);
        }

        ArrayList lSalidaTratada = new ArrayList();

        if (result != null && result.size() > 0) {
          lSalidaTratada = sacarPDF(result, tipoObtencion);
        }

        return lSalidaTratada;
      }catch (Exception e) {
                    logger.log(Level.SEVERE, 
                                             "obtenerFicheros:" + 
                                             e.toString());
      }finally{
        // The rule type saved on entry is restored whatever the branch, including after an
        // exception.
        motor.setTipoReglaBusqueda(estadoInicialExp);
      }
      return new ArrayList();
    }

    /**
     *  Elimina el carácter de final de fichero (0x1A) del final del texto
     *
     * @param texto String Texto del que se quiere eliminar el carácter
     * @return String Texto sin el carácter final de fichero.
     */
    private String quitar1A(String texto) {
      try {
        // getBytes() uses the platform charset, so the index only matches the last character when
        // each character encodes to one byte; an empty text throws and is returned as it is.
        if (texto.getBytes()[ (texto.length() - 1)] == 0x1A) {
          texto = texto.substring(0, (texto.length() - 1));
        }
      }
      catch (Exception e) {}
          return texto;
    }

    /**
     * Recibe la lista con los ficheros que se han obtenido y devuelve, para cada
     * fichero, su ruta y su primera línea; el resto de elementos de la lista se
     * añaden tal cual.
     *
     * @param listaATratar ArrayList cuyo primer elemento es la lista de paths de los ficheros obtenidos
     * @param tipoObtencion String con el tipo de obtención del fichero
     * @return ArrayList con un par ruta / primera línea por fichero, seguido del resto de elementos
     */
    public ArrayList sacarPDF(ArrayList listaATratar, String tipoObtencion) {
      try {
        ArrayList result = null;

        // Element 0 must be the list of file paths; any later elements, such as the seals from the
        // paper export, are copied after the per-file pairs.
        ArrayList ficheros = (ArrayList) listaATratar.get(0);
        LectorFicherosPlanos lfp = new LectorFicherosPlanos();

        if (ficheros != null) {
          result = new ArrayList();

          for (int i = 0; i < ficheros.size(); i++) {
            lfp.abrirFichero(ficheros.get(i).toString());
            String linea = "";
            ArrayList nuevo = new ArrayList();

            nuevo.add(ficheros.get(i));

            if (tipoObtencion.compareToIgnoreCase("P") == 0) {
              lfp.setleercllf(true);
              linea = (String) lfp.lineaSiguiente();
              linea = this.quitar1A(linea);
              nuevo.add(linea);
            } else {
              lfp.setleercllf(false);
              linea = (String) lfp.lineaSiguiente();
              linea = this.quitar1A(linea);
              // Outside paper mode the line is read without its line end, so CR LF is added back.
              linea = linea + (char) 13 + (char)10;
              nuevo.add(linea);
            }

            lfp.cerrarFichero();

            result.add(nuevo);

            nuevo = null;
          }
        }

        ficheros = null;

        // If element 0 is null, result is still null here and adding the extra elements throws,
        // which the catch turns into a null return.
        if (listaATratar.size() > 1) {
          for (int i = 1; i < listaATratar.size(); i++) {
            result.add(listaATratar.get(i));
          }
        }

        return result;
      }catch(Exception e) {
          logger.log(Level.SEVERE, 
                                   "sacarPDF:" + 
                                   e.toString());
      }
      return null;
    }

    /**
     * Método que utilizado para la obtención en Papel del modelo con el que trabajamos
     * @param modeloActual ModeloVO. Objeto que contiene los cambios en el modelo
     * @param lista ArrayList.  Lista con las identidades de los registros a obtener
     * @param exportador  ExportacionBOE. Objeto exportador para nuestro volcado
     * @return ArrayList. En el índice 0 los ficheros obtenidos y en el índice 1
     * sus respectivos sellos.
     */
    @SuppressWarnings("unchecked")
	private ArrayList obtencionFicheroEnPapel(ModeloVO modeloActual,
                                              ArrayList lista,
                                              ExportacionBOE exportador) {
      ArrayList lSalida = new ArrayList();
      ArrayList lEntradaRegis = new ArrayList();

      ArrayList lSalidaRegis = new ArrayList();
      ArrayList lSalidaSellos = new ArrayList();

      ArrayList auxClaves = new ArrayList();

      // Obtenemos los id físicos a partir de las identidades
        try {
            // The identities are turned into unique table ids before the order below is applied,
            // because the new sort order can change the position an identity maps to.
            for (int i = 0; i < lista.size(); i++) {
                long identidad = new Long(lista.get(i).toString()).longValue();
                this.motor.moveFirst("TIPO1");
                this.motor.move("TIPO1", identidad - 1);
                auxClaves.add(new Long(this.motor.obtenerIdUnicoTabla("TIPO1")));
            }
        } catch (Exception e) {
                logger.log(Level.SEVERE, 
                                 "obtencionFicheroEnPapel:" + 
                                 e.toString());
        }

      // Congelamos el motor para todo el proceso
      FreezerMotor congeladorPapel = new FreezerMotor(this.motor);

      try {
        // Frozen once for the whole paper run, so changes made per record are not kept after
        // unfreeze.
        congeladorPapel.freeze(true);

        ArrayList lEstado = new ArrayList();

        // Tomamos las preferencias del usuario para establecer el orden en la obtención
        for (int j = 0; j < modeloActual.getNombresRegistroOrdenado().size();
                      j = j + 2) {
                        // Sólo los registros distintos de TIPO1
                        if (modeloActual.getNombresRegistroOrdenado().get(j).
                            toString().compareToIgnoreCase("TIPO1") != 0) {
                          String opcion =
                                  ".Lista_de_" +
                                  modeloActual.getNombreRegistroPlural(modeloActual.
                                  getNombresRegistroOrdenado().get(j).toString()) +
                                  "_" + modeloActual.getCodigo();

                          // Comprobamos el tipo de orden:
                          String orden = AccesoPreferencias.
                                          getValorPreferencia(
                                                  "SeleccionModelo",
                                                  "OrdenAsc" + opcion);
                          String columnaOrden = AccesoPreferencias.
                                                getValorPreferencia(
                                                        "SeleccionModelo",
                                                        "OrdenCol" + opcion);

                          if (columnaOrden == null) {
                            columnaOrden = "1";
                          }
                          if (orden == null) {
                            orden = "2";
                          }
                          // Order "2" is the default when no preference is stored, and it stops
                          // the scan at the first such record, so no later record adds sort
                          // criteria either.
                          if (orden.compareTo("2") == 0) {
                            break;
                          } else {

                            // The stored column is shifted by one to index the SQL column list;
                            // column "1" picks entry 2.
                            int numCampoInteresa =
                                    new Integer(columnaOrden).intValue() + 1;

                            String nombreRegistroGrilla = modeloActual.
                                                          getNombresRegistroOrdenado().get(j).toString();
                            String registroYCondiciones = "";
                            String ordenId = "";

                            ordenId = this.obtenerIdTablaPadre(nombreRegistroGrilla);

                            registroYCondiciones = this.getSQLListaDeclarados(
                                            modeloActual, " where " +
                                            nombreRegistroGrilla +
                                            ".IDINF=" + ordenId,
                                            nombreRegistroGrilla);
                            String campoOrdenar =
                                    this.
                                    getNombresColumnSQLListaDeclarados(
                                            modeloActual,
                                            modeloActual.
                                            getNombresRegistroOrdenado().
                                            get(j).toString()).get(
                                    numCampoInteresa).
                                    toString();

                            String AscDes = "Asc";
                            // Order "1" sorts descending; any other value that is not "2" sorts
                            // ascending.
                            if (new Integer(orden).intValue() == 1) {
                              AscDes = "Desc";
                            }

                            lEstado.add(modeloActual.getNombresRegistroOrdenado().get(j).toString());
                            lEstado.add(AscDes);
                            lEstado.add(campoOrdenar);
                          }
                        }
              }

        // Establecemos el orden
        motor.establecerCriterioOrdenacion(lEstado);

        // Establecemos el tipo de exportación
        for (int i = 0; i < auxClaves.size(); i++) {
          // Nos situamos en el registro por su id físico
          this.motor.moveIdFisico( ((Long) auxClaves.get(i)).longValue(), "TIPO1");

          long lClave = this.motor.obtenerClaveActiva("TIPO1");

          this.motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);

          // Inicializamos el tipo de soporte
          this.inicializarTipoSoporte();

          this.guardarTipoSoporte(modeloActual, lClave);
          // Provocamos que la regla se dispare
          motor.chequear("T1_PAPEL");

          // Cargamos los elementos a exportar
          lEntradaRegis.add("TIPO1");

          // Each record is exported on its own; lEntradaRegis holds one "TIPO1" and key pair and
          // is cleared after every export.
          lEntradaRegis.add(new Long(lClave));
          exportador.setCaracterFinalSello('M');

          // Exportamos registro a registro
          ArrayList lSalidas = exportador.exporta(lEntradaRegis);

          // Seleccionamos las tablas que nos han devuelto
          for (int j = 0; j < ( (ArrayList) lSalidas.get(0)).size(); j++) {
            lSalidaRegis.add( ( (ArrayList) lSalidas.get(0)).get(j));
          }

          // Guardamos los sellos
          for (int j = 0; j < ( (ArrayList) lSalidas.get(1)).size(); j++) {
            lSalidaSellos.add( ( (ArrayList) lSalidas.get(1)).get(j));
          }

          lEntradaRegis.clear();
        }
      } catch (Exception e) {
              logger.log(Level.SEVERE, 
                               "obtencionFicheroEnPapel:" + 
                               e.toString());
      } finally {
        // The sort criteria are cleared before unfreezing so the custom order does not stay on the
        // engine after the paper export.
        this.motor.establecerCriterioOrdenacion(null);
        if (congeladorPapel.isFreezed()) {
          congeladorPapel.unfreeze();
        }
      }

      lSalida.add(lSalidaRegis);
      lSalida.add(lSalidaSellos);

      return lSalida;
    }

     private void establecerSumaDeclaranteyPerceptores(ArrayList lista){
        double total = 0;
     
          // Guardamos el número de declarantes
       motor.partidaModificada("T0_TOT_TIPOS1", new Integer(lista.size()));
       for (int j = 0; j < lista.size(); j++) {
          long lid = 0;
          String cadena = (String) lista.get(j);
     
          motor.moveFirst("TIPO1");
          lid = (long) new Long(cadena).longValue() - 1;
          motor.move("TIPO1", lid);
     
          // TIPO2 counts are summed as doubles and stored together with the declarant count in the
          // TIPO0 totals before the presenter is exported.
          total += (double)motor.recordCount("TIPO2");
     
       }
        // Guardamos el número total de perceptores
        motor.partidaModificada("T0_TOT_TIPOS2", new Double(total));
     }

    /**
     * Metodo que utilizado para la obtención en Soporte del modelo con el que
     * trabajamos.
     *
     * @param modeloActual ModeloVO. Objeto que contiene los cambios en el
     *        modelo.
     * @param lista ArrayList. Lista con las identidades de los registros a obtener.
     * @param exportador ExportacionBOE. Objeto exportador para nuestro volcado.
     * @param tamVolumenes int Tamaño de los diferentes volumenes
     * @return ArrayList. Resultado de la exportación.
     */
    @SuppressWarnings("unchecked")
	private ArrayList obtencionFicheroEnSoporte(ModeloVO modeloActual,
                                                ArrayList lista,
                                                ExportacionBOE exportador,
                                                int tamVolumenes){

                    int estadoInicial = motor.getTipoReglaBusqueda();
                  try {
                      // Inicializamos el tipo de soporte
                      this.inicializarTipoSoporte();

                      ArrayList lEntradaExportacion = new ArrayList();
                      ArrayList result = null;

        // The presenter record (TIPO0, id 1) is placed first only when more than one declarant is
        // selected; a single declarant is exported without it.
        if (lista.size() > 1) {
          // Añadimos el presentador el primero
          motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
          // Provocamos que la regla se dispare para que nos lo cargue el presentador
          motor.chequear("T0_ESTADO_REG");

          this.establecerSumaDeclaranteyPerceptores(lista);

          logger.log(Level.INFO,
                     "OBTENCIÓN: Cargamos el Presentador en la lista a exportar");
          lEntradaExportacion.add("TIPO0");
          lEntradaExportacion.add(new Long(1));
        }

        long idFisico = 1;
        long id = 0;

        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);

        for (int i = 0; i < lista.size(); i++) {
          // Recuperamos la identidad del registro TIPO1
          id = new Long(lista.get(i).toString()).longValue();
          this.motor.moveFirst("TIPO1");
          idFisico = this.motor.move("TIPO1", id - 1);
          // guardarTipoSoporte is given the id minus one while the export list below gets idFisico
          // unchanged.
          this.guardarTipoSoporte(modeloActual, (idFisico - 1));

          // A cancel from the panel returns an empty list before the export starts; the rule type
          // is still restored in finally.
          if (PanelObtencionSoporteDescriptor.cancelarProceso) {
            return new ArrayList();
          }

          // Provocamos que la regla se dispare
          motor.chequear("T1_SOPORTE");

          lEntradaExportacion.add("TIPO1");
          lEntradaExportacion.add(new Long(idFisico));

        }

        logger.log(Level.INFO,
                   "OBTENCIÓN: Fin de la carga de registros a exportar");

        exportador.setCaracterFinalSello('M');
        exportador.setTamVolumenes(tamVolumenes);

        logger.log(Level.INFO,
                   "OBTENCIÓN: Obtención Empiezo a exportar");

        result = exportador.exporta(lEntradaExportacion);

        logger.log(Level.INFO,
                   "OBTENCIÓN: Obtención Termino de exportar");

        return result;
      } catch (Exception e) {
              logger.log(Level.SEVERE, 
                               "obtencionFicheroEnSoporte:" + 
                               e.toString());
      } finally{
              this.motor.setTipoReglaBusqueda(estadoInicial);
      }
      return new ArrayList();
    }
}
