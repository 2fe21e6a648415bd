package com.selbezo.GestionFicheros.Exportacion.BOE;

import com.selbezo.GestionFicheros.GestorTraducciones.BOE.GestorTraduccionesBOE;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.FileWriterAEAT;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.NodoArbol;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Exporta registros del motor a un fichero BOE de ancho fijo, con el diseño de registro del
 * fichero de traducciones del gestor de ficheros (opcion TRANS1).
 *
 * exporta recibe pares [nombre de tabla, posicion del registro (1 = primero, entre los de su mismo
 * padre)]. Por cada par escribe la linea del registro y, a continuacion, las de sus tablas hijas
 * del arbol del motor (en profundidad, cada nivel en el orden de las tablas del fichero de
 * traducciones). Las tablas que aparecen en los pares solo se exportan en los registros indicados.
 * Solo se escriben las tablas que tienen diseño de registro.
 *
 * Cada linea termina en CR LF. Con un tamaño de volumen (caracteres) se abre un fichero nuevo
 * cuando la siguiente linea no cabe en el actual. Cada fichero se sella con
 * FuncionesUtiles.selloPos en la posicion del sello: 13 caracteres del sello seguidos del
 * caracter final, de modo que FuncionesUtiles.compruebaSello(fichero, posicion) lo acepta.
 * Las lineas de datos adicionales van a un fichero aparte por volumen.
 */
public class ExportacionBOE {

	protected IMotor motor = null;
	protected IGestorFicheros gestorFicheros = null;
	protected GestorTraduccionesBOE gestorBoe = null;
	protected GeneradorLineas lineGen = null;

	private char caracterFinalSello = ' ';
	private int posicionSello = 237;
	private int tamVolumenes = 0;
	/**
	 * Volatile so that cancelar called from another thread is seen; the flag is tested once per
	 * record and never reset.
	 */
	private volatile boolean cancelado = false;

	// estado de la exportacion en curso
	private ArrayList nombresTablas = null;
	private HashMap tablasIndicadas = null;
	private ArrayList ficheros = null;
	private ArrayList ficherosAuxiliares = null;
	private FileWriterAEAT fichero = null;
	private FileWriterAEAT ficheroAuxiliar = null;
	private long tamVolumenActual = 0;

	/**
	 * @param motor motor con los datos
	 * @param gestor gestor de ficheros con el fichero de traducciones indicado
	 * @param generarAuxiliar si se escriben tambien las lineas de datos adicionales
	 */
	public ExportacionBOE(IMotor motor, IGestorFicheros gestor, boolean generarAuxiliar) {
		this.motor = motor;
		this.gestorFicheros = gestor;
		try {
			Object gt = gestor.getGestorTraducciones();
			if (gt instanceof GestorTraduccionesBOE) {
				gestorBoe = (GestorTraduccionesBOE) gt;
			} else {
				gestorBoe = new GestorTraduccionesBOE();
				// A loaded translator is stored back in the gestor for reuse; on failure gestorBoe
				// stays null and every exporta returns an empty list.
				if (gestorBoe.cargarEstructura(gestor.getFicheroGestorTraducciones()))
					gestor.setGestorTraducciones(gestorBoe);
				else {
					gestorBoe = null;
					mostrarError("Constructor", "Imposible abrir GestorTraducciones");
				}
			}
		} catch (Exception e) {
			gestorBoe = null;
			mostrarError("Constructor", e.toString());
		}
		lineGen = new GeneradorLineas(gestorBoe);
		lineGen.setGenerarAuxiliar(generarAuxiliar);
	}

	protected void mostrarError(String metodo, String msg) {
		GestorLog.mostrarERROR("ExportacionBOE::" + metodo + " : " + msg);
	}

	public void setCaracterFinalSello(char caracter) {
		this.caracterFinalSello = caracter;
	}

	/**
	 * @param tamVolumenes tamaño maximo de cada fichero en caracteres (con los CR LF); 0 o menos,
	 *        un solo fichero
	 */
	public void setTamVolumenes(int tamVolumenes) {
		this.tamVolumenes = tamVolumenes;
	}

	/**
	 * @param posicionSello desplazamiento (desde 0) del sello en cada fichero
	 */
	public void setPosicionSello(int posicionSello) {
		this.posicionSello = posicionSello;
	}

	/**
	 * Detiene la exportacion en curso (y las siguientes de este objeto), que devolvera una lista
	 * vacia y borrara los ficheros que llevara escritos.
	 */
	public void cancelar() {
		this.cancelado = true;
	}

	/**
	 * @param lista pares [String tabla, Long posicion del registro, tabla, posicion, ...]
	 * @return [ArrayList rutas de los ficheros BOE (uno por volumen), ArrayList sellos de esos
	 *         ficheros (String de 14 caracteres, el ultimo el caracter final), ArrayList rutas de
	 *         los ficheros de datos adicionales de cada volumen ("" si el volumen no tiene)];
	 *         lista vacia si hay error o se cancela
	 */
	public ArrayList exporta(ArrayList lista) {
		ficheros = new ArrayList();
		ficherosAuxiliares = new ArrayList();
		fichero = null;
		ficheroAuxiliar = null;
		try {
			if (gestorBoe == null || lineGen == null)
				throw new Exception("No dispongo de gestor de traducciones");
			NodoArbol arbol = motor.getArbolDatos();
			if (arbol == null)
				throw new Exception("No se puede obtener el arbol de tablas del motor");

			nombresTablas = new ArrayList();
			ArrayList tablas = gestorBoe.getTablas();
			// getTablas holds three entries per table and the name is the first of each; its index
			// is the traductions order that sorts the children. Names are upper-cased so lookups
			// ignore case.
			for (int i = 0; i < tablas.size(); i += 3)
				nombresTablas.add(tablas.get(i).toString().toUpperCase());

			tablasIndicadas = new HashMap();
			for (int i = 0; i < lista.size(); i += 2)
				tablasIndicadas.put(lista.get(i).toString().toUpperCase(), "");

			// Cuenta de registros para el progreso
			int total = 0;
			// This pass moves the motor's cursors through posiciona and cuentaRegistros, so the
			// writing loop below must reposition every pair again.
			for (int i = 0; i < lista.size(); i += 2) {
				String tabla = lista.get(i).toString();
				posiciona(tabla, lista.get(i + 1));
				total += cuentaRegistros(tabla, buscaNodo(arbol, tabla));
			}
			// The total must match the lines exportaRegistro writes; both use hijosAExportar and
			// the same indiceTraduccion test, and any change must be made in both.
			gestorFicheros.fireProgressEvent(0, total);

			abreVolumen();
			for (int i = 0; i < lista.size(); i += 2) {
				String tabla = lista.get(i).toString();
				posiciona(tabla, lista.get(i + 1));
				NodoArbol nodo = buscaNodo(arbol, tabla);
				exportaRegistro(tabla, nodo, valoresAntecesores(nodo));
			}
			cierraVolumen();

			ArrayList sellos = new ArrayList();
			// Sealing runs after cierraVolumen because sella reopens every file; a failure here
			// still deletes all files.
			for (int i = 0; i < ficheros.size(); i++)
				sellos.add(sella(ficheros.get(i).toString()));

			ArrayList resultado = new ArrayList();
			resultado.add(ficheros);
			resultado.add(sellos);
			resultado.add(ficherosAuxiliares);
			return resultado;
		} catch (Exception e) {
			mostrarError("exporta", e.toString());
			try {
				cierraVolumen();
			} catch (Exception ex) {
			}
			ArrayList temporales = new ArrayList();
			temporales.add(ficheros);
			temporales.add(ficherosAuxiliares);
			FuncionesUtiles.borraFicherosTemporalesExportacion(temporales);
			return new ArrayList();
		} finally {
			fichero = null;
			ficheroAuxiliar = null;
		}
	}

	/**
	 * Sella el fichero. El caracter final ocupa el byte siguiente a los 13 del sello y se escribe
	 * antes de calcularlo, para que el sello corresponda al fichero final (compruebaSello).
	 */
	private String sella(String ruta) throws Exception {
		RandomAccessFile f = new RandomAccessFile(ruta, "rw");
		try {
			f.seek(posicionSello + 13);
			f.write((byte) caracterFinalSello);
		} finally {
			f.close();
		}
		return FuncionesUtiles.selloPos(ruta, posicionSello, caracterFinalSello);
	}

	/**
	 * Situa la tabla en la posicion indicada.
	 */
	private void posiciona(String tabla, Object clave) throws Exception {
		// A non-numeric position throws and exporta returns an empty list. Position 3 does
		// moveFirst and then move by 2, and 3 must come back.
		long posicion = Long.parseLong(clave.toString());
		long actual = motor.moveFirst(tabla);
		if (posicion > 1)
			actual = motor.move(tabla, posicion - 1);
		if (actual != posicion)
			throw new Exception("No existe el registro " + posicion + " de la tabla " + tabla);
	}

	private NodoArbol buscaNodo(NodoArbol arbol, String tabla) throws Exception {
		NodoArbol nodo = arbol;
		if (!arbol.getNombreNodo().equalsIgnoreCase(tabla))
			nodo = arbol.buscaHijo(tabla);
		if (nodo == null)
			throw new Exception("La tabla " + tabla + " no esta en el motor");
		return nodo;
	}

	/**
	 * Valores de los registros activos de las tablas superiores, de la raiz hacia abajo.
	 */
	private HashMap valoresAntecesores(NodoArbol nodo) {
		ArrayList antecesores = new ArrayList();
		for (NodoArbol n = nodo.getParent(); n != null; n = n.getParent())
			antecesores.add(0, n.getNombreNodo());
		HashMap valores = new HashMap();
		for (int i = 0; i < antecesores.size(); i++) {
			HashMap registro = motor.obtenerRegistroDatosTabla(antecesores.get(i).toString());
			if (registro != null)
				valores.putAll(registro);
		}
		return valores;
	}

	private int indiceTraduccion(String tabla) {
		return nombresTablas.indexOf(tabla.toUpperCase());
	}

	/**
	 * Menor posicion en las traducciones de las tablas del subarbol; -1 si ninguna tiene diseño.
	 */
	private int ordenSubarbol(NodoArbol nodo) {
		int orden = indiceTraduccion(nodo.getNombreNodo());
		for (int i = 0; i < nodo.numeroHijos(); i++) {
			NodoArbol hijo = nodo.getHijo(i);
			if (tablasIndicadas.get(hijo.getNombreNodo().toUpperCase()) != null)
				continue;
			int ordenHijo = ordenSubarbol(hijo);
			if (ordenHijo > -1 && (orden == -1 || ordenHijo < orden))
				orden = ordenHijo;
		}
		return orden;
	}

	/**
	 * Tablas hijas que hay que recorrer (con diseño en ellas o debajo, y no indicadas en los
	 * pares), en el orden de las traducciones.
	 */
	private ArrayList hijosAExportar(NodoArbol nodo) {
		ArrayList hijos = new ArrayList();
		ArrayList ordenes = new ArrayList();
		for (int i = 0; i < nodo.numeroHijos(); i++) {
			NodoArbol hijo = nodo.getHijo(i);
			if (tablasIndicadas.get(hijo.getNombreNodo().toUpperCase()) != null)
				continue;
			int orden = ordenSubarbol(hijo);
			if (orden == -1)
				continue;
			int j = 0;
			// The <= keeps equal orders in tree order: children with orders 2, 0, 2 end as 0, 2,
			// 2, with the first 2 still first.
			while (j < ordenes.size() && ((Integer) ordenes.get(j)).intValue() <= orden)
				j++;
			hijos.add(j, hijo);
			ordenes.add(j, new Integer(orden));
		}
		return hijos;
	}

	/**
	 * Registros que se escribiran para el registro activo de la tabla y los de debajo.
	 */
	private int cuentaRegistros(String tabla, NodoArbol nodo) throws Exception {
		int total = (indiceTraduccion(tabla) > -1) ? 1 : 0;
		ArrayList hijos = hijosAExportar(nodo);
		for (int h = 0; h < hijos.size(); h++) {
			NodoArbol hijo = (NodoArbol) hijos.get(h);
			String tablaHija = hijo.getNombreNodo();
			long numero = motor.recordCount(tablaHija);
			// A leaf child's count is its record count; otherwise each record must become active,
			// because the counts below depend on it.
			if (hijosAExportar(hijo).size() == 0) {
				total += (int) numero;
			} else {
				for (long r = 1; r <= numero; r++) {
					if (r == 1)
						motor.moveFirst(tablaHija);
					else
						motor.moveNext(tablaHija);
					total += cuentaRegistros(tablaHija, hijo);
				}
			}
		}
		return total;
	}

	/**
	 * Escribe el registro activo de la tabla y, despues, los de sus tablas hijas.
	 */
	private void exportaRegistro(String tabla, NodoArbol nodo, HashMap valoresPadre) throws Exception {
		if (cancelado)
			throw new Exception("Exportacion cancelada");

		HashMap valores = new HashMap(valoresPadre);
		HashMap registro = motor.obtenerRegistroDatosTabla(tabla);
		if (registro != null)
			valores.putAll(registro);

		if (indiceTraduccion(tabla) > -1) {
			// The clone keeps changes made while building the line out of the values passed down
			// to the children.
			ArrayList lineas = lineGen.generaLinea(tabla, (HashMap) valores.clone());
			if (lineas == null || lineas.size() == 0)
				throw new Exception("No se ha podido generar la linea de un registro de " + tabla);
			escribe(lineas.get(0).toString(), (lineas.size() > 1) ? lineas.get(1).toString() : "");
			gestorFicheros.fireProgressEvent();
		}

		ArrayList hijos = hijosAExportar(nodo);
		for (int h = 0; h < hijos.size(); h++) {
			NodoArbol hijo = (NodoArbol) hijos.get(h);
			String tablaHija = hijo.getNombreNodo();
			long numero = motor.recordCount(tablaHija);
			for (long r = 1; r <= numero; r++) {
				if (r == 1)
					motor.moveFirst(tablaHija);
				else
					motor.moveNext(tablaHija);
				exportaRegistro(tablaHija, hijo, valores);
			}
		}
	}

	private void escribe(String linea, String lineaAuxiliar) throws Exception {
		// The 2 counts the CR LF that ends each line.
		long tamano = linea.length() + 2;
		// The tamVolumenActual > 0 test keeps a line longer than the volume size in the empty
		// volume instead of opening volumes endlessly. With size 500 and lines of 250 + 2, the
		// second line would reach 504, so each volume holds one line.
		if (tamVolumenes > 0 && tamVolumenActual > 0 && tamVolumenActual + tamano > tamVolumenes) {
			cierraVolumen();
			abreVolumen();
		}
		fichero.writeln(linea);
		tamVolumenActual += tamano;

		if (lineaAuxiliar.length() > 0) {
			if (ficheroAuxiliar == null) {
				File f = File.createTempFile("BOEAdicional", ".txt");
				f.deleteOnExit();
				ficheroAuxiliar = new FileWriterAEAT(f.getAbsolutePath());
				// This replaces the "" placeholder that abreVolumen added for this volume, so
				// ficherosAuxiliares stays index-aligned with ficheros.
				ficherosAuxiliares.set(ficherosAuxiliares.size() - 1, f.getAbsolutePath());
			}
			ficheroAuxiliar.writeln(lineaAuxiliar);
		}
	}

	private void abreVolumen() throws Exception {
		File f = File.createTempFile("BOE", ".txt");
		f.deleteOnExit();
		ficheros.add(f.getAbsolutePath());
		// Placeholder for a volume with no additional data.
		ficherosAuxiliares.add("");
		fichero = new FileWriterAEAT(f.getAbsolutePath());
		tamVolumenActual = 0;
	}

	private void cierraVolumen() throws Exception {
		try {
			if (fichero != null)
				fichero.close();
		} finally {
			fichero = null;
			if (ficheroAuxiliar != null)
				ficheroAuxiliar.close();
			ficheroAuxiliar = null;
		}
	}
}
