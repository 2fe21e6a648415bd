package com.selbezo.GestionFicheros.Importacion;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.NodoArbol;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Base comun de las validaciones e importaciones de ficheros (BOE, ODBC, XML) y de las reglas de
 * declaracion.
 *
 * - Errores y avisos se anotan en el GestorFicheros con la linea de getLineaFichero().
 * - Correcto empieza a true y solo se pone a false al anotar un error.
 * - registroNuevo da de alta en el motor el registro de una tabla de traducciones con los pares
 *   campo, valor leidos, aplica la agregacion (opcion AGREGAR) y dispara las reglas de registro.
 * - Reglas de registro: las de tipo "Registro" del fichero de traducciones para la tabla; se
 *   disparan con chequear(nombreRegla), primero como Warning (W) y luego como Registro (R).
 * - Agregacion: un registro nuevo de una tabla con campos agregables cuyos demas valores (y
 *   registro padre) coinciden con los de uno ya importado en la misma pasada no se da de alta: sus
 *   campos agregables se suman a los de aquel y se anota el aviso 99950.
 */
public abstract class ComunReglasValidacion
{
	/** Aviso que se anota por cada registro agregado a otro ya importado */
	public static final String WARNING_REGISTRO_AGREGADO = "99950";

	/** Discriminante de las reglas de totales (establecerDiscriminanteParaReglasDeTotales) */
	public static final String DISCRIMINANTE_REGLAS_TOTALES = "T";

	protected GestorFicheros gestorFichero = null;
	protected GestorTraducciones Gestor = null;
	protected GestorPrincipal gp = null;
	protected IGestorConfiguracion gestorConfiguracion = null;
	protected IMotorGestionFicheros prvMotor = null;
	protected NodoArbol ArbolDelMotor = null;

	protected boolean superoNumeroMaximoErrores = false;
	protected boolean Correcto = true;
	protected String ColetillaWarning = "";
	protected String Transf = "";
	protected ArrayList Errores = null;

	/** Tablas (en mayusculas) cuyas reglas de registro se disparan al dar de alta cada registro */
	protected ArrayList ListaTablasParaRegRegistro = null;

	/** TABLA -> ArrayList de CAMPOS (mayusculas) que se suman al agregar registros */
	private HashMap camposAgregables = null;

	/** TABLA -> HashMap clave del registro -> Object[]{Long id fisico, HashMap CAMPO -> BigDecimal suma} */
	private HashMap registrosAgregables = null;

	/** TABLA -> ArrayList de Long: id fisico de los registros a los que se ha agregado alguno */
	private HashMap registrosAgregados = null;

	public ComunReglasValidacion(GestorFicheros gF)
	{
		gestorFichero = gF;
		Errores = new ArrayList();
		ListaTablasParaRegRegistro = new ArrayList();
		camposAgregables = new HashMap();
		registrosAgregables = new HashMap();
		registrosAgregados = new HashMap();
	}

	protected abstract void mostrarError(String metodo, String mensaje);

	/**
	 * Recorre el origen (fichero, base de datos...) dando de alta los registros con registroNuevo
	 */
	protected abstract void recorridoFicheroReglasValidacion() throws Exception;

	/**
	 * Linea del origen a la que se refieren los errores anotados; "0" si no hay lineas
	 */
	protected String getLineaFichero()
	{
		return "0";
	}

	public GestorFicheros getGestorFichero()
	{
		return gestorFichero;
	}

	public void cancelar()
	{
		gestorFichero.cancelar();
	}

	/**
	 * Ejecuta recorridoFicheroReglasValidacion sobre el origen ya abierto.
	 *
	 * @return false si hay algun error, se ha cancelado o se ha superado el maximo de errores
	 */
	public boolean reglasDeValidacion()
	{
		try
		{
			resolverGestorPrincipal();
			gestorFichero.fueCancelado = false;
			superoNumeroMaximoErrores = false;
			Correcto = true;
			registrosAgregables = new HashMap();
			registrosAgregados = new HashMap();

			recorridoFicheroReglasValidacion();

			if (gestorFichero.fueCancelado)
				return false;
			return Correcto;
		}
		catch (Exception e)
		{
			// Cancelar o superar el maximo de errores corta el recorrido con una excepcion
			if (!gestorFichero.fueCancelado && !superoNumeroMaximoErrores)
				mostrarError("reglasDeValidacion", e.toString());
			return false;
		}
	}

	//---------------------------------------------------------------- configuracion

	/**
	 * Las reglas de registro de la tabla se dispararan al dar de alta cada uno de sus registros
	 */
	public void establecerlistaTablasConReglasRegistroAlInsert(String tabla)
	{
		if (tabla != null && !ListaTablasParaRegRegistro.contains(tabla.toUpperCase()))
			ListaTablasParaRegRegistro.add(tabla.toUpperCase());
	}

	/**
	 * Pone en el motor el discriminante de las reglas de totales
	 */
	public void establecerDiscriminanteParaReglasDeTotales()
	{
		try
		{
			prvMotor.setDiscriminante(DISCRIMINANTE_REGLAS_TOTALES);
		}
		catch (Exception e)
		{
			mostrarError("establecerDiscriminanteParaReglasDeTotales", e.toString());
		}
	}

	/**
	 * Los registros de la tabla que solo difieran en estos campos se agregan en uno, sumandolos
	 *
	 * @param tabla nombre de la tabla
	 * @param campos nombres de los campos que se suman
	 */
	public void establecerCamposDeTablaConPosibilidadDeAgregar(String tabla, ArrayList campos)
	{
		ArrayList lista = new ArrayList();
		for (int i = 0; i < campos.size(); i++)
			lista.add(campos.get(i).toString().trim().toUpperCase());
		camposAgregables.put(tabla.trim().toUpperCase(), lista);
	}

	/**
	 * @return TABLA -> ArrayList de Long con el id fisico de cada registro al que se ha agregado
	 *   algun otro en la ultima pasada
	 */
	public HashMap getRegistrosAgregados()
	{
		return registrosAgregados;
	}

	//---------------------------------------------------------------- formateo

	/**
	 * Formateo comun a todos los origenes: un TIPODATO "CTE:codigo" da la constante descodificada.
	 * Las subclases aplican el resto si este no cambia el valor.
	 */
	protected String formateaValor(String valor, HashMap variables)
	{
		return formateaValorComun(valor, variables);
	}

	/**
	 * Igual que formateaValor, para campos BigDecimal del motor
	 */
	protected String formateaValorBigDecimal(String valor, HashMap variables)
	{
		return formateaValorComun(valor, variables);
	}

	private String formateaValorComun(String valor, HashMap variables)
	{
		try
		{
			if (variables == null || variables.get("TIPODATO") == null)
				return valor;
			String tipo = variables.get("TIPODATO").toString();
			if (Gestor != null)
				tipo = Gestor.traduceCadena(tipo);
			if (tipo.toUpperCase().startsWith("CTE:"))
				return FuncionesUtiles.desCodificaCadena(tipo.substring(4));
			return valor;
		}
		catch (Exception e)
		{
			mostrarError("formateaValor", e.toString());
			return valor;
		}
	}

	//---------------------------------------------------------------- alta de registros

	/**
	 * Da de alta en el motor un registro de la tabla ListaTablas.get(I).
	 * Los valores iniciales de la tabla (Inicializacion del fichero de traducciones) se ponen antes
	 * que los del registro. Cada valor se formatea con las propiedades de su campo en la tabla o,
	 * si no esta en ella, en la tabla adicional del mismo nombre.
	 *
	 * @param ListaTablas tablas del fichero de traducciones (nombre, propiedades, campos)
	 * @param ListaTablasAdicionales tablas auxiliares, o null si no hay datos adicionales
	 * @param I indice de la tabla en ListaTablas
	 * @param Campos pares nombre de campo, valor leido
	 * @return false si no se ha podido dar de alta o se ha superado el maximo de errores
	 */
	protected boolean registroNuevo(ArrayList ListaTablas, ArrayList ListaTablasAdicionales, int I, ArrayList Campos) throws Exception
	{
		resolverGestorPrincipal();

		String tabla = ListaTablas.get(I).toString();
		String tablaMay = tabla.toUpperCase();

		// Propiedades de los campos del registro y de su registro adicional
		HashMap propiedades = new HashMap();
		añadirPropiedades(propiedades, (ArrayList) ListaTablas.get(I + 2));
		if (ListaTablasAdicionales != null && Gestor != null)
		{
			int iAdicional = Gestor.getTableAdicionalIndex(tabla);
			if (iAdicional > -1)
				añadirPropiedades(propiedades, (ArrayList) ListaTablasAdicionales.get(iAdicional + 2));
		}

		// Pares campo, valor formateado
		ArrayList valores = new ArrayList();
		if (Gestor != null)
		{
			HashMap inicializacion = (HashMap) Gestor.getCamposInicializacionTablas().get(tablaMay);
			if (inicializacion != null)
			{
				Iterator it = inicializacion.keySet().iterator();
				while (it.hasNext())
				{
					String campo = it.next().toString();
					String valor = Gestor.traduceCadena(inicializacion.get(campo).toString());
					valores.add(campo);
					valores.add(formatear(campo, valor, propiedades));
				}
			}
		}
		for (int i = 0; i < Campos.size(); i += 2)
		{
			String campo = Campos.get(i).toString();
			if (campo.length() == 0)
				continue;
			Object valor = Campos.get(i + 1);
			valores.add(campo);
			valores.add(formatear(campo, (valor == null) ? "" : valor.toString(), propiedades));
		}

		// Agregacion con un registro ya importado
		ArrayList agregables = (ArrayList) camposAgregables.get(tablaMay);
		String clave = null;
		HashMap sumas = null;
		if (agregables != null)
		{
			sumas = sumasAgregables(agregables, valores);
			if (sumas != null)
			{
				clave = claveAgregacion(tabla, agregables, valores);
				HashMap registros = (HashMap) registrosAgregables.get(tablaMay);
				Object[] anterior = (registros == null) ? null : (Object[]) registros.get(clave);
				if (anterior != null)
					return agregarRegistro(tabla, (Long) anterior[0], (HashMap) anterior[1], sumas);
			}
		}

		// Alta del registro
		long posicion = prvMotor.añadirRegistro(tabla);
		if (posicion <= 0)
		{
			mostrarError("registroNuevo", "No se puede a\u00f1adir un registro a la tabla " + tabla);
			return false;
		}
		for (int i = 0; i < valores.size(); i += 2)
		{
			String campo = valores.get(i).toString();
			String valor = valores.get(i + 1).toString();
			// Un valor vacio no cabe en un campo numerico o logico: se deja el valor por defecto
			if (valor.length() == 0 && !esCampoCadena(campo))
				continue;
			if (!prvMotor.establecerPartida(campo, valor))
			{
				mostrarError("registroNuevo", "No se puede establecer " + campo + " = '" + valor + "' en la tabla " + tabla);
				return false;
			}
		}
		gestorFichero.addRegistroImportado(tablaMay);

		if (clave != null)
		{
			HashMap registros = (HashMap) registrosAgregables.get(tablaMay);
			if (registros == null)
			{
				registros = new HashMap();
				registrosAgregables.put(tablaMay, registros);
			}
			registros.put(clave, new Object[] { new Long(prvMotor.obtenerIdUnicoTabla(tabla)), sumas });
		}

		// Reglas de registro
		if (hacerSaltaReglasDeRegistro(tabla, Campos))
			return dispararReglasDeRegistro(tabla, true);
		return true;
	}

	/**
	 * Indica si se disparan las reglas de registro de la tabla al dar de alta el registro: solo
	 * para las tablas indicadas con establecerlistaTablasConReglasRegistroAlInsert
	 */
	protected boolean hacerSaltaReglasDeRegistro(String Tabla, ArrayList RegCampos)
	{
		for (int i = 0; i < ListaTablasParaRegRegistro.size(); i++)
		{
			if (ListaTablasParaRegRegistro.get(i).toString().compareToIgnoreCase(Tabla) == 0)
				return true;
		}
		return false;
	}

	/**
	 * Dispara sobre el registro activo de la tabla sus reglas de registro del fichero de
	 * traducciones; con warnings, antes las de tipo Warning, anotadas como avisos.
	 *
	 * @return false si se ha superado el maximo de errores
	 */
	protected boolean dispararReglasDeRegistro(String tabla, boolean warnings)
	{
		if (Gestor == null)
			return true;
		ArrayList reglas = reglasDeTabla(Gestor.getReglasRegistro(), tabla);
		for (int i = 0; i < reglas.size(); i++)
		{
			if (warnings && !dispararRegla(reglas.get(i).toString(), TipoValidacionReglas.DispararReglasWarning, true))
				return false;
			if (!dispararRegla(reglas.get(i).toString(), TipoValidacionReglas.DispararReglasRegistro, false))
				return false;
		}
		return true;
	}

	/**
	 * Dispara una regla (partida de reglas) con el tipo de reglas indicado y anota sus errores.
	 *
	 * @param comoWarning los errores se anotan como avisos con TIPO REGLA "W"
	 * @return false si se ha superado el maximo de errores
	 */
	protected boolean dispararRegla(String nombreRegla, int tipoRegla, boolean comoWarning)
	{
		int tipoAnterior = prvMotor.getTipoReglaBusqueda();
		ArrayList errores;
		try
		{
			// Se descartan errores pendientes de ejecuciones anteriores
			prvMotor.getListaErroresEnReglas();
			prvMotor.setTipoReglaBusqueda(tipoRegla);
			prvMotor.chequear(nombreRegla);
			errores = prvMotor.getListaErroresEnReglas();
		}
		finally
		{
			prvMotor.setTipoReglaBusqueda(tipoAnterior);
		}
		return anotarErrores(errores, comoWarning);
	}

	/**
	 * Anota en el gestor de ficheros los errores de reglas (RegError) en la linea actual.
	 *
	 * @return false si se ha superado el maximo de errores
	 */
	protected boolean anotarErrores(ArrayList errores, boolean comoWarning)
	{
		if (errores == null)
			return true;
		for (int i = 0; i < errores.size(); i++)
		{
			RegError error = (RegError) errores.get(i);
			if (comoWarning)
			{
				error.setPropiedad("TIPO REGLA", TipoValidacionReglas.strDispararReglasWarning);
				gestorFichero.addWarning(getLineaFichero(), error);
			}
			else
			{
				Correcto = false;
				gestorFichero.addError(getLineaFichero(), error);
			}
			if (gestorFichero.errCount() >= gestorFichero.getMaxErrores())
			{
				superoNumeroMaximoErrores = true;
				return false;
			}
		}
		return true;
	}

	/**
	 * Nombres de las reglas de la tabla en una lista [tabla, ArrayList nombres, ...]
	 */
	protected ArrayList reglasDeTabla(ArrayList reglas, String tabla)
	{
		ArrayList salida = new ArrayList();
		if (reglas == null)
			return salida;
		for (int i = 0; i < reglas.size(); i += 2)
		{
			if (reglas.get(i).toString().compareToIgnoreCase(tabla) == 0)
				salida.addAll((ArrayList) reglas.get(i + 1));
		}
		return salida;
	}

	//---------------------------------------------------------------- auxiliares

	/**
	 * El gestor principal y la configuracion se toman del motor
	 */
	private void resolverGestorPrincipal()
	{
		if (gp == null && prvMotor != null)
			gp = prvMotor.getGestorPrincipal();
		if (gestorConfiguracion == null && gp != null)
			gestorConfiguracion = (IGestorConfiguracion) gp.getClass("ClaseGestorConfiguracion");
		if (ArbolDelMotor == null && prvMotor != null)
			ArbolDelMotor = prvMotor.getArbolDatos();
	}

	private void añadirPropiedades(HashMap propiedades, ArrayList campos)
	{
		if (campos == null)
			return;
		for (int i = 0; i < campos.size(); i += 2)
		{
			String nombre = campos.get(i).toString().toUpperCase();
			if (nombre.length() > 0 && !propiedades.containsKey(nombre))
				propiedades.put(nombre, campos.get(i + 1));
		}
	}

	/**
	 * Formatea el valor con las propiedades del campo; BigDecimal si lo es el campo del motor
	 */
	private String formatear(String campo, String valor, HashMap propiedades)
	{
		HashMap propiedadesCampo = (HashMap) propiedades.get(campo.toUpperCase());
		if (propiedadesCampo == null)
			return valor;
		RegEntrada entrada = (gestorConfiguracion == null) ? null : gestorConfiguracion.getEntrada(campo.toUpperCase());
		String resultado;
		if (entrada != null && "BigDecimal".equalsIgnoreCase(entrada.getTipoDato()))
			resultado = formateaValorBigDecimal(valor, propiedadesCampo);
		else
			resultado = formateaValor(valor, propiedadesCampo);
		return (resultado == null) ? "" : resultado;
	}

	private boolean esCampoCadena(String campo)
	{
		if (gestorConfiguracion == null)
			return true;
		RegEntrada entrada = gestorConfiguracion.getEntrada(campo.toUpperCase());
		if (entrada == null)
			return true;
		String tipo = entrada.getTipoDato();
		return !("Doble".equalsIgnoreCase(tipo) || "Entero".equalsIgnoreCase(tipo) || "BigDecimal".equalsIgnoreCase(tipo)
				|| "Logico".equalsIgnoreCase(tipo));
	}

	/**
	 * CAMPO -> BigDecimal de los campos agregables del registro; null si alguno no es numerico
	 */
	private HashMap sumasAgregables(ArrayList agregables, ArrayList valores)
	{
		HashMap sumas = new HashMap();
		for (int i = 0; i < valores.size(); i += 2)
		{
			String campo = valores.get(i).toString().toUpperCase();
			if (!agregables.contains(campo))
				continue;
			String valor = valores.get(i + 1).toString().trim();
			try
			{
				sumas.put(campo, new BigDecimal(valor.length() == 0 ? "0" : valor));
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}
		return sumas;
	}

	/**
	 * Clave del registro para agregar: id del registro padre y valores de los campos no agregables
	 */
	private String claveAgregacion(String tabla, ArrayList agregables, ArrayList valores)
	{
		StringBuffer clave = new StringBuffer();
		NodoArbol nodo = (ArbolDelMotor == null) ? null : ArbolDelMotor.buscaHijo(tabla);
		if (nodo != null && nodo.getParent() != null)
			clave.append(prvMotor.obtenerIdUnicoTabla(nodo.getParent().getNombreNodo()));
		for (int i = 0; i < valores.size(); i += 2)
		{
			String campo = valores.get(i).toString().toUpperCase();
			if (agregables.contains(campo))
				continue;
			clave.append('\u0001').append(campo).append('=').append(valores.get(i + 1));
		}
		return clave.toString();
	}

	/**
	 * Suma los campos agregables del registro al registro ya importado con el id fisico dado
	 */
	private boolean agregarRegistro(String tabla, Long id, HashMap acumulado, HashMap sumas)
	{
		if (!prvMotor.moveIdFisico(id.longValue(), tabla))
		{
			mostrarError("registroNuevo", "No se encuentra el registro " + id + " de la tabla " + tabla);
			return false;
		}
		Iterator it = sumas.keySet().iterator();
		while (it.hasNext())
		{
			String campo = it.next().toString();
			BigDecimal anterior = (BigDecimal) acumulado.get(campo);
			BigDecimal suma = (anterior == null) ? (BigDecimal) sumas.get(campo) : anterior.add((BigDecimal) sumas.get(campo));
			acumulado.put(campo, suma);
			if (!prvMotor.establecerPartida(campo, suma.toPlainString()))
			{
				mostrarError("registroNuevo", "No se puede establecer " + campo + " = '" + suma.toPlainString() + "' en la tabla " + tabla);
				return false;
			}
		}

		String tablaMay = tabla.toUpperCase();
		ArrayList ids = (ArrayList) registrosAgregados.get(tablaMay);
		if (ids == null)
		{
			ids = new ArrayList();
			registrosAgregados.put(tablaMay, ids);
		}
		if (!ids.contains(id))
			ids.add(id);

		gestorFichero.addWarning(getLineaFichero(), new RegError(WARNING_REGISTRO_AGREGADO, ""));
		if (gestorFichero.errCount() >= gestorFichero.getMaxErrores())
		{
			superoNumeroMaximoErrores = true;
			return false;
		}
		return true;
	}
}
