package com.selbezo.informativas;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.NodoArbol;
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.formateador.IFormateadorHaciaMotor;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.vo.MultiTabla;
import com.selbezo.informativas.xml.DeclarantesConfigXmlHandler;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener
{
	protected static Logger logger = Logger.getLogger (ModeloPlataformaInformativas.class.getName ());
	public IMotorVisual motorVisual;
	public IMotor motor;
	protected boolean filtro;
	private List swingWorkers = null;

	/**
	 * Borra los declarados indicados por su posición dentro de la declaración
	 * @param indice lista con las posiciones de los declarados a borrar
	 * @param recuperarDeclarado si no es nulo se vuelve a abrir el declarado actual
	 * @return true si se ha borrado correctamente
	 */
	public boolean borrarDeclaracion (Object indice, Object recuperarDeclarado)
	{
		try
		{
			// -1 means "do not reopen"; it stays -1 when recuperarDeclarado is null.
			long lDeclarado = -1;
			// Obtenemos el id del declarado
			if (recuperarDeclarado != null)
				lDeclarado = motor.obtenerIdUnicoTabla ("TIPO1");
			// obtenemos los ids físicos de todos los TIPO1 para esa declaracion
			motor.limpiarcorrespondenciaIDLogicoIDFisico ();
			// The logical-to-physical lists are indexed from 0 while the positions in indice start
			// at 1, hence the "- 1" in the loop below.
			ArrayList aContenido = motor.correspondenciaIDLogicoIDFisico ("TIPO1", motor.obtenerIdUnicoTabla ("DECLARACION"));
			// obtenemos los ids físicos de todos los TIPO1_E para esa declaracion
			motor.limpiarcorrespondenciaIDLogicoIDFisico ();
			ArrayList aContenidoE = motor.correspondenciaIDLogicoIDFisico ("TIPO1_E", motor.obtenerIdUnicoTabla ("DECLARACION"));
			ArrayList aFila = (ArrayList) indice;

			long lIdDeclarado = 0;
			for (int i = 0; i < aFila.size (); i++)
			{
				// Each element of indice is parsed through toString, so Integer, Long or numeric
				// String entries are all accepted; any other value throws and the method returns
				// false.
				long lvalor = (new Long (aFila.get (i).toString ()).longValue ());
				// Borramos el registro de la lista TIPO1
				motor.borrarRegistro ("TIPO1", new Long (aContenido.get ((int) lvalor - 1).toString ()).longValue ());
				// Borramos el registro de la lista TIPO1_E
				motor.borrarRegistro ("TIPO1", new Long (aContenidoE.get ((int) lvalor - 1).toString ()).longValue ());
			}
			// The cursor is reset because the current TIPO1 record may have just been deleted.
			if (aFila.size () > 0)
				motor.moveFirst ("TIPO1");
			// Volvemos a abrir el declarado en el que estábamos
			if (recuperarDeclarado != null && lDeclarado != -1)
				abrirDeclaracion (getPosicion ("TIPO1", new Long (lDeclarado).toString ()));
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		finally
		{
			// The correspondence cache is cleared even when an exception occurs, so later lookups
			// never see stale physical IDs.
			motor.limpiarcorrespondenciaIDLogicoIDFisico ();
		}
		return false;
	}

	/**
	 * Cancels every pending asynchronous listing and forgets them. It returns true only if every
	 * cancel succeeded; it throws if no listing was ever started, because swingWorkers is still
	 * null then.
	 */
	public boolean cancelListarDeclaradosAsincrono (boolean mayInterruptIfRunning)
	{
		boolean res = true;
		for (Iterator iterator = swingWorkers.iterator (); iterator.hasNext ();)
		{
			SwingWorker sw = (SwingWorker) iterator.next ();
			res &= sw.cancel (mayInterruptIfRunning);
		}
		swingWorkers.clear ();
		return res;
	}

	public void listarDeclaradosAsincrono (final ModeloVO modeloVO, final com.selbezo.informativas.util.ListaDeclaradosTabla<List<List<String>>> listaDec, final Object tabla)
	{
		SwingWorker sw = new SwingWorker<Void, Void> ()
		{
			int records = 0;
			boolean primeraVez = true;
			Object nombreTabla = tabla;

			@Override
			protected Void doInBackground ()
					throws Exception
			{
				if (listaDec == null)
				{
					return null;
				}
				String sNombreTabla = "";
				String sID = obtenerIdTablaPadre (tabla);
				if (sID.length () == 0)
					return null;
				List lList = (List) listaDec.getListaDec ();
				List metadata = (List) listaDec.getMetadata ();
				// Holding the motor lock for the whole query and iteration keeps other threads
				// from moving the shared engine's cursor while this worker reads it.
				synchronized (motor)
				{
					String sql = getSQLListaDeclarados (modeloVO, " where " + tabla + ".IDINF=" + sID, tabla);
					ResultSet l_rset = motor.ejecutaSQL (sql);
					try
					{
						Vector valoresTabla = null;
						metadata.add (getNombresColumnSQLListaDeclarados (modeloVO, tabla));
						metadata.add ((Vector) getNombresColumnListaDeclarados (modeloVO, tabla));
						// The first publish marks that the column metadata is ready; process()
						// turns it into fireCargaAsincronaInit and every later batch into
						// fireCargaAsincronaPerformed.
						publish ();
						// Obtenemos un ResultSetMetaData a partir del anterior
						ResultSetMetaData rsMd = l_rset.getMetaData ();
						// obtenemos el número de columnas
						int numeroColumnas = rsMd.getColumnCount ();
						int nDeclarado = 1;
						boolean bFiltro = getFiltro ();
						// Vamos recorriendo el Resultset registro a registro
						while (!isCancelled () && l_rset.next ())
						{
							valoresTabla = new Vector ();
							String sColumnName = "";
							String sColumnValue = "";
							if (bFiltro == false)
							{
								valoresTabla.add ((new Integer (nDeclarado++)).toString ());
								// y escribimos en el vector de la línea las
								// etiquetas/clases independientementes del
								// motor con el número de columnas extraido
								// del metadatos
								for (int idxColumn = 1; idxColumn <= numeroColumnas; idxColumn++)
								{
									sColumnName = rsMd.getColumnName (idxColumn);
									sColumnValue = l_rset.getString (idxColumn);
									valoresTabla.add (formatearValorParaLista (sColumnName, sColumnValue));
								}
							}
							else
							{
								for (int idxColumn = 1; idxColumn <= numeroColumnas; idxColumn++)
								{
									sColumnValue = l_rset.getString (idxColumn);
									valoresTabla.add (sColumnValue);
								}
							}
							lList.add (valoresTabla);
							records++;
							// Progress is published once every 100 rows, so a listing of 250 rows
							// notifies at rows 100 and 200 and then ends with done().
							if ((records % 100) == 0)
								publish ();
						}
						records = 0;
					}
					catch (SQLException e)
					{
						logger.log (Level.SEVERE, "Error listando declarados tabla " + nombreTabla, e);
					}
					finally
					{
						logger.log (Level.WARNING, "Cerrando Resultset declarados tabla " + nombreTabla);
						// Liberamos todos los campos necesarios.
						if (l_rset != null)
						{
							l_rset.close ();
							l_rset = null;
						}
					}
				}
				return null;
			}

			@Override
			protected void process (List<Void> chunks)
			{
				if (primeraVez)
				{
					listaDec.fireCargaAsincronaInit ();
					primeraVez = false;
				}
				else
					listaDec.fireCargaAsincronaPerformed ();
			}

			@Override
			protected void done ()
			{
				listaDec.fireCargaAsincronaEnd ();
				// done() runs on the event thread, so the worker removes itself from swingWorkers
				// there.
				swingWorkers.remove (this);
			}
		};
		if (swingWorkers == null)
			swingWorkers = new ArrayList ();
		swingWorkers.add (sw);
		sw.execute ();
	}

	/**
	 * Formats the first metadata.size() cells of fila in place; fila must have at least that many
	 * elements.
	 */
	List<String> formatearFila (List<String> metadata, List<String> fila)
	{
		for (int i = 0; i < metadata.size (); i++)
		{
			fila.set (i, formatearValorParaLista (metadata.get (i), fila.get (i)).toString ());
		}
		return fila;
	}

	public boolean listarDeclarados (ModeloVO modeloVO, Collection valoresListar, Object tabla)
	{
		boolean bResult = false; // intento en negativo
		if (valoresListar == null)
		{
			return bResult;
		}
		String sNombreTabla = "";
		String sID = obtenerIdTablaPadre (tabla);
		if (sID.length () == 0)
			return bResult;
		String sql = getSQLListaDeclarados (modeloVO, " where " + tabla + ".IDINF=" + sID, tabla);
		ResultSet l_rset = motor.ejecutaSQL (sql);
		try
		{
			Vector valoresTabla = null;
			// The first two entries of valoresListar are the SQL column names and the display
			// names; rows start at index 2.
			valoresListar.add (getNombresColumnSQLListaDeclarados (modeloVO, tabla));
			valoresListar.add (getNombresColumnListaDeclarados (modeloVO, tabla));
			// Obtenemos un ResultSetMetaData a partir del anterior
			ResultSetMetaData rsMd = l_rset.getMetaData ();
			int nDeclarado = 1;
			// Vamos recorriendo el Resultset registro a registro
			while (l_rset.next ())
			{
				valoresTabla = new Vector ();
				String sColumnName = "";
				String sColumnValue = "";
				if (getFiltro () == false)
				{
					valoresTabla.add ((new Integer (nDeclarado++)).toString ());
					// y escribimos en el vector de la línea las
					// etiquetas/clases independientementes del
					// motor con el número de columnas extraido
					// del metadatos
					for (int idxColumn = 1; idxColumn <= rsMd.getColumnCount (); idxColumn++)
					{
						sColumnName = rsMd.getColumnName (idxColumn);
						sColumnValue = l_rset.getString (idxColumn);
						valoresTabla.add (formatearValorParaLista (sColumnName, sColumnValue));
					}
				}
				else
				{
					for (int idxColumn = 1; idxColumn <= rsMd.getColumnCount (); idxColumn++)
					{
						sColumnValue = l_rset.getString (idxColumn);
						valoresTabla.add (sColumnValue);
					}
				}
				valoresListar.add (valoresTabla);
			}
			// Liberamos todos los campos necesarios.
			l_rset.close ();
			// With the filter on, column 0 holds the record ID instead of a running number, so it
			// is swapped for the real position in the whole table.
			if (getFiltro () == true)
			{
				// devuelvo los IDs separados como están
				// pero cambio el número de Decl. incremental teniendo en cuenta el filtro.
				// Primero grabamos los IDs en un vector
				Vector vi = new Vector (valoresListar.size () - 2);
				for (int j = 2; j < valoresListar.size (); j++)
					vi.add (((Vector) (((Vector) valoresListar).elementAt (j))).elementAt (0));
				// Ahora obtenemos la posicion real
				Vector vpi = getPosicionVector (tabla.toString (), vi);
				// If positions cannot be resolved, the method returns false with the rows left
				// unformatted and holding raw IDs.
				if (vpi == null)
					return false; // aquí no se actualiza y se queda todo como estaba
				// Ahora recontruimos para cada declarado el vector con los valores con la posición correcta
				for (int j = 2; j < valoresListar.size (); j++)
				{
					Vector vLinea = (Vector) (((Vector) valoresListar).elementAt (j));
					vLinea.set (0, vpi.elementAt (j - 2));
					// comienza formatear Datos
					Vector v = formatearRow ((Vector) (((Vector) valoresListar).elementAt (0)), vLinea);
					// asigna
					((Vector) valoresListar).set (j, v);
				}
			}
			bResult = true; // todo ha ido bien
		}
		catch (SQLException e)
		{
			e.printStackTrace ();
		}
		return bResult;
	}

	/**
	 * Formatea el valor de un campo para mostrarlo en la lista
	 * @param sNombreCampo nombre del campo
	 * @param ovalorCampo valor del campo tal como lo devuelve el motor
	 * @return valor formateado
	 */
	public Object formatearValorParaLista (String sNombreCampo, Object ovalorCampo)
	{
		ConfiguracionVisual configuracionVisual = getConfiguracionVisual (sNombreCampo);
		IFormateadorHaciaMotor fhm = null;
		if (configuracionVisual != null)
			fhm = FactoriaFormateadores.crearFactoriaFormateadores (configuracionVisual);
		IFormateadorDesdeMotor fdm = (IFormateadorDesdeMotor) fhm;
		Object oDatos = ovalorCampo;
		if (fdm != null)
			oDatos = (String) fdm.formatearDesdeMotor (ovalorCampo.toString ());
		String sTipoDato = motorVisual.getTipoDato (sNombreCampo);
		// Si es un logico convierto los datos al de la lista
		if (sTipoDato != null && sTipoDato.compareToIgnoreCase ("Logico") == 0)
		{
			Boolean objBoolean = null;
			if (oDatos.toString ().compareToIgnoreCase ("0") == 0 || oDatos.toString ().compareToIgnoreCase ("-1") == 0)
				objBoolean = new Boolean (!oDatos.equals ("0"));
			else
				objBoolean = new Boolean (oDatos.toString ());
			oDatos = objBoolean;
		}
		return oDatos;
	}

	// Formatea los datos de una fila del resultado de la consulta
	@Deprecated
	private Vector formatearRow (Vector metadata, Vector l_vFila)
	{
		for (int i = 0; i < metadata.size (); i++)
		{
			l_vFila.set (i, formatearValorParaLista ((String) metadata.get (i), (String) l_vFila.get (i)));
		}
		return l_vFila;
	}

	// Lista registros de una tabla.
	public boolean listarRegistrosTabla (ModeloVO modeloVO, Collection valoresListar, ConfigListaRegistros config)
	{
		boolean bResult = false; // intento en negativo
		if (valoresListar == null)
		{
			return bResult;
		}
		String sNombreTabla = "";
		String sID = obtenerIdTablaPadre (config.getNombreTabla ());
		if (sID.length () == 0)
			return bResult;
		// config.getSql() must end just before the parent ID, for example with "... IDINF=".
		String sql = config.getSql () + sID;
		if (getFiltro () == true)
		{
			String strWhere = getWhereFiltro (config.getPrefijo ());
			if (strWhere.trim ().compareToIgnoreCase ("") != 0)
				sql += " AND " + strWhere;
		}
		String columnas = config.getNames ();
		String columnasSQLStr = config.getColSQL ();
		// The built SQL and column lists are stored so that later column-name lookups for this
		// list find them.
		modeloVO.getModeloProperties ().setProperty (config.getNombre () + "_SQL", sql);
		modeloVO.getModeloProperties ().setProperty (config.getNombre () + "_NAMES", columnas);
		modeloVO.getModeloProperties ().setProperty (config.getNombre () + "_COLSQL", columnasSQLStr);
		ResultSet l_rset = motor.ejecutaSQL (sql);
		try
		{
			Vector valoresTabla = null;
			valoresListar.add (getNombresColumnSQLListaRegistros (modeloVO, config.getNombre (), config.getPrefijo ()));
			valoresListar.add (getNombresColumnListaRegistros (modeloVO, config.getNombre ()));
			// Obtenemos un ResultSetMetaData a partir del anterior
			ResultSetMetaData rsMd = l_rset.getMetaData ();
			int nDeclarado = 1;
			// Vamos recorriendo el Resultset registro a registro
			while (l_rset.next ())
			{
				// Inicializamos un Vector por cada linea devuelta de la consulta.
				// La colección "valoresListar" almacenará todos los valoresTabla (Vectores)
				// para luego pasársela a la tabla
				valoresTabla = new Vector ();
				String sColumnName = "";
				String sColumnValue = "";
				valoresTabla.add ((new Integer (nDeclarado++)).toString ());
				// y escribimos en el vector de la línea las
				// etiquetas/clases independientementes del
				// motor con el número de columnas extraido
				// del metadatos
				for (int idxColumn = 1; idxColumn <= rsMd.getColumnCount (); idxColumn++)
				{
					sColumnName = rsMd.getColumnName (idxColumn);
					sColumnValue = l_rset.getString (idxColumn);
					valoresTabla.add (formatearValorParaLista (sColumnName, sColumnValue));
				}
				valoresListar.add (valoresTabla);
			}
			// Liberamos todos los campos necesarios.
			l_rset.close ();
			bResult = true; // todo ha ido bien
		}
		catch (SQLException e)
		{
			e.printStackTrace ();
		}
		return bResult;
	}

	/**
	 * Obtiene los nombres de los nodos de primer nivel del árbol de datos
	 * @return lista con los nombres de los nodos, o null si no se ha podido obtener
	 */
	private ArrayList obtenerListaNodosPrimerNivel ()
	{
		ArrayList aListaTablas = null;
		try
		{
			NodoArbol arbol = motor.getArbolDatos ();
			aListaTablas = new ArrayList ();
			for (int i = 0; i < arbol.numeroHijos (); i++)
			{
				NodoArbol nodoTabla = arbol.getHijo (i);
				aListaTablas.add (nodoTabla.getNombreNodo ());
			}
		}
		catch (Exception ex)
		{
			aListaTablas = null;
		}
		return aListaTablas;
	}

	/**
	 * Obtiene los nombres de los hijos de un nodo del árbol de datos
	 * @return lista con los nombres de los hijos, o null si no se ha podido obtener
	 */
	private ArrayList obtenerHijos (Object nombreNodo)
	{
		ArrayList aListaTablas = null;
		try
		{
			NodoArbol arbol = motor.getArbolDatos ().buscaHijo (nombreNodo.toString ());
			aListaTablas = new ArrayList (arbol.numeroHijos ());
			for (int i = 0; i < arbol.numeroHijos (); i++)
			{
				NodoArbol nodoTabla = arbol.getHijo (i);
				aListaTablas.add (nodoTabla.getNombreNodo ());
			}
		}
		catch (Exception ex)
		{
			aListaTablas = null;
		}
		return aListaTablas;
	}

	/**
	 * Busca una multitabla por nombre en la lista, quitándola de ella si la encuentra
	 * @return la multitabla encontrada o null
	 */
	private MultiTabla buscaMultiTabla (String nombreNodo, ArrayList aHtabla)
	{
		for (int i = 0; i < aHtabla.size (); i++)
		{
			MultiTabla hijo = (MultiTabla) aHtabla.get (i);
			if (nombreNodo.compareToIgnoreCase (hijo.getNombre ()) == 0)
			{
				aHtabla.remove (i);
				return hijo;
			}
			// Si tiene hijos se continúa la búsqueda a partir del primero
			if (hijo.getMultiTablas () != null)
			{
				if (hijo.getMultiTablas ().size () > 0)
					return buscaMultiTabla (nombreNodo, ((MultiTabla) hijo.getMultiTablas ().get (0)).getMultiTablas ());
			}
		}
		return null;
	}

	private MultiTabla buscaMultiTabla (String nombreNodo, HashMap aHtabla)
	{
		MultiTabla hijo = (MultiTabla) aHtabla.get (nombreNodo);
		if (hijo != null)
			return hijo;
		return null;
	}

	// Organiza las relaciones entre las multitablas a partir del arbol de archivo
	private MultiTabla reorganizarNodoMultiTabla (MultiTabla nodo, HashMap aTemp)
	{
		String nombreNodo;
		ArrayList aHijos;
		MultiTabla nodoE;
		if (nodo != null)
		{
			nombreNodo = nodo.getNombre ();
			aHijos = obtenerHijos (nombreNodo);
			ArrayList aMultiTablas = null;
			// The non-short-circuit "|" still calls size() when aHijos is null.
			if (aHijos != null | aHijos.size () > 0)
			{
				aMultiTablas = new ArrayList ();
				for (int i = 0; i < aHijos.size (); i++)
				{
					{
						nodoE = buscaMultiTabla ((String) aHijos.get (i), aTemp);
						if (nodoE != null)
							aMultiTablas.add (nodoE);
					}
				}
				nodo.setListaMultiTablas (aMultiTablas);
			}
		}
		return nodo;
	}

	/**
	 * Reconstruye las relaciones entre las diferentes MulTablas para a partir de ella acceder a los hijos
	 */
	public MultiTabla reorganizarMultiTabla (String nombreNodo, HashMap aTemp)
	{
		HashMap aResult = rellenarRelacionadas (nombreNodo, aTemp);
		return ((MultiTabla) aResult.get (nombreNodo));
	}

	public HashMap reorganizarMultiTabla (HashMap aHtabla)
	{
		String nombreNodo;
		HashMap aResult = new HashMap ();
		for (Iterator iterator = aHtabla.values ().iterator (); iterator.hasNext ();)
		{
			MultiTabla nodo = (MultiTabla) iterator.next ();
			// Rellenamos sus hijos si los tiene
			rellenarRelacionadas (nodo.getNombre (), aHtabla);
			// Metemos el nodo
			aHtabla.put (nodo.getNombre (), nodo);
		}
		// LLenamos la lista del resultado a partir de la información proporcionada por el arbol
		ArrayList alista = obtenerListaNodosPrimerNivel ();
		// Only the top-level nodes of the data tree are returned, each keyed by its name.
		for (int i = 0; i < alista.size (); i++)
		{
			nombreNodo = (String) alista.get (i);
			aResult.put (nombreNodo, aHtabla.get (nombreNodo));
		}
		return aResult;
	}

	private HashMap rellenarRelacionadas (String nombreNodo, HashMap aTemp)
	{
		for (Iterator iterator = aTemp.values ().iterator (); iterator.hasNext ();)
		{
			MultiTabla nodo = (MultiTabla) iterator.next ();
			// Rellenamos sus hijos si los tiene
			reorganizarNodoMultiTabla (nodo, aTemp);
			// Metemos el nodo
			aTemp.put (nodo.getNombre (), nodo);
		}
		return aTemp;
	}

	/**
	 * Obtiene el identificador de la tabla padre
	 * @param tabla Tabla de la que se desea obtener el identificador de la tabla padre
	 * @return Devuelve el identificador de la tabla padre de la tabla señalada
	 */
	protected String obtenerIdTablaPadre (Object tabla)
	{
		String sID = "";
		try
		{
			NodoArbol l_nodoTabla = motor.getArbolDatos ().buscaHijo (tabla.toString ());
			// Obtenemos el identificador de la tabla superior
			String sParentNodeName = l_nodoTabla.getParent ().getNombreNodo ();
			// Comprobamos si existe (si se ha grabado alguna declaración)
			if (motor.getPosicion (sParentNodeName) == 0)
				return sID;
			// Obtenemos el nodo superior
			sID = "" + motor.obtenerIdUnicoTabla (sParentNodeName);
		}
		catch (Exception ex)
		{
			// si no se puede obtener se devuelve la cadena vacía
		}
		return sID;
	}

	/**
	 * Construye la sentencia SQL que lista los declarados de la tabla indicada
	 * @return sentencia SQL
	 */
	String getSQLListaDeclarados (ModeloVO modeloVO, String where_sql, Object tabla)
	{
		String nombreTabla = null;
		if (modeloVO.getMultiTabla (tabla.toString ()) != null)
			nombreTabla = modeloVO.getMultiTabla ((String) tabla).getSelect ();
		else
			nombreTabla = obtenerConfig (modeloVO, tabla).getNombreLista ();
		boolean isJoin = false;
		// The prefix is the table name's first and last characters: "TIPO1" gives "T1", which
		// builds column names such as "T1_NIF" and the filter lookups.
		String prefijo = tabla.toString ().substring (0, 1) + tabla.toString ().substring (tabla.toString ().length () - 1, tabla.toString ().length ());
		// The SQL and column lists are cached in the model properties under "<list>_SQL", "_NAMES"
		// and "_COLSQL"; after the first call the XML configuration is not read again for that
		// list.
		String sql = modeloVO.getModeloProperties ().getProperty (nombreTabla + "_SQL");
		String nombreLista = new String ();
		String colSQL = new String ();
		String sJoins = "";
		if (sql == null)
		{
			nombreLista = nombreTabla;
			Vector tablas = null;
			Vector columnasSQL = null;
			Vector columnas = null;
			String tabla_defecto_nombre = "";
			DeclarantesConfigXmlHandler dcxh = new DeclarantesConfigXmlHandler (nombreLista, modeloVO);
			tabla_defecto_nombre = dcxh.getTabla ();
			tablas = dcxh.getCampos ();
			columnasSQL = dcxh.GetLabels ();
			if (tabla_defecto_nombre.length () == 0)
			{
				sql = "select " + tabla + "." + prefijo + "_ESTADO_REG, " + tabla + "." + prefijo + "_NIF, " + tabla + "." + prefijo + "_NOMBRE from " + tabla;
				nombreLista = "[" + InformativasMensajes.getString ("ModeloPlataformaInformativas.Tabla.Columnas.Texto") + "]";
				nombreLista = nombreLista.replace ("| ", "# ");
				colSQL = "[" + prefijo + "_ESTADO_REG" + "# " + prefijo + "_NIF" + "# " + prefijo + "_NOMBRE]";
			}
			else
			{
				sql = "";
				// Consulta personalizada
				sql = "select ";
				for (int i = 0; i < tablas.size (); ++i)
				{
					sql += tabla_defecto_nombre + "." + tablas.get (i);
					if (i < tablas.size () - 1)
						sql += ",";
				}
				sql += " from " + tabla_defecto_nombre;
				// Fin consulta personalizada
				nombreLista = join (columnasSQL);
				colSQL = join (tablas);
			}
			// Guarda en properties
			modeloVO.getModeloProperties ().setProperty (nombreTabla + "_SQL", sql);
			modeloVO.getModeloProperties ().setProperty (nombreTabla + "_NAMES", nombreLista);
			modeloVO.getModeloProperties ().setProperty (nombreTabla + "_COLSQL", colSQL);
		}
		if (getFiltro () == true)
		{
			// se añade el ID como clave primaria para poder hacer los JOINS indistintamente.
			int i = sql.indexOf (' ');
			if (i != -1)
			{
				String sCampos = sql.substring (i + 1);
				sql = "select " + tabla + ".ID,";
				sql += sCampos;
			}
			// Cargamos las tablas hijas y generamos el join;
			NodoArbol l_nodoTabla = motor.getArbolDatos ().buscaHijo (tabla.toString ());
			i = 0;
			boolean perboOne = true;
			if (l_nodoTabla != null)
			{
				int nHijos = l_nodoTabla.numeroHijos ();
				// Nos recorremos las tablas relacionadas
				for (int idxReg = 0; idxReg < nHijos; idxReg++)
				{
					NodoArbol hijo = l_nodoTabla.getHijo (idxReg);
					String sWhere = getWhereFiltro (getPrefijo (hijo.getNombreNodo ()));
					if (sWhere != null && sWhere.length () != 0)
					{
						where_sql += " AND " + sWhere;
						isJoin = true;
						// Each matching child wraps the previous join in parentheses: with
						// children A and B this gives " (( TIPO1 INNER JOIN A ON ...) INNER JOIN B
						// ON ...)".
						sJoins = " (" + sJoins;
						if (perboOne == true)
						{
							sJoins += " " + tabla.toString () + " ";
							perboOne = false;
						}
						sJoins += " INNER JOIN " + hijo.getNombreNodo () + " ON " + tabla.toString () + ".ID = " + hijo.getNombreNodo () + ".IDINF " + ")";
					}
				}
			}
			String sWhere = getWhereFiltro (prefijo);
			if (sWhere != null && !sWhere.equals (""))
			{
				where_sql += " AND " + sWhere;
			}
		}
		if (isJoin == true)
		{
			// Se crea la consulta con el join de los hijos que cumplen la condición.
			int i = sql.indexOf (' ');
			if (i != -1)
			{
				String sCampos = sql.substring (i + 1);
				sql = "select DISTINCT " + sCampos;
				// The text is cut at the last occurrence of the table name, meant to drop it after
				// "from" so the parenthesised joins can take its place; a table name appearing
				// later in the select would make this cut the wrong spot.
				String a = sql.substring (0, sql.lastIndexOf (tabla.toString ()));
				sql = a;
				sql += sJoins;
			}
		}
		// where_sql must start with " where ", because the filter conditions are appended to it
		// with " AND ".
		sql += where_sql;
		// Ordering by ID keeps row order the same as the IDs that positions are computed from.
		sql += " order by " + tabla + ".ID";
		logger.log (Level.CONFIG, sql);
		return sql;
	}

	/**
	 * Obtiene los nombres de las columnas de la lista de declarados de la tabla
	 */
	Object getNombresColumnListaDeclarados (ModeloVO modeloVO, Object tabla)
	{
		MultiTabla mtabla = modeloVO.getMultiTabla ((String) tabla);
		String nombreTAbla = mtabla.getSelect ();
		return getNombresColumnLista (modeloVO, nombreTAbla);
	}

	/**
	 * Obtiene los nombres de las columnas de la lista de registros indicada
	 */
	private Object getNombresColumnListaRegistros (ModeloVO modeloVO, String nombre)
	{
		return getNombresColumnLista (modeloVO, nombre);
	}

	private Object getNombresColumnListaRegistrosConsulta (ModeloVO modeloVO, String nombre)
	{
		return getNombresColumnListaConsulta (modeloVO, nombre);
	}

	/**
	 * Obtiene los nombres de las columnas guardados en las propiedades del modelo,
	 * o los nombres por defecto si no los hay
	 */
	private Object getNombresColumnLista (ModeloVO modeloVO, String select)
	{
		Vector nombreColumna = new Vector ();
		// The first column is always "POS", which matches the running number or position at index
		// 0 of each row.
		nombreColumna.add ("POS");
		String sNamesPosition = modeloVO.getModeloProperties ().getProperty (select + "_NAMES");
		if (sNamesPosition == null)
		{
			nombreColumna.add (InformativasMensajes.getString ("ModeloPlataformaInformativas.Tabla.Columna.1.1"));
			nombreColumna.add ("NIF");
			nombreColumna.add (InformativasMensajes.getString ("ModeloPlataformaInformativas.Tabla.Columna.1.2"));
		}
		else
		{
			// The stored names take the form "[a# b# c]": the brackets are stripped and the text
			// is split on "# ".
			String[] aValores = sNamesPosition.substring (1, sNamesPosition.length () - 1).split ("# ");
			for (int i = 0; i < aValores.length; i++)
			{
				nombreColumna.add (aValores[i]);
			}
		}
		return nombreColumna;
	}

}
