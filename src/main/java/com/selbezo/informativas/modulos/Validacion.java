package com.selbezo.informativas.modulos;

import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.FuncionesUtilesExportacion;
import com.selbezo.informativas.ControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.tareas.TareaSplash;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase cargadora de la aplicación informativas
 *
 */
public class Validacion {
    /**
     * Atributo parametros de la clase
     */
    private InterfazModulo parametros;
    /**
     * El {@link Logger} para esta clase La configuración del mismo viene
     * definida en <i>Log/logging.properties</i> del directorio de trabajo
     */
    private static Logger logger;
    /**
     * Nos permitirá enviar mensajes al usuario
     */
    private static ResourceBundle bundle;
    /**
     * Para almacenar el objeto modelo de la lógica del modulo
     */
    static ModeloVO modeloVo;
    /**
     * Channel of the ".lock" file opened by checkInstancia; it stays open while the lock is held,
     * because closing the channel also releases any lock taken through it.
     */
    private static FileChannel fileLock = null;
    /**
     * Lock taken by checkInstancia; null until that succeeds, so liberarFicheroLock can run even
     * when no lock was taken.
     */
    private static FileLock lock = null;
    /**
     * Cached result of getOSId; null until the first call.
     */
    private static String osId = null;
    /**
     * Values kept for this JVM session only; they are never written to disk.
     */
    private static final Properties tempProperties = new Properties();
    private static TareaSplash tarea;
    /*
     * Si el frame está activo (porque no estamos en inicio sin datos) no
     * cerramos todavia el splash 
     */
    public static boolean frameActivo;

    /**
     * Método estático de carga
     */
    static {
        /*
         * Carga las preferencias de este módulo
         */
        AccesoPreferencias.cargarPreferencias(ControladorPlataformaInformativas.class.getClassLoader().getResourceAsStream(
                "com/selbezo/informativas/preferencias/Preferencias.xml"), false, null, null);
        // Any missing logging.properties or I/O error lands in the catches below; the logger is
        // then created afterwards with the default logging configuration.
        try {

            // The file is read and then rewritten in place, so it must exist and be writable in
            // the working directory.
            String rutaLog = PathTrabajo.getPathTrabajoSinProtocolo() + "Log" + File.separatorChar + "logging.properties";
            Properties p = new Properties();
            /*
             * Para que si hay otros módulos de la arquitectura los loggers
             * apunten el mismo FileHandler hay que establecerle un pattern
             * fijo
             */
            FileInputStream is = new FileInputStream(rutaLog);
            // Settings from this file only take effect when the LogManager reads
            // java.util.logging.config.file, which is set further down.
            p.load(is);
            String rutaLogFichero;
            String dirLog = AccesoPreferencias.getValorPreferencia("Log", "dirLog");
            // With no "dirLog" preference the log goes to Log/informativas.log under the working
            // directory.
            if (dirLog == null || dirLog.equals("")) {
                rutaLogFichero = PathTrabajo.getPathTrabajoSinProtocolo() + "Log" + File.separatorChar + "informativas.log";
            } else {
                // Example: dirLog "/tmp/logs" gives "/tmp/logs/informativas.log" on a '/'
                // separator system.
                rutaLogFichero = dirLog + File.separator + "informativas." + "log";
            }
            /*
             * Para cambiar el nivel de log de ALL a otro Primero leemos el
             * nivel la preferencia
             */
            String nivelLog = AccesoPreferencias.getValorPreferencia("Log", "nivelLog"); // Alto,Medio,Bajo
            /*
             * Por defecto lo ponemos en WARNING
             */
            Level nivel = null;
            // An empty or missing preference and "Bajo" both map to WARNING.
            if (nivelLog == null || nivelLog.equals("")) {
                nivel = Level.WARNING;
            } else if (nivelLog.equals("Alto")) {
                // Any value other than Alto, Medio or Bajo leaves nivel null, and setLevel(null)
                // then makes each logger inherit its level.
                nivel = Level.ALL;
            } else if (nivelLog.equals("Medio")) {
                nivel = Level.CONFIG;
            } else if (nivelLog.equals("Bajo")) {
                nivel = Level.WARNING;
            }

            // A fixed pattern puts every module's FileHandler on the same log file.
            p.setProperty("java.util.logging.FileHandler.pattern", rutaLogFichero);
            // The input stream is closed before the same path is opened for writing.
            is.close();
            // The output stream is never closed, and store does not close it.
            FileOutputStream os = new FileOutputStream(rutaLog);
            p.store(os, null);
            // The property must be set before the first Logger.getLogger call, so that LogManager
            // initialisation reads the rewritten file.
            System.setProperty("java.util.logging.config.file", rutaLog);
            logger = Logger.getLogger(Validacion.class.getName());
            logger.setLevel(nivel);
            // The parent is the root logger, so this level affects every logger that has no level
            // of its own.
            logger.getParent().setLevel(nivel);
            /*
             * Intentaremos recuperar la opción verbose de la aplicación (no lo
             * recupera hasta la lectura de las preferencias) por si tenemos
             * opción verbose a no.
             */
            try {
                // If "verbose" is unset, getProperty returns null and this line throws
                // NullPointerException; the catch below then removes the console handler just the
                // same. The console output is kept only when verbose is "true" (case ignored).
                if (!System.getProperty("verbose").equalsIgnoreCase("true")) {
                    /*
                     * Desactivamos la opción console para que no aparezcan
                     * excepciones por consola
                     */
                    Logger l = logger.getParent();
                    Handler[] handlers = l.getHandlers();
                    for (int i = 0; i < handlers.length; i++) {
                        // The handler is matched by its toString text, not by its class, so
                        // subclasses are only caught if that text contains the name.
                        if (handlers[i].toString().contains("ConsoleHandler")) {
                            handlers[i].close();// Cerramos el stream
                            l.removeHandler(handlers[i]);
                        }
                    }
                    // The parent is already l; this call leaves the logger tree unchanged.
                    logger.setParent(l);
                }
            } catch (Exception ex) {
                /*
                 * En este caso no estaba definida la opción verbose, por lo que
                 * si que quitaremos la opción console
                 */
                Logger l = logger.getParent();
                Handler[] handlers = l.getHandlers();
                for (int i = 0; i < handlers.length; i++) {
                    if (handlers[i].toString().contains("ConsoleHandler")) {
                        handlers[i].close();// Cerramos el stream
                        l.removeHandler(handlers[i]);
                    }
                }
                logger.setParent(l);
            }
            // Runs only after the logging setup above succeeds.
            AccesoPreferencias.setLogger();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (logger == null) {
            logger = Logger.getLogger(Validacion.class.getName());
        }
        // Set even when the logging setup failed.
        frameActivo = false;
    }

    /**
     * Constructor
     * @param parametros parámetros del módulo
     */
    public Validacion(InterfazModulo parametros) {
        this.parametros = parametros;
    }

    /**
     * Es el método de ejecución, crea un frame de {@link FramePlataformaModulosInformativas},
     * el {@link IModeloPlataformaInformativasValidacion modelo}, la
     * {@link VistaPlataformaModulosInformativas vista} y el
     * {@link IControladorPlataformaInformativasValidacion controlador}, y
     * valida el fichero de datos recibido o muestra los errores recibidos
     */
    public void ejecutar() {
        try {
            /*
             * Escribe en el log los datos del entorno de ejecución
             */
            ponEnLogConfig();
            /*
             * Crea el objeto para acceso a los mensajes del paquete
             * <i>com/selbezo/informativas/recursos/PlataformaInformativasResourceBundle</i>
             */
            loadResourceBundle();
            // The message refers to the look and feel, but none is set here.
            logger.fine("Ponemos el LookAndFeel del sistema o el preferido");
            /*
             * Si no se ha indicado otro, se usa ModeloDBCloudScapeManager
             */
            if (System.getProperties().getProperty("com.selbezo.informativas.dbmanagerclass") == null) {
                // An implementation already given on the command line is kept; the default is only
                // filled in when the property is absent.
                System.getProperties().put("com.selbezo.informativas.dbmanagerclass",
                        "com.selbezo.informativas.dbmanager.ModeloDBCloudScapeManager");
                logger.info("ModeloDBManagerFactory= ModeloDBCloudScapeManager");
            }
            logger.fine("Carga el Frame");

            // The view constructor registers itself with the frame, so the frame must exist before
            // the view.
            FramePlataformaModulosInformativas frame = new FramePlataformaModulosInformativas();
            IModeloPlataformaInformativasValidacion modelo = new ModeloPlataformaInformativasValidacion();
            IVistaPlataformaInformativas vista = new VistaPlataformaModulosInformativas(frame);
            IControladorPlataformaInformativasValidacion controlador = new ControladorModulosPlataformaInformativas(modelo,
                    vista);
            // The controller constructor is given the model and the view, and only then does the
            // model get its back reference to the controller.
            modelo.setControladorModulos(controlador);
            logger.fine("Lo muestra");
           
            // The paths must be set before crearFlag, since the flag file is created from the path
            // set here.
            controlador.setImpresionEnPruebas(false);
            // Pongo el path con el fichero flag
            
            controlador.setPathFlag(parametros.getPathFicheroFlag());
            // Ruta del fichero de errores
            controlador.setPathFicheroErrores(parametros.getPathFicheroErrores());
            // Ruta_fichero_de_salida
            controlador.setPathResultado(parametros.getPathFicheroResultado());
            // Ruta generación ficheros PDF
            controlador.setPathFicheroPDF(parametros.getPathFicheroPDF());
            // Errors already passed in by the caller skip validation entirely. Old error and
            // result files are deleted first, so no stale output is left behind.
            controlador.setHayCopiaAdicional(parametros.isCopiaAdicional());
            controlador.setMensajeVentana(parametros.isMensajeVentana());
            ((IControladorPlataformaInformativasValidacion) vista.getControlador()).crearFlag();
            if (parametros.getListaErrores() != null) {
                FuncionesUtiles.borraFichero(controlador.getPathFicheroErrores());// Fichero
                // de
                // errores
                FuncionesUtiles.borraFichero(controlador.getPathResultado());// Fichero
                // resultado
                modelo.mostrarErrores(parametros.getListaErrores());
                vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION,
                        parametros.getPathFicheroErrores());
            } else {

                // Pongo las preferencias de impresión de la validación
                controlador.inicializarPreferenciasImpresionValidacion();
                /*
                 * Si tiene fichero adicional para cargar. Cargar el fichero
                 */
                if (parametros.getPathFicheroDatosAdicionales() != null) {
                    // Only set when a path is given, so a null path never reaches the controller.
                    controlador.setPathFicheroAdicional(parametros.getPathFicheroDatosAdicionales());
                }
                if (parametros.isSoloValidacion()) {
                    // "VI" validates only. "MI" also issues a receipt and prints; see validar.
                    controlador.setModo("VI");
                } else {
                    controlador.setModo("MI");
                }
                // The result file is only created when validation, and in "MI" mode the receipt
                // too, succeed.
                if (validar(new File(parametros.getPathFicheroDatos()), controlador, modelo, vista, parametros.getPathFicheroErrores())) {
                    // Creo el fichero resultado si lo hay
                    ((IControladorPlataformaInformativasValidacion) vista.getControlador()).crearFicheroResultado(controlador
                            .getModo());
                }
                // Restaurar las preferencias que se cargaron al principio
                controlador.restaurarPreferenciasImpresionValidacion();
            }
            // Releasing the lock and removing the flag run only on the normal path. After an
            // exception they are skipped, so the .lock file and the flag are left in place.
            liberarFicheroLock();
            // quita flag
            ((IControladorPlataformaInformativasValidacion) vista.getControlador()).borrarFlag();
        } catch (Exception e) {
            // The error is only logged, not rethrown, so the caller cannot tell that ejecutar
            // failed.
            logger.log(Level.SEVERE, "Error grave, la aplicación se cerrará...", e);
            return;
        } finally {
            // Only logs; the splash itself is closed through quitaSplash.
            logger.fine("Quita el Splash");
        }
    }

    /**
     * Valida el fichero, si es el modo VI no imprime el archivo en pdf. En el
     * caso de MI lo imprime.
     * @param fichero a validar
     * @param controlador valida fichero, hace el volcado y si procede lo
     *            imprime
     * @param modelo muestra los errores
     * @param vista muestra la pantalla de errores
     * @param pathFicheroErrores ruta del fichero de errores
     * @return true si el modelo del fichero es valido
     */
    private static boolean validar(File fichero, IControladorPlataformaInformativasValidacion controlador,
            IModeloPlataformaInformativasValidacion modelo, IVistaPlataformaInformativas vista, String pathFicheroErrores) {
        // Stays false if validarFichero throws, because the exception is swallowed below.
        boolean res = false;
        try {
            res = controlador.validarFichero(fichero);

            // Receipt generation and printing happen only when validation succeeded and the mode
            // is "MI" (case ignored).
            if (res && controlador.getModo().compareToIgnoreCase("MI") == 0) {
                // Generar justificante en el modo MI
                String numeroECAJustificante = generarNumeroJustificanteValidacion(controlador);

                // An empty receipt number is treated as a failure: error 99989 is shown and
                // nothing is printed.
                if (numeroECAJustificante.length() != 0) {
                    // Imprimir el documento en el modo MI
                    res = controlador.imprimirDatosFichero(numeroECAJustificante);
                } else {
                    // mostramos mensaje de error: no imprime sin justificante
                    ArrayList errores = new ArrayList();
                    // Arguments passed as "0" and code "99989"; the error list is built here and
                    // shown right away.
                    controlador.addErrLista(errores, "0", "99989"); // ERROR 99989:No generada
                    // justificante para
                    // contribuyente
                    modelo.mostrarErrores(errores);
                    vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION,
                            pathFicheroErrores);
                    // Returns false even though validation succeeded, so the caller does not
                    // create the result file.
                    return false;

                }
            }
        } catch (java.lang.Exception ex) {
            // Any exception, including one from printing, is only printed, and res is set to
            // false.
            ex.printStackTrace();
            res = false;
            ex.toString();
        }
        return res;
    }

    /**
     * Genera el justificante de validaci&oacute;n
     * @param controlador EL controlador de informativas
     * @return String
     */
    private static String generarNumeroJustificanteValidacion(IControladorPlataformaInformativasValidacion controlador) {
        // Recogeremos La partida de cabecera Numero justificante ECA
        controlador.getMotor().moveFirst("TIPO1");
        // The cursor moves to the first TIPO1 record before reading, so the header and NIF come
        // from that record. An empty option list here throws IndexOutOfBoundsException.
        String numeroJustificanteCabecera = controlador.getMotor().obtenerOpcion("CABECERANUMJUSTIFICANTE").get(0).toString();
        // Recogeremos NIF cantidad contribuyente
        String NIF = controlador.getMotor().obtenerPartida("T1_NIF").toString();
        // Recogemos el ejercicio
        String ejercicio = controlador.getModeloActual().getEjercicio();
        // El justificante se genera con el ejercicio siguiente al almacenado
        String ejercicioMasUno = String.valueOf(new Integer(ejercicio).intValue() + 1);

        // Concatenar las partidas que integran el Nº ECA justificante.
        String[] partidas = { numeroJustificanteCabecera, NIF, ejercicioMasUno };
        // The generated number is stored in the "T1_JUSTIFICANTE" field and then read back, so
        // what is returned is the value held by the engine.
        controlador.getMotor().partidaModificada("T1_JUSTIFICANTE", FuncionesUtilesExportacion.generaNumeroJustificante(partidas));

        return (String) controlador.getMotor().obtenerPartida("T1_JUSTIFICANTE");

    }

    /**
     * Permite almacenar valores provisionales, por si necesitásemos de
     * información a mantener durante la sesión de trabajo pero que no
     * corresponda a almacenar en preferencias.
     * @param key para el valor almacenado
     * @param value valor
     */
    public static void setTempProperty(String key, String value) {
        // Properties.setProperty throws NullPointerException on a null key or value.
        tempProperties.setProperty(key, value);
    }

    /**
     * Recupera la información almacenada por {@link #setTempProperty}
     * @param key valor del elemento almacenado
     * @return valor asociado a key
     */
    public static String getTempProperty(String key) {
        return tempProperties.getProperty(key);
    }

    /**
     * Carga <tt>PlataformaInformativasResourceBundle</tt> en
     * <tt>bundle</tt><br>
     * Este fichero recoge los mensajes para el usuario de la librería
     * informativas
     */
    private static void loadResourceBundle() {
        // The messages are always loaded in Spanish, whatever the system locale is.
        bundle = ResourceBundle.getBundle("com.selbezo.informativas.recursos.PlataformaInformativasResourceBundle", new Locale("es"));
    }

    /**
     * Saca unos datos de interés en el Log con lo que podamos validar el
     * entorno en el que estamos
     */
    private static void ponEnLogConfig() {
        // The current level is saved and the level is forced to CONFIG, so these lines are logged
        // even when the configured level is WARNING. The saved level is put back afterwards.
        Level level = logger.getLevel();
        logger.setLevel(Level.CONFIG);
        logger.log(Level.CONFIG, "Sistema operativo: {0}", System.getProperty("os.name"));
        logger.log(Level.CONFIG, "Versión: {0}", System.getProperty("os.version"));
        logger.log(Level.CONFIG, "Versión java: {0}", System.getProperty("java.version"));
        logger.log(Level.CONFIG, "Propietario Java: {0}", System.getProperty("java.vm.vendor"));
        logger.log(Level.CONFIG, "Nombre Java VM: {0}", System.getProperty("java.vm.name"));
        logger.log(Level.CONFIG, "Version de Runtime: {0}", System.getProperty("java.runtime.version"));
        logger.log(Level.CONFIG, "Directorio de java: {0}", System.getProperty("java.home"));
        // Despite the label, totalMemory is the heap size at this moment, not the initial heap.
        logger.log(Level.CONFIG, "VM Initial Memory : {0}", Runtime.getRuntime().totalMemory() + " bytes");
        logger.log(Level.CONFIG, "VM Maximum Memory : {0}", Runtime.getRuntime().maxMemory() + " bytes");
        logger.setLevel(level);
    }

    /**
     * Muestra el Splash
     */
    static void muestraSplash() {
        // new never returns null, so the check below always passes.
        tarea = new TareaSplash();
        if (tarea != null) {
            tarea.go(true);
            try {
                // Waits one second so the splash is shown before the work goes on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // The thread's interrupt flag is not restored after logging.
                logger.log(Level.FINE, "InterruptedException {0}", e);
            }
        }
    }

    /**
     * Cierra el splash
     */
    static void quitaSplash() {
        // Setting tarea to null makes a second call harmless.
        if (tarea != null) {
            tarea.quitaSplash();
            tarea = null;
        }
    }

    /**
     * Obliga a que exista un sólo proceso de Plataforma en ejecución, para
     * ello usa un fichero lock y lo bloquea, en el caso de que este ya esté
     * bloqueado lanza una excepción.<br>
     * El fichero lock se graba en el directorio de trabajo
     * @param bSiMantener no se utiliza
     * @throws IOException si el fichero lock ya está bloqueado
     */
    private static void checkInstancia(boolean bSiMantener) throws IOException {
        // The FileOutputStream truncates the ".lock" file each time. tryLock returns null when
        // another process holds the lock; the channel is still stored so that liberarFicheroLock
        // can close it.
        fileLock = new FileOutputStream(PathTrabajo.getPathTrabajoSinProtocolo() + ".lock").getChannel();
        // tryLock throws OverlappingFileLockException, not null, if this same JVM already holds
        // the lock.
        FileLock nuevoLock = fileLock.tryLock();
        if (nuevoLock == null) {
            throw new IOException("Fichero lock ya está bloqueado");
        }
        lock = nuevoLock;
    }

    /**
     * Retorna el <i>ResourceBundle</i> definido para esta clase de tal modo que
     * puedan las otras utilizarlo para recuperar mensajes para el usuario.<br>
     * El fichero es <i>PlataformaInformativasResourceBundle</i> del package
     * <i>com/selbezo/informativas/recursos</i>
     * @return objeto {@link ResourceBundle} utilizado por el módulo
     */
    public static ResourceBundle getResourceBundle() {
        // Stays null until ejecutar has called loadResourceBundle.
        return Validacion.bundle;
    }

    /**
     * Libera el fichero lock para otro proceso
     */
    public static void liberarFicheroLock() {
        // The lock is released first, then the channel is closed. Neither field is reset to null
        // afterwards.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Imposible liberar el bloque del fichero lock", e);
            }
        }
        if (fileLock != null) {
            try {
                fileLock.close();
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Imposible cerrar el fichero lock", e);
            }
        }
    }

    /**
     * Retorna el identificativo de plataforma del SO en que esta corriendo la
     * aplicación<br>
     * Las posible salidas son:
     * <ul>
     * <li>W: Windows</li>
     * <li>L: Linux</li>
     * <li>M: Mac OS</li>
     * <li>O: Otros</li>
     * </ul>
     * A partir del resultado de la llamada al sistema:
     * System.getProperty("os.name")
     * @return String Sistema Operativo
     */
    public static String getOSId() {
        // The OS id is worked out once and cached. The checks are in order and case sensitive; for
        // example "Mac OS X" gives "M".
        if (osId == null) {
            String strOS = System.getProperty("os.name");
            if (strOS.indexOf("Windows") != -1) {
                osId = "W";
            } else if (strOS.indexOf("Linux") != -1) {
                osId = "L";
            } else if (strOS.indexOf("Mac") != -1) {
                osId = "M";
            } else {
                osId = "O";
            }
        }
        return osId;
    }
}
