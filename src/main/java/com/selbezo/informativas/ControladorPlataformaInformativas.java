package com.selbezo.informativas;

import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.gui.utilidades.ProgressMonitorInputStream;
import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesChequearDeclaracion;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesObtencion;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales;
import com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.gui.barraestado.ListaTareas;
import com.selbezo.informativas.gui.importacion.ProgressListener;
import com.selbezo.informativas.gui.importacion.SolicitudFicheroDescriptor;
import com.selbezo.informativas.gui.menus.IPluginMenuLoader;
import com.selbezo.informativas.gui.menus.MenuLoader;
import com.selbezo.informativas.gui.obtencion.PanelObtencionSoporte;
import com.selbezo.informativas.gui.obtencion.PanelSoporte;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.tareas.TareaAbs;
import com.selbezo.informativas.util.JarClassLoader;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.vo.ModeloVOException;
import com.selbezo.informativas.vo.MultiTabla;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.MotorVisualException;
import com.selbezo.util.javahelp.JavaHelpLauncher;
import com.selbezo.versprog.nogui.VersprogNoGui;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Esta clase se ocupará de la comunicación entre la Vista y el Modelo, además
 * de manejar los diferentes plugins.
 */
public class ControladorPlataformaInformativas implements IControladorPlataformaInformativas {
    //Logger de la clase.
    protected static Logger logger = null;

    //Modelo de la clase
    protected IModeloPlataformaInformativas modeloInformativas;

    //Vista de Plataforma
    protected IVistaPlataformaInformativas vistaInformativas;

    //ClassLoader del Plugin
    protected ClassLoader pluginLoader = null;

    //Objeto para cargar las acciones del Plugin.
    protected IPluginMenuLoader menuLoader = null;
    
    //Objeto capaz de cargar la lista de Plugins que están instalados en el sistema.
    protected IPluginsInstaladosLoader modelosLoader = null;

    //El Modelo seleccionado por la aplicación en cada momento
    protected ModeloVO modeloVo;

    //Lista con los últimos Modelos utilizados.
    protected ArrayList listaModelos = new ArrayList();

    //Nombre del directorio donde deben estar instalados los plugins.
    protected static String DIR_MODELOS = "Modelos";

    //Nombre del fichero donde se encuentran las propiedades del plugin.
    public static final String MODELO_PROPIEDADES = "modelo.properties";

    //Nombre del fichero Jar que se encuentra dentro de los directorios de modelos
    public static final String MODELO_JAR = "modelo.jar";

    //Para notificar el progreso de las tareas
    protected ArrayList progreLis = new ArrayList();
    protected ModeloVO modeloParaBorrar;
    protected ModeloVO modeloNuevo;
 
    /**
     * Flag que indica si se deben leer las ayudas localizadas en el plugin.
     */
    protected boolean controlaModelosConAyudas;

    boolean ocupado;
//----------------------------------------------------
    /**
     * Método Constructor.
     */
    public ControladorPlataformaInformativas(IModeloPlataformaInformativas modeloInformativas, IVistaPlataformaInformativas vistaInformativas) {
        this.modeloInformativas = modeloInformativas;
        this.vistaInformativas = vistaInformativas;
        this.vistaInformativas.addControlador(this);
        this.controlaModelosConAyudas = true;
        // This static logger is reassigned by every instance, always to the same named logger.
        this.logger = Logger.getLogger(ModeloVO.class.getName());
        //Cargador de los menús del plugin.
        this.menuLoader = new MenuLoader(this);
        this.modelosLoader = new PluginsInstaladosLoader();

        // The platform's base preferences load before anything reads SeleccionModelo.
        AccesoPreferencias.cargarPreferencias(this.getClass().getClassLoader().getResourceAsStream("com/selbezo/informativas/preferencias/Preferencias.xml"), false, null, null);

        //Cargar el proxy
        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CARGAR_CONFIG_PROXY, null);
        
        //Obtenemos el número de ficheros que hay guardados en las preferencias
        String str = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "NumFich");
        // A missing NumFich means an empty recent-models list. A non-numeric value makes parseInt
        // throw from the constructor.
        if (str == null) str = "0";

        //Cargamos una lista con los últimos modelos que se han utilizado
        this.leeListaModelos(this.listaModelos, Integer.parseInt(str));

        //Mostramos la vista para que el usuario seleccione el modelo
        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAMODELOS, this);

        // Comprobamos si hay que abrir el último modelo utilizado; si no,
        // sigue la ejecución normal y el usuario seleccionará el modelo
        if (("true".equals(AccesoPreferencias.getValorPreferencia("SeleccionModelo", "PorUltimo")))
                || ("true".equals(PlataformaInformativas.getTempProperty("PorUltimo")))) {
            Properties propertiesPlugin = new Properties();
            try {//Cargamos las Properties del Modelo.
                if (PathTrabajo.getPathTrabajoSinProtocolo() != null) {
                    FileInputStream filein = new FileInputStream(PathTrabajo.getPathTrabajoSinProtocolo()
                            + DIR_MODELOS + File.separatorChar
                            + AccesoPreferencias.getValorPreferencia("SeleccionModelo", "UltimoModelo")
                            + File.separatorChar + MODELO_PROPIEDADES);
                    propertiesPlugin.load(filein);
                    filein.close();
                } else {
                    System.out.println("No he podido cargar el directorio de trabajo");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the last model's properties file is missing, the constructor returns here and
                // no model is opened. Other I/O errors fall through and cargarModelo receives
                // whatever was read.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Cargamos el último modelo utilizado con las
            // propiedades que sacamos del fichero del modelo.
            cargarModelo(new ModeloVO(propertiesPlugin));

            /*Se carga la apariencia si ya esta cargada los menus de la aplicación
             * de lo contrario se carga cuando se cargen los menus de la aplicación*/
            if (PlataformaInformativas.frameActivo) {
                actualizarApariencia(true);
            }
        }
    }

    /**
     * Constructor vacío.
     */
    public ControladorPlataformaInformativas() {
    }
    public void actualizarApariencia(boolean cargarApariencia){
        //Configuramos las acciones sobre la vista como una tarea, en formato WIzard
        ListaTareas tareas = new ListaTareas();
        tareas.addTarea(new TActualizarApariencia(cargarApariencia));
        tareas.setEtiqueta("Cargando vista seleccionada");

        //Obtenemos como ejecutarlas
        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.TAREAS_EJEC_TODO, tareas);
    }

    /*
     * Lee de las preferencias la lista de los últimos modelos abiertos.
     */
    public void leeListaModelos(ArrayList lista, int numFich) {
        //Recuperamos los últimos ficheros abiertos
        int f = 0;
        // Loading stops at the first missing Fich_n key, so a gap cuts the list short even if
        // NumFich is larger.
        while (f < numFich) {
            String fich = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "Fich_" + (f + 1));
            if (fich == null) {
                break;
            }
            lista.add(f, fich);
            f++;
        }
    }

    private void añadeListaModelos(List lista, int max) {
        //Y lo añadimos al principio de la lista, hay que quitarlo de donde estuviera
        if (lista.size() <= max) {
            // The directory is removed first so it is not stored twice when it is reinserted at
            // the head. This only happens while the list is no longer than max.
            if (lista.contains(this.modeloVo.getDirectorioPlugin())) {
                lista.remove(lista.indexOf(this.modeloVo.getDirectorioPlugin()));
            }
        }
        //Añadimos al primer sitio de la lista, si esta llena hay que quitar el último elemento
        ordenaListaModelos(max);
        
        // Only the first min(max, size) entries are written back as Fich_1, Fich_2 and so on. Keys
        // beyond that are left as they were.
        int num = (max <= lista.size()) ? max : lista.size();
        for (int f = 0; f < num; f++) {
            AccesoPreferencias.setValorPreferencia("SeleccionModelo", "Fich_" + (f + 1), lista.get(f).toString());
        }
    }

    private void borraListaModelos(List lista, String dirModelo, int max) {
        //Y lo borramos de la lista
        if (lista.size() <= max) { //Si estaba en la lista, lo quitamos
            if (lista.contains(dirModelo)) {
                lista.remove(lista.indexOf(dirModelo));

                int num = (max <= lista.size()) ? max : lista.size();
                for (int f = 0; f < num; f++) {
                    AccesoPreferencias.setValorPreferencia("SeleccionModelo", "Fich_" + (f + 1), lista.get(f).toString());
                }
                // After a removal the list is one shorter, so the key just past the new end is
                // deleted. For example, with 3 entries, removing one rewrites Fich_1 and Fich_2
                // and deletes Fich_3.
                AccesoPreferencias.borrarValorPreferencia("SeleccionModelo", "Fich_" + (num + 1));
            }
        }
    }

    /*
     * Si la lista está a tope, se quita el último y se añade al principio de la lista
     */
    private void ordenaListaModelos(int max) {
        // The list is a most-recent-first list capped at max. For example, with max 3 and [A,B,C],
        // opening D drops C and gives [D,A,B]. The loop below trims lists that were loaded longer
        // than max from preferences.
        if (this.listaModelos.size() == max) {
            this.listaModelos.remove(max - 1);
        }
        this.listaModelos.add(0, this.modeloVo.getDirectorioPlugin());
        //Si en el xml estaban más de los permitidos, se eliminan de la lista
        while (this.listaModelos.size() > max) {
            this.listaModelos.remove(max);
        }
    }

    /**
     * Obtiene la lista de Modelos instalados en el sistema, y los muestra en un emergente para
     * que seleccione uno y se abra el Modelo correspondiente.
     */
    public void abrirModelo() {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ABRIR_MODELO, this.modelosLoader.getPluginsInstalados());
    }

    public IVistaPlataformaInformativas getVista() {
        return this.vistaInformativas;
    }

    /**
     * Carga un modelo. Utiliza un planificador de tareas por si la carga del modelo
     * es lenta mostrar una barra de progreso al usuario.
     *
     * Lo primero es cerrar el modelo anterior; después se crean las tareas de: abrir el Origen
     * de Datos, cargar los menus del modelo, las preferencias y el Motor Visual.
     *
     * @param objeto Contiene el objeto con la información relativa al modelo.
     */
    public void cargarModelo(Object objeto) {
        //Primero, cerramos el modelo anterior, si hay alguno
        try {
            // The previous model must be closed before modeloVo is reassigned. cerrarModelo works
            // on the current modeloVo and its class loader.
            this.cerrarModelo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Y luego abrimos el nuevo
        if (objeto instanceof ModeloVO) {
            this.modeloVo = (ModeloVO)objeto;
            //Cargamos el JarFile del Modelo.
            String strPathPlugin = PathTrabajo.getPathTrabajoSinProtocolo() + this.DIR_MODELOS + File.separator + modeloVo.getDirectorioPlugin() + File.separator + MODELO_JAR;
            // pluginLoader is the loader kept for the open model; classes, menus, preferences, the
            // data origin and the visual engine all come through it. The second loader is used
            // only to register the help set.
            this.pluginLoader = new JarClassLoader(this.getClass().getClassLoader(), strPathPlugin);
            JarClassLoader jarClassLoader = new JarClassLoader(this.getClass().getClassLoader(), strPathPlugin);

            //Comprobamos la compatibilidad del modelo con plataforma.
            modeloVo.cargarConfig();
            // On incompatibility the model reference is cleared, but pluginLoader keeps pointing
            // at the rejected jar until the next load or close.
            if (!controlarCompatibilidadVersiones(modeloVo)) {
                com.selbezo.informativas.errores.Error error = ListaError.nuevoError("ERRORCOMPATIBILIDAD");
                if (error != null) {
                    getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
                }
                this.modeloVo = null;
                return;
            }
            
            //Inicializamos las MultiTablas del Modelo.
            this.modeloVo.setMultiTabla();

            try {
                if (this.controlaModelosConAyudas) {
                    JavaHelpLauncher.añadirHelpSet("javahelp/Modelo " + modeloVo.getCodigo() + ".hs", jarClassLoader);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The error list must know the model and controller before the load tasks run, because
            // those tasks can raise errors.
            ListaError.setModelo(modeloVo);
            ListaError.setControlador(this);
            
            //Reconfiguramos las acciones.
            this.vistaInformativas.reconfigurarAcciones();
        
            //Añadimos el CL para que los idiomas estén accesibles.
            GestorIdiomas.getGestorIdiomas().addClasLoader(this.pluginLoader);

            //Configuramos las acciones sobre la vista como una tarea, en formato WIzard
            ListaTareas tareas = new ListaTareas();
            
            //Abrir el origen de datos
            tareas.addTarea(new TAbrirOrigenDatos());
            //Cargar las configuraciones
            tareas.addTarea(new TCargarConfigPlugin());
            tareas.addTarea(new TCargarPreferen());
            tareas.addTarea(new TCrearMotorVisual());

            tareas.setEtiqueta("Cargando modelo seleccionado");

            //Obtenemos como ejecutarlas
            vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.TAREAS_EJEC_TODO, tareas);

            // This is sent after the task list is handed to the view.
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CARGAR_MODELO, null);
            
            /*Se carga la apariencia si ya esta cargada los menus de la aplicación
             * de lo contrario se carga cuando se cargen los menus de la aplicación*/
            if (PlataformaInformativas.frameActivo) {
                actualizarApariencia(false);
            }
        } else {
            throw new IllegalArgumentException(objeto + ": No es un Objeto ModeloVO");
        }
    }

    /**
     * Controla la compatibilidad del modelo con la versión actual de plataforma informativas.
     *
     *  VERSION_PLATAFORMA_COMPATIBLE = "0.07"   --> indica que el modelo solo es compatible con Plat. Inf. 0.07
     *  VERSION_PLATAFORMA_COMPATIBLE = "0.07+"  --> indica que el modelo no es compatible con Plat. Inf. anteriores a la 0.07, pero si con superiores
     *  VERSION_PLATAFORMA_COMPATIBLE ausente    --> el modelo se considera compatible
     */
    protected boolean controlarCompatibilidadVersiones(ModeloVO modeloVo)  {
        int minimo = 0;
        
        String compatibilidadModelo = modeloVo.getVersionPlataformaCompatible();
        if (compatibilidadModelo == null) return true;

        String versionPlataforma = TableModelComponentesAcercaDE.getVersionPlataforma();

        // Only a '+' sign switches the check to "this version or later"; everything before the
        // last '+' is kept as the version.
        int pos = compatibilidadModelo.lastIndexOf('+');
        if (pos != -1) {
            minimo = 1;
            compatibilidadModelo = compatibilidadModelo.substring(0, pos);
        }

        // Both values are parsed as decimals. For example, "0.07+" becomes a minimum of 0.07 that
        // accepts platform 0.08. Plain "0.07" accepts only a platform whose version parses to
        // exactly 0.07. Text that is not numeric throws NumberFormatException to the caller.
        Double dbCompatibilidadModelo = new Double(compatibilidadModelo); 
        Double dbversionPlataforma = new Double(versionPlataforma);

        if (minimo == 1) {
            if (dbversionPlataforma >= dbCompatibilidadModelo) return true;
        } else {
            if (dbversionPlataforma.doubleValue() == dbCompatibilidadModelo.doubleValue()) return true;
        }

        return false;
    }

    /**
     * Este método se encarga de cerrar la conexión con el Modelo actual.
     */
    public void cerrarModelo() {
        try {
            if (this.modeloVo != null) {

                // An asynchronous declarado listing may still be running; it is cancelled before
                // the data origin is closed. The busy flag is set in
                // listarDeclaradosAlAbrirDeclaracionAsincrono.
                if (this.isOcupado()) {
                    this.modeloInformativas.cancelListarDeclaradosAsincrono(true);
                }

                //Guardamos el último Modelo con el que hemos trabajado
                AccesoPreferencias.setValorPreferencia("SeleccionModelo", "UltimoModelo", this.modeloVo.getDirectorioPlugin());
                // The recent list is updated only when NumFich is a positive number; with 0 or no
                // key nothing is stored.
                String str = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "NumFich");
                if (str != null) {
                    if (Integer.parseInt(str) > 0) {
                        this.añadeListaModelos(this.listaModelos, Integer.parseInt(str));
                    }
                }
                //Ocultamos pantalla de declaraciones.
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CERRAR_MODELO, null);
                //Volvemos a mostrar la lista de modelos para que se carge de nuevo.
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAMODELOS, this);
                //Quitamos el CL de los idiomas del modelo
                GestorIdiomas.getGestorIdiomas().removeClassLoader(this.pluginLoader);

                //Cargamos las preferencias
                AccesoPreferencias.cargarPreferencias(this.getClass().getClassLoader().getResourceAsStream("com/selbezo/informativas/preferencias/Preferencias.xml"), false, null, null);

                if (this.modeloVo != null) {
                    //Configuramos las acciones sobre la vista como una tarea
                    ListaTareas tareas = new ListaTareas();
                    //Cerrar el origen de datos
                    tareas.addTarea(new TCerrarOrigenDatos());
                    tareas.setEtiqueta("Cerrando el modelo actual");

                    //Obtenemos como ejecutarlas
                    vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.TAREAS_EJEC_TODO, tareas);
                }

                //Quitamos el filtro
                this.setFiltro(false);
                //Quitamos al modelo de errores que ya no existe.
                ListaError.setModelo(null);
                //Borramos la referencia al modelo.
                this.modeloVo = null;

                //Quitar la ayuda del modelo
                if (this.controlaModelosConAyudas) {
                    JavaHelpLauncher.removeHelpSet();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Se encarga de mostrar la pantalla de preferencias.
     */
    public void verPreferencias() {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_PREFERENCIAS, null);
    }

    /**
     *
     * @return Devuelve el Modelo activo.
     */
    public ModeloVO getModeloActual() {
        return this.modeloVo;
    }
    public ArrayList getListaModelos() {
        return this.listaModelos;
    }

    /**
     * Muestra la ventana con los datos de Plataforma.
     */
    public void acercaDe() {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ACERCADE, this.modeloVo);
    }

    /* La siguiente serie de métodos son los que controlan la información de declaraciones.
     * Declaración: aquellos que contienen la palabra Declaración.
     * Declarado: aquellos que contienen la palabra Declarado.
     *
     * Forma de operar:
     * 1.- Se almacena en un Vector los datos necesarios para mostrar
     * la información por pantalla.
     * 2.- Se muestra la información guardada en el Vector.
     */
    /**
     * Obtiene la lista de Declaraciones y se la manda a la vista.
     */
    public void listaDeclaraciones() {
        //Obtenemos la lista de declaraciones.
        Vector ldeclaraciones = new Vector();
        if (this.modeloInformativas.listaDeclaraciones(this.modeloVo, ldeclaraciones)) {
            //Si encuentra los datos, se los pasa a la vista.
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARACIONES, ldeclaraciones);
        }
    }

    public Collection listaConsultaDeclaraciones() {
        //Obtenemos la lista de declaraciones; no se pasa a la vista, se devuelve.
        Vector ldeclaraciones = new Vector();
        if (this.modeloInformativas.listaConsultaDeclaraciones(this.modeloVo, ldeclaraciones)) {
            return ldeclaraciones;
        } else {
            return null;
        }
        
    }

    public Collection listaConsultaDeclarados(Object datosAdicionales) {
        // Colección con un objeto ListaDeclaradosTabla por cada multitabla
        Collection ldeclarados = new Vector();
        int numeroMultitabla = this.getModeloActual().getNumeroMultiTabla();

        for (int n = 0; n < numeroMultitabla; n++) {
            String nombreTabla = ((MultiTabla)getModeloActual().getMultiTabla(n)).getNombre();
            //Obtenemos la lista de declarados.
            Vector ldeclarado = new Vector();
            if (this.modeloInformativas.listarConsultaDeclarados(this.modeloVo, ldeclarado, nombreTabla, datosAdicionales)) {
            //Si encuentra los datos, los añade a la colección.
            ldeclarados.add(new ListaDeclaradosTabla(n, ldeclarado));
            }
        }
        return ldeclarados;
    }

    /**
     * Método que se encarga de localizar los datos para la Lista de Declaraciones
     * y los muestra en la vista.
     */
    public void actualizarlistaDeclaraciones() {
        //Obtenemos la lista de declaraciones.
        Vector ldeclaraciones = new Vector();
        if (this.modeloInformativas.listaDeclaraciones(this.modeloVo, ldeclaraciones)) {
            //Si encuentra los datos, manda a la vista actualizar los datos.
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARACIONES, ldeclaraciones);
        }
    }

    /**
     * Método que se encarga de localizar los datos para la lista de Declaraciones
     * y mandar a la vista actualizarla de forma oculta.
     */
    public void actualizarlistaDeclaracionesOculto() {
        //Obtenemos la lista de declaraciones.
        Vector ldeclaraciones = new Vector();

        if (this.modeloInformativas.listaDeclaraciones(this.modeloVo, ldeclaraciones)) {

            //Si encuentra los datos, manda a la vista actualizar los datos.
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARACIONES_OCULTO, ldeclaraciones);
        }


    }

    /**
     * Método que manda a la vista cerrar la Lista de Declaraciones.
     */
    void cerrarListaDeclaraciones() {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CERRAR_LISTA_DECLARACIONES, null);
    }

    /**
     * @param objeto Contiene un array de ModeloVO, con los datos de los modelos que deben
     * borrarse.
     */
    public void borrarModelo(Object objeto) {
        //Si nos han pasado una lista de modelos, pues los borramos todos.
        ModeloVO mvoInfo[] = (ModeloVO[])objeto;
        for (int j = 0; j < mvoInfo.length; j++) {
            //Si el modelo a borrar es el mismo que el actual.
            if ((this.modeloVo != null) && (mvoInfo[j].getDirectorioPlugin().equals(this.modeloVo.getDirectorioPlugin()))) {
                //Cerrar el modelo y a continuación borrar.
                this.cerrarModelo();
            }
            try {
                mvoInfo[j].borrar(true);
                // The installed list is rebuilt after each deletion so the open-model dialog stays
                // current.
                this.modelosLoader.inicializarPluginsInstalados();
                //Después de borrar el modelo se actualiza la lista de modelos.
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ABRIR_MODELO, this.modelosLoader.getPluginsInstalados());
            } catch (ModeloVOException e) {
                this.logger.log(Level.SEVERE, "El proceso de borrado no se ha completado: ", e);
                //Mostrar un error al usuario.
                JOptionPane.showMessageDialog(null, "Imposible borrar el modelo: No se pudo borrar" + mvoInfo[j].toString(), "Atención", JOptionPane.ERROR_MESSAGE);
            }

            String str = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "NumFich");
            if (str != null) {
                if (Integer.parseInt(str) > 0) {
                    // The recent list is trimmed only when NumFich is a positive number.
                    this.borraListaModelos(this.listaModelos, ((ModeloVO[])objeto)[j].getDirectorioPlugin(), Integer.parseInt(str));
                    this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAMODELOS, this);
                }
            }
        }
    }

    /**
     * Crea una nueva declaración y la muestra en la vista.
     */
    public void nuevaDeclaracion() {

        if (this.modeloInformativas.nuevaDeclaracion()) {
            this.actualizarlistaDeclaraciones();

            // Comprobamos si ha de cerrarse la lista de declaraciones
            String cerrarLista = AccesoPreferencias.getValorPreferencia("Plataforma", "OcultarListaDeclarantes");
            if ((cerrarLista != null) && (cerrarLista.equals("true"))) {
                this.cerrarListaDeclaraciones();
            }
            // The new declaration is shown with no field to focus; focus then goes to window 3.
            this.verDeclaracion(null);

           
            this.listarDeclaradosAlAbrirDeclaracion(null);

            this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 3);
        }

        
        
    }

    /*
     * Abre la declaración indicada por el objeto y la muestra en la vista.
     */
    public void abrirDeclaracion(Object objeto) {


        // The wait indicator brackets the opening; it is hidden even when opening fails.
        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        if (this.modeloInformativas.abrirDeclaracion(objeto)) {
            // Comprobamos si ha de cerrarse la lista de declaraciones
            String cerrarLista = AccesoPreferencias.getValorPreferencia("Plataforma", "OcultarListaDeclarantes");
            if ((cerrarLista != null) && (cerrarLista.equals("true"))) {
                this.cerrarListaDeclaraciones();
            }
            this.verDeclaracion(null);

           
            this.listarDeclaradosAlAbrirDeclaracion(null);

            this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 3);
        }

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));
     


    }

    /*
     * Abre la declaración indicada por el objeto, listando sus declarados de forma asíncrona.
     */
    public void abrirDeclaracionAsincrono(Object objeto) {

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        if (this.modeloInformativas.abrirDeclaracion(objeto)) {
            // Comprobamos si ha de cerrarse la lista de declaraciones
            String cerrarLista = AccesoPreferencias.getValorPreferencia("Plataforma", "OcultarListaDeclarantes");
            if ((cerrarLista != null) && (cerrarLista.equals("true"))) {
                this.cerrarListaDeclaraciones();
            }
            this.verDeclaracion(null);

            this.listarDeclaradosAlAbrirDeclaracionAsincrono(null);

            this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 3);
        }

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));
    }

    /**
     * Pinta la vista de la declaración, usando el objeto que se pasa como parámetro.
     */
    void verDeclaracion(String idPartida) {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_DECLARACION, idPartida);


    }

    /**
     * Método usado para borrar una declaración o un declarado de ella.
     *
     * @param clvDeclaracion
     * @param clvDeclarado
     */
    public void borrarDeclaracion(Object clvDeclaracion, Object clvDeclarado) {

        try {
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

            if (this.modeloInformativas.borrarDeclaracion(clvDeclaracion, clvDeclarado))
            {
                this.actualizarlistaDeclaraciones();

              
                if (clvDeclarado != null) {
                    // When a declarado was deleted, the view reopens the declarations list at the
                    // current TIPO1 position.
                    this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ABIERTO_LISTA_DECLARACIONES, new Long(this.modeloInformativas.getPosicion("TIPO1")));
                }
            }

        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            // The wait indicator is hidden in finally, so it does not stay on screen when deletion
            // throws.
            vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(true));

        }
    }

    /**
     * El método se usa para listar los datos que debe pintar el objeto VerListaDeclarados.
     */
    public void listarDeclarados(Object datosAdicionales, Object nombreMultitabla) {

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        //Obtenemos la lista de declarados.
        Vector ldeclarado = new Vector();
        if (this.modeloInformativas.listarDeclarados(this.modeloVo, ldeclarado, nombreMultitabla)) {
            /*Crear un objeto ListaDeclaradosTabla que contenga el vector ldeclarado y nombreMultitabla.
             * y se lo pasamos como parametro a la vista.*/
            ListaDeclaradosTabla ltabla = new ListaDeclaradosTabla(ldeclarado, nombreMultitabla);
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARADOS, ltabla);
        }

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

    }

    /**
     * El método se usa para listar los registros de la tabla indicada en la configuración.
     */
    public Object listarRegistrosTabla(ConfigListaRegistros configLista) {

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        //Obtenemos la lista de registros.
        Vector ldeclarado = new Vector();
        this.modeloInformativas.listarRegistrosTabla(this.modeloVo, ldeclarado, configLista);

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

        return ldeclarado;

    }

     /**
     * Actualiza los datos de la lista de registros pasada como parametro.
     * @param configLista configuración de la lista de registros.
     */
    public Object actualizarlistaRegistros(ConfigListaRegistros configLista ) {

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        //Obtenemos la lista de registros.
        Vector ldeclarado = new Vector();
        this.modeloInformativas.listarRegistrosTabla(this.modeloVo, ldeclarado, configLista);


        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

        return ldeclarado;
    }

    /**
     * Método que se encarga de obtener los multitablas de una declaración y pintarlos
     * en su correspondiente contenedor.
     *
     * @param datosAdicionales datos añadidos por el modelo
     */
    public void listarDeclaradosAlAbrirDeclaracion(Object datosAdicionales) {

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        //Listamos todas las multitablas y las presentamos por pantalla.
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CERRAR_TABS_DECLARADOS, null);


        int numeroMultitabla = this.getModeloActual().getNumeroMultiTabla();

        for (int n = 0; n < numeroMultitabla; n++) {
            String nombreTabla = ((MultiTabla)getModeloActual().getMultiTabla(n)).getNombre();
            //Obtenemos la lista de declarados.
            Vector ldeclarados = new Vector();
            if (this.modeloInformativas.listarDeclarados(this.modeloVo, ldeclarados, nombreTabla)) {
                /* Crear un objeto ListaDeclaradosTabla que contenga el vector ldeclarado y nombreMultitabla
                 * y se lo pasamos como parametro a la vista.*/
                ListaDeclaradosTabla ltabla = new ListaDeclaradosTabla(n, ldeclarados);
                //Le mandamos a la vista que repinte la lista de declarados.
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARADOS_AL_ABRIR_DECLARACION, ltabla);
            }
        }

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

    }

    
    /**
     * Método que se encarga de obtener los multitablas de una declaración de forma asíncrona
     * y pintarlos en su correspondiente contenedor.
     *
     * @param datosAdicionales datos añadidos por el modelo
     */
    public void listarDeclaradosAlAbrirDeclaracionAsincrono(Object datosAdicionales) {

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        //Listamos todas las multitablas y las presentamos por pantalla.
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CERRAR_TABS_DECLARADOS, null);


        int numeroMultitabla = this.getModeloActual().getNumeroMultiTabla();

        for (int n = 0; n < numeroMultitabla; n++) {
            String nombreTabla = ((MultiTabla)getModeloActual().getMultiTabla(n)).getNombre();
            //Obtenemos la lista de declarados.
            Vector ldeclarados = new Vector();
            // Each multitable gets its own holder; the model fills it asynchronously and the view
            // is handed the same object.
            Vector datosParaImprimirAsincrono = new Vector();
            com.selbezo.informativas.util.ListaDeclaradosTabla ltabla = new com.selbezo.informativas.util.ListaDeclaradosTabla<>(n, ldeclarados, datosParaImprimirAsincrono);
            // The flag is set before the asynchronous listing starts, so a close during the
            // listing cancels it.
            this.ocupado = true;
            this.modeloInformativas.listarDeclaradosAsincrono(this.modeloVo, ltabla, nombreTabla);
            //Le mandamos a la vista que repinte la lista de declarados.
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARADOS_AL_ABRIR_DECLARACION_ASINCRONO, ltabla);

        }

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

    }

    /**
     * Actualiza los datos de las listas de multitablas de la declaración actual
     * y manda a la vista refrescarlas.
     */
    public void actualizarlistaDeclarados() {

        int numeroMultitabla = this.getModeloActual().getNumeroMultiTabla();

        for (int n = 0; n < numeroMultitabla; n++) {
            String nombreTabla = ((MultiTabla)getModeloActual().getMultiTabla(n)).getNombre();
            //Obtenemos la lista de declarados.
            Vector ldeclarados = new Vector();
            if (this.modeloInformativas.listarDeclarados(this.modeloVo, ldeclarados, nombreTabla)) {
                /* Crear un objeto ListaDeclaradosTabla que contenga el vector ldeclarado y nombreMultitabla.
                 * y se lo pasamos como parametro a la vista.*/
                ListaDeclaradosTabla ltabla = new ListaDeclaradosTabla(n, ldeclarados);
                //Le mandamos a la vista que repinte la lista de declarados.
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARADOS, ltabla);

                
            }

        }
    }






    /**
     * Método para actualizar la lista de declarados sin volver a consultar la base de datos.
     *
     * @param modo indica la operación a realizar, agregar (0) o borrar (1)
     * @param vector de valores de la partida a actualizar o borrar.
     * @param nombreMultitabla para conocer el número de multitabla.
     */
    public void actualizarlistaDeclaradosNoSQL(int modo, Object vector, String nombreMultitabla) {

        ModeloVO mvo = this.getModeloActual();
        int numeroMultitabla = mvo.getNumeroMultiTabla();
        for (int j = 0; j < numeroMultitabla; j++) {
            if (mvo.getMultiTabla(j).getNombre().equals(nombreMultitabla)) {
                //Parametros necesarios:
                //0: operacion (0=Agregar y 1=Borrar)
                //resto: valores de la partida a borrar o agregar.
                Vector parametros = new Vector();
                parametros.add(new Integer(modo));
                // instanceof already excludes null. A non-Collection value, such as the table name
                // passed from nuevoDeclarado, adds only the mode.
                if ((vector != null) && (vector instanceof Collection)) {
                    parametros.addAll((Collection)vector);
                }
                ListaDeclaradosTabla ltabla = new ListaDeclaradosTabla(j,
                        parametros);
                //Le mandamos a la vista que repinte la lista de declarados.
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARADOS_NO_SQL,
                        ltabla);
            }
        }
    }


    /**
     * Método para actualizar de forma oculta las listas de declarados afectadas
     * por las partidas indicadas.
     *
     * @param partidas
     */
    public void actualizarlistaDeclaradosOcultoNoSQL(List<String> partidas) {
       
        int numeroMultitabla = this.getModeloActual().getNumeroMultiTabla();

        for (int n = 0; n < numeroMultitabla; n++) {

            String nombreProcesado = ((MultiTabla)getModeloActual().getMultiTabla(n)).getNombre();

            List partidasDeTabla = this.getPartidasdeTabla(nombreProcesado,partidas);

            // Tables with no matching partidas are skipped, so the view is only told about tables
            // that actually changed.
            if(partidasDeTabla.size() != 0){

                ListaDeclaradosTabla ltabla = new ListaDeclaradosTabla(n,
                    partidasDeTabla);

                //Le mandamos a la vista que repinte la lista de declarados.

                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARADOS_OCULTO,
                    ltabla);
            }
        }
    }
   
   // Partidas cuyo nombre empieza por el primer y el último carácter del nombre de la tabla
   private List<String> getPartidasdeTabla(String nombreTabla, List<String> partidas){

       // The rule is the first and last character of the table name. For example, "TIPO2" gives
       // "T2", so only partidas starting with "T2" belong to that table. A name of length one
       // gives that character twice. An empty name throws StringIndexOutOfBoundsException.
       String reglaTabla = nombreTabla.toString().substring(0, 1) + nombreTabla.toString().substring(nombreTabla.toString().length()-1, nombreTabla.toString().length());

   

      List res = new ArrayList<String>();

      for(String p:partidas){

          if(p.startsWith(reglaTabla)){

              res.add(p);

          }


      }

    return res;

  }
   

    /**
     * Método que se encarga de obtener la Declaración.
     *
     * @param parametros Más informacion sobre lo que hay que obtener o
     * las condiciones con las que se hay que obtener dicha información.
     */
    public void obtenerDeclaracion(Object parametros) {
        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        // The presentador is checked only when the first parameter list has more than one element.
        // Its errors are noted before the declaration's check clears the list.
        boolean presentadorConErrores = false;
        if (((ArrayList)((ArrayList)parametros).get(0)).size() > 1) {
            this.modeloInformativas.chequearPresentador(this.modeloVo);
            presentadorConErrores = ListaError.isError();
        }

        // The list is cleared before the check, so it shows only the declaration's errors.
        ListaError.borrarError();

        this.chequearDeclaracion(((ArrayList)parametros).get(0));

        boolean hayErrores = presentadorConErrores || ListaError.isError();

        // The wait indicator is hidden before any error dialog so it does not stay over the
        // dialog.
        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(false));

        if (hayErrores) {
            com.selbezo.informativas.errores.Error error = com.selbezo.informativas.errores.Error.getError("ERRORALOBTENER");
            if (error != null) {
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
            }
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR, null);

            return;
        }

        // Tratamiento para el significado de todo correcto: no hay ningún error
        if (ListaError.totalErrores() == 0) {
            // When there are no errors at all, code 99997 is added so the error list shows a
            // result.
            ListaError.addError("99997");
        }
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR, null);

        //Inicializamos el tipo de Periodo
        this.modeloInformativas.inicializarTipoPeriodo();
        //Mostramos el WIzard para elegir el tipo de exportación.
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_MOSTRAR_WIZARD_EXPORTAR, parametros);

        //Actualizamos los datos de las declaraciones.
        this.actualizarlistaDeclaraciones();
      
    }

    /**
     * Se usa para exportar un fichero usando el tipo de exportación definido por el
     * usuario y al ruta de destino.
     *
     * @param panelObtencion Información sobre la ruta de destino de exportación.
     * @param parametros información suficiente para poder exportar.
     */
    public void exportarFichero(PanelObtencionSoporte panelObtencion, ArrayList parametros) {
    	ArrayList rutaSalida = new ArrayList();
    	try {
	    	// The panel is registered so the model's progress reaches it during file generation.
	    	this.addProgressListener(panelObtencion);
	    	//Se generan los ficheros según el tamaño de volumen indicado.
	    	rutaSalida = generarFichero("S", parametros, PanelSoporte.tamanoVolumenes);	    	
	    	
	    	//Copiamos los ficheros a su sitio final
	    	boolean b = true;	    	
	        // rutaSalida holds one [path, first line] pair per volume, followed by the seals and the
	        // additional-data files. Volume n is copied from the path in element n. Every volume
	        // goes to the same destination name, and the user confirms between volumes so the
	        // medium can be changed.
	        for (int n=0;n<rutaSalida.size()-2;n++) {
	        	if (n>0) {
	        		JOptionPane.showMessageDialog(null, "Volumen #" + String.valueOf(n) + " terminado, ¿listo para continuar?", "INFORMACIÓN", JOptionPane.INFORMATION_MESSAGE);
	        	}
	        	
	        	// This loop repeats a copy only when it failed, the destination could be deleted
	        	// and the user chose to retry. It ends on success through break, or when b becomes
	        	// false on cancel or error, which also stops the remaining volumes.
	        	while (b) {	  
		        	if (FuncionesUtiles.ficheroExiste(PanelSoporte.directorio + "/" + PanelSoporte.nombreFichero)) {
		             	int resultado = JOptionPane.showConfirmDialog(null, "El fichero existe ¿desea sobreescribirlo?","AVISO", JOptionPane.OK_CANCEL_OPTION);
		             	if (resultado!=JOptionPane.OK_OPTION) {
		             		b = false;	             		
		             	}				
		         	}
		        	if (b) {
		        		if (!FuncionesUtiles.copyFile(((ArrayList)rutaSalida.get(n)).get(0).toString(),PanelSoporte.directorio + "/" + PanelSoporte.nombreFichero)) {
		        			if (FuncionesUtiles.borraFichero(PanelSoporte.directorio + "/" + PanelSoporte.nombreFichero)) {
		        				int r = JOptionPane.showConfirmDialog(null, "No se pudo escribir en destino, ¿reintentar?","ERROR", JOptionPane.YES_NO_OPTION);
		        				// YES_OPTION is 0, so any other answer, including closing the
		        				// dialog, stops the export.
		        				if (r!=0) {
		        					b = false;		        					
		        				}		        				
			        		} else {
			        			JOptionPane.showMessageDialog(null, "No se pudo borrar fichero destino", "ERROR", JOptionPane.ERROR_MESSAGE);
			        			b = false;
			        		}		        			
		        		} else {
		        			break;
		        		}
		        		if (!b) {
		        			break;
		        		}
		        	}		        		        	
	        	}    
	        	
	        	//Si se ha cancelado no se sigue con el resto de volúmenes
	        	if (!b) {
	        		break;
	        	}
	        }       
        } catch (Exception e) {           
        	logger.log(Level.SEVERE, "OBTENCIÓN SOPORTE: " + e.toString(), e);
		} finally {
			//Borrar los ficheros temporales
			FuncionesUtiles.borraFicherosTemporalesExportacion(rutaSalida);			
			// The reference is dropped after the temporary files are deleted.
			rutaSalida = null;			
		}
    }

    private boolean revisarSiImportar(String file) {
        boolean bImportar = false;
        if (file == null) {
                // With no file given, the configured error limit decides. A missing key means no
                // import and a log entry. A non-empty limit requires the user to accept the
                // warning. An empty limit imports without asking. With a file given, the import
                // always goes ahead.
                String str2 = AccesoPreferencias.getValorPreferencia("Importacion", "numeroErrores");
                if (str2 == null) {
                    this.logger.log(Level.SEVERE, "IMPORTACIÓN: numeroErrores no existe entrada, no se realiza la Importación");
                } else if (str2.intern() != "") {
                    int resultado = JOptionPane.showConfirmDialog(
                            (Component)vistaInformativas.getFrame(),
                            "El proceso de importación se cancelará cuando la suma del número de errores y avisos sea igual a "
                            + str2 + "." + '\n' + "Si desea cambiar este límite puede hacerlo accediendo a las preferencias de usuario, opción de importación.",
                            "INFORMACION",
                            JOptionPane.OK_CANCEL_OPTION);

                    // OK_OPTION and YES_OPTION share the value 0, so pressing OK accepts.
                    if (resultado == JOptionPane.YES_OPTION) {
                        bImportar = true;
                    }
                } else {
                    bImportar = true;
                }
        } else {
            bImportar = true;
        }
        return bImportar;
    }

    public void importarBOE(String file) {
        if (revisarSiImportar(file)) {
            this.logger.log(Level.INFO, "EXPORTACIÓN-INTERNETSOPORTE: no se pudo sobreescribir el destino.");
            SolicitudFicheroDescriptor.rutaBBDDAñoAnteriorPlataformaInformativas = "";
            if (file == null) {
                SolicitudFicheroDescriptor.TIPO_IMPORTACION = "BOE";
                this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_IMPORTACION, this);
            } else {
                try {
                    int i = 0;
                    String ruta = "";
                    char[] apath = file.toCharArray();

                    for (i = apath.length - 1; i > 1 && apath[i] != '\\'; i--) {
                        ;
                    }
                    String path = file;
                    logger.log(Level.CONFIG, "*********************************************************");
                    logger.log(Level.CONFIG, "Comienza la validación del fichero: " + path);
                    // The "I" mode and the shared progress listeners are passed through to the
                    // model.
                    ArrayList listaErrores = this.modeloInformativas.importacionFichero(this.modeloVo,
                            path,
                            null,
                            progreLis,
                            "I");
                    // A null result means there are no errors to show.
                    if (listaErrores != null) {
                        this.modeloInformativas.mostrarErrores(listaErrores);
                    }
                    logger.log(Level.CONFIG, "Final de la Importación");
                    logger.log(Level.CONFIG, "*********************************************************");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void importarXML(String file) {
        SolicitudFicheroDescriptor.rutaBBDDAñoAnteriorPlataformaInformativas = "";
        if (file == null) {
            SolicitudFicheroDescriptor.TIPO_IMPORTACION = "XML";
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_IMPORTACION, this);
        } else {
            try {
                int i = 0;
                String ruta = "";
                char[] apath = file.toCharArray();

                for (i = apath.length - 1; i > 1 && apath[i] != '\\'; i--) {
                    ;
                }
                String path = file;

                this.logger.log(Level.CONFIG, "*********************************************************");
                this.logger.log(Level.CONFIG, "Comienza la validación del fichero: " + path);
                ArrayList listaErrores = this.modeloInformativas.importacionFicheroXML(this.modeloVo,
                        path,
                        null,
                        progreLis,
                        "I");
                if (listaErrores != null) {
                    this.modeloInformativas.mostrarErrores(listaErrores);
                }
                this.logger.log(Level.CONFIG, "Final de la Importación");
                this.logger.log(Level.CONFIG, "*********************************************************");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private String dameRutaBBDDAñoAnterior(ModeloVO modelo) {
        String rutaBBDDAñoAnterior = "";
        Connection c = null;
        ResultSet rs = null;
        Statement s = null;
        try {

            if (modelo == null) {
                return rutaBBDDAñoAnterior;
            }
            //Obtenemos ejercicio anterior.
            String ejercicioAnterior = (new Integer((new Integer(modelo.getEjercicio())).intValue() - 1)).toString();
            String codigoModelo = modelo.getCodigo();

            Object arrayModelosInstalados[] = modelosLoader.getPluginsInstalados().toArray();
            for (int i = 0; i < arrayModelosInstalados.length; i++) {
                ModeloVO m = (ModeloVO)arrayModelosInstalados[i];

                // The first installed plugin with the same code (case-insensitive) and the
                // previous exercise wins, and its data directory is used.
                if ((m.getCodigo().compareToIgnoreCase(codigoModelo) == 0)) {
                    if (m.getEjercicio().compareToIgnoreCase(ejercicioAnterior) == 0) {
                        // The data directory of the previous-year plugin is used directly.
                        return m.getDirectorioBD();
                    }
                }
            }

            //Si no está instalado, probamos las rutas de instalación habituales.
            rutaBBDDAñoAnterior = "C:/AEAT/" + modelo.getCodigo() +
                    "_" + ejercicioAnterior + "/" + modelo.getCodigo() +
                    ejercicioAnterior.substring(2) + ".mdb";
            File ficheroRutaBBD = new File(rutaBBDDAñoAnterior);
            // Two conventional install layouts are tried in turn; the one that exists is used.
            if (ficheroRutaBBD.exists()) {
                return rutaBBDDAñoAnterior;
            } else {
                rutaBBDDAñoAnterior = "C:/AEAT/" + modelo.getCodigo() +
                        "_" + ejercicioAnterior + "/" +
                        "BD" + modelo.getCodigo() + ejercicioAnterior.substring(2) + "/" +
                        modelo.getCodigo() + ejercicioAnterior.substring(2) + ".mdb";
                ficheroRutaBBD = new File(rutaBBDDAñoAnterior);
                if (ficheroRutaBBD.exists()) {
                    return rutaBBDDAñoAnterior;
                }
                rutaBBDDAñoAnterior = "";
            }

        } catch (Exception e) {
            this.logger.log(Level.WARNING, "Imposible averiguar ruta BBDD año anterior", e);
            rutaBBDDAñoAnterior = "";
        } finally {
            c = null;
            s = null;
            rs = null;
        }
        // An empty string means no previous-year database was found.
        return rutaBBDDAñoAnterior;

    }

    public void importarODBC(String file, ArrayList datosAdicionales, Connection c) {
        // A model with no TRANSODBC option cannot import from ODBC, so the call returns without
        // doing anything.
        if (this.getMotor().obtenerOpcion("TRANSODBC").size() == 0) {
            this.logger.warning("Este modelo no puede importar desde origen ODBC, el menu debería estar oculto");
            return;
        }
        SolicitudFicheroDescriptor.rutaBBDDAñoAnteriorPlataformaInformativas = "";
        // This is set before the import view opens, so the view can offer the previous-year
        // database. The other import types clear it to "".
        SolicitudFicheroDescriptor.rutaBBDDAñoAnteriorPlataformaInformativas = this.dameRutaBBDDAñoAnterior(this.modeloVo);
        if (file == null) {
            SolicitudFicheroDescriptor.TIPO_IMPORTACION = "ODBC";
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_IMPORTACION, this);
        } else {
            try {
                ArrayList listaErrores = this.modeloInformativas.importacionDesdeBBDD(this.modeloVo,
                        file,
                        datosAdicionales,
                        progreLis,
                        c);
                if (listaErrores != null) {
                    this.modeloInformativas.mostrarErrores(listaErrores);
                }
                this.logger.log(Level.CONFIG, "Final de la Importación");
                this.logger.log(Level.CONFIG, "*********************************************************");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Permite añadir un ProgressListener a la lista con la intención de recibir
     * información sobre el progreso de una tarea lenta en ejecutarse.
     *
     * @param progreL Objeto que implementa ProgressListener
     */
    public void addProgressListener(ProgressListener progreL) {
        // Listeners accumulate; each export adds its panel again.
        this.progreLis.add(progreL);
    }

    /**
     * Método que se usa para conocer si una partida ha cambiado su información.
     */
    public boolean partidaModificada(String nombrePartida, Object datosAdicionales) {
        boolean bcambio = this.modeloInformativas.partidaModificada(nombrePartida,
                datosAdicionales);

        ArrayList partidasAfectadas = new ArrayList();
        partidasAfectadas.add(nombrePartida);
        Object parametros = null;
        IVistaPlataformaInformativas.EnumDisplay tipo = null;

        if (bcambio) {

            // When the partida changed, the list is replaced by everything the last run touched.
            // Otherwise it holds the partida's name followed by the whole rule-error list as one
            // extra element.
            partidasAfectadas = this.getListaPartidasAfectadasEnUnaEjecucion();
            tipo = IVistaPlataformaInformativas.EnumDisplay.REPINTADO_PARTIDA_MODIFICADA;

        } else {
            //Si no ha cambiado, se añaden los errores de las reglas.
            partidasAfectadas.add(this.getListaErroresEnReglas());
            tipo = IVistaPlataformaInformativas.EnumDisplay.REPINTADO_PARTIDA_MODIFICADA_ERRORES;
        }

        if (partidasAfectadas != null) {
            this.vistaInformativas.showDisplay(tipo, partidasAfectadas);
        }

        return bcambio;
    }

    /**
     * Sirve para informar que se repinten los paneles con las listas de registros.
     */
    public void actualizarPanelesConVerListasRegistros() {
        IVistaPlataformaInformativas.EnumDisplay tipo = IVistaPlataformaInformativas.EnumDisplay.REPINTADO_PANELES;
        this.vistaInformativas.showDisplay(tipo, null);
    }

    /**
     * Sirve para repintar de nuevo el valor de un campo.
     */
    public boolean repintarDato(String nombrePartida) {
        boolean bcorrecto = false;

        try {
            ArrayList partidasAfectadas = new ArrayList();
            partidasAfectadas.add(nombrePartida);
            Object parametros = null;
            IVistaPlataformaInformativas.EnumDisplay tipo = IVistaPlataformaInformativas.EnumDisplay.REPINTADO_PARTIDA_MODIFICADA;

            if (partidasAfectadas != null) {
                this.vistaInformativas.showDisplay(tipo, partidasAfectadas);
            }
            bcorrecto = true;
        } catch (RuntimeException r) {
            r.printStackTrace();
        }
        return bcorrecto;
    }

//--------------------Datos a los que los componentes de la aplicación van a necesitar acceso
    /**
     * Devuelve los datos en crudo de la Tabla
     */
    public HashMap getDatosTabla(String nombreTabla) {
        return this.modeloInformativas.getDatosTabla(nombreTabla);
    }

    /**
     * Método para obtener los estados de la tabla.
     */
    public HashMap getEstadosTabla(String nombreTabla) {
        return this.modeloInformativas.getEstadosTabla(nombreTabla);
    }

    /**
     * Método que se encarga de enviar el comando de nuevo declarado a la Vista.
     */
    public void nuevoDeclarado(Object multitablaParaNuevoDeclarado) {

        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));
        if (this.modeloInformativas.nuevoDeclarado((String)multitablaParaNuevoDeclarado)) {
            // The table name is passed as the values; since it is not a Collection, only mode 0
            // (add) reaches the view.
            this.actualizarlistaDeclaradosNoSQL(0, multitablaParaNuevoDeclarado, multitablaParaNuevoDeclarado.toString());
            Campo campo = new Campo((String)multitablaParaNuevoDeclarado, null);
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_DECLARADO, campo);
        }
        this.actualizarlistaDeclaraciones();

        // The focus index is the multitable number of the new declarado's table.
        int n = this.getModeloActual().getNumeroTabla((String)multitablaParaNuevoDeclarado);

        // Focus ids for multitable tabs are 40 plus the table number, matching the restore logic
        // in TActualizarApariencia.
        this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 40 + n);

        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

    }
    /**
     * Método que se encarga de enviar el comando de nuevo declarado a la Vista.
     */
    public void certificadoDeclarado(Object multitablaParaNuevoDeclarado) {

        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));
        if (this.modeloInformativas.nuevoDeclarado((String)multitablaParaNuevoDeclarado)) {
            this.actualizarlistaDeclarados();
            Campo campo = new Campo((String)multitablaParaNuevoDeclarado, null);
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_DECLARADO, campo);
        }
        this.actualizarlistaDeclaraciones();

        int n = this.getModeloActual().getNumeroTabla((String)multitablaParaNuevoDeclarado);

        this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 40 + n);

        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

    }

    /**
     * Método que se encarga de enviar el comando de abrir declarado a la Vista.
     */
    public void abrirDeclarado(Object multitabla, Object clave) {

        if (this.modeloInformativas.abrirDeclarado(multitabla, clave)) {

            this.verDeclarado(new Campo(multitabla.toString(), null));
        }

    }

    /**
     * Método que se encarga de enviar el comando de ver declarado a la Vista.
     */
    public void verDeclarado(Object objetoCampo) {

        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_DECLARADO, objetoCampo);

        int n = this.getModeloActual().getNumeroTabla(((Campo)objetoCampo).getNombreTabla());

        this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 40 + n);
        // El foco acaba en el campo pedido (p. ej. el del error a corregir), como en verDeclarado de tres argumentos
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.COLOCAR_VER_REGISTRO, (Campo)objetoCampo);

    }

    /**
     * Método que se encarga de enviar el comando de ver un declarado concreto de una lista a la vista.
     */
    public void verDeclarado(Object objetoCampo,String nombreTabla, Long idLogico ) {

        //Obtenemos el nombre de la multitabla padre
        String multiTablaHijo = getMotor().getArbolDatos().buscaHijo(nombreTabla.toString()).getParent().getNombreNodo();
        // The order of these calls matters. First the physical row is positioned, then the
        // correspondence is mapped for the table, then cleared, then mapped again for the "_E"
        // companion table. Both mappings use the unique id of the parent multitable.
        getMotor().moveIdFisico(idLogico, nombreTabla);
        getMotor().correspondenciaIDLogicoIDFisico(nombreTabla.toString(),getMotor().obtenerIdUnicoTabla(multiTablaHijo));
        getMotor().limpiarcorrespondenciaIDLogicoIDFisico();
        getMotor().correspondenciaIDLogicoIDFisico(nombreTabla.toString()+"_E",getMotor().obtenerIdUnicoTabla(multiTablaHijo));
        Campo campo = new Campo(multiTablaHijo, ((Campo)objetoCampo).getNombreCampo());
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_DECLARADO, campo);

        int n = this.getModeloActual().getNumeroTabla(campo.getNombreTabla());

        this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 40 + n);
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.COLOCAR_VER_REGISTRO, (Campo)objetoCampo);
    }

    /**
     * Método que se encarga de enviar el comando de borrar declarado a la Vista.
     */
    public void borrarDeclarado(Object multitabla, Object clave, Object clavePadre) {

        try {
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

            if (this.modeloInformativas.borrarDeclarado(multitabla, clave, clavePadre)) {

                //Quitamos el declarado de la lista de su multitabla.
                this.actualizarlistaDeclaradosNoSQL(1, clave, multitabla.toString());
                if (clavePadre != null) {
                    ArrayList parametros = new ArrayList();
                    parametros.add(multitabla);
                    // With a parent key, the view repositions the open list at the multitable's
                    // current row.
                    parametros.add(new Long(this.modeloInformativas.getPosicion(multitabla.toString())));
                    this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ABIERTO_LISTA_DECLARADOS, parametros);
                }
                /*
                 * Actualizamos la lista de declaraciones porque al borrar un declarado podría haber
                 * cambiado.
                 */
                this.actualizarlistaDeclaraciones();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(true));

        }

    }

    /**
     * Método para que la vista pueda obtener las partidas afectadas en la última ejecución.
     *
     * @return devuelve el array conteniendo las partidas afectadas
     */
    public ArrayList getListaPartidasAfectadasEnUnaEjecucion() {
        return this.modeloInformativas.getListaPartidasAfectadasEnUnaEjecucion();
    }

    public ArrayList getListaErroresEnReglas() {
        return this.modeloInformativas.getListaErroresEnReglas();
    }

    public Class CargaClase(String nombreClase) {
        // Only the simple class name is kept. For example, "x.y.Panel" is looked up as the plugin
        // package plus ".Panel". A class in the plugin jar therefore overrides the platform class
        // of the same simple name.
        String nombreClaseSolo = nombreClase.substring(nombreClase.lastIndexOf('.') + 1);
        Class cl = null;
        //Primero se busca la clase en el paquete del plugin, para que los
        //componentes visuales puedan acceder al CL
        if ((this.pluginLoader != null) && (this.modeloVo != null)) {

            try {
                cl = this.pluginLoader.loadClass(this.modeloVo.getPaquete() + "." + nombreClaseSolo);
            } catch (ClassNotFoundException e) {
                //Se usará la clase por defecto si no está definida en el jar.
            }
        }

        //Si no se ha encontrado en el plugin, cargamos la indicada.
        if (cl == null) {
            try {
                // The platform class is the fallback. The result is null when neither lookup finds
                // the class.
                cl = Class.forName(nombreClase);
            } catch (ClassNotFoundException e) {
            }
        }
        //Si todo ha fallado, pues null, error.
        return cl;
    }

    public Object CargaInstancia(String nombreClase, Class clase, Object objeto) {
        Class cl = this.CargaClase(nombreClase);
        //Creamos la instancia con el constructor de un argumento.
        if (cl != null) {
            Class[] argsClass = new Class[1];
            argsClass[0] = clase;

            Constructor constructor = null;
            try {
                // Only a public constructor that takes exactly the given parameter type matches. A
                // missing one makes this method return null without printing anything.
                constructor = cl.getConstructor(argsClass);
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e) {
            }

            if (constructor != null) {
                Object[] args = new Object[1];
                args[0] = objeto;
                Object o = null;
                try {
                    o = constructor.newInstance(args);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return o;
            }
        }
        return null;
    }

    /**
     * The constructor must match the parameter types exactly. Any failure is printed and null is
     * returned.
     */
    public Object CargaInstancia(String nombreClase, Class[] clases, Object[] objeto) {
        Class cl = this.CargaClase(nombreClase);
        //Creamos la instancia con el constructor indicado.
        if (cl != null) {
            Constructor constructor = null;
            try {
                constructor = cl.getConstructor(clases);
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            }
            if (constructor != null) {
                Object o = null;
                try {
                    o = constructor.newInstance(objeto);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return o;
            }
        }
        return null;
    }

    public String getEstadoPartida(String nombrePartida) {
        return modeloInformativas.getEstadoPartida(nombrePartida);
    }

    public String getValorPartida(String nombrePartida) {
        try {
            return modeloInformativas.getValorPartida(nombrePartida);
        } catch (Exception e) {
            System.out.println(nombrePartida);
            e.printStackTrace();
        }
        return null;
    }

    public void visualizarLog() {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LOG, null);

    }

    public void instanciaAyuda() {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_AYUDA, null);
    }

    public String getRegistroFicherosAuxiliares(String codigo, String descriptor) {
        return modeloInformativas.getRegistroFicherosAuxiliares(codigo, descriptor);
    }

    public ArrayList getTablaFicherosAuxiliares(String nombreFichero) {
        return modeloInformativas.getTablaFicherosAuxiliares(nombreFichero);
    }

    public ArrayList getTablaFicherosAuxiliares(String nombreFichero, boolean visibles) {
        return modeloInformativas.getTablaFicherosAuxiliares(nombreFichero, visibles);
    }

    public ArrayList getTablaFiltradaFicherosAuxiliares(String nombreFichero, String campo, String valor) {
        return getTablaFiltradaFicherosAuxiliares(nombreFichero, campo, valor, true);
    }

    public ArrayList getTablaFiltradaFicherosAuxiliares(String nombreFichero, String campo, String valor, boolean visibles) {
        return modeloInformativas.getTablaFiltradaFicherosAuxiliares(nombreFichero, campo, valor, visibles);
    }

    public void setFiltro(boolean filtro) {
        modeloInformativas.setFiltro(filtro);
    }

    /*Instalación de modelos a partir de ficheros jar*/
    public void agregarModelo(File file[], boolean automatico, Component p_Component) {
        if (file == null) {
            return;
        }
        for (int m = 0; m < file.length; m++) {
            // Automatic installs open by path and manual ones by File, but the same jar results
            // either way.
            JarFile zipOrigen = null;
            try { //Leer el fichero.
                if (automatico) {
                    zipOrigen = new JarFile(file[m].getAbsolutePath());
                } else {
                    zipOrigen = new JarFile(file[m]);
                }
                //this.mirarJar buscamos modelo.properties y comprobamos versión
                boolean bCopiar = false;
                // The field is reset for every jar, so a replacement found for an earlier jar is
                // not applied to this one.
                this.modeloParaBorrar = null;
                // Each jar is closed here when mirarJar refuses it, either because it repeats an
                // installed version or is older. Nothing is extracted in that case.
                if (false == this.mirarJar(zipOrigen)) {
                    // Refused jars are closed without extraction or list refresh.
                    zipOrigen.close();
                } else {

                    if (this.instalarModelo(zipOrigen, bCopiar, p_Component)) {
                        // The old copy is removed only after the new jar was extracted
                        // successfully.
                        this.borrarModeloAnterior();
                    }
                    zipOrigen.close();

                    // The installed-plugin list is rebuilt so the new model shows up. The view is
                    // refreshed only for automatic installs.
                    this.modelosLoader.inicializarPluginsInstalados();

                    if (automatico) {
                        //Actualizamos la lista de Plugins
                        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ABRIR_MODELO,
                                this.modelosLoader.getPluginsInstalados());
                        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAMODELOS,
                                this);
                    }
                }
            } catch (IOException e) {
                //Notifica el error.
                this.logger.severe("Imposible agregar el modelo. ");
                com.selbezo.informativas.errores.Error error = ListaError.nuevoError("ERRORAGREGARMODELO");
                if (error != null) {
                    getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
                }
            } catch (ModeloVOException e) {
                this.logger.severe("Imposible agregar el modelo. ");
                com.selbezo.informativas.errores.Error error = ListaError.nuevoError("ERRORAGREGARMODELO");
                if (error != null) {
                    getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
                }
                // This cleanup runs after a ModeloVOException, which can only come from code that
                // runs after the jar was opened, so zipOrigen is not null here. It removes the
                // directories the jar describes, which undoes a partial install of that model.
                Enumeration entries = zipOrigen.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = (JarEntry)entries.nextElement();
                    //Si es un directorio, este tiene prioridad a los ficheros que estén dentro de él.
                    if (entry.isDirectory()) {
                        //Borrar el directorio
                        File dirEntrada = new File(PathTrabajo.getPathTrabajoSinProtocolo() + this.DIR_MODELOS + File.separator + entry.getName());
                        // The same containment check guards the cleanup, so a directory entry
                        // named in the jar is deleted only when it resolves under Modelos.
                        if (estaDentroDe(new File(PathTrabajo.getPathTrabajoSinProtocolo() + this.DIR_MODELOS), dirEntrada)) {
                            ModeloVO.borrarDirectorio(dirEntrada);
                        }
                    }
                }
                try {
                    zipOrigen.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private boolean borrarModeloAnterior() throws ModeloVOException {
        if (this.modeloParaBorrar != null) {
            //Si el modelo a borrar es el mismo que el actual.
            if (this.modeloVo != null) {
                // Objects.equals lets a null code or exercise compare equal to null without
                // throwing. The open model is closed only when both code and exercise match the
                // copy being replaced.
                if (Objects.equals(this.modeloVo.getCodigo(), this.modeloParaBorrar.getCodigo()) &&
                        Objects.equals(this.modeloVo.getEjercicio(), this.modeloParaBorrar.getEjercicio())) {
                    //Cerrar el modelo y a continuación borrar.
                    this.cerrarModelo();
                }
            }
            //Cargamos las properties del modelo anterior
            Properties propertiesPlugin = new Properties();
            try { //Cargamos las Properties del Modelo.
                if (PathTrabajo.getPathTrabajoSinProtocolo() == null) {
                    System.out.println("No he podido cargar el directorio de trabajo");
                    return false;
                }

                FileInputStream filein = new FileInputStream(PathTrabajo.getPathTrabajoSinProtocolo() + this.DIR_MODELOS + File.separatorChar + this.modeloParaBorrar.getDirectorioPlugin() + File.separatorChar + MODELO_PROPIEDADES);

                propertiesPlugin.load(filein);
                filein.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // This local variable hides the field of the same name. It is rebuilt from the
            // properties file on disk, so the data directory compared below is the one the
            // installed copy declares.
            ModeloVO modeloParaBorrar = new ModeloVO(propertiesPlugin);

            //Comparamos el directorio de BD del modelo anterior con el del recién instalado
            String nombreBDParaBorrar = null;
            String nombreBDNueva = null;
            if (modeloParaBorrar != null) {
                nombreBDParaBorrar = modeloParaBorrar.getDirectorioBD();
            }
            if (this.modeloNuevo != null) {
                nombreBDNueva = this.modeloNuevo.getDirectorioBD();
            }

            try {
                // If the old and new copies share the same data directory, the old plugin is
                // removed with borrar(false) and taken off the recent list. If the directories
                // differ, the user is asked through ERRORCAMBIOVERSION. CANCELAR removes the newly
                // installed copy instead; any other answer removes the old one with borrar(true).
                if (nombreBDParaBorrar.equals(nombreBDNueva)) {
                    modeloParaBorrar.borrar(false);
                    //Borramos el Modelo de la lista de modelos.
                    String str = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "NumFich");
                    if (str != null) {
                        if (Integer.parseInt(str) > 0) {
                            this.borraListaModelos(this.listaModelos, modeloParaBorrar.getDirectorioPlugin(), Integer.parseInt(str));
                        }
                    }
                } else {
                    com.selbezo.informativas.errores.Error error = ListaError.nuevoError("ERRORCAMBIOVERSION");
                    if (error != null) {
                        getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
                        if (error.getRespuestaError().equals("CANCELAR")) {
                            this.modeloNuevo.borrar(false);
                        } else {
                            modeloParaBorrar.borrar(true);
                            //Borramos el Modelo de la lista de modelos.
                            String str = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "NumFich");
                            if (str != null) {
                                if (Integer.parseInt(str) > 0) {
                                    this.borraListaModelos(this.listaModelos, modeloParaBorrar.getDirectorioPlugin(), Integer.parseInt(str));
                                }
                            }
                        }
                    }
                }
            } catch (ModeloVOException e) {
                throw e;
            }

        }

        return true;
    }

    private boolean instalarModelo(JarFile zipOrigen, boolean bCopiar, Component p_Component) throws IOException,
            FileNotFoundException
 {
        Enumeration entries = zipOrigen.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = (JarEntry)entries.nextElement();
            // Directory entries are skipped; folders are created from the file paths instead.
            if (!entry.isDirectory()) {
                InputStream filein = new ProgressMonitorInputStream(p_Component, "Agregando modelo ...", zipOrigen.getInputStream(entry));
                FileOutputStream fileout;
                File f = new File(PathTrabajo.getPathTrabajoSinProtocolo() + this.DIR_MODELOS + File.separator + entry.getName());
                // Every entry's target path must resolve inside the Modelos directory before
                // anything is written. An entry such as "../x" fails here and aborts the whole
                // install with an IOException, closing the entry stream first.
                if (!estaDentroDe(new File(PathTrabajo.getPathTrabajoSinProtocolo() + this.DIR_MODELOS), f)) {
                    filein.close();
                    throw new IOException("Entrada fuera del directorio de modelos: " + entry.getName());
                }


                //Con la primera entrada se crea el directorio que la contiene.
                logger.log(Level.CONFIG, entry.getName());
                // The folder is created once, from the canonical path of the first file, by
                // cutting at the last separator.
                if (!bCopiar) {
                    String name = f.getCanonicalPath();
                    int posbarra = name.lastIndexOf(File.separator);
                    // Only the last directory level is created, and only for the first file entry,
                    // because bCopiar is always false on entry. This assumes every file of the jar
                    // sits in the same single model folder directly under Modelos. If that folder
                    // cannot be created, for example because it already exists, the install stops
                    // and returns false.
                    boolean bcreada = new File(name.substring(0, posbarra)).mkdir();
                    if (!bcreada) {
                        logger.log(Level.CONFIG, "nooooo he podido, lastima");
                        filein.close();
                        com.selbezo.informativas.errores.Error error = ListaError.nuevoError("ERRORAGREGARMODELO");
                        if (error != null) {
                            getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
                        }
                        return false;
                    }
                    bCopiar = true;
                }

                fileout = new FileOutputStream(f);
                //Copiamos el fichero.
                int data = 0;
                // The copy goes byte by byte through the progress-monitor stream, so the progress
                // dialog advances as the entry is read.
                while ((data = filein.read()) != -1) {
                    fileout.write(data);
                }
                fileout.flush();
                fileout.close();
                filein.close();
            }
        }
        return true;
    }

    private boolean estaDentroDe(File base, File f) {
        try {
            String rutaBase = base.getCanonicalPath();
            String ruta = f.getCanonicalPath();
            // The base path gets a trailing separator before the prefix test, so a sibling folder
            // whose name only starts with the same text does not count as inside. For example,
            // base "/w/Modelos" becomes "/w/Modelos/", so "/w/Modelos2/x" is rejected and
            // "/w/Modelos/M1/x" is accepted. Both paths are canonical, so ".." segments and links
            // are resolved before comparing. Any IOException while resolving counts as outside.
            return ruta.startsWith(rutaBase.endsWith(File.separator) ? rutaBase : rutaBase + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean mirarJar(JarFile zipOrigen) throws IOException {
        Enumeration entries = zipOrigen.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = (JarEntry)entries.nextElement();
            // The match is on the name containing "modelo.properties" anywhere, so an entry in any
            // folder of the jar qualifies, and only the first one read decides. A jar with no such
            // entry falls through to return true and is installed without any version check.
            if (entry.getName().lastIndexOf(MODELO_PROPIEDADES) != -1) {
                logger.log(Level.CONFIG, "buscamos:" + entry.getName());
                InputStream filein = zipOrigen.getInputStream(entry);
                ByteArrayOutputStream ac = new ByteArrayOutputStream();
                int data = 0;
                while ((data = filein.read()) != -1) {
                    ac.write(data);
                }
                ac.flush();
                //Guardamos el InputStream y se lo damos a Properties
                InputStream is = new ByteArrayInputStream(ac.toByteArray());
                ac.close();
                filein.close();
                Properties p = new Properties();
                p.load(is);
                // The new model is kept so borrarModeloAnterior can compare data directories and,
                // on cancel, remove it.
                this.modeloNuevo = new ModeloVO(p);

                //Guardamos los datos del properties del jar a importar
                String codigo = p.getProperty("CODIGO");
                String ejercicio = p.getProperty("EJERCICIO");
                String version = p.getProperty("VERSION");

                //Mirar la versión ---> Cogiendo de los instalados
                ModeloVO vo;
                // Only an installed plugin with the same code and exercise counts as a previous
                // copy; a new combination always installs.
                for (Iterator it = this.modelosLoader.getPluginsInstalados().iterator(); it.hasNext(); ) {
                    vo = (ModeloVO)it.next();
                    //Estoy en la correcta
                    if ((vo.getCodigo().equals(codigo)) && (vo.getEjercicio().equals(ejercicio))) {

                        String versionjar = version;
                        String versioninstalado = vo.getVersion();
                        // Equal text means the same version and the install is refused. A version
                        // that compares lower part by part is refused as older; "1.10" is newer
                        // than "1.9".
                        if (versionjar.equals(versioninstalado)) {
                            logger.log(Level.CONFIG, "Soy la misma version no tengo que copiarme");
                            com.selbezo.informativas.errores.Error error = ListaError.nuevoError("ERRORREPETIDO");
                            if (error != null) {
                                getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
                            }
                            return false;
                        } else if (VersprogNoGui.comparaVersiones(versionjar, versioninstalado) < 0) {
                            com.selbezo.informativas.errores.Error error = ListaError.nuevoError("ERRORANTIGUO");
                            if (error != null) {
                                getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR, error);
                            }
                            return false;
                        }
                        //Si es una versión superior se instala la nueva y la vieja se borra después.
                        this.modeloParaBorrar = vo;
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Método para obtener la configuración visual de un campo.
     */
    public ConfiguracionVisual getConfiguracionVisual(String campo) {
        return this.modeloInformativas.getConfiguracionVisual(campo);
    }

    public Map getMapaConfiguracionesCambiadas(String clave, String valor) throws MotorVisualException {
        return this.modeloInformativas.getMapaConfiguracionesCambiadas(clave, valor);
    }

    public String getValorAnteriorPartida(String nombrePartida) {
        return this.modeloInformativas.getValorAnteriorPartida(nombrePartida);
    }

    public String getEstadoAnteriorPartida(String nombrePartida) {
        return this.modeloInformativas.getEstadoAnteriorPartida(nombrePartida);
    }

    public void abrirPresentador() {
        if (this.modeloInformativas.abrirPresentador()) // Crea el objeto Presentador con el Modelo de datos que se solicita
        {
            this.verPresentador(null);
        }
    }

    public void verPresentador(String idPartida) {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_PRESENTADOR, idPartida);

        this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 7);
    }

    /**
     * Método que se encarga de actualizar el contenido de la ventana de Presentador.
     */
    public void actualizarPresentador() {
        if (this.modeloInformativas.abrirPresentador()) {
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_PRESENTADOR, null);
        }
    }

    /**
     * Método que se encarga de realizar la petición de chequeo de declaración
     * al modelo.
     *
     * @param parametros más información sobre solicitar el chequeo
     */
    public void chequearDeclaracion(Object parametros) {
        this.modeloInformativas.chequearDeclaracion(this.modeloVo, parametros, "TIPO1");

        // El resultado se muestra en la lista de errores, como al obtener la declaración
        if (ListaError.totalErrores() == 0) {
            ListaError.addError("99997");
        }
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR, null);

        // The declarations list is refreshed first, then the declarados, then the record panels.
        this.actualizarlistaDeclaraciones();

        this.actualizarlistaDeclarados();

        this.actualizarPanelesConVerListasRegistros();
    }

    /**
     * Método que se usa para cerrar Plataforma.
     */
    public void salir() {
        //Mostramos una ventana con un check para confirmar si el usuario quiere que se
        //le siga mostrando el mensaje.
        String preg = AccesoPreferencias.getValorPreferencia("Plataforma", "salirSinPreguntar");
        if ((preg != null) && (preg.equals("true"))) {
            this.doSalir();
        } else {
            JOptionPane pane = this.getSalirDialog();
            vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.SALIR_APLICACION, pane);
            Object selectedValue = pane.getValue();
            // The value is null when the dialog is closed without choosing; only YES exits.
            if ((selectedValue != null) && (((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION)) {
                //El usuario ha pulsado sí.
                if (((Boolean)pane.getInputValue()).booleanValue()) {
                    AccesoPreferencias.setValorPreferencia("Plataforma", "salirSinPreguntar", "true");
                }
                this.doSalir();
            }
        }
    }

    private void doSalir() {
        // The exit order is: clear the glass pane, close the model, which saves preferences and
        // closes the data origin, release the lock file, and only then terminate.
        this.limpiarGlassPane();
        this.cerrarModelo();
        PlataformaInformativas.liberarFicheroLock();
        System.exit(0);
    }

    /**
     * Creación de un JOptionPane con el check.
     */
    private final JOptionPane getSalirDialog() {
        final JOptionPane pane = new JOptionPane();
        final JCheckBox option = new JCheckBox("Salir siempre sin preguntar");

        option.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                JCheckBox cb = (JCheckBox)ae.getSource();
                pane.setInputValue(new Boolean(cb.isSelected()));
            }
        });

        // The message array shows the question text followed by the checkbox.
        Object message[] = {"¿Desea salir de " + "Plataforma\nInformativas?", option};
        pane.setMessage(message);
        pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
        pane.setOptionType(JOptionPane.YES_NO_OPTION);
        pane.setInputValue(new Boolean(false));
        pane.validate();

        return pane;
    }

    /**
     * Devuelve la fila actual, con respecto a la lista de declaraciones o declarados
     * usado por el Modelo.
     *
     * @param multitabla nombre de la multitabla de la que se quiere la posición actual
     * @return devuelve la posición actual del registro de la Multitabla
     */
    public long getPosicion(String multitabla) {
        return this.modeloInformativas.getPosicion(multitabla);
    }

    /**
     * Devuelve el estado del indicador de filtrado.
     */
    public boolean getFiltro() {
        return this.modeloInformativas.getFiltro();
    }

    public String getPosActual(String multitabla) {
        return this.modeloInformativas.getPosActual(multitabla);
    }

    public void corregir(final DatosAdicionalesChequearDeclaracion
            dadc) {
        // The correction runs later on the Swing event thread, so view updates happen on that
        // thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {

                long posFinal = modeloInformativas.localizaID(dadc.getNombreTabla(),
                        dadc.getId(), false);
                // TIPO0 goes to the presentador and TIPO1 to the declaration. Known multitables
                // show the declaration, all lists and then the declarado. Any other table is
                // treated as a child of a multitable and is opened through its logical id.
                if (dadc.getNombreTabla().equals("TIPO0")) {
                    if (posFinal != -1) {

                        verPresentador(dadc.getNombreCampo());
                    }
                } else if (dadc.getNombreTabla().equals("TIPO1")) {
                    if (posFinal != -1) {

                        verDeclaracion(dadc.getNombreCampo());

                        listarDeclaradosAlAbrirDeclaracion(null);
                        // Al frente el formulario del declarante, con el foco en el campo del error
                        setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 3);
                        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.COLOCAR_VER_REGISTRO,
                                new Campo("TIPO1", dadc.getNombreCampo()));
                    }
                } else if (esMultiTabla(dadc.getNombreTabla())) {
                    if (posFinal != -1) {


                        //Listamos todas las multitablas.
                        verDeclaracion(dadc.getNombreCampo());

                        ModeloVO modelo = getModeloActual();

                        for (int n = 0; n < modelo.getNumeroMultiTabla(); n++) {
                            listarDeclarados(null, ((MultiTabla)modelo.getMultiTabla(n)).getNombre());
                        }
                        Campo campo = new Campo(dadc.getNombreTabla(), dadc.getNombreCampo());
                        verDeclarado(campo);

                    }

                } else {
                    // This branch acts even when the record was not found. The message below is
                    // shown in addition.
                    verDeclaracion(dadc.getNombreCampo());

                    ModeloVO modelo = getModeloActual();

                    for (int n = 0; n < modelo.getNumeroMultiTabla(); n++) {
                        listarDeclarados(null, ((MultiTabla)modelo.getMultiTabla(n)).getNombre());
                    }
                    Campo campo = new Campo(dadc.getNombreTabla(), dadc.getNombreCampo());
                    verDeclarado(campo, dadc.getNombreTabla(), dadc.getId());
                }
                // -1 from localizaID means the record does not exist.
                if (posFinal == -1) {
                    JOptionPane.showMessageDialog(null, "El registro en el que desea posicionarse no existe.");
                }
            }

            private boolean esMultiTabla(String nombre) {
                ModeloVO modelo = getModeloActual();

                for (int n = 0; n < modelo.getNumeroMultiTabla(); n++) {
                    if (modelo.getMultiTabla(n).getNombre().compareToIgnoreCase(nombre) == 0) {

                        return true;
                    }
                }
                return false;
            }
        });

    }

//---------------------------------------------------------MotorVisual para el filtro
    public Object getMotorVisual() {

        return this.modeloInformativas.getMotorVisual();
    }

    /**
     * Interfaz para el Motor de la aplicación, de las reglas.
     */
    public IMotor getMotor() {

        return this.modeloInformativas.getMotor();

    }

//---------------------------------------------------------MotorVisual para los filtros
    /**
     * Método que se encarga de abrir la consulta de declarados
     */
    public void abrirConsultaDeclarados() {

        if (this.modeloInformativas.abrirFiltroDeclarados()) {

            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_FILTRO, this.getVista());

        }
    }
//---------------------------------------------------------MotorVisual para los filtros
    /**
     * Método que se encarga de abrir el wizard de consultas
     */
    public void abrirWizardConsultas() {

        if (this.modeloInformativas.abrirFiltroDeclarados()) {
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_WIZARDCONSULTAS, this.getVista());
        }
    }

    /**
     * Método que se encarga de borrar el presentador y luego abrir uno nuevo
     */
    public void borrarPresentador() {

        if (this.modeloInformativas.borrarPresentador()) {

            // A new, empty presentador is opened right after deletion.
            this.abrirPresentador();
        }
    }

    /**
     * Método que se encarga de borrar el filtro
     */
    public void borrarFiltro() {

        if (this.modeloInformativas.borrarFiltro()) {

            // The filter window reopens after it is cleared.
            this.abrirFiltro();
        }
    }

    /**
     * Método que se encarga de abrir el filtro
     */
    public void abrirFiltro() {

        if (this.modeloInformativas.abrirFiltroDeclarados()) {
            // Con el filtro abierto las listas aplican sus criterios (vacíos: sin restricción)
            this.setFiltro(true);

            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_FILTRO, this.getVista());
            this.setFocus(IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO, 9);

        }
    }
    /**
     * Focus changes are wrapped in the wait indicator; the parameter is the window id used by the
     * view.
     */
    void setFocus(IVistaPlataformaInformativas.EnumDisplay tipo, int parametros) {


        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));


        // The view receives the target window id as a number.
        vistaInformativas.showDisplayFoco(tipo, null, parametros);

        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));
    }

    /**
     * Método que se encarga de chequear el presentador mediante el modelo
     */
    public void chequearPresentador() {
        this.modeloInformativas.chequearPresentador(this.modeloVo);

        // El resultado se muestra en la lista de errores, como al comprobar una declaración
        if (ListaError.totalErrores() == 0) {
            ListaError.addError("99997");
        }
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR, null);
    }

    /**
     * Método que se encarga de mandar a la vista abrir la URL.
     *
     * @param codigo qué clase de código se ha pulsado.
     */
    public void abrirURL(int codigo) {
        String dir = "";
        String dirArgumento = "";
        switch (codigo) {
            case 1:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidor");
                if (dirArgumento == null) {
                    return;
                }
                // The preference holds a template whose tokens are replaced as regular
                // expressions. Model code, exercise and version are filled in only when a model is
                // open; "clave" then selects the page.
                dir = this.getURL_Modelo(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "NOR");
                break;

            case 2:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidor");
                if (dirArgumento == null) {
                    return;
                }
                dir = this.getURL_Modelo(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "FAQ");
                break;

            case 3:
                dir = "http://www.agenciatributaria.es";
                break;

            case 4:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidorGeneral");
                if (dirArgumento == null) {
                    return;
                }
                dir = this.getURL_Plataforma(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "DireccionesTelefonos");
                break;

            case 5:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidorGeneral");
                if (dirArgumento == null) {
                    return;
                }
                dir = this.getURL_Plataforma(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "soporteUsuario");
                break;

            case 6:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidorGeneral");
                if (dirArgumento == null) {
                    return;
                }
                dir = this.getURL_Plataforma(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "webcall");
                break;

            case 7:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidorGeneral");
                if (dirArgumento == null) {
                    return;
                }
                dir = this.getURL_Plataforma(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "adobe");
                break;

            case 8:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidorGeneral");
                if (dirArgumento == null) {
                    return;
                }
                dir = this.getURL_Plataforma(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "pagoTerceros");
                break;

            case 9:
                dirArgumento = AccesoPreferencias.getValorPreferencia("Plataforma", "AEATWEB.URLServidorGeneral");
                if (dirArgumento == null) {
                    return;
                }
                dir = this.getURL_Plataforma(dirArgumento);
                //CLAVE
                dir = dir.replaceAll("clave", "certificado");
                break;

            default:
                return;
        }
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.ABRIRNAVEGADOR, dir);
    }

    private String getURL_Modelo(String dir) {
        ModeloVO modelo = this.getModeloActual();
        // With no model open, the template is returned unchanged.
        if (this.getModeloActual() != null) {
            dir = dir.replaceAll("modelo", modelo.getCodigo());
            dir = dir.replaceAll("ejercicio", modelo.getEjercicio());
            dir = dir.replaceAll("version", modelo.getVersion());
            dir = dir.replaceAll("nada", "NADA");
        }
        return dir;
    }

    private String getURL_Plataforma(String dir) {
        // Platform pages use fixed token values in place of the model's own.
        dir = dir.replaceAll("modelo", "INF");
        dir = dir.replaceAll("ejercicio", "2005");
        dir = dir.replaceAll("version", "0.00");
        dir = dir.replaceAll("nada", "NADA");
        return dir;
    }

    /**
     * Método que se encarga de cerrar la exportación.
     */
    public void cerrarExportacion() {
        this.modeloInformativas.cerrarExportacion();
    }

    /**
     * Devuelve la lista de modelos instalados en el sistema.
     *
     * @return Una collection con todos los modelos instalados en el sistema
     */
    public Collection getModelosInstalados() {
        return this.modelosLoader.getPluginsInstalados();
    }

    /**
     * Método usado para obtener los tipos de exportación soportados por el Modelo.
     *
     * @return lista de los tipos de exportación soportados por el Modelo.
     */
    public ArrayList obtenerTiposExportacion() {
        return this.modeloInformativas.obtenerTiposExportacion();
    }

    public ArrayList obtenerPeriodosExportacion() {
        return this.modeloInformativas.obtenerPeriodosExportacion();
    }

    /**
     * Paso previo a obtener la declaración.
     * Devuelve false en caso de error y añade los errores a la lista de errores.
     */
    public boolean calcularTipoObtencion(ArrayList sintactsemantic) {
        ArrayList errores = this.modeloInformativas.pasoPrevioParaObtenerDeclaracion(sintactsemantic, modeloVo);

        ListaError.borrarError();
        DatosAdicionalesObtencion dado = null;
        if (errores.size() > 0) {
            // The model returns errors as flat pairs: the error code at even positions and the
            // identifier at the following odd position. For example, [c1, n1, c2, n2] yields two
            // errors. An odd-sized list throws IndexOutOfBoundsException on the last code.
            for (int f = 0; f < errores.size(); f = f + 2) {
                dado = new DatosAdicionalesObtencion();
                dado.setNIFIdentificador(errores.get(f + 1).toString());
                ListaError.addError((String)errores.get(f), dado);
            }

        }

        // True only when the model returned no errors.
        return (errores.size() == 0);
    }

    /**
     * Método que se encarga de calcular qué periodos se pueden habilitar.
     * Devuelve false en caso de error y añade los errores a la lista de errores.
     */
    public boolean calcularPeriodosHabiles(ArrayList sintactsemantic) {
        ArrayList errores = this.modeloInformativas.pasoPrevioParaHabilitarPeriodos(sintactsemantic, modeloVo);

        ListaError.borrarError();
        DatosAdicionalesObtencion dado = null;
        if (errores.size() > 0) {
            // The errors use the same pair layout as in calcularTipoObtencion: even positions hold
            // codes, odd positions hold identifiers.
            for (int f = 0; f < errores.size(); f = f + 2) {
                dado = new DatosAdicionalesObtencion();
                dado.setNIFIdentificador(errores.get(f + 1).toString());
                ListaError.addError((String)errores.get(f), dado);
            }

        }

        return (errores.size() == 0);
    }

    /**
     * Método que se encarga de asignar el periodo al que
     * pertenece esta declaración a exportar.
     */
    public boolean setPeriodo(ArrayList et, String periodo) {
        return this.modeloInformativas.setPeriodo(et, periodo);
    }

    /**
     * Se encarga de mandar cancelar la obtención de ficheros.
     */
    public void cancelarobtenerFicheros() {
        this.modeloInformativas.cancelarobtenerFicheros();
    }

    /**
     * Pide al Modelo obtener los datos de la declaración y generar los ficheros de salida.
     *
     * @param outputInfo Contiene la información sobre el tipo de declaración.
     * @param sintactsemantic Información que restringe los valores a asignar a las partidas de la
     * declaración que hay abierta.
     */
    public ArrayList generarFichero(String outputInfo, ArrayList sintactsemantic, int tamanoVolumenes) {

        return this.modeloInformativas.obtenerFicheros(this.modeloVo, sintactsemantic, outputInfo, progreLis, tamanoVolumenes);
    }

    /**
     * Método que se encarga de obtener el número de registros de una multitabla.
     *
     * @param multitabla Nombre de la multitabla donde se realiza la consulta.
     */
    public long getRecordCount(String multitabla) {
        return this.modeloInformativas.getRecordCount(multitabla);
    }

    /**
     * Método que se encarga de obtener el número de registros de una multitabla,
     * aplicando filtro.
     *
     * @param multitabla Nombre de la multitabla donde se realiza la consulta.
     * @param filtro Condiciones que se aplican a la consulta.
     */
    public long getRecordCountFiltrado(String multitabla, ArrayList filtro) {
        return this.modeloInformativas.getRecordCountFiltrado(multitabla, filtro);
    }

    /**
     * Método que se encarga de obtener el número de registros de una multitabla,
     * aplicando filtro.
     *
     * @param modelo Modelo de datos.
     * @param multitabla Nombre de la multitabla donde se realiza la consulta.
     * @param filtro Condiciones que se aplican a la consulta.
     */
    public long getRecordCountFiltrado(ModeloVO modelo, String multitabla, ArrayList filtro) {
        return this.modeloInformativas.getRecordCountFiltrado(modelo, multitabla, filtro);
    }

    /**
     * Método que se encarga de obtener el número de registros de una multitabla,
     * aplicando filtro y orden.
     *
     * @param colOrdenada Nombre del campo ordenado.
     * @param multitabla Nombre de la multitabla donde se realiza la consulta.
     * @param filtro Condiciones que se aplican a la consulta.
     */
    public long getRecordCountOrdenado(String colOrdenada, String multitabla, ArrayList filtro) {
        return this.modeloInformativas.getRecordCountOrdenado(this.getModeloActual(), colOrdenada, multitabla, filtro);
    }

    /**
     * Método que se encarga de obtener el número de registros de una multitabla,
     * aplicando filtro y ordenado.
     *
     * @param multitabla Nombre de la multitabla donde se realiza la consulta.
     * @param filtro Condiciones que se aplican a la consulta.
     */
    public long getRecordCountOrdenado(String multitabla, ArrayList filtro) {
        return this.modeloInformativas.getRecordCountOrdenado(this.getModeloActual(), multitabla, filtro);
    }

    /**
     * Método que se encarga de mover la posición del registro de una multitabla.
     *
     * @param multitabla Nombre de la multitabla.
     * @param posicion se mueve al registro
     *
     * @return indica si la operación ha sido correcta.
     */
    public boolean moverRegistro(String multitabla, long posicion) {
        return this.modeloInformativas.moverRegistro(multitabla, posicion);
    }

    /**
     * Método que se encarga de congelar y descongelar el origen de datos.
     *
     * @param congelar indica si hay que congelar o descongelar el origen.
     */
    public void congelar(boolean congelar) {
        this.modeloInformativas.congelar(congelar);
    }

    /**
     * Guarda la ruta del fichero PDF en el Modelo.
     */
    public void setPDF(String pdf) {
        this.modeloInformativas.setPDF(pdf);
    }

    /**
     * Devuelve la ruta y nombre del fichero donde se ha exportado los datos en formato
     * PDF.
     */
    public String getPDF() {
        return this.modeloInformativas.getPDF();
    }

    /**
     * Devuelve lo que ha seleccionado el usuario en cada uno de los wizard de obtenciones.
     */
    public ArrayList getListaSeleccionObtencion() {
        return this.modeloInformativas.getListaSeleccionObtencion();
    }

    /**
     * Método que se encarga de mover la posición actual del recordset actual del modelo.
     *
     * @return número de fila dentro del resultset
     */
    public long localizaID(String nombreTabla, Long id, boolean action) {
        return this.modeloInformativas.localizaID(nombreTabla, id, action);
    }

    /**
     * Método que se encarga de cancelar la importacion.
     */
    public void cancelarImportacion() {
        this.modeloInformativas.cancelarImportacion();
    }

    /**
     * Método que se encarga de generar la declaración para el borrador.
     */
    public void generarDeclaracionParaBorrador() {
        this.modeloInformativas.generarDeclaracionParaBorrador();
    }

    /**
     * Método que se encarga de localizar un registro por su identificador lógico.
     *
     * @return número de fila dentro del resultset
     */
    public long localizaIDLogico(String nombreTabla, Long id) {
        return this.modeloInformativas.localizaIDLogico(nombreTabla, id);
    }

    public int getUltimoResultadoImportacion() {
        return this.modeloInformativas.getUltimoResultadoImportacion();
    }

    /**
     * Métodos usados para restaurar el estado de los campos de el modelo de datos.
     */
    public boolean restaurarTipoSoporte() {
        return this.modeloInformativas.restaurarTipoSoporte();
    }

    public boolean restaurarPeriodo() {
        return this.modeloInformativas.restaurarPeriodo();
    }

    /**
     * Método que se encarga de mandar a la vista
     * que debe pintar el contenido del resumen de la declaración.
     * Estas dos informaciones se mandan en un ArrayList.
     */
    public void verResumenDeclaracion(Object declaracion, Object resumenDeclaracion) {

        ArrayList informacionVerResumen = new ArrayList();
        informacionVerResumen.add(declaracion);
        informacionVerResumen.add(resumenDeclaracion);
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_RESUMENDECLARACION, informacionVerResumen);
    }
    
    /**
     * Ejecuta una sentencia SQL mediante el modelo.
     */
    public ResultSet ejecutaSQL(String sql) {
        return modeloInformativas.ejecutaSQL(sql);
    }

    /**
     * Método usado para obtener la clave activa de la tabla seleccionada.
     *
     * @param multitabla de la que se desea obtener la clave activa.
     */
    public long obtenerClaveActiva(String multitabla) {
        return this.modeloInformativas.obtenerClaveActiva(multitabla);
    }

    /**
     * Devuelve la cadena WHERE del filtro de la multitabla.
     *
     * @param filtro de la Multitabla de la que se obtiene la consulta.
     */
    public String getWhereFiltro(String filtro) {
        return this.modeloInformativas.getWhereFiltro(filtro);
    }
    /**
     * Método usado para borrar un registro. La ventana permanece en su estado.
     *
     * @param multitabla multitabla de la que se debe borrar el registro.
     * @param clvDeclaracion clave lógica del registro de la multitabla hijo que se debe borrar.
     * @param mastertFieldValue identificador de la multitabla padre del registro al que se desea borrar.
     */
    public Object borrarRegistro(Object multitabla, Object clvDeclaracion, Object mastertFieldValue, ConfigListaRegistros configLista) {

        Object datos = null;
        try {
            this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

            if (this.modeloInformativas.borrarRegistro(multitabla, clvDeclaracion, mastertFieldValue)) {
                // The record list is reloaded for the view that asked, and then the other windows
                // are refreshed.
                datos = this.actualizarlistaRegistros(configLista);
                //Actualizar el resto de ventanas.
                this.actualizarlistaDeclaraciones();

                this.actualizarlistaDeclarados();
            }

        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(true));

        }
        return datos;
    }

    /**
     * Método para crear un nuevo registro en la multitabla indicada.
     */
    public Object nuevoRegistro(Object multitabla, ConfigListaRegistros configLista) {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));
        Object datos = null;
        // A new record refreshes the same three views as a deletion.
        if (this.modeloInformativas.nuevoRegistro((String)multitabla)) {
            datos = this.actualizarlistaRegistros(configLista);
            //Actualizar el resto de ventanas.
            this.actualizarlistaDeclaraciones();

            this.actualizarlistaDeclarados();
        }
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));
        return datos;
    }

    /**
     * Método usado para abrir un Registro de un multitabla. La ventana permanece en su estado.
     *
     * @param multitabla nombre del multitabla.
     * @param clvRegistro identificador del registro.
     */
    public boolean abrirRegistro(Object multitabla, Object clvRegistro) {
        return this.modeloInformativas.abrirRegistro(multitabla, clvRegistro);
    }

    public Object EjecutarMetodo(String nombreClase, String nombreMetodo,
            Class[] argsClass, Object seft, Object[] argsInstance) {

        Class cl = this.CargaClase(nombreClase);
        Object response = null;
        try {
            response = cl.getMethod(nombreMetodo, argsClass).invoke(seft,
                    argsInstance);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return response;
    }

    public Object formatearValorParaLista(String campo, Object valor) {
        return this.modeloInformativas.formatearValorParaLista(campo, valor);
    }

    /**
     * The flag's accessors are synchronized. cerrarModelo reads it through isOcupado to decide
     * whether an asynchronous listing must be cancelled.
     */
    public synchronized void setOcupado(boolean b) {
        this.ocupado = b;
    }

    public synchronized boolean isOcupado() {
        return this.ocupado;
    }

  


    /**
     * El método se usa para listar los datos que debe pintar la vista.
     */
    public Object listarRegistrosConsultaTabla(ConfigListaRegistros configLista, String condicion) {

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT, new Boolean(true));

        Vector ldeclarado = new Vector();
        this.modeloInformativas.listarRegistrosConsultaTabla(this.modeloVo, ldeclarado, configLista, condicion);

        vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT, new Boolean(false));

        return ldeclarado;

    }

    private void limpiarGlassPane() {
        this.vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.LIMPIAR_GLASSPANE, null);
    }

    /****************************** Clases Internas ************************************/
    /**
     * Clase que contiene la creación del motor visual.
     */
    public class TCrearMotorVisual extends TareaAbs {
        public TCrearMotorVisual() {
            this.setNombreTarea("CrearMotorVisual");
        }

        /**
         * Creating the inner object runs the step.
         */
        protected Object creaEjecuta() {
            return new CrearMotorVisual();
        }

        /**
         * A weight of 10 out of the 100 spread over the load tasks.
         */
        public int getPeso() {
            return 10;
        }

        public class CrearMotorVisual {
            public CrearMotorVisual() {
                longDeTarea = 100;
                try {

                    modeloInformativas.crearMotorVisual(modeloVo, pluginLoader);

                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Imposible cargar motor Visual", e);
                    setConError(true);
                    setMensaError("Imposible cargar motor Visual");
                    // On failure the task records an error message and returns without setting
                    // done.
                    return;
                }

                actual = longDeTarea;
                done = true;
            }
        }
    }

    /**
     * Clase que contiene la carga de Preferencias
     */
    public class TCargarPreferen extends TareaAbs {
        public TCargarPreferen() {
            this.setNombreTarea("CargarPreferencias");
        }

        protected Object creaEjecuta() {
            return new CargarPreferen();
        }

        public int getPeso() {
            return 30;
        }

        public class CargarPreferen {
            public CargarPreferen() {
                longDeTarea = 100;
                try {

                    //Cargamos las preferencias.
                    InputStream inputStream = modeloVo.getRecursoAsStream("config.xml");
                    // The plugin's config.xml is loaded through the plugin loader and bound to
                    // this model.
                    AccesoPreferencias.cargarPreferencias(inputStream, true, pluginLoader, modeloVo);

                } catch (IOException e) {
                    logger.log(Level.SEVERE, "Imposible cargar preferencias, porque no tengo el jar", e);
                    setConError(true);
                    setMensaError("Imposible cargar preferencias");
                    return;
                }

                actual = longDeTarea;
                done = true;
            }
        }
    }

    /**
     * Clase que contiene carga de los Menus
     */
    public class TCargarConfigPlugin extends TareaAbs {
        public TCargarConfigPlugin() {
            this.setNombreTarea("CargarConfigPlugin");
        }

        protected Object creaEjecuta() {
            return new CargarConfigPlugin();
        }

        public int getPeso() {
            return 30;
        }

        public class CargarConfigPlugin {
            public CargarConfigPlugin() {
                setNombreTarea("CargarConfigPlugin");
                longDeTarea = 100;
                try {

                    // Menus come from the plugin jar and are handed to the view to build.
                    Collection c = menuLoader.getMenusModelo(pluginLoader, modeloVo);
                    vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CARGAR_MENU, c);

                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Imposible cargar menús.", e);
                    setConError(true);
                    setMensaError("Imposible cargar menús");
                    return;
                }

                actual = longDeTarea;
                done = true;
            }
        }
    }

    /**
     * Clase que contiene la tarea de abrir el origen de datos del modelo.
     */
    public class TAbrirOrigenDatos extends TareaAbs {
        public TAbrirOrigenDatos() {
            this.setNombreTarea("AbrirOrigenDatos");
            // The status message reads modeloVo when the task is built, so this task can only be
            // created while a model is set.
            this.statMessage = "Cargando Modelo " + modeloVo.getCodigo() + " " + modeloVo.getEjercicio() + " " + modeloVo.getVersion();
        }

        protected Object creaEjecuta() {
            return new AbrirOrigenDatos();
        }

        public int getPeso() {
            return 30;
        }

        public class AbrirOrigenDatos {
            public AbrirOrigenDatos() {
                longDeTarea = 100;
                try {

                    // Progress is shown at 60 while the origin opens and reaches 100 only on
                    // success.
                    actual = 60;
                    modeloInformativas.abrirOrigenDatos(modeloVo, pluginLoader);

                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Imposible abrir el origen de datos.", e);
                    setConError(true);
                    setMensaError("Imposible abrir el origen de datos");
                    return;
                }

                actual = longDeTarea;
                done = true;
            }
        }
    }
    /**
     * Clase que contiene la tarea de cerrar el origen de datos del modelo
     */
    class TCerrarOrigenDatos extends TareaAbs {

        public TCerrarOrigenDatos() {
            this.setNombreTarea("CerrarOrigenDatos");
            // This constructor also dereferences modeloVo, so it must run before cerrarModelo
            // clears the model.
            this.statMessage = "Cerrando Modelo " + modeloVo.getCodigo() + " " + modeloVo.getEjercicio() + " " + modeloVo.getVersion();
        }

        protected Object creaEjecuta() {
            return new CerrarOrigenDatos();
        }

        public int getPeso() {
            return 100;
        }

        public class CerrarOrigenDatos {

            public CerrarOrigenDatos() {
                longDeTarea = 100;
                actual = 100;
                // Progress is set to complete before the close and stays there even if
                // cerrarOrigenDatos throws.
                modeloInformativas.cerrarOrigenDatos();
                actual = longDeTarea;
                done = true;
            }
        }
    }
    /**
     * Clase que contiene la tarea de restaurar la apariencia de las ventanas
     * guardada en las preferencias.
     */
    class TActualizarApariencia extends TareaAbs {
        // si es false: sólo se carga la lista de declaraciones
        // si es true: se restaura la apariencia guardada
        private boolean cargarApariencia = false;

        public TActualizarApariencia(boolean cargarApariencia) {
            this.cargarApariencia = cargarApariencia;
        }

        protected Object creaEjecuta() {
            return new ActualizarApariencia(cargarApariencia);
        }

        public int getPeso() {
            return 100;
        }

        public class ActualizarApariencia {

            public ActualizarApariencia(boolean cargarApariencia) {
                setNombreTarea("ActualizarApariencia");
                statMessage = "Cargando Apariencia";
                longDeTarea = 100;
                //Si cargarApariencia es false sólo se carga la lista de declaraciones
                if (!cargarApariencia) {
                    // Restoring without a model skips the list instead of failing.
                    if (modeloVo != null) {
                        listaDeclaraciones();
                    }
                    actual = longDeTarea;
                    done = true;
                    return;
                }
                try {
                    actual = 0;
                    String preferencia;
                    // The value is a comma-separated list of window ids in restore order.
                    preferencia = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IDVentanas");
                    // An empty or missing window list falls back to just showing the declarations.
                    if ((preferencia != null) && (preferencia.equals(""))==false) {

                        String[] ventanas = preferencia.split(",");
                        // Window restoration shares 75 of the 100 progress points, using integer
                        // division. For example, 4 windows give 18 each, which is 72, and progress
                        // is then pinned to 75. More than 75 windows give a step of 0.
                        int lado = 75 / ventanas.length;

                        for (int IDVentana = 0; IDVentana < ventanas.length; IDVentana++) {
                            Integer IDVentana2 = new Integer(ventanas[IDVentana]);
                            switch (IDVentana2.intValue()) {
                                case 1: {
                                    //Lista de errores con sus datos adicionales
                                    String claseDatosAdicionales = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.ClaseDatosAdicionales");
                                    String xmlDatosAdicionales = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.XMLDatosAdicionales");
                                    if (claseDatosAdicionales != null) {
                                        if (claseDatosAdicionales.equals("")) {
                                            claseDatosAdicionales = "com.selbezo.informativas.errores.datosadicionales.DummyDatosAdicionales";
                                        }
                                        IErrorDatosAdicionales datosAdicionales = (IErrorDatosAdicionales)CargaInstancia(claseDatosAdicionales, ModeloVO.class, modeloVo);
                                        if (datosAdicionales == null) {
                                            // If no constructor that takes a ModeloVO exists or
                                            // instantiation fails, the class is created with its
                                            // no-argument constructor instead. An empty class name
                                            // falls back to DummyDatosAdicionales.
                                            datosAdicionales = (IErrorDatosAdicionales)CargaClase(claseDatosAdicionales).newInstance();
                                        }
                                        if ((datosAdicionales != null) && (xmlDatosAdicionales != null)) {
                                            datosAdicionales.parseXMLDatosAdicionales(xmlDatosAdicionales);
                                        }
                                    }
                                    getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR, null);
                                    break;
                                }
                                case 2:
                                    //Lista de declaraciones
                                    if (modeloVo != null) {
                                        listaDeclaraciones();
                                    }
                                    break;
                                case 3:
                                    //Declaración abierta.
                                    String abierta = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IDDeclaracionActual");

                                    // The stored id of the open declaration reopens that
                                    // declaration.
                                    if (abierta != null) {
                                        if (abierta.equals("") == false) {
                                            abrirDeclaracion(abierta);
                                        }
                                    }

                                    break;
                                case 6:
                                    //visualizar el log
                                    visualizarLog();
                                    break;
                                case 7:
                                    //Presentador
                                    getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_PRESENTADOR, null);
                                    break;
                                case 9:
                                    //Filtro para declarados
                                    getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_FILTRO, null);
                                    break;
                                default:
                                    //A partir de 40 son las pestañas de declarados
                                    if (IDVentana2.intValue() >= 40) {
                                        ModeloVO modelo = getModeloActual();
                                        MultiTabla multiTabla = null;
                                        String abiertoDec;
                                        String idVentana_DecActual = "APARIENCIAYACCESIBILIDAD.IDDeclaradoActual.";
                                        if (modelo != null) {
                                            // Identifiers of 40 and above encode a multitable tab
                                            // as index id − 40. This is the same offset setFocus
                                            // uses, as in 40 + n. For example, id 42 restores the
                                            // third multitable.
                                            multiTabla = modelo.getMultiTabla(IDVentana2.intValue() - 40);
                                            if (multiTabla != null) {
                                                String tabNombreMultitabla = multiTabla.getNombre();
                                                //Declarado actual
                                                abiertoDec = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", idVentana_DecActual + tabNombreMultitabla);
                                                if (abiertoDec != null) {
                                                    if (abiertoDec.equals("") == false) {
                                                        // The declarado list is loaded before the declarado
                                                        // is opened, so the stored declarado can be found in
                                                        // its tab.
                                                        listarDeclarados(abiertoDec, tabNombreMultitabla);
                                                        abrirDeclarado(tabNombreMultitabla, abiertoDec);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Unknown identifiers below 40 are overwritten with "0" in
                                        // the array. The activation loops below then never match
                                        // them against a stored active-window id.
                                        ventanas[IDVentana] = new Integer(0).toString();
                                    }
                            }
                            actual += lado;
                        }
                        // The fixed checkpoints 75, 80, 85 and 90 mark the active-tab, content,
                        // info and maximized restores.
                        actual = 75;
                        String ventanaActiva = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IDActivoSeleccion");
                         if (ventanaActiva != null) {
                            if (ventanaActiva.equals("") == false) {
                                for (int IDVentana = 0; IDVentana < ventanas.length; IDVentana++) {
                                    if (ventanaActiva.equals(ventanas[IDVentana])) {
                                        getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTIVAR_TAB, new Integer(ventanaActiva));
                                    }
                                }
                            }
                        }
                        actual = 80;
                        ventanaActiva = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IDActivoContenido");
                        if (ventanaActiva != null) {
                            if (ventanaActiva.equals("") == false) {
                                for (int IDVentana = 0; IDVentana < ventanas.length; IDVentana++) {
                                    if (ventanaActiva.equals(ventanas[IDVentana])) {
                                        getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTIVAR_TAB, new Integer(ventanaActiva));
                                    }
                                }
                            }
                        }
                        actual = 85;
                        ventanaActiva = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IDActivoInformacion");
                        if (ventanaActiva != null) {
                            if (ventanaActiva.equals("") == false) {
                                for (int IDVentana = 0; IDVentana < ventanas.length; IDVentana++) {
                                    if (ventanaActiva.equals(ventanas[IDVentana])) {
                                        getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.ACTIVAR_TAB, new Integer(ventanaActiva));
                                    }
                                }
                            }
                        }
                        actual = 90;
                        ventanaActiva = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IDMax");
                        // A stored maximized tab takes precedence; the stored window size is
                        // applied only when none is stored.
                        if ((ventanaActiva != null) && (ventanaActiva.equals("") == false)) {
                            for (int IDVentana = 0; IDVentana < ventanas.length; IDVentana++) {
                                if (ventanaActiva.equals(ventanas[IDVentana])) {
                                    getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.MAXIMIZAR_TAB, new Integer(ventanaActiva));
                                }
                            }
                        } else {
                            //Tamaño de la ventana
                            String ventanalargo = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IHor");
                            String ventanaancho = AccesoPreferencias.getValorPreferencia("APARIENCIAYACCESIBILIDAD", "APARIENCIAYACCESIBILIDAD.IVer");
                            if ((ventanalargo != null) && (ventanalargo.equals("") == false) && (ventanaancho != null) && (ventanaancho.equals("") == false)) {
                                // IHor and IVer must both be non-empty decimals. A value that is
                                // not numeric throws and fails the task.
                                Point2D.Double puntoL = new Point2D.Double(new Double(ventanalargo).doubleValue(), new Double(ventanaancho).doubleValue());
                                getVista().showDisplay(IVistaPlataformaInformativas.EnumDisplay.AJUSTARTAM_TAB, puntoL);
                            }
                        }
                    } else {
                        if (modeloVo != null) {
                            listaDeclaraciones();
                        }
                    }

                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Imposible mostrar vista.", e);
                    setConError(true);
                    setMensaError("Imposible mostrar vista.");
                    return;
                }

                actual = longDeTarea;
                done = true;
            }
        }
    }
}
