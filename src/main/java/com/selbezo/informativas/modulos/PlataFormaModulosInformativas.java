/*
 * Parses the command line in stages and then runs the module. main first tries a parser that knows
 * only the "?" option and, if that parse succeeds, prints the requested information and stops.
 * Otherwise it tries a validation-shaped option set and then a print-shaped one. If either accepts
 * the arguments, main re-parses them with a combined set, fills an InterfazModulo with the
 * resolved file paths and flags, and hands it to procesar. procesar runs
 * AnalizadorFicherosModulos.analizarParametros and then Validacion.ejecutar.
 */
package com.selbezo.informativas.modulos;

import com.selbezo.informativas.PluginsInstaladosLoader;
import com.selbezo.informativas.gui.AcercaDe.TableModelComponentesAcercaDE;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.param.AnalizarLineaComandoException;
import com.selbezo.param.AnalizarLineaComandos;
import com.selbezo.param.ContenidoComandoException;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

/**
 * Programa en el que se importan los datos y se imprime el modelo
 *
 */

public class PlataFormaModulosInformativas {

	/**
	 * Name of the information option, which is parsed on its own; its value chooses which blocks
	 * MostrarInformacion prints.
	 */
	public final static String INFORMACION="?";
	/**
	 * Parámetro fichero de datos
	 */
	public static final String FICHERO_DATOS="E";
	/**
	 * Parámetro fichero de errores
	 */
	public static final String FICHERO_ERRORES="R";
	/**
	 * Parámetro fichero PDF
	 */
	public static final String FICHERO_PDF="P";
	/**
	 * Parámetro copia adicional
	 */
	public static final String COPIA_ADICIONAL="C";
	/**
	 * Parámetro fichero de FLAG
	 */
	public static final String FICHERO_FLAG="F";
	/**
	 * Parámetro fichero de datos adicionales
	 */
	public static final String FICHERO_DATOS_ADICIONALES="A";
	/**
	 * Parámetro soloval
	 */
	public static final String SOLO_VALIDACION="V";
	/**
	 * Mostrar Mensaje Ventana de errores en validación
	 */
	public static final String MENSAJE_VENTANA="M";

	/**
	 * Valor afirmativo de un parámetro
	 */
	private static final String VALOR_SI="S";


	private static final String VALOR_NO="N";
	/**
	 * Nombre por defecto del fichero de errores
	 */
	private static final String nombreFicheroErrores="ERRORES.TXT";
	/**
	 * Nombre por defecto del fichero PDF
	 */
	private static final String nombreFicheroPDF="default.pdf";
	/**
	 * Nombre por defecto del fichero de FLAG
	 */
	private static final String nombreFicheroFlag="FLAG.TXT";
	/**
	 * Nombre por defecto del fichero de datos adicionales
	 */
	private static final String nombreFicheroDatosAdicionales="default.txt";
	/**
	 * String completa
	 */
	private final static String COMPLETA="COMPLETA";
	/**
	 * String versión
	 */
	private final static String VERSION="VERSION";
	/**
	 * String Modelos
	 */
	private final static String MODELOS="MODELOS";
	/**
	 * String ayuda
	 */
	private final static String AYUDA="AYUDA";

	public static void main(String[] args) {

		//solo con una opcion de parametros
		//mirar si esta el parametro de informacion, si el resto de los parametros tienen valor por defecto
		//se usan estos y las impresiones, no se ejecuta el flujo principal


    	AnalizarLineaComandos parametros2=new AnalizarLineaComandos();
    	// Only the "?" option is registered here, so arguments carrying any other option are
    	// expected to make parse throw and send control to the fallback sets.
    	parametros2.setParametro(INFORMACION, true, null, true);
    	try {
      		parametros2.parse(args);
      		// When this succeeds, nothing follows the try block, so main ends after printing the
      		// information.
      		MostrarInformacion(parametros2.getParametro(INFORMACION));
      	} catch(AnalizarLineaComandoException maple) {
      		//ver con el resto de los parametros, sin el parametro de informacion
    		AnalizarLineaComandos parametros1=new AnalizarLineaComandos();
          	// Validation-shaped set: E and V are registered with their first flag true here, and
          	// P, C and A are not registered at all.
          	parametros1.setParametro("E", true, null, true);
          	parametros1.setParametro("V", true, "S", false);
          	parametros1.setParametro("R", false, "ERRORES.TXT", true);
          	parametros1.setParametro("F", false, "FLAG.TXT", true);
          	parametros1.setParametro("M", false, VALOR_SI, false);
          	// If the validation-shaped set rejects the arguments, the print-shaped set below is
          	// tried. The combined parse runs only if one of the two shapes accepts the arguments.
          	try {
            	parametros1.parse(args);
          	} catch(AnalizarLineaComandoException male1) {
          		//ver con el resto de los parametros, sin el parametro de informacion
              	AnalizarLineaComandos parametros3=new AnalizarLineaComandos();
              	// Print-shaped set: it adds P, C and A and has no V, so a call using /V together
              	// with /P or /A fails both shapes.
              	parametros3.setParametro("E", true, null, true);
              	parametros3.setParametro("R", false, "ERRORES.TXT", true);
              	parametros3.setParametro("P", false, "default.pdf", true);
              	parametros3.setParametro("C", false, "N", false);
              	parametros3.setParametro("F", false, "FLAG.TXT", true);
              	parametros3.setParametro("A", false, "default.txt", true);
              	parametros3.setParametro("M", false, "S", false);
              	try {
                		parametros3.parse(args);
              	} catch(AnalizarLineaComandoException male) {
              		//se muestra el primer mensaje
              		System.out.println("Error en línea de comandos");
              		  // The reported error is male1, from the validation-shaped parse, even though
              		  // the print-shaped parse failed last.
              		  System.err.println(male1);
              	    return;
              	}
          	}

  			// Every option from both shapes is registered here, with only E having its first flag
  			// true, so one code path builds the configuration for either shape. All values are
  			// read from this parser. Its defaults, V="N" and M="N", apply even though the earlier
  			// sets default V and M to "S".
  			AnalizarLineaComandos parametros=new AnalizarLineaComandos();
          	parametros.setParametro("E", true, null, true);
          	parametros.setParametro("R", false, "ERRORES.TXT", true);
          	parametros.setParametro("P", false, "default.pdf", true);
          	parametros.setParametro("C", false, "N", false);
          	parametros.setParametro("F", false, "FLAG.TXT", true);
          	parametros.setParametro("A", false, "default.txt", true);
          	parametros.setParametro("V", false, "N", false);
          	parametros.setParametro("M", false, "N", false);
          	try {
            	parametros.parse(args);

              	try {
                    // The content check runs only after a successful parse. On
                    // ContenidoComandoException, main prints the error and returns before any
                    // configuration exists.
                    parametros.parseContenido(args);
             	} catch(ContenidoComandoException ccme) {
             		System.out.println("Error en el contenido del comando");
             	    System.err.println(ccme);
             	    return;
                }
              	InterfazModulo configuracion= new InterfazModulo();
              	// Every bare file name below is resolved against this working path.
              	configuracion.setPathTrabajo(PathTrabajo.getPathTrabajoSinProtocolo());

              	// A value with a directory part is kept as given. A bare name is appended to the
              	// working path, for example "datos.txt" becomes getPathTrabajo()+"datos.txt".
              	if (isPath(parametros.getParametro(FICHERO_DATOS)))
              		configuracion.setPathFicheroDatos(parametros.getParametro(FICHERO_DATOS));
            	else
                	configuracion.setPathFicheroDatos(configuracion.getPathTrabajo()+parametros.getParametro(FICHERO_DATOS));

              	// setPathFicheroErrores also derives the result path by swapping the extension for
              	// ".RST". With the default, ERRORES.TXT under the working path gives ERRORES.RST
              	// beside it.
              	if (isPath(parametros.getParametro(FICHERO_ERRORES))) // "ERRORES.TXT"
              		configuracion.setPathFicheroErrores(parametros.getParametro(FICHERO_ERRORES));
            	else
                	configuracion.setPathFicheroErrores(configuracion.getPathTrabajo()+parametros.getParametro(FICHERO_ERRORES));

          		// The PDF path is set only when the value differs from "default.pdf"; otherwise
          		// pathFicheroPDF is left at its initial null. A bare name is placed in the
          		// "ImpPDF" folder under the working path.
          		if (!parametros.getParametro(FICHERO_PDF).equals(nombreFicheroPDF)){
		          	if (isPath(parametros.getParametro(FICHERO_PDF)))
                    	configuracion.setPathFicheroPDF(parametros.getParametro(FICHERO_PDF));
                   	else
                    	configuracion.setPathFicheroPDF(configuracion.getPathTrabajo()+"ImpPDF"+File.separator+parametros.getParametro(FICHERO_PDF));
          		}

          		// toUpperCase makes the check case-insensitive, so "s" and "S" give true and any
          		// other value, including the default "N", gives false.
          		configuracion.setCopiaAdicional(parametros.getParametro(COPIA_ADICIONAL).toUpperCase().equals(VALOR_SI));

            	if (isPath(parametros.getParametro(FICHERO_FLAG))) //"FLAG.TXT"
            		configuracion.setPathFicheroFlag(parametros.getParametro(FICHERO_FLAG));
            	else
                	configuracion.setPathFicheroFlag(configuracion.getPathTrabajo()+parametros.getParametro(FICHERO_FLAG));

          		// The default "default.txt" counts as no additional data, and the path is set to
          		// null explicitly rather than resolved.
          		if (!parametros.getParametro(FICHERO_DATOS_ADICIONALES).equals(nombreFicheroDatosAdicionales)){ //"default.txt"
                   	if (isPath(parametros.getParametro(FICHERO_DATOS_ADICIONALES)))
                    	configuracion.setPathFicheroDatosAdicionales(parametros.getParametro(FICHERO_DATOS_ADICIONALES));
                   	else
                    	configuracion.setPathFicheroDatosAdicionales(configuracion.getPathTrabajo()+parametros.getParametro(FICHERO_DATOS_ADICIONALES));
          		}
          		else
          			configuracion.setPathFicheroDatosAdicionales(null);

          		// With the combined defaults, omitting /V means false, so validation-only mode
          		// needs an explicit /V:S.
          		configuracion.setSoloValidacion(parametros.getParametro(SOLO_VALIDACION).toUpperCase().equals(VALOR_SI));

          		// Likewise, omitting /M gives false here, since the combined set defaults M to
          		// "N".
          		configuracion.setMensajeVentana(parametros.getParametro(MENSAJE_VENTANA).toUpperCase().equals(VALOR_SI));

              	// Reached only when both parse and parseContenido succeeded.
              	procesar(configuracion);
        } catch (AnalizarLineaComandoException male) {
              	// Raised by the combined parse, for example for an argument accepted by an earlier
              	// shape but rejected here.
              	System.out.println("Error en línea de comandos");
              	System.err.println(male);
        } catch (PlataFormaModulosInformativasException e1) {
				// Failures from parameter analysis or validation end here with a printed stack
				// trace and no further handling.
				e1.printStackTrace();
        }
      }
	}


	/**
	 * Each block prints when the upper-cased value equals its own keyword or COMPLETA. "completa"
	 * prints all three blocks, and an unrecognised value prints nothing.
	 */
	private static void MostrarInformacion(String valor){
		if (valor.toUpperCase().equals(VERSION) || valor.toUpperCase().equals(COMPLETA)){
			System.out.println("Información de versión:");
			System.out.println("Producto:"+TableModelComponentesAcercaDE.getNombreModulo());
			System.out.println("Ejercicio:"+TableModelComponentesAcercaDE.getEjercicioModulo());
			System.out.println("Versión:"+TableModelComponentesAcercaDE.getVersionModulo());
			System.out.println("-----------------------------------------");
		}

		if (valor.toUpperCase().equals(MODELOS) || valor.toUpperCase().equals(COMPLETA)){
			System.out.println("Información de Modelos instalados:");
			// Lists every model the loader reports, one line each with its code, ejercicio and
			// version.
			PluginsInstaladosLoader plLoader=new PluginsInstaladosLoader();
			Collection plugs=plLoader.getPluginsInstalados();
			Iterator it=plugs.iterator();
			ModeloVO modeloVO=null;
			while(it.hasNext()){
				modeloVO=(ModeloVO)it.next();
				System.out.println(modeloVO.getCodigo()+" "+modeloVO.getEjercicio()+" "+modeloVO.getVersion());
			}
			System.out.println("-----------------------------------------");
		}
		if (valor.toUpperCase().equals(AYUDA) || valor.toUpperCase().equals(COMPLETA)){
			System.out.println("Ayuda:");
			// The usage text describes the options; the parsers in main decide what is actually
			// accepted.
			System.out.println("MIINF /E:nombrearchivodatos [/R:nombrearchivoerrores] [/P:nombreficheropdf] [/C:{S|N}] [/F:nombrearchivoflag] [/A:nombreficherodatosadicionales] [/V:{S|-}]");
			System.out.println("/E:nombrearchivodatos, indica el fichero que contiene los datos de entrada que se van a  validar e imprimir, de ser correctos.Es OBLIGATORIO y admite ruta completa.");
			System.out.println("/R:nombrearchivoerrores, indica el nombre del fichero que contiene la relación de errores, si los hubiera.Es OPCIONAL y admite ruta completa. No se admite la extensión “.RST”. Si no se especifica o no se puede abrir, el programa utiliza el archivo ERRORES.TXT que es creado en el directorio de ejecución del programa.");
			System.out.println("/P:nombreficheropdf, indica el nombre del fichero pdf generado si la impresión es correcta. Es OPCIONAL y admite ruta completa. Si no se especifica o no se puede abrir, el programa utiliza el archivo MMMEEEEnif.pdf, que es creado en el directorio de ejecució n del programa.");
			System.out.println("/C:{S|N}, Parámetro OPCIONAL para indicar la generación o no de una copia adicional (ejemplar para el declarante) de la declaración a imprimir. Se imprime una copia más cuando se indica /C:S");
			System.out.println("/F:nombrearchivoflag, indica el nombre del fichero que se utiliza como flag de ejecución del programa. Se crea en el momento en que empieza la ejecución y desaparece cuando ésta finaliza.Es OPCIONAL y admite ruta completa. Si no se especifica o no se puede abrir, el programa utiliza el archivo FLAG.TXT que es creado en el directorio de ejecución del programa.");
			System.out.println("/A:nombrearchivodatosadicionales, indica el nombre del fichero que contiene los datos adicionales a imprimir en las carátulas, que no figuran en el diseño de registros. El formato de este archivo se especifica en el Anexo I.Es OPCIONAL y admite ruta completa.");
			System.out.println("/V:{S|-}, indica al programa que sólo debe realizar la validación del fichero de entrada para Presentación Telemática, sin llevar a cabo la impresión de la declaración.");
			System.out.println("");
			System.out.println("MIINF /?:{COMPLETA|VERSION|MODELOS|AYUDA}");
			System.out.println("/?:COMPLETA, muestra toda la información disponible del programa.");
			System.out.println("/?:VERSION, muestra información de la versión del programa.");
			System.out.println("/?:MODELOS, muestra información de los Modelos instalados.");
			System.out.println("/?:AYUDA, muestra información de los parámetros del programa.");
			System.out.println("-----------------------------------------");
		}
	}

	/**
	 * Returns true when the string has a directory part, judged by whether File.getName differs
	 * from getPath. "datos.txt" has name equal to path and gives false, while "dir/datos.txt" has
	 * name "datos.txt" and gives true.
	 */
	private static boolean isPath(String parametro){
		File fichero=new File(parametro);

		if (fichero.getName().equals(fichero.getPath()))
			return false;
		else
			return true;


	}
	/**
	 * Parameters are analysed before validation runs. Either step signals problems by throwing
	 * PlataFormaModulosInformativasException, which propagates to main.
	 */
	private static void procesar(InterfazModulo configuracion) throws PlataFormaModulosInformativasException {

		//Analiza y Valida los Parámetros, si hay algún error se notifica mediante Exceptiones
		AnalizadorFicherosModulos parametros=new AnalizadorFicherosModulos(configuracion);
		// Must come first: Validacion receives the same configuration object afterwards.
		parametros.analizarParametros();
		Validacion validacion =new Validacion(configuracion);
		validacion.ejecutar();
	}
}
