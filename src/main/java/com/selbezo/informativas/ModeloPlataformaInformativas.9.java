package com.selbezo.informativas;

import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.NodoArbol;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.DeclarantesConsultaConfigXmlHandler;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {

	public IMotor motor;

	private String getSQLListaConsultaDeclaraciones(ModeloVO vo) {
		String SelectPri = vo.getModeloProperties().getProperty("DECLARANTES_CONSULTA_SQL");
		String numTabla = new String();
		String TABLA = new String();
		if (SelectPri == null) {
			String Select = "DECLARANTES";
			String Tabla = null;
			Vector TEXTOCAMPOS = null;
			Vector CAMPOS = null;
			String nombresColumnas;

			DeclarantesConsultaConfigXmlHandler configuracionDeclarantes = new DeclarantesConsultaConfigXmlHandler(
					Select, vo);

			Tabla = configuracionDeclarantes.getTabla();
			CAMPOS = configuracionDeclarantes.getCampos();
			TEXTOCAMPOS = configuracionDeclarantes.GetLabels();
			// Sin configuración se muestran el NIF y el nombre de la tabla 1
			if (Tabla.length() == 0) {
				SelectPri = "select TIPO1.T1_NIF, TIPO1.T1_NOMBRE from TIPO1";
				nombresColumnas = ("["
						+ InformativasMensajes.getString("ModeloPlataformaInformativas.Consulta.Tabla.Columnas.Texto")
						+ "]").replace("| ", "# ");
				numTabla = "[" + "T1_NIF" + "# " + "T1_NOMBRE" + "]";
			} else {
				String strCampo;

				strCampo = "select ";
				for (int i = 0; i < CAMPOS.size(); i++) {
					strCampo += Tabla + "." + CAMPOS.get(i);
					if (i < CAMPOS.size() - 1)
						strCampo += ",";
				}
				SelectPri = strCampo + " from " + Tabla;
				nombresColumnas = join(TEXTOCAMPOS);
				numTabla = join(CAMPOS);
			}

			vo.getModeloProperties().setProperty("DECLARANTES_CONSULTA_SQL", SelectPri);
			vo.getModeloProperties().setProperty("DECLARANTES_CONSULTA_NAMES", nombresColumnas);
			vo.getModeloProperties().setProperty("DECLARANTES_CONSULTA_COLSQL", numTabla);
		}

		// Incluimos TIPO1.ID en el select siempre
		int i = SelectPri.indexOf((int) ' ');
		if (i != -1) {
			String cadena = SelectPri.substring(i + 1);
			SelectPri = "select TIPO1.ID," + cadena;
		}

		NodoArbol declaracion = null;
		String condicionesTipo1 = "";
		String InnerAdicional = "";
		boolean isJoin = false;
		String alias1 = "T1";
		boolean hijosfiltrados = false;
		condicionesTipo1 = getWhereFiltro(alias1);

		NodoArbol registro = null;
		ArrayList condicionesHijoSQL = new ArrayList();
		int totalRegistros = vo.getNumeroMultiTabla();
		String cadenaHijo = "";
		String InnerFinal = "";
		boolean esPrimero = true;
		int aliasHijo = 0;

		String[] nombreRegistro = new String[totalRegistros];
		// Barremos todos los registros posibles
		for (int iContador = 0; iContador < totalRegistros; iContador++) {
			nombreRegistro[iContador] = vo.getMultiTabla(iContador).getNombre();

			declaracion = motor.getArbolDatos().buscaHijo(nombreRegistro[iContador]);

			// Comprobamos si algún hijo del registro tiene filtro
			int iNumeroHijos = 0;
			hijosfiltrados = false;
			if (declaracion != null) {
				// Recorremos hijos
				iNumeroHijos = declaracion.numeroHijos();
				for (aliasHijo = 0; aliasHijo < iNumeroHijos; aliasHijo++) {

					registro = declaracion.getHijo(aliasHijo);
					cadenaHijo = getWhereFiltro(getPrefijo(registro.getNombreNodo()));

					if (cadenaHijo != null && cadenaHijo.length() != 0) {
						hijosfiltrados = true;
					}
				}
			}
			String filtroNombreRegistro = getPrefijo(nombreRegistro[iContador]);
			// Se entra si el registro o alguno de sus hijos tiene filtro
			cadenaHijo = getWhereFiltro(filtroNombreRegistro);
			if ((cadenaHijo != null && cadenaHijo.length() != 0) || hijosfiltrados == true) {
				if (cadenaHijo != null && cadenaHijo.length() != 0) {
					condicionesHijoSQL.add(cadenaHijo);
				}
				isJoin = true;
				InnerAdicional = " (" + InnerFinal;
				// El alias 1 es la tabla del Tipo 1, no cambia nunca
				if (esPrimero == true) {
					InnerAdicional += " TIPO1 ";
					esPrimero = false;
				}
				InnerAdicional += " INNER JOIN " + nombreRegistro[iContador] + " ON TIPO1.ID = "
						+ nombreRegistro[iContador] + ".IDINF " + ")";
				InnerFinal = InnerAdicional;

				/** Recorremos de nuevo */
				if (hijosfiltrados == true) {
					for (int iContador2 = 0; iContador2 < iNumeroHijos; iContador2++) {
						registro = declaracion.getHijo(iContador2);
						String prefijoCondicion = registro.getNombreNodo();
						cadenaHijo = getWhereFiltro(getPrefijo(prefijoCondicion));
						if ((cadenaHijo != null && cadenaHijo.length() != 0)) {
							condicionesHijoSQL.add(cadenaHijo);
							isJoin = true;
							InnerAdicional = " (" + InnerFinal;
							InnerAdicional += " INNER JOIN " + registro.getNombreNodo() + " ON "
									+ nombreRegistro[iContador] + ".ID = " + registro.getNombreNodo() + ".IDINF " + ")";
							InnerFinal = InnerAdicional;
						}
					}
				}
			}

		}

		if (isJoin == true) {
			String textMax = SelectPri;
			// Se añade DISTINCT y se sustituye la tabla del FROM por los joins
			int i2 = textMax.indexOf((int) ' ');
			if (i2 != -1) {
				String cadena = textMax.substring(i2 + 1);
				textMax = "select DISTINCT " + cadena;
				String textCorteTIPO1 = textMax.substring(0, textMax.lastIndexOf("TIPO1"));
				SelectPri = textCorteTIPO1 + InnerFinal;
			}
		}

		if (condicionesTipo1 != null && !condicionesTipo1.equals("")) {
			SelectPri = SelectPri + " WHERE " + condicionesTipo1;
			for (int iContador = 0; iContador < condicionesHijoSQL.size(); iContador++) {
				if (iContador == 0) {
					SelectPri = SelectPri + " AND ";
				}
				SelectPri = SelectPri + condicionesHijoSQL.get(iContador);
				if (iContador < condicionesHijoSQL.size() - 1) {
					SelectPri = SelectPri + " AND ";
				}
			}
		} else {
			for (int iContador = 0; iContador < condicionesHijoSQL.size(); iContador++) {
				if (iContador == 0) {
					SelectPri = SelectPri + " WHERE ";
				}
				SelectPri = SelectPri + condicionesHijoSQL.get(iContador);
				if (iContador < condicionesHijoSQL.size() - 1) {
					SelectPri = SelectPri + " AND ";
				}
			}
		}
		SelectPri += " order by TIPO1.ID";
		logger.log(Level.CONFIG, SelectPri);
		return SelectPri;
	}

	private Vector getNombresColumnSQLListaConsultaDeclaraciones(ModeloVO vo) {
		String key = "DECLARANTES_CONSULTA";
		Vector v = new Vector();
		v.add("POS");
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_COLSQL");
		if (stColumnSQL == null) {
			v.add("T1_NIF");
			v.add("T1_NOMBRE");
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	private Vector getNombresColumnListaConsultaDeclaraciones(ModeloVO vo) {
		Vector v = new Vector();
		v.add("POS");
		String key = "DECLARANTES_CONSULTA";
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_NAMES");
		if (stColumnSQL == null) {
			v.add("NIF");
			v.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Consulta.Tabla.Columna"));
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	public boolean listarConsultaDeclarados(ModeloVO vo, Collection modelo, String nombreTablaDeclaraciones,
			Object otroID) {

		boolean bRet = false;

		if (modelo == null)
			return bRet;
		if (otroID.toString().length() == 0)
			return bRet;

		ResultSet res = null;

		// Obtenemos la sql de consulta
		String SQL = getSQLListaConsultaDeclarados(vo,
				" where " + nombreTablaDeclaraciones + ".IDINF=" + otroID.toString(), nombreTablaDeclaraciones);
		// Realizamos la SQL y devolvemos el resultado
		res = motor.ejecutaSQL(SQL);

		try {
			// Información de la cabecera

			// Recogemos los nombres de columnas
			Object columNames = getNombresColumnSQLListaConsultaDeclarados(vo, nombreTablaDeclaraciones);
			modelo.add(columNames);
			// Recogemos la visualización de esas columnas
			columNames = getNombresColumnListaConsultaDeclarados(vo, nombreTablaDeclaraciones);
			modelo.add(columNames);

			HashMap totales = getCamposATotalizar(vo, nombreTablaDeclaraciones);

			ResultSetMetaData rsmd = res.getMetaData();
			while (res != null && res.next()) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					Object objLTemp = formatearValorParaLista(rsmd.getColumnName(i), res.getString(i));
					if (totales != null) {
						BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));
						if (importe != null) {
							BigDecimal total = importe
									.add(new BigDecimal(new Double(res.getString(i)).toString()));
							totales.put(rsmd.getColumnName(i), total);
						}
					}
					listaValores.add(objLTemp);
				}
				modelo.add(listaValores);
			}

			if (totales != null) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));

					if (importe != null)
						listaValores.add(formatearValorParaLista(rsmd.getColumnName(i), importe));
					else
						listaValores.add("");

				}
				modelo.add(listaValores);
			}

			res.close();
			bRet = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	private HashMap getCamposATotalizar(ModeloVO vo, String nombreTablaDeclaraciones) {
		ResultSet res = null;
		HashMap res2 = new HashMap();
		String nodoReconocedor;
		if (vo.getMultiTabla(nombreTablaDeclaraciones.toString()) != null) {
			nodoReconocedor = vo.getMultiTabla(nombreTablaDeclaraciones).getSelect();
		} else {
			ConfigListaRegistros config = obtenerConfig(vo, nombreTablaDeclaraciones);
			nodoReconocedor = config.getNombreLista();
		}
		String DeclaTotales = (String) vo.getModeloProperties().getProperty(nodoReconocedor + "_CONSULTA_TOTALES");
		if (DeclaTotales == null) {
			return null;
		} else {
			String[] aTotalDeclaracion = DeclaTotales.substring(1, DeclaTotales.length() - 1).split("# ");
			for (int i = 0; i < aTotalDeclaracion.length; i++) {
				res2.put(aTotalDeclaracion[i], new BigDecimal(0.0));
			}
		}
		return res2;
	}

	private String getSQLListaConsultaDeclarados(ModeloVO vo, String whereAdicional, Object nombreTablaDeclaraciones) {
		String SelectPri = "";
		NodoArbol declaracion = null;

		// Obtenemos la lista configurada para la tabla
		String nodoReconocedor;
		if (vo.getMultiTabla(nombreTablaDeclaraciones.toString()) != null) {
			nodoReconocedor = vo.getMultiTabla((String) nombreTablaDeclaraciones).getSelect();
		} else {
			ConfigListaRegistros config = obtenerConfig(vo, nombreTablaDeclaraciones);
			nodoReconocedor = config.getNombreLista();
		}

		// Obtenemos el prefijo
		String prefijoPrincipal = nombreTablaDeclaraciones.toString().substring(0, 1)
				+ nombreTablaDeclaraciones.toString().substring(nombreTablaDeclaraciones.toString().length() - 1,
						nombreTablaDeclaraciones.toString().length());

		// Obtenemos la SQL configurada
		SelectPri = (String) vo.getModeloProperties().getProperty(nodoReconocedor + "_CONSULTA_SQL");
		String TextMax = new String();
		String Inner = new String();
		String SinDistinct = new String();

		if (SelectPri == null) {

			String Select = nodoReconocedor;

			String Tabla = null;
			Vector TEXTOCAMPOS = null;
			Vector CAMPOS = null;
			Vector TOTALES = null;
			String nombresColumnas;
			String columnasSQL;
			String columnasTotales;

			DeclarantesConsultaConfigXmlHandler configuracionDeclarantes = new DeclarantesConsultaConfigXmlHandler(
					Select, vo);

			Tabla = configuracionDeclarantes.getTabla();
			CAMPOS = configuracionDeclarantes.getCampos();
			TEXTOCAMPOS = configuracionDeclarantes.GetLabels();
			TOTALES = configuracionDeclarantes.getTotales();
			if (Tabla.length() == 0) {
				SelectPri = "select " + nombreTablaDeclaraciones.toString() + "." + prefijoPrincipal + "_NIF, "
						+ nombreTablaDeclaraciones.toString() + "." + prefijoPrincipal + "_NOMBRE from "
						+ nombreTablaDeclaraciones.toString();
				nombresColumnas = ("["
						+ InformativasMensajes
								.getString("ModeloPlataformaInformativas.Consulta.Tabla.Columnas.Texto1")
						+ "]").replace("| ", "# ");
				columnasSQL = "[" + prefijoPrincipal + "_NIF" + "# " + prefijoPrincipal + "_NOMBRE" + "]";
				columnasTotales = "[]";

			} else {

				String strCampo;

				strCampo = "select ";
				for (int i = 0; i < CAMPOS.size(); i++) {
					strCampo += Tabla + "." + CAMPOS.get(i);
					if (i < CAMPOS.size() - 1)
						strCampo += ",";
				}
				SelectPri = strCampo + " from " + Tabla;
				nombresColumnas = join(TEXTOCAMPOS);
				columnasSQL = join(CAMPOS);
				columnasTotales = join(TOTALES);

			}

			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_SQL", SelectPri);
			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_NAMES", nombresColumnas);
			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_COLSQL", columnasSQL);
			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_TOTALES", columnasTotales);
		}

		NodoArbol registro = null;
		String NombreTabla = "";
		String cadenaHijo = "";
		String Condiciones = whereAdicional;

		// Incluimos el campo ID de la tabla principal
		int i = SelectPri.indexOf((int) ' ');
		if (i != -1) {
			String cadena = SelectPri.substring(i + 1);
			SelectPri = "select " + nombreTablaDeclaraciones + ".ID," + cadena;
		}

		declaracion = motor.getArbolDatos().buscaHijo(nombreTablaDeclaraciones.toString());

		int totalRegistros = 0;
		int indiceRegistroProperties = 0;
		boolean isJoin = false;
		String InnerAdicional = "";
		String InnerFinal = "";
		boolean esPrimero = true;

		if (declaracion != null) {
			totalRegistros = declaracion.numeroHijos();
			for (indiceRegistroProperties = 0; indiceRegistroProperties < totalRegistros; indiceRegistroProperties++) {
				registro = declaracion.getHijo(indiceRegistroProperties);
				cadenaHijo = getWhereFiltro(getPrefijo(registro.getNombreNodo()));
				if (cadenaHijo != null && cadenaHijo.length() != 0) {
					Condiciones += " AND " + cadenaHijo;
					isJoin = true;
					InnerAdicional = " (" + InnerFinal;
					// La tabla principal solo se añade en el primer join
					if (esPrimero == true) {
						InnerAdicional += " " + nombreTablaDeclaraciones.toString() + " ";
						esPrimero = false;
					}
					InnerAdicional += " INNER JOIN " + registro.getNombreNodo() + " ON "
							+ nombreTablaDeclaraciones.toString() + ".ID = " + registro.getNombreNodo() + ".IDINF "
							+ ")";
					InnerFinal = InnerAdicional;
				}
			}
		}
		NombreTabla = prefijoPrincipal;
		cadenaHijo = getWhereFiltro(NombreTabla);
		if (cadenaHijo != null && !cadenaHijo.equals("")) {
			Condiciones += " AND " + cadenaHijo;
		}

		if (isJoin == true) {
			String textMax = SelectPri;

			// Se añade DISTINCT y se sustituye la tabla del FROM por los joins
			int i2 = textMax.indexOf((int) ' ');
			if (i2 != -1) {
				String cadena = textMax.substring(i2 + 1);
				textMax = "select DISTINCT " + cadena;
				String textCorteTabla = textMax.substring(0, textMax.lastIndexOf(nombreTablaDeclaraciones.toString()));
				SelectPri = textCorteTabla + InnerFinal;
			}
		}

		SelectPri = SelectPri + Condiciones;
		SelectPri += " order by " + nombreTablaDeclaraciones + ".ID";
		logger.log(Level.CONFIG, SelectPri);
		return SelectPri;

	}

	private Vector getNombresColumnSQLListaConsultaDeclarados(ModeloVO vo, Object nombreTablaDeclaraciones) {
		if (vo.getMultiTabla((String) nombreTablaDeclaraciones) != null) {
			String nodoReconocedor = vo.getMultiTabla((String) nombreTablaDeclaraciones).getSelect();
			return getNombresColumnSQLConsultaLista(vo, nodoReconocedor,
					nombreTablaDeclaraciones.toString().substring(0, 1) + nombreTablaDeclaraciones.toString().substring(
							nombreTablaDeclaraciones.toString().length() - 1,
							nombreTablaDeclaraciones.toString().length()));

		} else {
			ConfigListaRegistros config = obtenerConfig(vo, nombreTablaDeclaraciones);
			try {
				return getNombresColumnSQLConsultaListaRegistros(vo, config.getNombre(), config.getPrefijo());
			} catch (RuntimeException e) {
				// Sin configuración válida no hay columnas
			}
		}

		return null;
	}

	private Object getNombresColumnListaConsultaDeclarados(ModeloVO vo, Object nombreTablaDeclaraciones) {
		String NodoReconocedor = vo.getMultiTabla((String) nombreTablaDeclaraciones).getSelect();
		return getNombresColumnConsultaLista(vo, NodoReconocedor);
	}

	private Vector getNombresColumnSQLConsultaLista(ModeloVO vo, String nodoReconocedor, String nombrePrincipal) {
		String key = nodoReconocedor;
		Vector v = new Vector();
		v.add("POS");
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_CONSULTA_COLSQL");
		if (stColumnSQL == null) {
			v.add(nombrePrincipal + "_NIF");
			v.add(nombrePrincipal + "_NOMBRE");
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	private Object getNombresColumnConsultaLista(ModeloVO vo, String nodoReconocedor) {
		Vector v = new Vector();
		v.add("POS");
		String key = nodoReconocedor;
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_CONSULTA_NAMES");
		if (stColumnSQL == null) {
			v.add("NIF");
			v.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.1.2"));
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	private Vector getNombresColumnSQLConsultaListaRegistros(ModeloVO vo, String nombre, String prefijoColumnas) {
		return getNombresColumnSQLConsultaLista(vo, nombre, prefijoColumnas);
	}

	private String join(Vector col) {

		Iterator sIt = col.iterator();
		if (!sIt.hasNext())
			return "[]";

		StringBuilder aux = new StringBuilder();
		aux.append('[');
		while (true) {
			aux.append(sIt.next().toString());
			if (!sIt.hasNext())
				return aux.append(']').toString();
			aux.append("# ");
		}
	}

	/*
	 * Listado de registros de una consulta dentro de una tabla
	 */
	public boolean listarRegistrosConsultaTabla(ModeloVO vo, Collection modelo, ConfigListaRegistros config,
			String Condicion) {
		boolean bRet = false;

		if (modelo == null)
			return bRet;
		if (Condicion.length() == 0)
			return bRet;

		ResultSet res = null;

		// Obtenemos la sql de consulta
		String SQL = getSQLListaConsultaDeclarados(vo,
				" where " + config.getNombreTabla() + ".IDINF=" + Condicion, config.getNombreTabla());
		// Realizamos la SQL y devolvemos el resultado
		res = motor.ejecutaSQL(SQL);

		try {
			// Información de la cabecera

			// Recogemos los nombres de columnas
			Object columNames = getNombresColumnSQLListaRegistrosConsulta(vo, config.getNombreLista(),
					config.getPrefijo());
			modelo.add(columNames);
			// Recogemos la visualización de esas columnas
			columNames = getNombresColumnListaRegistrosConsulta(vo, config.getNombreLista());
			modelo.add(columNames);

			ResultSetMetaData rsmd = res.getMetaData();

			HashMap totales = getCamposATotalizar(vo, config.getNombreTabla());
			// Información de los datos
			while (res != null && res.next()) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					Object objLTemp = formatearValorParaLista(rsmd.getColumnName(i), res.getString(i));

					if (totales != null) {
						BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));
						if (importe != null) {
							BigDecimal total = importe
									.add(new BigDecimal(new Double(res.getString(i)).toString()));
							totales.put(rsmd.getColumnName(i), total);
						}
					}

					listaValores.add(objLTemp);
				}
				modelo.add(listaValores);
			}

			if (totales != null) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));

					if (importe != null) {
						listaValores.add(formatearValorParaLista(rsmd.getColumnName(i), importe));
					} else {
						listaValores.add("");
					}
				}
				modelo.add(listaValores);
			}

			res.close();
			bRet = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	protected static Logger logger = Logger.getLogger(ModeloPlataformaInformativas.class.getName());

}
