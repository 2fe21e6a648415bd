/*
 * Starts the desktop application. The static initializer runs first: it applies the Mac menu
 * settings, loads the bundled preferences, rewrites the logging properties file with the log path
 * from those preferences, and sets the logger levels. main then takes an exclusive lock on a file
 * in the work directory so that a second instance shows a warning and exits. It arms a memory
 * warning, shows a splash, removes model directories marked for deletion, may ask to reopen the
 * last model, and wires the frame, model, view and controller, possibly starting a silent platform
 * update. The logger, the lock channel, the splash task, the temporary properties and frameActivo
 * are static state shared by these steps.
 */
package com.selbezo.informativas;

import com.selbezo.informativas.IVistaPlataformaInformativas.EnumDisplay;
import com.selbezo.informativas.gui.ActualizacionAutomatica;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.lookandfeel.CargarLookandFeel;
import com.selbezo.informativas.gui.novedades.WizardNovedades;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.tareas.TareaSplash;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;
import com.selbezo.util.os.IJava2MacListener;
import com.selbezo.util.os.Java2MacManager;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * PlataformaInformativas. Clase de entrada a la aplicación.
 *
 */
public class PlataformaInformativas {

    /**
     * Assigned in the static initializer, either after the logging file is configured or by the
     * fallback at its end, so it is non-null by the time main runs.
     */
    private static Logger logger;
    /**
     * Written by the memory listener on the notification thread and read later by the Runnable on
     * the Swing event thread to build the dialog text.
     */
    static double porcenMemo;

    static ModeloVO modeloVo;
    
    /**
     * Channel on the ".lock" file, kept open for the life of the process so the lock stays held.
     * It is stored even when tryLock fails, so liberarFicheroLock can still close it.
     */
    private static FileChannel fileLock = null;
    /**
     * Non-null only when checkInstancia acquired the lock.
     */
    private static FileLock lock = null;
    /**
     * HTML message for the reopen prompt. MessageFormat fills {0} with the model code and {1} with
     * its ejercicio in getAbrirUltimoModeloDialog.
     */
    private final static String msgAbrirModeloFormat = "<html>" + InformativasMensajes.getString("PlataformaInformativas.Abrirmodelo.Texto.1") + "<b>" + InformativasMensajes.getString("PlataformaInformativas.Abrirmodelo.Texto.2") + "</b>" + InformativasMensajes.getString("PlataformaInformativas.Abrirmodelo.Texto.3") + "<p>" +InformativasMensajes.getString("PlataformaInformativas.Abrirmodelo.Texto.4") + "<p>" 
    + "<p>" + InformativasMensajes.getString("PlataformaInformativas.Abrirmodelo.Texto.5") + "<b>" + InformativasMensajes.getString("PlataformaInformativas.Abrirmodelo.Texto.6") + " {0} {1}" + "</b><p>" 
    + InformativasMensajes.getString("PlataformaInformativas.Abrirmodelo.Texto.7") + "</html>";

    /**
     * Cached on the first getOSId call.
     */
    private static OSId osId=null;

    //Propiedades temporales que se pueden guardar durante la ejecución.
    private static final Properties tempProperties = new Properties();
    //clase que muestra el splash.
    private static TareaSplash tarea;
    //Comprobamos si se ha abierto ya la ventana.
    public static boolean frameActivo;
    /**
     * Loaded lazily by getResourceBundle.
     */
    private static ResourceBundle bundle;

    static {
        // Runs before anything else in the initializer, ahead of any window created in main.
        setMacOSXProps();
        //Carga de preferencias desde fichero
        AccesoPreferencias.cargarPreferencias(
                ControladorPlataformaInformativas.class.getClassLoader().getResourceAsStream("com/selbezo/informativas/preferencias/Preferencias.xml"), //$NON-NLS-1$
                false, null,null);
        // Preferences must already be loaded here, because the log directory and level below are
        // read from them.
        try {
            // Configuraci&oacute;n de los logs
            String rutaLogging = PathTrabajo.getPathTrabajoSinProtocolo() + "Log" + File.separatorChar + "logging.properties";
            Properties properties = new Properties();
            // If the logging.properties file under the work directory's Log folder is missing,
            // FileNotFoundException skips the whole configuration, and the fallback below creates
            // a plain logger.
            FileInputStream fis = new FileInputStream(rutaLogging);
            properties.load(fis);

            // Ruta log
            String ruta;
            String ficheroLog;
            // A null or empty dirLog uses the Log folder of the work directory; otherwise the
            // separator is appended, so a dirLog of "C:\logs" gives "C:\logs\informativas.log".
            String rutaLog = AccesoPreferencias.getValorPreferencia("Log", "dirLog");
            if (rutaLog == null || rutaLog.equals("")) {
                ruta = PathTrabajo.getPathTrabajoSinProtocolo() + "Log" + File.separatorChar;
            } else {
                ruta = rutaLog + File.separator;
            }

            ficheroLog = ruta + "informativas.log";

            //Nivel log
            Level nivel=null;
            // Maps the preference to a level: null or empty gives WARNING, "Alto" gives ALL,
            // "Medio" gives CONFIG and "Bajo" gives WARNING. Any other text leaves nivel null, and
            // null is what the two setLevel calls below receive.
            String NivelLog = AccesoPreferencias.getValorPreferencia("Log", "nivelLog");
            if (NivelLog == null || NivelLog.equals("")) {
                nivel = Level.WARNING;
            } else {
                if (NivelLog.equals("Alto")) {
                    nivel = Level.ALL;
                } else if (NivelLog.equals("Medio")) {
                    nivel = Level.CONFIG;
                } else if(NivelLog.equals("Bajo")) {
                    nivel = Level.WARNING;
                }
            }

            // Establecer las propiedades en caso de ser necesario
            properties.setProperty("java.util.logging.FileHandler.pattern", ficheroLog); //$NON-NLS-1$

            // Se vuelcan las propiedades al fichero
            fis.close();
            // The pattern is written back to the same file, and the config-file property is set,
            // before the first Logger.getLogger call here, so the stored pattern is in place when
            // the logging configuration is read.
            FileOutputStream fos = new FileOutputStream(rutaLogging);
            properties.store(fos, null);

            // Establecer la propiedad con la ubicación del fichero
            // de propiedades de logs
            System.setProperty("java.util.logging.config.file", rutaLogging); //$NON-NLS-1$

            // Level and handler changes apply only when this whole block succeeds; otherwise the
            // logger keeps the default configuration.
            logger = Logger.getLogger(PlataformaInformativas.class.getName());
            
            logger.setLevel(nivel);
            
            // getParent returns the nearest existing ancestor logger, which receives the same
            // level.
            java.util.logging.Logger plataformaLogger = logger.getParent();
            plataformaLogger.setLevel(nivel);
            try {
            	// When the "verbose" property is absent, getProperty returns null and
            	// equalsIgnoreCase throws a NullPointerException. The catch below then removes the
            	// console handlers the same way, so console output is kept only when verbose is
            	// "true".
            	if (!System.getProperty("verbose").equalsIgnoreCase("true")) {
            		Handler[] handlers = plataformaLogger.getHandlers();
            		for (int i=0; i<handlers.length; i++) {
            			// Matches on the handler's toString, whose default form contains the class
            			// name, so ConsoleHandler instances are closed and detached from the
            			// ancestor.
            			if (handlers[i].toString().contains("ConsoleHandler")) {
            				int a = i;
            				handlers[a].close();
            				plataformaLogger.removeHandler(handlers[a]);
            			}
            		}
            		logger.setParent(plataformaLogger);
            	}
            } catch (Exception e) {
            	// Same removal as above, reached when the verbose check throws.
            	Handler[] handlers = plataformaLogger.getHandlers();
        		for (int i=0; i<handlers.length; i++) {
        			if (handlers[i].toString().contains("ConsoleHandler")) {
        				int a = i;
        				handlers[a].close();
        				plataformaLogger.removeHandler(handlers[a]);
        			}
        		}
            	logger.setParent(plataformaLogger);
            }

            AccesoPreferencias.setLogger();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Guarantees a logger even when the configuration failed before it was obtained.
        if (logger == null) {
            logger = Logger.getLogger(PlataformaInformativas.class.getName());
        }
        // Stays false until main has made the frame visible.
        frameActivo=false;
    }

    /**
     * Startup sequence. Each later step depends on the earlier ones: the single-instance check,
     * the memory warning, the splash, the look and feel, the help set, the model cleanup, the
     * reopen prompt, and then the frame, view and controller.
     */
    public static void main(String[] args) {
        //Comprobamos si ya  estaba en ejecución la aplicación
        try {
            // Throws IOException when another process already holds the lock, because tryLock
            // returned null, or when the lock file cannot be opened.
            checkInstancia(true);
        } catch (IOException e) {
            try {
                // Loads the look and feel so the warning dialog matches the application; any
                // failure there is ignored.
                CargarLookandFeel.cargaLookandFeel(null);
            } catch (Exception e1) {
                //nada
            }
            logger.log(Level.INFO, "Ya existe una instancia de esta aplicación en ejecución.", e); //$NON-NLS-1$
            JOptionPane.showMessageDialog(null, InformativasMensajes.getString("PlataformaInformativas.Optionpane.Mensaje.1"), //$NON-NLS-1$
                    InformativasMensajes.getString("PlataformaInformativas.Optionpane.Mensaje.2"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
            // The lock was not acquired at this point, so this only closes the channel opened by
            // checkInstancia.
            liberarFicheroLock();
            System.exit(0);
        }
        
        //Mostramos mensaje de advertencia para cuando
        //detectamos que nos quedamos sin memoria disponible.
        //Damos un porcentaje del 85% para detectar que nos quedamos sin memoria
        MemoryWarningSystem.setPercentageUsageThreshold(0.85); 

        //Encola el Runnable para que se muestre el mensaje.
        final Runnable mensaWMemo = new Runnable() {
                // Shows the percentage stored by the most recent listener call.
                public void run() {
                JOptionPane.showMessageDialog(null,"La memoria de la aplicación está al "+porcenMemo+"% de su capacidad","Problemas memoria",JOptionPane.WARNING_MESSAGE);
                }
            };
        MemoryWarningSystem mws = new MemoryWarningSystem();
        mws.addListener(
                new MemoryWarningSystem.Listener() {
                        // Computes the percentage as round(usado*100/max); for example, 870 MB
                        // used of a 1000 MB maximum gives 87, stored as the double 87.0 and shown
                        // as "87.0%".
                        public void memoryUsageLow(long usado, long max) {
                        porcenMemo = Math.round (usado*100.0/max);
                        logger.warning("La memoria está casi llena. Está al = "+porcenMemo+"%");
                        logger.warning("Memoria usada............= "+usado);
                        logger.warning("Memoria máxima que tengo.= "+max);
                        // Muestra mensaje.
                        // Llama al método run() de mensaWMemo,
                        // desde el Dispatch Thread (o hilo de GUI).
                        SwingUtilities.invokeLater(mensaWMemo);
                        // After the first warning the threshold rises from 85% to 95%, so the next
                        // notice comes only closer to exhaustion.
                        MemoryWarningSystem.setPercentageUsageThreshold(0.95);
                    }
                }
            );
        
        try {
            ModeloPlataformaInformativas modeloPlataformaInformativas = null;
            IVistaPlataformaInformativas vistaPlataformaInformativas = null;

            // The splash is shown before the slower initialization; muestraSplash also blocks this
            // thread for one second.
            muestraSplash();

            //Se ponen en el logger datos "probablemente útiles" sobre el sistema
            ponEnLogConfig();

            logger.fine("Ponemos el LookAndFeel del sistema o el preferido"); //$NON-NLS-1$
            CargarLookandFeel.cargaLookandFeel(null);

            com.Ostermiller.util.Browser.init();

            // The default database manager class applies only when the property was not already
            // supplied, for example with a -D option at launch.
            if (System.getProperties().getProperty("com.selbezo.informativas.dbmanagerclass") == null) { //$NON-NLS-1$
                System.getProperties().put("com.selbezo.informativas.dbmanagerclass", "com.selbezo.informativas.dbmanager.ModeloDBCloudScapeManager"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            JavaHelpLauncher.initialize("Plataforma Informativas.hs", PlataformaInformativas.class.getClassLoader()); //$NON-NLS-1$

            // Runs before the reopen prompt so that model directories marked for deletion are gone
            // first. If the last model was one of them, reading its properties fails and the
            // prompt is skipped.
            limpiaModelos();

            // May show a modal dialog while the splash is still up.
            abrirUltimoModeloSeleccionado();

            //Cargamos el frame.
            logger.fine("Carga el Frame"); //$FALTALITERAL$ //$NON-NLS-1$
            FrameInformativas frameInformativas = new FrameInformativas();
            CargarLookandFeel.setframePrincipal(frameInformativas);
            //La inicializamos el frame
            maximizar(frameInformativas);
            modeloPlataformaInformativas = new ModeloPlataformaInformativas();
            vistaPlataformaInformativas = new VistaPlataformaInformativas(frameInformativas);
            initMacListener(vistaPlataformaInformativas);

            // TERMINA LA DESTRUCCION DEL SPLASH
            String solAbrirUltimoModelo = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "PorUltimo");
            // With PorUltimo stored as "true" the splash goes away here, before the controller is
            // built. Otherwise it stays until the finally block.
            if (solAbrirUltimoModelo != null && solAbrirUltimoModelo.equals("true")) {
                quitaSplash();
            }

            // SE INICIALIZAN LOS DISTINTOS CONTROLADORES QUE REALIZARAN SUS ACCIONES
            IControladorPlataformaInformativas controladorPlataformaInformativas = new ControladorPlataformaInformativas(modeloPlataformaInformativas, vistaPlataformaInformativas);

            //Lo mostramos
            logger.fine("Lo muestra"); //$FALTALITERAL$ //$NON-NLS-1$
            frameInformativas.setVisible();
            // Set only after the frame is visible.
            frameActivo=true;
 
            // When MostrarActualizacionAutomatica is "true", the user is asked first. When it is
            // present with any other value, ActivarActualizacionAutomatica alone decides, without
            // a prompt. When it is absent, no update runs.
            String ActualizacionAutomatica = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.MostrarActualizacionAutomatica");                
            if (ActualizacionAutomatica != null) {
                if (ActualizacionAutomatica.equals("true")) {
                    // The dialog result is read only after setVisible returns.
                    ActualizacionAutomatica  dialogAA = new ActualizacionAutomatica(frameInformativas, true);                        
                    dialogAA.setVisible(true);                              
                    if (dialogAA.isResultado()){
                        vistaPlataformaInformativas.showDisplay(EnumDisplay.ACTUALIZAR_PLATAFORMA_SILENCIOSO, null);
                    }
                } else {
                    ActualizacionAutomatica = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.ActivarActualizacionAutomatica");                                        
                    if (ActualizacionAutomatica != null && ActualizacionAutomatica.equals("true")){
                        vistaPlataformaInformativas.showDisplay(EnumDisplay.ACTUALIZAR_PLATAFORMA_SILENCIOSO, null);    
                    }                    
                }
            }                
           
            // Actualizamos la apariencia
            controladorPlataformaInformativas.actualizarApariencia(true);
            //Lanzamos el wizard de las novedades.
            new WizardNovedades(frameInformativas);
            //Habilitamos el uso de la tecla F1 para ir al manual.
            JavaHelpLauncher.enableHelpKey(frameInformativas, "introduccin.htm");              
        } catch (final Exception e) {
            // MANEJO DE UNA EXCEPCION GENERAL
            logger.log(Level.SEVERE, "Error grave, la aplicación se cerrará...", e); //$NON-NLS-1$
            // Any startup failure is logged as SEVERE and ends the process with status 0.
            // System.exit means the finally block does not run on this path.
            System.exit(0);
        } finally {
            // On normal completion this removes the splash; if it was already removed, quitaSplash
            // does nothing.
            quitaSplash();
        }
    }

    /**
     * Forwards the Mac application menu's About, Quit and Preferences to the view's controller,
     * looked up at the moment each event arrives rather than when the listener is registered.
     */
    private static void initMacListener(
            final IVistaPlataformaInformativas vista) {
        Java2MacManager.initJava2Mac(new IJava2MacListener() {
            public void handleMacAbout() {
            	vista.getControlador().acercaDe();
            }
            
            public void handleMacQuit() {
            	vista.getControlador().salir();
            }
            
            public void handleMacPreferences() {
            	vista.getControlador().verPreferencias();
            }
        });
    }

    /**
     * Establece las propiedades específicas de MacOSX:
     * usa la barra de menú de pantalla y muestra la caja de redimensionado.
     */
    private static void setMacOSXProps() {
        Java2MacManager.setUseScreenMenuBar(true);
        Java2MacManager.setShowGrowBox(true);
    }

    /**
     * Abre el &uacute;ltimo modelo seleccionado
     */
    private static void abrirUltimoModeloSeleccionado() {

        // The prompt appears only when PorUltimo is not "true" and SolicitarAbrirUltimo is "true";
        // using "true".equals also handles null preferences. Answering Yes with the checkbox
        // ticked stores PorUltimo permanently, and Yes without it sets only a temporary property
        // for this run.
        String porUltimo = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "PorUltimo");
        String solicitarAbrirUltimo = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "SolicitarAbrirUltimo");
        if (!"true".equals(porUltimo) && "true".equals(solicitarAbrirUltimo)) {
            try {
                JOptionPane pane = getAbrirUltimoModeloDialog();

                JDialog dialog = pane.createDialog(null, InformativasMensajes.getString("PlataformaInformativas.Optionpane2.Mensaje.1")); //$NON-NLS-1$
                dialog.setVisible(true);
                // Starts as false, set in getAbrirUltimoModeloDialog, and follows the checkbox
                // through its listener.
                Boolean noVolverAMostrar = (Boolean)pane.getInputValue();
                // The value may be null, for example when the dialog is closed without pressing a
                // button; in that case no PorUltimo setting is made.
                if(pane.getValue() != null && ((Integer)pane.getValue()).intValue() == JOptionPane.YES_OPTION) {
                    if (noVolverAMostrar) {
                        AccesoPreferencias.setValorPreferencia("SeleccionModelo", "PorUltimo", "true");
                    } else {
                        setTempProperty("PorUltimo", "true");
                    }
                }
                // Stored whatever the answer. Ticking the checkbox and answering No stops future
                // prompts without enabling automatic reopening.
                AccesoPreferencias.setValorPreferencia("SeleccionModelo", "SolicitarAbrirUltimo", Boolean.toString(!noVolverAMostrar));

            } catch (IOException e) {
                logger.log(Level.INFO,
                        "No se encuentra el fichero de propiedades del último modelo utilizado (puede que aún no se haya usado ninguno)"); //$NON-NLS-1$
            }
        }
    }

    /**
     * Kept only in memory for this process and never saved. Properties rejects a null key or value
     * with a NullPointerException.
     */
    public static void setTempProperty(String key, String value) {
        tempProperties.setProperty(key, value);
    }

    /**
     * @param key
     * @return el valor asociado a la clave.
     */
    public static String getTempProperty(String key) {
        // Returns null when the key was never set in this run.
        return tempProperties.getProperty(key);
    }

    /**
     * Builds the reopen prompt from Modelos/<UltimoModelo>/modelo.properties under the work
     * directory. If the UltimoModelo preference is null, the path contains "null" and opening the
     * file throws FileNotFoundException, which the caller catches.
     */
    private final static JOptionPane getAbrirUltimoModeloDialog() throws IOException {
        final JOptionPane pane = new JOptionPane();

        JCheckBox noVolverAMostrarCheckBox = new JCheckBox(InformativasMensajes.getString("PlataformaInformativas.Checkbox.Texto.1")); //$NON-NLS-1$
        // The caller reads the checkbox state through the pane's input value, so the listener
        // copies each toggle into it.
        noVolverAMostrarCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCheckBox source = (JCheckBox)e.getSource();
                pane.setInputValue(new Boolean(source.isSelected()));
            }
        });

        //Leemos datos
        FileInputStream fis = new FileInputStream(PathTrabajo.getPathTrabajoSinProtocolo() + "Modelos" + File.separatorChar
                + AccesoPreferencias.getValorPreferencia("SeleccionModelo", "UltimoModelo") + File.separatorChar
                + "modelo.properties");
        Properties properties = new Properties();
        properties.load(fis);
        fis.close();
        ModeloVO modelo = new ModeloVO(properties);
        // Inserts the model's code and ejercicio into the HTML template.
        String text = MessageFormat.format(msgAbrirModeloFormat, modelo.getCodigo(), modelo.getEjercicio());

        pane.setMessage(new Object[] { text, noVolverAMostrarCheckBox });
        pane.setMessageType(javax.swing.JOptionPane.QUESTION_MESSAGE);
        pane.setOptionType(javax.swing.JOptionPane.YES_NO_OPTION);
        // Initial input value matching the unticked checkbox, so the caller's unboxing never sees
        // null.
        pane.setInputValue(new Boolean(false));
        pane.validate();

        return pane;
    }

    /**
     * Deletes each directory under Modelos that contains a ".borrado" marker: first every direct
     * entry, then the directory itself. A non-empty subdirectory makes those deletes fail without
     * an error, leaving the directory in place to be tried again on the next start.
     */
    private static void limpiaModelos() {
        try {
            String pathTrabajo;
            pathTrabajo = PathTrabajo.getPathTrabajoSinProtocolo();
            if (pathTrabajo == null) {
                System.out.println("No he podido cargar el directorio de trabajo"); //$NON-NLS-1$
            } else {
                // If Modelos does not exist, list returns null and the loop throws, which the
                // catch below reports on the console.
                String[] ficheros = new File(pathTrabajo + "Modelos").list(); //$NON-NLS-1$
                for (int i = 0; i < ficheros.length; i++) {
                    File file = new File(pathTrabajo + "Modelos" + File.separatorChar + ficheros[i]);
                    if (file.isDirectory()) {
                        // Si el directorio contiene el fichero .borrado
                        // significa que se mand&oacute; borrar desde la
                        // instancia anterior
                        // y hubo un problema a la hora de borrarlo. En este
                        // caso en este momento se intenta volver a borrar.
                        if (new File(file, ".borrado").exists()) { //$NON-NLS-1$
                            String[] contenido = file.list();
                            for (int j = 0; j < contenido.length; j++) {
                                new File(file, contenido[j]).delete();
                            }
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Algo no funciona en el análisis de directorios..."); //$NON-NLS-1$
        }
    }

    /**
     * Outside Mac the frame is maximized through its extended state. On Mac it takes the screen's
     * maximum window bounds, which exclude the menu bar and dock.
     */
    private static void maximizar(FrameInformativas frameInformativas){
        if (System.getProperty("os.name").indexOf("Mac") == -1) { //$NON-NLS-1$ //$NON-NLS-2$
            frameInformativas.setExtendedState(Frame.MAXIMIZED_BOTH);
        } else {
            // En Mac OS X se ocupa el área máxima disponible de la pantalla
            frameInformativas.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        }
    }

    /**
     * Forces the level to CONFIG so these entries pass the logger's own check whatever level was
     * configured, then restores the previous level. The handlers' levels can still filter them.
     */
    private static void ponEnLogConfig() {
        Level oLevel = logger.getLevel();
        logger.setLevel(Level.CONFIG);
        logger.log(Level.CONFIG, "Sistema operativo: {0}", System.getProperty("os.name"));
        logger.log(Level.CONFIG, "Versi\u00F3n: {0}", System.getProperty("os.version"));
        logger.log(Level.CONFIG, "Versi\u00F3n java: {0}", System.getProperty("java.version"));
        logger.log(Level.CONFIG, "Propietario Java: {0}", System.getProperty("java.vm.vendor"));
        logger.log(Level.CONFIG, "Nombre Java VM: {0}", System.getProperty("java.vm.name"));
        logger.log(Level.CONFIG, "Version de Runtime: {0}", System.getProperty("java.runtime.version"));
        logger.log(Level.CONFIG, "Directorio de java: {0}", System.getProperty("java.home"));
        logger.log(Level.CONFIG, "VM Initial Memory : {0}", (Runtime.getRuntime().totalMemory() + " bytes"));
        logger.log(Level.CONFIG, "VM Maximum Memory : {0}", (Runtime.getRuntime().maxMemory() + " bytes"));
        logger.setLevel(oLevel);
    }

    /**
     * The splash is started and the calling thread then sleeps one second; an interrupt only cuts
     * the pause short and is logged.
     */
    static void muestraSplash() {
        tarea = new TareaSplash();
        if(tarea != null) {
            tarea.go(true);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                logger.log(Level.FINE, "InterruptedException {0}", e);
            }
        }
    }

    /**
     * Clears the task after hiding it, so repeated calls are harmless.
     */
    static void quitaSplash() {
        if(tarea != null) {
            tarea.quitaSplash();
            tarea = null;
        }
    }

    /**
     * Opens, creating or truncating, ".lock" in the work directory. tryLock returns null when
     * another process holds the lock, and that case becomes an IOException. The channel is stored
     * before the attempt so it can be closed either way.
     */
    private static void checkInstancia(boolean btry) throws IOException {
        FileOutputStream fis = new FileOutputStream(PathTrabajo.getPathTrabajoSinProtocolo() + ".lock"); //$NON-NLS-1$
        FileChannel canal = fis.getChannel();
        //No se cierra el stream explícitamente porque
        //al cerrar el canal este se cierra automáticamente
        fileLock = canal;
        FileLock bloqueo = canal.tryLock();
        if (bloqueo == null) {
            throw new IOException("Fichero lock ya está bloqueado"); //$NON-NLS-1$
        } else {
            lock = bloqueo;
        }
    }

    /**
     * Releases the lock, if one was acquired, before closing the channel. Failures are logged as
     * SEVERE and do not stop the second step.
     */
    public static void liberarFicheroLock() {
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Imposible liberar el bloque del fichero lock", e); //$NON-NLS-1$
            }
        }
        if (fileLock != null) {
            try {
                fileLock.close();
            } catch (IOException e) {
                logger.log(Level.SEVERE, "Imposible cerrar el fichero lock", e); //$NON-NLS-1$
            }
        }
    }

    /**
     *
     * @return el OSId correspondiente al SO
     */
    public static OSId getOSId(){
        // Matches substrings of os.name in the order Windows, Linux, Mac, so "Mac OS X" gives
        // OS_MAC and unrecognised names give OS_OTROS. The result is cached after the first call.
        if(osId==null){
            String os = System.getProperty("os.name");
            if(os.indexOf("Windows")!=-1)           osId = OSId.OS_WINDOWS;
            else if(os.indexOf("Linux")!=-1)        osId = OSId.OS_LINUX;
            else if(os.indexOf("Mac")!=-1)          osId = OSId.OS_MAC;
            else                                    osId = OSId.OS_OTROS;
        }
        return osId;
    }

    /**
     * Loaded once with the Spanish locale, whatever the default locale of the JVM.
     */
    public static ResourceBundle getResourceBundle() {
        if(bundle == null) {
            String bundleName = "com.selbezo.informativas.recursos.PlataformaInformativasResourceBundle";
            bundle = ResourceBundle.getBundle( bundleName, new Locale("es") ); //$NON-NLS-1$
        }
        return bundle;
    }
}
