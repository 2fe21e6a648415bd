/*
 * Validates a data file against an installed model plugin chosen from the file's own header.
 * validarFichero drives the path: buscarFicheroJar reads the model code, exercise and NIF from the
 * header. abrirModeloValidacion then picks the best matching ModeloVO and hands it to
 * cargarModelo, which checks module compatibility and type, builds class loaders on the plugin jar
 * and runs a task list through the view. After that the model imports the file, and any errors are
 * shown with the error file path. The path fields and modo are set by callers beforehand; modo
 * must be set before validarFichero reads it. Other public methods pair up: crearFlag with
 * borrarFlag, and inicializarPreferenciasImpresionValidacion with
 * restaurarPreferenciasImpresionValidacion.
 */
package com.selbezo.informativas.modulos;

import com.selbezo.Configuracion.RegError;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.ControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.PluginsInstaladosLoader;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE;
import com.selbezo.informativas.gui.barraestado.ListaTareas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.tareas.TareaAbs;
import com.selbezo.informativas.util.JarClassLoader;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;
import com.selbezo.versprog.nogui.VersprogNoGui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Se trata del Controlador de modulos.
 * Contiene lo necesario para escoger el modelo con el que
 * validar un fichero a traves de su codigo y ejercicio.
 */
public class ControladorModulosPlataformaInformativas
                                        extends ControladorPlataformaInformativas
                                        implements IControladorPlataformaInformativasValidacion
{

	/**
	 * Set by validarFichero and read again by imprimirDatosFichero to generate the PDF of the same
	 * file.
	 */
	private String pathFichero = null;
	/**
	 * Deleted at the start of each validarFichero and passed to the view whenever errors are
	 * displayed.
	 */
	private String pathFicheroErrores = null;
	private String pathResultado = null;
	/**
	 * Flag file opened by crearFlag and deleted by borrarFlag; fflag is the writer kept open
	 * between those two calls.
	 */
	private String pathFlag = null;
	private FileWriter fflag = null;
	/**
	 * Compared case-insensitively with "MI" and "VI"; validarFichero may overwrite it with "VI",
	 * and the new value stays for later calls.
	 */
	private String modo;
        /**
         * Saved preference values, filled by inicializarPreferenciasImpresionValidacion so
         * restaurarPreferenciasImpresionValidacion can write them back; they stay empty strings
         * until the first call.
         */
        private String PLATAFORMA_mostrarAvisoGeneracionPDF="";
        private String WizardPdf_Mostrar="";

	private String pathFicheroAdicional;
	/**
	 * When non-empty it becomes the print directory preference during validation; otherwise that
	 * preference is blanked.
	 */
	private String pathFicheroPDF="";
	/**
	 * copiaAdicional and impresionEnPruebas choose the number passed to the print display;
	 * mensajeVentana decides whether crearFlag opens the window and borrarFlag disposes of it.
	 */
	private boolean copiaAdicional;
	private boolean impresionEnPruebas;
	private boolean mensajeVentana;
	/**
	 * 1-based column at which actualizarNumeroJustificanteImpresion writes the receipt number into
	 * the PDF record.
	 */
	private static int posNumJustificanteDeclaracion = 108;
    JFrame panel = null;
	/**
	 * Filled by buscarFicheroJar from header characters 8 to 16 and used only by
	 * hayQueCambiarDeMiVi.
	 */
	private String nifFichero;
    private boolean puedeCambiarModuloValidacion;


	public ControladorModulosPlataformaInformativas(
	                                        IModeloPlataformaInformativasValidacion modeloInformativas,
	                                        IVistaPlataformaInformativas vistaInformativas) 
	{
		// Registers with the view and turns off help-set loading, so cargarModelo skips JavaHelp.
		// It then loads default preferences from the Preferencias.xml resource on the class path.
		this.modeloInformativas = modeloInformativas;
	    this.vistaInformativas = vistaInformativas;
	    vistaInformativas.addControlador(this);
		controlaModelosConAyudas = false;
		logger = Logger.getLogger(ControladorModulosPlataformaInformativas.class.getName());
		this.modelosLoader = new PluginsInstaladosLoader();
		AccesoPreferencias.cargarPreferencias(
		    getClass().getClassLoader().getResourceAsStream("com/selbezo/informativas/preferencias/Preferencias.xml"),
		    false,
		    null,
		    null);
		                    
	}
	
	
	/**
	 * Abrimos el modelo y comprobamos que su version sea la mas alta. 
	 */
	public boolean abrirModeloValidacion(String codigoModelo, String ejercicioFichero)
	{
		// Selection runs in two stages. First it takes the highest version among models whose
		// exercise equals the file's. Failing that, it takes the highest exercise among models
		// that accept the file's exercise, then the highest version of that code and exercise.
		// Example: file exercise "2010", with only 2011 v1.0 and 2011 v1.2 installed, both listing
		// 2010 as permitted: stage two picks exercise 2011, then v1.2.
		try
		{
			// Permitimos cargar un modelo a traves de su ejercicio y codigo,
			// de esta forma permitiremos abrir las versiones futuras de un modelo.
		
			Collection modelos = modelosLoader.getPluginsInstaladosDelModelo(codigoModelo);
		    ModeloVO modelo = null;
		    String ejercicioModelo;
		    Iterator it = modelos.iterator();
		    // Entre los modelos instalados con el mismo ejercicio que el fichero
		    // se queda con el de version mas alta.
		    while (it.hasNext())
		    {
		    	ModeloVO ModeloVOActual = (ModeloVO)it.next();
		    	if (ModeloVOActual.getEjercicio().compareToIgnoreCase(ejercicioFichero) == 0)
				{
		    		if (esMayorLaVersion(ModeloVOActual, modelo))
		    			modelo = ModeloVOActual;		    		
				}
		    }
		    
		    // TODO: Tal como está el modelo se podría llamar a este método antes de que se importe un fichero para ya
		    //       abrir directamente si existe alguno que sirva, ahorrando un importa fichero y cargarModelo.
		    //       O bien hacer una llamada a él desde el cargarModelo que hace una importación de fichero para
		    //       poder abrirlo.
		    
		    
		    // En caso de no haber encontrado el modelo se busca entre los que admiten el ejercicio del fichero
		    if (modelo == null)
		    {
		    	modelo = existeModeloPermitidoParaSuValidacion(codigoModelo,ejercicioFichero);
		        if (modelo != null)
		        {
		    	ejercicioModelo = modelo.getEjercicio();
		    	modelo = escogerModelo(ejercicioFichero, modelosLoader.getModelosCollectionModeloYEjercicio(
		    		modelo.getCodigo(),
		    		ejercicioModelo));
		        }
		    }
	            
		    if (modelo != null)
		    {
				cargarModelo(modelo);
				// cargarModelo sets modeloVo to null on a compatibility, module type, task or
				// timeout failure, so null here means the load did not complete.
				if (modeloVo != null)
				{
		            return true;
				}
				else
		            return false;
			}
			else
			{
	            // No installed model fits, so error "ERRORMODELO" at location "1" is shown and the
	            // method falls through to return false.
	            ArrayList listaErrores = new ArrayList();
			    addErrLista(listaErrores, "1", "ERRORMODELO");
	            modeloInformativas.mostrarErrores(listaErrores);
	
		        vistaInformativas.showDisplay(
		            IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION, this.pathFicheroErrores);
		    }
		}
		catch (HeadlessException hex)
		{
			// Only HeadlessException is caught here; other exceptions from selection or loading
			// reach the caller.
			hex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Unlike the first stage, candidates here only need to accept the file's exercise, not match
	 * it exactly. Ties in version keep the earlier candidate, because esMayorLaVersion needs a
	 * strictly greater result.
	 */
	private ModeloVO escogerModelo(String FicheroEjercicio, Collection modelos) {
		// Elige el modelo que tenga la version mas alta entre los que admiten el ejercicio.
		ModeloVO modelo = null;
	    Iterator it = modelos.iterator();
	    while (it.hasNext())
	    {
	    	ModeloVO ModeloVOActual = (ModeloVO)it.next();
	    	if (ejercicioPermitido(ModeloVOActual, FicheroEjercicio))
			{
	    		if (esMayorLaVersion(ModeloVOActual, modelo))
	    			modelo = ModeloVOActual;		    		
			}
	    }
		return modelo;
	}

	private Collection getPluginsInstaladosDelModeloYEjercicio(String codigoModelo,
			Collection modelosLoader2) {
		return null;
	}

	private ModeloVO existeModeloPermitidoParaSuValidacion(String codigoModelo, String ejercicioFichero)
	{
		// Entre los modelos instalados del tipo codigoModelo que admiten el ejercicio
		// del fichero, se queda con el de ejercicio mas alto.
		ModeloVO modelo = null;
	    // Exercise ties replace the earlier candidate, because esMayorElEjercicio returns true on
	    // equality, so the last equal one in iteration order wins.
	    Iterator it = modelosLoader.getPluginsInstaladosDelModelo(codigoModelo).iterator();
	    while (it.hasNext())
	    {
	    	ModeloVO ModeloVOActual = (ModeloVO)it.next();
	    	if (ejercicioPermitido(ModeloVOActual, ejercicioFichero))
			{
	    		if (esMayorElEjercicio(ModeloVOActual, modelo))
	    			modelo = ModeloVOActual;		    		
			}
	    }
	    
		return modelo;
	}
	
	private boolean ejercicioPermitido(ModeloVO modeloActual, String ejercicioFichero)
	{
		// A model accepts its own exercise or any entry of its permitted list, ignoring case. With
		// a null list, only its own exercise matches.
		if (modeloActual.getEjercicio().compareToIgnoreCase(ejercicioFichero) == 0)
			return true;
		else
		{
			String[] ejerciciosTotales = modeloActual.getEjerciciosPermitidos();
			// Comprobamos que tenga una lista posible de ejercicios disponibles,
			// en caso de no tenerlo se descarta esta version del modelo.
			if (ejerciciosTotales != null)
			{
				for (int i=0 ; i < ejerciciosTotales.length ; i++)
				{
					if (ejercicioFichero.compareToIgnoreCase(ejerciciosTotales[i]) == 0)
						return true;
				}
		        
			}
			return false;
		}
	}
	
	private boolean esMayorLaVersion(ModeloVO ModeloVOActual, ModeloVO modelo) 
	{
		// Compara las versiones como numeros
		if (modelo == null)
			return true;
		else
		{
			String versionActual = ModeloVOActual.getVersion();
			String versionModelo = modelo.getVersion();
			// Versions are compared part by part, so "1.10" counts as higher than "1.9".
			if (VersprogNoGui.comparaVersiones(versionActual, versionModelo) > 0)
				return true;
			else
				return false;
		}
	}	
	
	private boolean esMayorElEjercicio(ModeloVO ModeloVOActual, ModeloVO modelo) 
	{
		// Compara dos ejercicios; en caso de igualdad se queda con el actual
		if (modelo == null)
			return true;
		else
		{
			String ejercicioActual = ModeloVOActual.getEjercicio();
			String ejercicioModelo = modelo.getEjercicio();
			String versionActual = ModeloVOActual.getVersion();
			String versionModelo = modelo.getVersion();
			// Exercises are compared as numbers, so a non-numeric exercise throws
			// NumberFormatException, which abrirModeloValidacion does not catch.
			if (Double.parseDouble(ejercicioActual) >= Double.parseDouble(ejercicioModelo))
				return true;
			else
				return false;
		}
	}	
	
	public boolean validarFichero(File ficheroAValidar)
	{
	    File fileToImport = ficheroAValidar;
	    this.pathFichero = fileToImport.getPath();
		    
		// Deleting the old error and result files first keeps output from an earlier run from
		// being read as this run's result.
		FuncionesUtiles.borraFichero(pathFicheroErrores);
		FuncionesUtiles.borraFichero(pathResultado);
		
	    boolean fichValidoYVacio = false;
	    boolean hayQueCambiarModVal = false;
	    ArrayList listaErrores = null;
		// Element 0 is the three-character model code and element 1 the four-character exercise;
		// both are empty strings if the header could not be read.
		ArrayList p = buscarFicheroJar (pathFichero);
		
		if(abrirModeloValidacion(p.get(0).toString(),p.get(1).toString()))
		{
	    	
	    	/* Flujo normal */
	    	if ( pathFichero == null )
	    	{
	    		vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_IMPORTACION, this);
	    	}
	    	else 
	        {
	    		try
	    		{
	    			String dirDefecto = "";
	    			String extension = "";
	    			char[] arrayCaracteres = pathFichero.toCharArray();
	    			int longitud = arrayCaracteres.length;

	    			// Scans back from the last character to the last backslash, stopping at index
	    			// 1. Example: for "C:\dir\a.txt" it stops at index 6, giving "C:\dir\".
	    			int numero = longitud-1;
	    			// Busca la ultima barra del path
	    			while ((numero > 1) && (arrayCaracteres[numero] != '\\')) {
	    				numero--;
	    			}

	    			dirDefecto=pathFichero.substring(0,numero+1);
	    			String fic = pathFichero;

	    			System.out.println ("*********************************************************");
	    			System.out.println ("Comienza la validación del fichero: "+fic);

	    			// Only in mode "MI", and only when the engine says the header NIF qualifies,
	    			// validation runs in mode "VI" instead.
	    			if (modo.compareToIgnoreCase("MI") == 0) {
	    				/* En modo MI, si hay que validar sociedades mercantiles y el NIF */
	    				/* del fichero lo es, se valida en modo VI. */
	    				if(hayQueCambiarDeMiVi()) {
	    					hayQueCambiarModVal = true;
	    					modo = "VI";
	    				}
	    			}
					// The import receives the loaded model, the file, the optional additional
					// file, the progress listener and the possibly switched mode, and returns the
					// errors found.
					listaErrores = modeloInformativas.importacionFichero(
							modeloVo, fic, pathFicheroAdicional, progreLis,modo);
					// Error para avisar que se ha cambiado el modo de validacion
					if (hayQueCambiarModVal)
						addErrLista(listaErrores, "0", "ERRORPRESENTACION");
					
					// True is returned only when the import reports no errors; any exception
					// thrown here is printed and also yields false.
					if (listaErrores != null && listaErrores.size() > 0)
					{
	    				modeloInformativas.mostrarErrores(listaErrores);
	    				vistaInformativas.showDisplay(
	    					IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION, this.pathFicheroErrores);
	    			}
					else
						fichValidoYVacio = true;

	    			System.out.println ("Final de la Validación");
	    			System.out.println ("*********************************************************");
	            
	    		}
	    		catch (Exception ex)
	    		{
	    			ex.printStackTrace();
	            }
	        }
		}
		return fichValidoYVacio;
	}
	
	private boolean hayQueCambiarDeMiVi() {
		// Needs the option check first; only then is the engine function "nifMercantil" called
		// with the header NIF, its result cast to Boolean.
		if (!getHayQueValidarSocMercantiles())
			return false;
		
		Boolean sociedadmmercantil = (Boolean)getMotor().getInterfazParaEjecutarFunciones().
				ejecutarFuncion("nifMercantil", new Object[] {nifFichero});
		return sociedadmmercantil.booleanValue();
	}

	private boolean getHayQueValidarSocMercantiles() {
		// Recuperamos el parametro que nos indica si hay que validar sociedades mercantiles.
		ArrayList opcion=getMotor().obtenerOpcion("VALIDAR_SOCIEDADES_MERCANTILES");
		// An empty option list means no. Otherwise the first element's text counts as yes only
		// when it is "true", ignoring case; any exception also gives no.
		if (opcion != null && opcion.size() == 0)
			return false;
	
		try {
			return new Boolean(opcion.get(0).toString());
		}
		catch (Exception ex) { return false; }
	}
	
	
	// Lee de la cabecera del fichero el codigo de modelo, el ejercicio y el NIF
	private ArrayList buscarFicheroJar (String pathFichero)
	{
		 // Reads the first 17 characters with FileReader's default charset. Index 0 is skipped, 1
		 // to 3 are the code, 4 to 7 the exercise and 8 to 16 the NIF. Example:
		 // "0347201012345678Z" gives "347", "2010" and "12345678Z". On an IOException the values
		 // read so far are kept.
		 ArrayList resultado;
		 String codModelo="";
		     String ejercicio="";
			  
			   nifFichero = "";
			try
			{
				 FileReader f = new FileReader(pathFichero);
				  for ( int j = 0; j < 17; ++j )
				    {
				        char c1 = (char) f.read();
				        if ( j > 0 )
				            if ( j < 4 )
				                codModelo +=  c1;
				            else
				            	if ( j < 8 )
			                		ejercicio += c1;
				            	else
				            		nifFichero += c1;
				    }
				  f.close();
			}
			catch (IOException ex)
			{
			    ex.printStackTrace();
			}
			
		    resultado = new ArrayList();
		    resultado.add(codModelo);
		    resultado.add(ejercicio);
		    return resultado;
	}
	
	public void borrarFlag()
	{
		// The window exists only if crearFlag ran with mensajeVentana set. Closing the writer
		// first lets the file be deleted, and a failed close is only reported, so deletion is
		// still attempted.
		if (mensajeVentana && panel!=null)
		{
			panel.dispose();
		}
		try
		{
			fflag.close();
		}
		catch (Exception ex)
		{
			System.out.println("No se ha podido cerrar el FileWriter de " + pathFlag + " " + ex.toString());
		}
		File f= new File(pathFlag);
		f.delete();
	}
	
	
	
	// Centra el contenedor en la pantalla.
	public static void CentrarVentana (java.awt.Container con)
	{
		// The size is clamped to the screen before halving, so an oversized container is placed at
		// the top-left corner. Example: on a 1024x768 screen a 200x55 frame goes to (412, 356).
		java.awt.Toolkit tool = java.awt.Toolkit.getDefaultToolkit();
		java.awt.Dimension screenSize = tool.getScreenSize();
		java.awt.Dimension frameSize = con.getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		con.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
	
	
	
	public FileWriter crearFlag() 
	{
		if (mensajeVentana)
		{
			try
			{
				// Uses the system look and feel for the window; a failure is ignored and the
				// current look is kept.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception ex)
			{
			   
			}
      
			
		  
			// A small 200x55 window that cannot be closed by the user; it stays up until
			// borrarFlag disposes of it.
			panel = new JFrame();
			panel.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/selbezo/informativas/gui/imagenes/logo_16.gif")));
			panel.setTitle("Atención");
			panel.setSize(new Dimension(200,55));
			panel.setResizable(false);
			FlowLayout leftLayout = new FlowLayout();
			// Alignment 1 is FlowLayout.CENTER, so the label is centred in the window.
			leftLayout.setAlignment(1);
			panel.getContentPane().setLayout(leftLayout);
			
			panel.getContentPane().add(new JLabel("Procesando fichero..."));
		
			panel.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			CentrarVentana(panel);
			panel.show();	  	
		    	
		}
		
		try
		{
			// The writer stays open until borrarFlag closes it. If opening fails, null is
			// returned, and fflag may still hold a writer from an earlier call.
			fflag = new FileWriter (pathFlag);
		}
		catch (Exception ex)
		{
			System.out.println("No se pudo crear el fichero de flag");
			return null;
		}
		return fflag;
	}
	
	
	
	
	
	
	/**
	 * Crea el fichero de Resultado, el cual contiene la informacion 
	 * dependiendo del tipo de validacion.
	 * @param tipoImportacion
	 */
	public boolean crearFicheroResultado(String tipoImportacion) 
	{
		FileWriter fflagResultado;
		String linea="";
		try
		{
			// Mode "VI" writes a fixed success line and "MI" writes the T1_JUSTIFICANTE value; any
			// other mode leaves the file empty. Any failure returns false.
			fflagResultado = new FileWriter(pathResultado);
			if (tipoImportacion.compareToIgnoreCase("VI")==0)
				linea="VALIDACIÓN REALIZADA SATISFACTORIAMENTE";
			else
			{
				if (tipoImportacion.compareToIgnoreCase("MI")==0)
					linea=getValorPartida("T1_JUSTIFICANTE");
			}
			fflagResultado.write(linea);
			fflagResultado.close();
		}
		catch (Exception ex)
		{
			System.out.println("No se pudo crear el fichero de flag");
			return false;
		}
		return true;
	}
	
	
	public boolean imprimirDatosFichero(String numeroJustificante)
    {
		try
		{
			// sacarPDF takes a list of lists of file paths; element 1 of the first result is the
			// PDF record. That record gets the receipt number before being stored with setPDF.
			String fichPDF = "";
			ArrayList listaExternaFich = new ArrayList();
			ArrayList lista = new ArrayList();
			
			// Genera el PDF del fichero
			lista.add(pathFichero);
			listaExternaFich.add(lista);
			setPDF(actualizarNumeroJustificanteImpresion(
					((ArrayList)modeloInformativas.sacarPDF(listaExternaFich, "P").get(0)).get(1).toString(),
					numeroJustificante));
	
			// Positions the engine on the first TIPO1 record before the print display runs.
			modeloInformativas.getMotor().moveFirst("TIPO1");
			// Control si preferencia de pruebas de impresión	  	
			if (impresionEnPruebas == false)
			{
				if (getHayCopiaAdicional())
					vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIR_VALIDACION, new Integer(6));				
				else
					vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIR_VALIDACION, new Integer(2));				
			} else 
			{
				vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIR_VALIDACION, new Integer(1));
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a record too short for the receipt position, is reported only
			// as false.
			return false;
		}
		return true;
    } ;

	// Colocamos el numero de justificante en el PDF definitivo
	private String actualizarNumeroJustificanteImpresion(String registroPDF, String numJustificante)
	{
		// Insertamos la cadena en el registro usando las posiciones de numero de justificante
		return registroPDF.substring(0,posNumJustificanteDeclaracion-1) + 
		    numJustificante + 
		    registroPDF.substring((posNumJustificanteDeclaracion-1+numJustificante.length()));
	}
	
	// Copia Adicional
	public boolean getHayCopiaAdicional()
	{
		return copiaAdicional;
	} ;
	
	// Copia Adicional
	public void setHayCopiaAdicional(boolean bhayCopiaAdicional)
	{
		copiaAdicional=bhayCopiaAdicional;
	} ;
	
	
	// Pruebas de impresión
	public boolean getImpresionEnPruebas()
	{
		return impresionEnPruebas;
	} ;
	
	// Pruebas de impresión
	public void setImpresionEnPruebas(boolean bimpresionEnPruebas)
	{
		impresionEnPruebas = bimpresionEnPruebas;
	} ;
	
	
	public void cargarModeloValidacion(Object vo)
	{
		
		try
		{
			// The current model is closed first; a failure here is only printed, so loading still
			// goes on.
			cerrarModelo();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// With null, the old model has already been closed, so nothing stays loaded.
		if (vo == null)
		{
			return;
		}
		
		if (vo instanceof ModeloVO)
		{
			modeloVo = (ModeloVO)vo;
			
			// Same jar location as cargarModelo: working path, models directory, plugin directory,
			// then modelo.jar.
			String archivoJar  =  PathTrabajo.getPathTrabajoSinProtocolo()+DIR_MODELOS + File.separator + modeloVo.getDirectorioPlugin() + File.separator + "modelo.jar";
			
			pluginLoader = new JarClassLoader(getClass().getClassLoader(), archivoJar);

			JarClassLoader classLoaderRecursos = new JarClassLoader(getClass().getClassLoader(), archivoJar);
			
			
			// Runs the same four tasks as cargarModelo. It skips the compatibility and module-type
			// checks, the help set, the task-error check and the final CARGAR_MODELO display.
			ListaTareas lista = new ListaTareas();
			lista.addTarea(new TAbrirOrigenDatosValidacion());
			lista.addTarea(new TCargarConfigPluginModulos());
			lista.addTarea(new TCargarPreferen());
			lista.addTarea(new TCrearMotorVisual());
			lista.setEtiqueta("Cargando modelo de validación seleccionado");
							
			vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.TAREAS_EJEC_TODO, lista);

			// Si se ha agotado el tiempo se limpia el modelo
			if (vistaInformativas.getErrorTimeOut()) {
				terminarPorTimeOutAplicacion(vistaInformativas);
				return;
				}

		}
		else
		{
			throw new IllegalArgumentException(vo + ": No es un Objeto ModeloVO");
		}
				
	}
	
	private void terminarPorTimeOutAplicacion(IVistaPlataformaInformativas vistaInformativas) {
		// se limpia de datos
		modeloVo = null;
		((IModeloPlataformaInformativasValidacion) modeloInformativas).borrarLaBaseDeDatos();
	}
	
	
	public String getPathFichero() {
		return pathFichero;
	}
	
	public void setPathFichero(String pathFichero) {
		this.pathFichero = pathFichero;
	}
	
	public String getPathFicheroErrores() {
		return pathFicheroErrores;
	}
	
	public void setPathFicheroErrores(String pathFicheroErrores) {
		this.pathFicheroErrores = pathFicheroErrores;
	}
	
	public String getPathResultado() {
		return pathResultado;
	}
	
	public void setPathResultado(String pathResultado) {
		this.pathResultado = pathResultado;
	}
	
	public String getPathFlag() {
		return pathFlag;
	}
	
	public void setPathFlag(String pathFlag) {
		this.pathFlag = pathFlag;
	}
	
	public String getModo() {
		return modo;
	}
	
	
	
	public void setModo(String modo) {
		this.modo = modo;
	}
	
	
	
	/**
	 * Guarda las preferencias de impresion actuales y establece las de la validacion.
	 */
	public boolean inicializarPreferenciasImpresionValidacion()
	{
		
		// Current values are saved before being forced: the PDF notice off, the PDF wizard on and
		// the print directory set from pathFicheroPDF.
		PLATAFORMA_mostrarAvisoGeneracionPDF = AccesoPreferencias.getValorPreferencia("Plataforma","PLATAFORMA.MostrarAvisoGeneracionPDF");
		WizardPdf_Mostrar = AccesoPreferencias.getValorPreferencia("Plataforma","WizardPdf.Mostrar");

		AccesoPreferencias.setValorPreferencia("Plataforma","PLATAFORMA.MostrarAvisoGeneracionPDF","false");
		AccesoPreferencias.setValorPreferencia("Plataforma","WizardPdf.Mostrar","true");
		// Usa el directorio pdf informado por parámetro, si lo hay
		if ((pathFicheroPDF != null) && (pathFicheroPDF.length() > 0)) 
			AccesoPreferencias.setValorPreferencia("Plataforma","PLATAFORMA.dirImpresion",pathFicheroPDF);
		else
			AccesoPreferencias.setValorPreferencia("Plataforma","PLATAFORMA.dirImpresion","");
		return true;
	}
	
	
	public boolean restaurarPreferenciasImpresionValidacion()
	{
		AccesoPreferencias.setValorPreferencia("Plataforma","PLATAFORMA.MostrarAvisoGeneracionPDF",PLATAFORMA_mostrarAvisoGeneracionPDF);
		AccesoPreferencias.getValorPreferencia("Plataforma","PLATAFORMA.dirImpresion");
		// The print directory is not restored to its saved value; it is always set to the ImpPDF
		// folder under the working path.
		AccesoPreferencias.setValorPreferencia("Plataforma","PLATAFORMA.dirImpresion",PathTrabajo.getPathTrabajoSinProtocolo()+"ImpPDF");
		AccesoPreferencias.setValorPreferencia("Plataforma","WizardPdf.Mostrar",WizardPdf_Mostrar);
		
		return true;
	}


	public void setPathFicheroAdicional(String pathFicheroAdicional) {
		this.pathFicheroAdicional = pathFicheroAdicional;
		
	}


	public String getPathFicheroAdicional() {
		return pathFicheroAdicional;
	}


	public void setPathFicheroPDF(String pathFicheroPDF) {
		this.pathFicheroPDF = pathFicheroPDF;
		
	}

	public String getPathFicheroPDF() {
		return pathFicheroPDF;
	}

    /*
     * Se encarga de comprobar si el modulo ha sido 
     * definido con las mismas caracteristicas desde 
     * las que se va a ejecutar.
     */
    private boolean controlarTipoModulo(ModeloVO modelo)
    {
    	Collection tiposModulos= modelo.getTiposModulo();
        // Uses Collection.contains, so unlike the other mode comparisons this one is
        // case-sensitive.
        if(tiposModulos.contains(getModo()))
        	return true;
        
       return false;
	}
    
    	

	@Override
	public void cargarModelo(Object vo)
	{
		// Any previously loaded model is closed first; a failure there is only printed.
		try
		{
			cerrarModelo();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		if (vo instanceof ModeloVO)
		{
			ModeloVO modeloVO = (ModeloVO)vo;
			modeloVo = modeloVO;
			
			String archivoJar  =  PathTrabajo.getPathTrabajoSinProtocolo()+DIR_MODELOS + File.separator + modeloVo.getDirectorioPlugin() + File.separator + "modelo.jar";
			  
			pluginLoader = new JarClassLoader(getClass().getClassLoader(), archivoJar);

			// Loader para cargar recursos del jar del modelo
			JarClassLoader classLoaderRecursos = new JarClassLoader(getClass().getClassLoader(), archivoJar);
			
			// Each failed check reports an error at location "0", clears modeloVo and returns
			// before any task runs, so abrirModeloValidacion returns false.
			if(!controlarCompatibilidadVersiones(modeloVo))
			{
			  ArrayList listaError = new ArrayList();
			  addErrLista(listaError, "0", "ERRORCOMPATIBILIDADMODULO");
			  modeloInformativas.mostrarErrores(listaError);
			  vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION, this.pathFicheroErrores);
			  modeloVo=null;
			  return;
		    }
			if(!controlarTipoModulo(modeloVo))
			{
			  ArrayList listaError = new ArrayList();
			  addErrLista(listaError, "0", "MODULONOPERMITIDO");
			  modeloInformativas.mostrarErrores(listaError);
			  vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION, this.pathFicheroErrores);
			  System.out.println("ERROR: tipo de Modulo no permitido para este Modelo.");
			  modeloVo=null;
			  return;
		    }
			modeloVo.setMultiTabla();
			
			// Añadimos el HelpSet.
			try
			{
				// Help sets are loaded from the model jar only when controlaModelosConAyudas is
				// set; the constructor turns it off.
				if (controlaModelosConAyudas)
					JavaHelpLauncher.añadirHelpSet("javahelp/Modelo " + modeloVo.getCodigo() + ".hs", classLoaderRecursos);
			}
			catch(Exception exHelp)
			{
				exHelp.printStackTrace();
			}
		    // ListaError is given the model and this controller through static setters before the
		    // tasks run.
		    ListaError.setModelo(modeloVo);
		    ListaError.setControlador(this);
			vistaInformativas.reconfigurarAcciones();
			ListaTareas lista = new ListaTareas();
			lista.addTarea(new TAbrirOrigenDatosValidacion());
			lista.addTarea(new TCargarConfigPluginModulos());
			lista.addTarea(new TCargarPreferen());
			lista.addTarea(new TCrearMotorVisual());
			lista.setEtiqueta("Cargando modelo seleccionado");
							
			// Runs the tasks through the view: open data source, load plugin config, load
			// preferences, create visual engine.
			vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.TAREAS_EJEC_TODO, lista);
			
			// Si se ha agotado el tiempo se limpia el modelo
			if (vistaInformativas.getErrorTimeOut()) {
				terminarPorTimeOutAplicacion(vistaInformativas);
				return;
				}
			// A failed task clears modeloVo. Only a load that passes both checks reaches the
			// CARGAR_MODELO display.
			if (vistaInformativas.getErrorTarea())
			{
				modeloVo = null;
				return ;
			} ;
			vistaInformativas.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CARGAR_MODELO, null);
		}
		else
		{
			throw new IllegalArgumentException(vo + ": No es un Objeto ModeloVO");
		}
				
	}
	
	// Si la versión del modulo de validación es incompatible con la 
	// requerida por el modelo cargado
	@Override
	protected boolean controlarCompatibilidadVersiones(ModeloVO modelo)
	{
	  String versionModulo;
	  String versionModuloCompatible;
	  
	  
	  // With no requirement declared, every module version is accepted.
	  versionModuloCompatible=modelo.getVersionModuloCompatible();
	  if (versionModuloCompatible==null)
		  return true;
	  
	  versionModulo = TableModelComponentesAcercaDE.getVersionModulo();
	  
	  int posicionMas;
	  boolean versionSuperior=false;
	  
	  // Un '+' final indica que se admite esa version o superior
	  posicionMas=versionModuloCompatible.lastIndexOf('+');
	  // Only the text before the last '+' is kept. Example: "1.5+" accepts module 1.6. Without
	  // '+', "1.5" accepts "1.50", since both parse to the same double.
	  if (posicionMas!=-1)
	    {
		  versionSuperior=true;
		  versionModuloCompatible=versionModuloCompatible.substring(0, posicionMas);
	    }
	 

	  // Both versions must parse as doubles, or NumberFormatException reaches cargarModelo's
	  // caller.
	  Double vCompatible=new Double(versionModuloCompatible);
	  Double vModulo = new Double (versionModulo);
	  if (versionSuperior)
	    {
		  if (vModulo>=vCompatible)
	      return true;
		  else
		  return false;
	    }
	  else
	    {
		  if (vModulo.doubleValue()==vCompatible.doubleValue())
		  return true;
		  else
		  return false;
	    }
	  
	}

	
	public void setMensajeVentana(boolean mensajeVentana)
	{
		this.mensajeVentana=mensajeVentana;
	}
	
	public IModeloPlataformaInformativasValidacion getModeloInformativasValidacion()
	{
		return (IModeloPlataformaInformativasValidacion)modeloInformativas;
	}
	// Permite añadir errores para mostrar
    public void addErrLista(ArrayList listaEr, String loc, String CodError)
	{
        
        // Each entry carries its location and error code under the LOCALIZACION and NUM ERROR
        // properties.
        RegError re = new RegError(); // Creamos un nuevo Resultado Error
        re.setPropiedad("LOCALIZACION", loc);
        re.setPropiedad("NUM ERROR",CodError);
        listaEr.add(re);
	} 
	
	
	
	
	/**
	 * The constructor reads modeloVo for its status message, so modeloVo must be set before the
	 * task is built, as both loaders do.
	 */
	class TAbrirOrigenDatosValidacion extends TareaAbs
	{
		public TAbrirOrigenDatosValidacion()
		{
			super();
			setNombreTarea("AbrirOrigenDatosValidacion");
			statMessage = "Cargando Modelo " + modeloVo.getCodigo() + " " + modeloVo.getEjercicio() + " " + modeloVo.getVersion();
		}
	
	
	    @Override
	    protected Object creaEjecuta()
	    {
	        // The returned object's constructor does all the work, opening the data source with
	        // the model and the plugin class loader.
	        return new AbrirOrigenDatosValidacion();
	    }
	
	    @Override
	    public int getPeso()
	    {
	        return 30;
	    }
	
	
	    public class AbrirOrigenDatosValidacion
	    {
	        public AbrirOrigenDatosValidacion()
	        {
	            longDeTarea = 100;
	            try
	            {
	
	    	    	// Progress is shown at 60 of 100 before the open and set to 100 only on
	    	    	// success. On failure the task is flagged with an error and done is not set.
	    	    	actual = 60;
	    			((IModeloPlataformaInformativasValidacion)modeloInformativas).abrirOrigenDatosValidacion(modeloVo, pluginLoader);
	
	            }
	            catch(Exception ex)
	            {
	                logger.log(Level.SEVERE, "Imposible abrir el origen de datos.", ex);
	                setConError(true);
		            setMensaError("Imposible abrir el origen de datos");
	                return;
	            }
	
	            actual = longDeTarea;
	            done = true;
	
	        }
	    } // class AbrirOrigenDatosValidacion
	}

	
	/**
	 * Completes at once with full progress, but still counts its weight of 30 in the task list.
	 */
	public class TCargarConfigPluginModulos extends TareaAbs
	{
		public TCargarConfigPluginModulos()
		{
			super();
			this.setNombreTarea("CargarConfigPlugin");
		} // TCargarConfigPluginModulos()
	
	
		@Override
		protected Object creaEjecuta()
	    {
			return new CargarConfigPlugin();
		}
	
		@Override
		public int getPeso()
	    {
			return 30;
		}
	
	
	    public class CargarConfigPlugin
	    {
			public CargarConfigPlugin()
		    {
				longDeTarea =100;
				actual = longDeTarea;
				done = true;
		
		    } // CargarConfigPlugin()
	    } // class CargarConfigPlugin
	} // class TCargarConfigPluginModulos
	
	
}
