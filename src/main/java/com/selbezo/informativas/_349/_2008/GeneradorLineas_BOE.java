package com.selbezo.informativas._349._2008;

import com.selbezo.GestionFicheros.Exportacion.BOE.GeneradorLineas;
import com.selbezo.GestionFicheros.GestorTraducciones.BOE.GestorTraduccionesBOE;

import java.util.ArrayList;
import java.util.HashMap;

/** Esta clase se encarga de gener las líneas que se incluirán en el
 * archivo de salida BOE y en otro opcionalmente.
 *
 */
public class GeneradorLineas_BOE extends GeneradorLineas {
	
	/** La secuencia de nueva línea */
	private String	NewLine = "\r\n";
	
	/** Constructor.
	 * 
	 */	
	public GeneradorLineas_BOE() {
		super();
	}
	
	/** Constructor
	 * 
	 * @param gestorTraducciones
	 */
	public GeneradorLineas_BOE(GestorTraduccionesBOE gestorTraducciones) {
		super(gestorTraducciones);
	}

	/** Creamos el devuelve la línea correspondiente.
	 * 
	 * @param NombreTabla El nombre de la tabla en el modelo de datos
	 * @param listaCamposBD La lista de campos de la tabla (key=nombreCampo, value=valor)
	 * @return Devuelve una cadena con la línea a escribir en al menos
	 *         un fichero BOE (simple o "auxiliar"). Las líneas de distinto
	 *         tipo deben separarse con el token acordado (byte 7).
	 *         El array (ArrayList) tendrá tantos elementos como formaros
	 *         de salida haya definidos en el set de traducciones.
	 */	
	public ArrayList generaLinea(String NombreTabla, HashMap listaCamposBD) {
		// Only TIPO3 gets special handling, matched without regard to case; every other table uses
		// the inherited generator.
		if(NombreTabla.compareToIgnoreCase("TIPO3")==0)
			return generaLineaTIPO3(NombreTabla, listaCamposBD);
		else
			return super.generaLinea(NombreTabla, listaCamposBD);
	}
	
	/** Creamos el devuelve la línea correspondiente a un TIPO3.
	 * 
	 * @param NombreTabla El nombre de la tabla en el modelo de datos
	 * @param listaCamposBD La lista de campos de la tabla (key=nombreCampo, value=valor)
	 * @return Devuelve una cadena con la línea a escribir en al menos
	 *         un fichero BOE (simple o "auxiliar"). Las líneas de distinto
	 *         tipo deben separarse con el token acordado (byte 7).
	 *         El array (ArrayList) tendrá tantos elementos como formaros
	 *         de salida haya definidos en el set de traducciones.
	 */	
	protected ArrayList generaLineaTIPO3(String NombreTabla, HashMap listaCamposBD) {
		String 		lineaSalida="";
		String 		lineaSalidaAuxiliar="";
		ArrayList	camposTransBOE = new ArrayList();
		ArrayList	camposTransBOEAdicionales = new ArrayList();
		
		try {
			HashMap parametrosTabla = Gestor.getTabla(NombreTabla);
			// Buscamos la definición de las traducciones para esta tabla.
			ArrayList tablasEnGestor = Gestor.getTablas();
			// The table list holds groups of three entries: name at I, translation fields at I+2,
			// so the index steps by 3.
			for(int I = 0; I < tablasEnGestor.size(); I = I + 3) {
				if (tablasEnGestor.get(I).toString().compareToIgnoreCase(NombreTabla) == 0) {
					camposTransBOE = (ArrayList)tablasEnGestor.get(I+2);
					break;
				}
			}
			// An empty field list means no table matched, and that is treated as an error.
			if (camposTransBOE.size() == 0)
				throw new Exception("Imposible encontrar nombre tabla.");
			// Buscamos el tambien las definiciones para las entradas adicionales
			tablasEnGestor = Gestor.getTablasAuxiliares();
			for(int I = 0; I < tablasEnGestor.size(); I = I + 3) {
				if (tablasEnGestor.get(I).toString().compareToIgnoreCase(NombreTabla) == 0) {
					camposTransBOEAdicionales = (ArrayList)tablasEnGestor.get(I+2);
					break;
				}
			}
			
			// A constant containing ':' is not written as a literal prefix of the line.
			if (parametrosTabla.get("CONSTANTE").toString().indexOf(":") == -1 ){
				lineaSalida = parametrosTabla.get("CONSTANTE").toString();
			}

			HashMap	listaCamposBDcompleto = new HashMap();
			// The clone is shallow and taken before any change, so the full record keeps the
			// original name, country, NIF and key, while the map passed in is altered below.
			listaCamposBDcompleto = (HashMap)listaCamposBD.clone();
			
			// Any difference in name, country, NIF or key between the current and rectified values
			// produces an extra line before the main one. Each of the eight fields must be
			// present, or toString throws and the empty list is returned.
			if (listaCamposBD.get("T3_NOMBRE").toString().compareToIgnoreCase(listaCamposBD.get("T3_RECTI_NOMBRE").toString()) != 0 ||
				listaCamposBD.get("T3_PAIS").toString().compareToIgnoreCase(listaCamposBD.get("T3_RECTI_PAIS").toString()) != 0 ||
				listaCamposBD.get("T3_NIF").toString().compareToIgnoreCase(listaCamposBD.get("T3_RECTI_NIF").toString()) != 0 ||
				listaCamposBD.get("T3_CLAVE").toString().compareToIgnoreCase(listaCamposBD.get("T3_RECTI_CLAVE").toString()) != 0) {
				// Tenemos un cambio que afecta al NIF, NOMBRE, PAIS o CLAVE
				// Generamos una anterior con el NIF y NOMBRE completo
				listaCamposBD.put("T3_RECTI_NOMBRE", listaCamposBD.get("T3_NOMBRE").toString());
				listaCamposBD.put("T3_RECTI_PAIS", listaCamposBD.get("T3_PAIS").toString());
				listaCamposBD.put("T3_RECTI_NIF", listaCamposBD.get("T3_NIF").toString());
				listaCamposBD.put("T3_RECTI_CLAVE", listaCamposBD.get("T3_CLAVE").toString());
				listaCamposBD.remove("T3_NOMBRE");
				listaCamposBD.remove("T3_PAIS");
				listaCamposBD.remove("T3_RECTI_BASE");
				listaCamposBD.remove("T3_NIF");
				listaCamposBD.remove("T3_CLAVE");
				// This extra line has CRLF after it, so both records fall within the same output
				// string; the second record starts with the record type too.
				lineaSalida = lineaSalida + this.dameLinea(camposTransBOE, listaCamposBD) + NewLine + lineaSalida;
				// When the extra line is written, the main line leaves out the previous base.
				listaCamposBDcompleto.remove("T3_ANTERIOR_BASE");
			}
			listaCamposBDcompleto.remove("T3_NOMBRE");
			listaCamposBDcompleto.remove("T3_PAIS");
			listaCamposBDcompleto.remove("T3_NIF");
			listaCamposBDcompleto.remove("T3_CLAVE");
			// The main line always uses the copy, with the four current identity fields removed.
			lineaSalida = lineaSalida + this.dameLinea(camposTransBOE, listaCamposBDcompleto);
			if (generarAuxiliar)
				lineaSalidaAuxiliar = lineaSalidaAuxiliar + this.dameLinea(camposTransBOEAdicionales, listaCamposBDcompleto);
			listaCamposBDcompleto = null;	// Liberamos la copia que no se va a usar

			if (parametrosTabla.get("LONGITUD") != null) {
				// Pads with spaces only. A line longer than LONGITUD is not cut; for example, a
				// 480-char line with LONGITUD 500 gains 20 spaces.
				int longitudRegistro = Integer.valueOf(parametrosTabla.get("LONGITUD").toString()).intValue();
				while (lineaSalida.length()<longitudRegistro)
					lineaSalida = lineaSalida + " ";
			}

			// Element 0 is the BOE line and element 1 is the auxiliary line, which is empty unless
			// auxiliary output is on. On error an empty list comes back instead.
			ArrayList Final = new ArrayList();
			Final.add(lineaSalida);
			Final.add(lineaSalidaAuxiliar);
			return Final;
		} catch (Exception Ex) {
			this.mostrarError("setGestorTraducciones", Ex.toString());
			return new ArrayList();
		}
	}
}
