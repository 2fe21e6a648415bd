package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.util.AvisoFicheroPDF;
import com.selbezo.informativas.modulos.IControladorPlataformaInformativasValidacion;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;

/**
 * Imprime una declaración.
 * Se le debe pasar los datos de impresión es decir BORRADOR, OFICIAL, INTERNET ó SOPORTEINDIVIDUAL ó SOPORTECOLECTIVO.
 * Es igual que ImprimirDeclaracionCommand, solo que cambia el nombre del pdf.
 *
 */
public class ImprimirDeclaracionValidacionCommand extends ImprimirDeclaracionCommand {

	/**
	 * Contructor por defecto
	 */
	public ImprimirDeclaracionValidacionCommand(){
		// Same print flow as the parent class; only the choice of file name changes.
		super();
	}
	/**
	 * Se le pasan unicamente los datos de impresion
	 * @param data datos
	 */
	public ImprimirDeclaracionValidacionCommand(Object data){
		super(data);
	}
	
	/**
	 * Genera el nombre del fichero PDF con el código, el ejercicio y el NIF
	 * @param iFramePlataforma
	 */
	protected String getNombreFicheroPDF(ModeloVO modelo,IFramePlataforma iFramePlataforma) {

		//Si viene informado el path del fichero pdf lo cogemos del controlador de validación
		String pathFichero = ((IControladorPlataformaInformativasValidacion) iFramePlataforma.getVistaInformativas().getControlador()).getPathFicheroPDF();
		// A path set on the validation controller takes priority and skips the notice and the
		// preferences entirely.
		if (pathFichero!=null)
			return pathFichero;
		
		//El NIF depende de si estamos imprimiendo un soporte colectivo (4) o no
		String nif=null;
		if(((Integer)data).intValue()==4 ){
			nif = (String) iFramePlataforma.getVistaInformativas().getControlador().getValorPartida("T0_NIF");
		} else {
				nif = (String) iFramePlataforma.getVistaInformativas().getControlador().getValorPartida("T1_NIF");
		}
		String sufijo="";
			
		if(((Integer)data).intValue()==1)
			sufijo+="BORRADOR";
		
		// Unlike the parent class, there is no period and no CONSULTA suffix, and the year comes
		// from the model, not from T1_EJERCICIO.
		String nFichero = sufijo+ modelo.getCodigo()+modelo.getEjercicio()+nif + ".pdf";

		String path = AccesoPreferencias.getValorPreferencia("Plataforma", "PLATAFORMA.dirImpresion");
		if ((path==null)||(path.trim().equals("")))
		{
			// Unlike the parent class, the default directory is not written back to the
			// preferences.
			path = PathTrabajo.getPathTrabajoSinProtocolo() + "ImpPDF";			
		}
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
		String salida = String.valueOf(numero);
		if (salida.length()==1)
			salida = "0" + salida;
		return salida;
	}

}
