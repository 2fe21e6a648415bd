/*
 * Validates, totals and updates the rows of one informative return held in tables TIPO1, TIPO2 and
 * TIPO3, working through the bridge stored in puenteMotor. ejecutarFuncion maps a function name to
 * one of the private routines below and hands any name it does not know to the inherited
 * dispatcher. Every query is limited to the IDINF that puenteMotor.obtenerIdUnicoTabla("TIPO1")
 * returns, so all routines read and write the same return. Sums and counts give zero when a query
 * or cursor step fails, and the checks give false.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.ProcesadorReglas.IValidadorModelo;
import com.selbezo.ProcesadorReglas.Operaciones;
import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.informativas.funcionesComunesInformativas;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Validador347 extends funcionesComunesInformativas implements IValidadorModelo {
	/**
	 * Stores the bridge that every later query and update goes through, so it has to run before
	 * ejecutarFuncion.
	 */
	public void constructor(IPuenteOperacionesConDatos Puente) {
		puenteMotor = Puente;
	}

	@Override
	public Object ejecutarFuncion(String nombreFuncion, Object[] vParametros) {
		try {
			// Lower-casing makes the match case-insensitive, so "TotalTipo2Personas" and
			// "totaltipo2personas" pick the same branch; the lowered name is also what reaches the
			// parent dispatcher.
			nombreFuncion = nombreFuncion.toLowerCase();
			if (nombreFuncion.equals("hayrelaciondeclaradoinmueble")) {
				return hayRelacionDeclaradoInmueble(vParametros);
			} else if (nombreFuncion.equals("totaltipo2arrendamientos")) {
				return totalTipo2Arrendamientos(vParametros);
			} else if (nombreFuncion.equals("totaltipo2inmuebles")) {
				return totalTipo2Inmuebles(vParametros);
			} else if (nombreFuncion.equals("totaltipo2operaciones")) {
				return totalTipo2Operaciones(vParametros);
			} else if (nombreFuncion.equals("totaltipo2personas")) {
				return totalTipo2Personas(vParametros);
			} else if (nombreFuncion.equals("totaligualnifdeclaranteynifperceptortipo3")) {
				return totalIgualNifDeclaranteyNifPerceptorTipo3(vParametros);
			} else if (nombreFuncion.equals("registroscorrectostipo3")) {
				return new Boolean(registrosCorrectosTipo3(vParametros));
			} else if (nombreFuncion.equals("cambiarniftipo3conniftipo1")) {
				return cambiarNifTipo3conNifTipo1(vParametros);
			} else if (nombreFuncion.equals("cambiarejerciciotipo3")) {
				return cambiarEjercicioTipo3(vParametros);
			} else if (nombreFuncion.equals("puedepresentacioninmediata")) {
				return puedePresentacionInmediata(vParametros);
			} else if (nombreFuncion.equals("escorrectareferenciacatastral")) {
				return ReferenciaCatastral.esCorrectaReferenciaCatastral(vParametros);
			} else {
				return super.ejecutarFuncion(nombreFuncion, vParametros);
			}
		} catch (Exception e) {
			// When a handler throws, the name is printed and the method falls through to return
			// null instead of a typed result.
			System.out.println("Error en Validador347:ejecutarFuncion: " + nombreFuncion);
		}
		return null;
	}

	/**
	 * Returns true when there are no qualifying TIPO2 rows (key 'B' with T2_ARRENDAMIENTO_LOCAL =
	 * -1) and no TIPO3 rows, false when only one side has rows, and otherwise requires a match in
	 * both directions. The cursors are moved with first() and isLast(), so ejecutaSQL must return
	 * scrollable result sets.
	 */
	private Boolean hayRelacionDeclaradoInmueble(Object[] vParametros) {
		ResultSet rsInmuebles = null;
		ResultSet rsDeclarados = null;
		boolean hayRegistrosD, hayRegistrosI;
		long id = puenteMotor.obtenerIdUnicoTabla("TIPO1");
		// solo se declaran inmuebles para arrendamiento de local
		String sQuery = "SELECT * FROM TIPO2 Where IDINF = " + id + " AND T2_CLAVE_CODIGO = 'B'" + " AND T2_ARRENDAMIENTO_LOCAL = -1";
		rsDeclarados = puenteMotor.ejecutaSQL(sQuery);
		sQuery = "SELECT * FROM TIPO3 Where IDINF = " + id;
		rsInmuebles = puenteMotor.ejecutaSQL(sQuery);
		hayRegistrosD = existenRegistros(rsDeclarados);
		hayRegistrosI = existenRegistros(rsInmuebles);
		if (!hayRegistrosD && !hayRegistrosI) {
			return new Boolean(true);
		}
		if (!hayRegistrosD || !hayRegistrosI) {
			return new Boolean(false);
		}
		if (!hayDeclaradosInmuebles(rsDeclarados, rsInmuebles)) {
			return new Boolean(false);
		}
		if (!revisarInmueblesDeclarados(rsDeclarados, rsInmuebles)) {
			return new Boolean(false);
		}
		return new Boolean(true);
	}

	/**
	 * Uses first() and then reads column 1; on an empty result there is no current row, so the
	 * read throws SQLException and the method reports no rows.
	 */
	private boolean existenRegistros(ResultSet rs) {
		try {
			rs.first();
			rs.getObject(1);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Checks that every declared TIPO2 row matches some TIPO3 row. A match needs equal NIF and
	 * representative NIF with a non-empty NIF and an empty representative, or equal name, NIF and
	 * representative with a non-empty representative and name. For example, declared NIF "A" with
	 * representative "" matches a property with NIF "A" and representative "".
	 */
	private boolean hayDeclaradosInmuebles(ResultSet rsDeclarados, ResultSet rsInmuebles) {
		boolean hayRelacion = false;
		try {
			rsDeclarados.first();
			while (true) {
				// The inner cursor is rewound for each declared row because the previous scan left
				// it on a match or on the last row.
				rsInmuebles.first();
				hayRelacion = false;
				while (true) {
					if ((rsDeclarados.getObject("T2_NIF").toString().equals(rsInmuebles.getObject("T3_NIF").toString()) && rsDeclarados.getObject("T2_NIF_REPRESENTANTE").toString().equals(rsInmuebles.getObject("T3_NIF_REPRESENTANTE").toString()) && rsDeclarados.getObject("T2_NIF").toString().length() > 0 && rsDeclarados.getObject("T2_NIF_REPRESENTANTE").toString().length() == 0) || (rsDeclarados.getObject("T2_NOMBRE").toString().equals(rsInmuebles.getObject("T3_NOMBRE").toString()) && rsDeclarados.getObject("T2_NIF_REPRESENTANTE").toString().equals(rsInmuebles.getObject("T3_NIF_REPRESENTANTE").toString()) && rsDeclarados.getObject("T2_NIF").toString().equals(rsInmuebles.getObject("T3_NIF").toString()) && rsDeclarados.getObject("T2_NIF_REPRESENTANTE").toString().length() > 0 && rsDeclarados.getObject("T2_NOMBRE").toString().length() > 0)) {
						hayRelacion = true;
						break;
					}
					if (rsInmuebles.isLast()) {
						break;
					}
					rsInmuebles.next();
				}
				// Stops on the first declared row with no match, which returns false, or after the
				// last declared row has matched, which returns true.
				if (!hayRelacion || rsDeclarados.isLast()) {
					break;
				}
				rsDeclarados.next();
			}
			return hayRelacion;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Checks the reverse direction: every TIPO3 row must match some declared row. Here the first
	 * branch does not require an empty representative, so a declared row with a representative can
	 * match on equal NIFs alone.
	 */
	private boolean revisarInmueblesDeclarados(ResultSet rsDeclarados, ResultSet rsInmuebles) {
		boolean hayRelacion = false;
		try {
			rsInmuebles.first();
			while (true) {
				rsDeclarados.first();
				hayRelacion = false;
				while (true) {
					if ((rsDeclarados.getObject("T2_NIF").toString().equals(rsInmuebles.getObject("T3_NIF").toString()) && rsDeclarados.getObject("T2_NIF_REPRESENTANTE").toString().equals(rsInmuebles.getObject("T3_NIF_REPRESENTANTE").toString()) && rsDeclarados.getObject("T2_NIF").toString().length() > 0) || (rsDeclarados.getObject("T2_NOMBRE").toString().equals(rsInmuebles.getObject("T3_NOMBRE").toString()) && rsDeclarados.getObject("T2_NIF").toString().equals(rsInmuebles.getObject("T3_NIF").toString()) && rsDeclarados.getObject("T2_NIF_REPRESENTANTE").toString().equals(rsInmuebles.getObject("T3_NIF_REPRESENTANTE").toString()) && rsDeclarados.getObject("T2_NIF_REPRESENTANTE").toString().length() > 0 && rsDeclarados.getObject("T2_NOMBRE").toString().length() > 0)) {
						hayRelacion = true;
						break;
					}
					if (rsDeclarados.isLast()) {
						break;
					}
					rsDeclarados.next();
				}
				if (!hayRelacion || rsInmuebles.isLast()) {
					break;
				}
				rsInmuebles.next();
			}
			return hayRelacion;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Sums T3_INM_OPERACION over the TIPO3 rows after aplicarFiltro has rewritten the query from
	 * vParametros; rows of 100.5 and 200.25 give 300.75.
	 */
	private Double totalTipo2Arrendamientos(Object[] vParametros) {
		double total = 0.0;
		ResultSet rs = null;
		try {
			String sQuery = "SELECT T3_INM_OPERACION FROM TIPO3 Where IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1");
			sQuery = aplicarFiltro(vParametros, sQuery);
			rs = puenteMotor.ejecutaSQL(sQuery);
			// On an empty result, getDouble throws with no current row, so the catch returns 0.0;
			// any failure partway through also discards the partial sum.
			rs.first();
			while (true) {
				total = Operaciones.realizarSumaDobles(total, rs.getDouble(1), 2);
				if (rs.isLast()) {
					break;
				}
				rs.next();
			}
		} catch (Exception e) {
			return new Double(0.0);
		} finally {
			// The finally block also runs after the early return; closing a null rs throws, and
			// that is swallowed.
			try {
				rs.close();
			} catch (Exception e) {
			}
			rs = null;
		}
		return new Double(total);
	}

	/**
	 * Counts TIPO3 rows for this return, with the same filtering, and yields 0 on any failure.
	 */
	private Integer totalTipo2Inmuebles(Object[] vParametros) {
		ResultSet rs = null;
		try {
			String sQuery = "SELECT Count(*) FROM TIPO3 Where IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1");
			sQuery = aplicarFiltro(vParametros, sQuery);
			rs = puenteMotor.ejecutaSQL(sQuery);
			rs.first();
			return new Integer(rs.getInt(1));
		} catch (Exception e) {
			return new Integer(0);
		} finally {
			try {
				rs.close();
			} catch (Exception e) {

			}
			rs = null;
		}
	}

	/**
	 * Counts TIPO2 rows for this return, with the same filtering, and yields 0 on any failure.
	 */
	private Integer totalTipo2Personas(Object[] vParametros) {
		ResultSet rs = null;
		try {
			String sQuery = "SELECT Count(*) FROM TIPO2 Where IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1");
			sQuery = aplicarFiltro(vParametros, sQuery);
			rs = puenteMotor.ejecutaSQL(sQuery);
			rs.first();
			return new Integer(rs.getInt(1));
		} catch (Exception e) {
			return new Integer(0);
		} finally {
			try {
				rs.close();
			} catch (Exception e) {

			}
			rs = null;
		}
	}

	/**
	 * Sums T2_OPERACIONES over the TIPO2 rows in the same way as totalTipo2Arrendamientos,
	 * returning 0.0 when there are no rows or an error occurs.
	 */
	private Double totalTipo2Operaciones(Object[] vParametros) {
		ResultSet rs = null;
		double total = 0;
		try {
			String sQuery = "SELECT T2_OPERACIONES FROM TIPO2 Where IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1");
			sQuery = aplicarFiltro(vParametros, sQuery);
			rs = puenteMotor.ejecutaSQL(sQuery);
			rs.first();
			while (true) {
				total = Operaciones.realizarSumaDobles(total, rs.getDouble(1), 2);
				if (rs.isLast()) {
					break;
				}
				rs.next();
			}
		} catch (Exception e) {
			return new Double(0.0);
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
			}
			rs = null;
		}
		return new Double(total);
	}

	/**
	 * Counts TIPO3 rows whose T3_NIF equals vParametros[0]; an empty parameter gives 0 without
	 * running a query.
	 */
	private Integer totalIgualNifDeclaranteyNifPerceptorTipo3(Object[] vParametros) {
		ResultSet rs = null;
		try {
			if (vParametros[0].toString().length() != 0) {
				// Doubling each quote keeps the value a single SQL literal, so O'Neil becomes
				// 'O''Neil'.
				String sQuery = "SELECT Count(*) FROM TIPO3 Where T3_NIF = '" + vParametros[0].toString().replace("'", "''") + "' AND IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1");
				rs = puenteMotor.ejecutaSQL(sQuery);
				rs.first();
				return new Integer(rs.getInt(1));
			} else {
				return new Integer(0);
			}
		} catch (Exception e) {
			return new Integer(0);
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
			}
			rs = null;
		}
	}

	/**
	 * False when any TIPO3 row has T3_ESTADO_REG other than 1 and 2; under SQL rules, rows where
	 * it is NULL are not counted.
	 */
	protected boolean registrosCorrectosTipo3(Object[] vParametros) {
		ResultSet rs = null;
		try {
			try {
				String sQuery = "SELECT Count(*) FROM TIPO3 WHERE IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1") + " AND T3_ESTADO_REG <> 1 " + "and T3_ESTADO_REG <> 2";
				rs = puenteMotor.ejecutaSQL(sQuery);
				// An error while reading the count is swallowed here and ends in true, while an
				// error building or running the query returns false.
				try {
					rs.first();
					if (rs.getLong(1) > 0) {
						return false;
					}
				} catch (Exception e) {
				}
			} catch (Exception e) {
				return false;
			}
		} catch (Exception e) {
			System.out.print("Error en registrosCorrectosTipo3 debido a: " + e.toString());
			return false;
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
			}
			rs = null;
		}
		return true;
	}

	/**
	 * Writes vParametros[0] into T3_NIF_DECLARANTE for every TIPO3 row of this return;
	 * establecerPartida receives the value without quote doubling.
	 */
	protected Boolean cambiarNifTipo3conNifTipo1(Object[] vParametros) {
		try {
			String sNif = vParametros[0].toString();
			puenteMotor.execute("UPDATE TIPO3 Set T3_NIF_DECLARANTE = '" + sNif.replace("'", "''") + "' where IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1"));
			if (puenteMotor.obtenerIdUnicoTabla("TIPO3") != 0) {// si hay registro TIPO 3 se actualiza la partida
				puenteMotor.establecerPartida("T3_NIF_DECLARANTE", sNif);
			}
		} catch (Exception e) {
			// The caller receives false when the update throws.
			return new Boolean(false);

		}
		return new Boolean(true);
	}

	/**
	 * Same steps as cambiarNifTipo3conNifTipo1, but it takes the exercise from vParametros[1] and
	 * writes it to T3_EJERCICIO.
	 */
	protected Boolean cambiarEjercicioTipo3(Object[] vParametros) {
		try {
			String sEjercicio = vParametros[1].toString();
			puenteMotor.execute("UPDATE TIPO3 Set T3_EJERCICIO = '" + sEjercicio.replace("'", "''") + "' where IDINF = " + puenteMotor.obtenerIdUnicoTabla("TIPO1"));
			if (puenteMotor.obtenerIdUnicoTabla("TIPO3") != 0) {// si hay registro TIPO 3 se actualiza la partida
				puenteMotor.establecerPartida("T3_EJERCICIO", sEjercicio);
			}
		} catch (Exception e) {
			return new Boolean(false);

		}
		return new Boolean(true);
	}

	@Override
	protected Boolean puedePresentacionInmediata(Object[] vParametros) {
		// Allows immediate filing only while TIPO2 plus TIPO3 rows stay under 50000: 30000 and
		// 19999 give true, 30000 and 20000 give false. The early return skips the TIPO3 count, and
		// a failed TIPO3 count adds 0.
		int numDoses = numeroRegistrosTipo2(vParametros);
		if (numDoses >= 50000) {
			return false;
		}
		numDoses += totalTipo2Inmuebles(vParametros).intValue();
		if (numDoses < 50000) {
			return true;
		}
		return false;
	}

}
