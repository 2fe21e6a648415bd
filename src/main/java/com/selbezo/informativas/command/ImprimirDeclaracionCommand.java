package com.selbezo.informativas.command;

import com.selbezo.imprimir.pdf.CreaPdfExcp;
import com.selbezo.imprimir.pdf.MiWaterMark;
import com.selbezo.imprimir.pdf.MotorPdf;
import com.selbezo.imprimir.pdf.MotorPdfFactory;
import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.VistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.util.AvisoFicheroPDF;
import com.selbezo.informativas.gui.wizardconsultas.PanelConsultas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.IPeriodo;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * Imprime una declaración.
 * Se le debe pasar los datos de impresión es decir BORRADOR, OFICIAL, INTERNET ó SOPORTEINDIVIDUAL ó SOPORTECOLECTIVO ó IMPRECONSULTA.
 * Para la impresión de consulta se le pasa además una instancia de {@link PanelConsultas}.
 * El nombre del fichero donde imprimir y la clase que creara los datos a imprimir se obtienen según el tipo de impresión.
 *
 */
public class ImprimirDeclaracionCommand extends AbstractCommand {

	/**
	 * contiene la clase de impresion para cada tipo
	 */
	protected static HashMap mapClaseImpresion = new HashMap();

	static {
		// Keys 1 to 7 are the print types; 2 and 6 share the official data provider and differ
		// only in the type string passed to the PDF engine.
		mapClaseImpresion.put(new Integer(1),"com.selbezo.imprimir.pdf.ProveedorDatosImpresionBorrador");
		mapClaseImpresion.put(new Integer(2),"com.selbezo.imprimir.pdf.ProveedorDatosImpresionOficial");
		mapClaseImpresion.put(new Integer(3),"com.selbezo.imprimir.pdf.ProveedorDatosImpresionSoporteIndividual");
		mapClaseImpresion.put(new Integer(4),"com.selbezo.imprimir.pdf.ProveedorDatosImpresionSoporteColectivo");
		mapClaseImpresion.put(new Integer(5),"com.selbezo.imprimir.pdf.ProveedorDatosImpresionInternet");
		mapClaseImpresion.put(new Integer(6),"com.selbezo.imprimir.pdf.ProveedorDatosImpresionOficial");
		mapClaseImpresion.put(new Integer(7),"com.selbezo.imprimir.pdf.ProveedorDatosImpresionConsultas");
	}

	/**
	 * contiene el tipo de impresion de cara al motor de pdf
	 */
	protected static HashMap mapTipoImpresion = new HashMap();

	static {
		// Each key must match one in mapClaseImpresion, because ejecutar looks up both maps with
		// the same data value.
		mapTipoImpresion.put(new Integer(1),"BORRADOR");
		mapTipoImpresion.put(new Integer(2),"IMPRESIONOFICIAL");
		mapTipoImpresion.put(new Integer(3),"SOPORTEINDIVIDUAL");
		mapTipoImpresion.put(new Integer(4),"SOPORTECOLECTIVO");
		mapTipoImpresion.put(new Integer(5),"INTERNET");
		mapTipoImpresion.put(new Integer(6),"IMPRESIONOFICIAL_COPIA_ADD");
		mapTipoImpresion.put(new Integer(7),"IMPRECONSULTA");
	}


	/**
	 * Only the consultation type (7) uses this, as the PanelConsultas argument for the provider
	 * constructor.
	 */
	private Object data2;

	/**
	 * Contructor por defecto
	 */
	public ImprimirDeclaracionCommand(){

	}
	/**
	 * Se le pasan unicamente los datos de impresion
	 * @param data datos
	 */
	public ImprimirDeclaracionCommand(Object data){
		super(data);
	}
	/**
	 * Construye un comando con los datos y una instancia del panel consulta.
	 * @param data datos
	 * @param data2 datos2
	 */
	public ImprimirDeclaracionCommand(Object data,Object data2){
		super(data);
		this.data2=data2;
	}

	/**
	 * data must be an Integer key of the maps; any other Integer gives a null class name and ends
	 * with the ERRORCREARFICHEROPDF error.
	 */
	public void ejecutar(IFramePlataforma iFramePlataforma) {
		boolean error = false;

		try {

			//borra los errores que haya
			ListaError.borrarError();

			// Generamos un objeto ModeloVO que extraera los datos(path, codigo, elementos, ejercicio) para crear el nombre del fichero
			ModeloVO modelo = iFramePlataforma.getVistaInformativas().getControlador().getModeloActual();
			// Without a current model there is no code, year or master PDF to work from, so this
			// is treated as a creation failure.
			if (modelo==null)
				throw new CreaPdfExcp();

			// Generamos un objeto proveedordeDatos de impresion con el que se formara el objeto
			String nomClase = (String)mapClaseImpresion.get(data);
			if (nomClase==null)
				throw new CreaPdfExcp();

			Object spanel = null;
			ProveeDat proveedor;

			// La impresión de consultas (7) necesita además el panel de consultas
			if(((Integer)data).intValue()==7){
				// The provider is built by reflection, so this signature must match a constructor
				// of the consultation provider class.
				Class[] classes = {IVistaPlataformaInformativas.class,PanelConsultas.class};
				Object[] objects = {iFramePlataforma.getVistaInformativas(),data2};
				proveedor = (ProveeDat)iFramePlataforma.getVistaInformativas().getControlador().CargaInstancia(nomClase,classes,objects);
			}else{
				Class[] classes = {IVistaPlataformaInformativas.class};
				Object[] objects = {iFramePlataforma.getVistaInformativas()};
				proveedor = (ProveeDat)iFramePlataforma.getVistaInformativas().getControlador().CargaInstancia(nomClase,classes,objects);
			}

			// Creamos el motor de pdf
			MotorPdf motorPdf = MotorPdfFactory.createMotorPdf(modelo,this.getClass().getClassLoader(),proveedor);
			//Leemos el pdf maestro
			InputStream is = modelo.getRecursoAsStream("MODELO.pdf");


			// A null name means the user turned down the optional notice; that case is reported as
			// ERRORCREARFICHEROPDF and not as a failure.
			String file = getNombreFicheroPDF(modelo,iFramePlataforma);

			if (file!=null){
				// If the path cannot be opened, FileNotFoundException reports YAEXISTEFICHEROPDF
				// rather than the general error.
				FileOutputStream fileOutputStream = new FileOutputStream(file);

				//Creamos la marca de agua, solo para el borrador (1)

				MiWaterMark wm = null;

				// Only the draft (1) gets a watermark; every other type passes null.
				if (((Integer)data).intValue() == 1)
					wm = new MiWaterMark(this.getClass().getResource("/com/selbezo/informativas/gui/imagenes/borrador_new.gif"), 0,75);

				motorPdf.crearPdf((String)mapTipoImpresion.get(data),is, fileOutputStream, wm);
				//Si la vista es VistaPlataformaInformativas mostramos el visor PDF
				if (iFramePlataforma.getVistaInformativas() instanceof VistaPlataformaInformativas){
					// The viewer is shown only after crearPdf returns, so the file is complete
					// when it is opened.
					iFramePlataforma.getVistaInformativas().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VISORPDF,file);
				}

			}else{
				// Crea un error diciendo que no hay fichero
				ListaError.nuevoError("ERRORCREARFICHEROPDF");
			}

		} catch (CreaPdfExcp e) {
			e.printStackTrace();
			error = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			error = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// This branch leaves error unset, so the general error below is not added on top of
			// this one.
			com.selbezo.informativas.errores.Error errorO = ListaError.nuevoError("YAEXISTEFICHEROPDF");
			if (errorO!=null){
				iFramePlataforma.showDisplay(CommandManager.getCommand(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR,errorO));
			}
		} catch (IOException e) {
			e.printStackTrace();
			error = true;
		}

		if (error){
			//Si no se ha podido crear el PDF mostramos un error
			com.selbezo.informativas.errores.Error errorO = ListaError.nuevoError("ERRORCREARFICHEROPDF");
			if (errorO!=null){
				iFramePlataforma.showDisplay(CommandManager.getCommand(IVistaPlataformaInformativas.EnumDisplay.VER_ERROR,errorO));
			}
		}
	}

	/**
	 * Obtiene la ruta del fichero PDF a generar.
	 * @param modelo modelo actual
	 * @param iFramePlataforma plataforma
	 * @return ruta del fichero, o null si el usuario no acepta el aviso
	 */
	protected String getNombreFicheroPDF(ModeloVO modelo,IFramePlataforma iFramePlataforma) {

		//El NIF depende de si estamos imprimiendo un soporte colectivo (4) o no
		String nif=null;
		// A collective medium (4) takes its NIF from field T0_NIF; every other type uses T1_NIF.
		if(((Integer)data).intValue()==4 ){
			nif = (String) iFramePlataforma.getVistaInformativas().getControlador().getValorPartida("T0_NIF");
		}else{
			nif = (String) iFramePlataforma.getVistaInformativas().getControlador().getValorPartida("T1_NIF");
		}
		String sufijo="";
		String ejercicio;
		// For consultations the file name has no NIF and takes the year from the model, not from a
		// form field.
		if(((Integer)data).intValue()==7){
			//Para las consultas el ejercicio es el del modelo y no se usa nif
			ejercicio=iFramePlataforma.getVistaInformativas().getControlador().getModeloActual().getEjercicio();
			nif="";
		}else{
			ejercicio= (String) iFramePlataforma.getVistaInformativas().getControlador().getValorPartida("T1_EJERCICIO");
		}

		String periodo= getPeriodo(iFramePlataforma);
		if(((Integer)data).intValue()==1)
			sufijo+="BORRADOR";
		if(((Integer)data).intValue()==7)
			sufijo+="CONSULTA";

		// Example: type 1, code 190, year 2010, period 0A and NIF 12345678Z give BORRADOR1902010
		// 0A12345678Z.pdf with no spaces.
		String nFichero = sufijo+ modelo.getCodigo()+ejercicio + periodo + nif + ".pdf";


		String path = AccesoPreferencias.getValorPreferencia("Plataforma", "PLATAFORMA.dirImpresion");

		if ((path==null)||(path.trim().equals("")))
		{
			// The default directory is saved as the preference, so later runs find it without
			// rebuilding it.
			path = PathTrabajo.getPathTrabajoSinProtocolo() + "ImpPDF";
			AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.dirImpresion", path);
		}
		// The separator is added only when missing, so a path that already ends in one does not
		// get two.
		if (!path.endsWith(""+File.separatorChar))
			path += File.separatorChar;
		path += nFichero;

		//Mostramos un aviso opcional para que nos permita cambiar el path de la ruta donde almacenar el fichero pdf
		String mostrarVentana = AccesoPreferencias.getValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF");
		if ((mostrarVentana!=null)&&(mostrarVentana.equals("true"))){
			AvisoFicheroPDF af = new AvisoFicheroPDF(path);
			iFramePlataforma.getVistaInformativas().showDisplay(IVistaPlataformaInformativas.EnumDisplay.AVISO_OPCIONAL,af);
			Integer retorno = (Integer)af.getValue();
			//Si retorno = 0 --> SI
			if ((af.getValue()!=null)&&(retorno.intValue()==0)){
				//Si se ha marcado la casilla no se vuelve a mostrar el aviso
				if (((Boolean)af.getInputValue()).booleanValue())
					AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF","false");
				// The path edited in the notice takes the place of the computed one.
				return af.getPathF();
			}else{
				//En caso de retorno igual a una opción distinta de SI vuelvo al frame
				return null;
			}
		}else{
			return path;
		}
	}

	/**
	 * Alinea a derecha y con un 0, si falta alguno
	 * @param numero
	 * @return
	 */
	private String aDosCaracteres (int numero){
		// Example: 5 gives 05 and 12 stays 12; negative or three-digit values are left unchanged.
		String salida = String.valueOf(numero);
		if (salida.length()==1)
			salida = "0" + salida;
		return salida;
	}
	/**
	 * @return Devuelve el periodo de la declaración.
	 */
	public String getPeriodo(IFramePlataforma frame){
		// Periodo is loaded by reflection and needs a constructor that takes IFramePlataforma.
		Class[] classes = {IFramePlataforma.class};
		Object[] objects = {frame};
		return ((IPeriodo)frame.getVistaInformativas().getControlador().CargaInstancia("com.selbezo.informativas.vo.Periodo", classes,objects)).getPeriodo();
	}

}
