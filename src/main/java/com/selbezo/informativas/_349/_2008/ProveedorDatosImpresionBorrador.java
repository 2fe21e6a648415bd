/*
 * Supplies field values for the draft print of the 349 declaration by reading records through the
 * view's controller, then formatting them. getTotalReg sets how many rows a table prints and
 * resets the record cursor, so it has to run before getCampo walks the rows. For TIPO3, that count
 * comes from the validator function totalTipo2Rectificaciones, limited by the active filter when
 * there is one. getCampo and ordenar share the cursor and three flags that split one TIPO3 record
 * into two printed rows when its rectified name, country, NIF or key differ. Values of fields that
 * name accumulators are summed in mapaAcumuladores and printed later by fields with no table.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProveedorDatosImpresionBorrador extends
		com.selbezo.imprimir.pdf.ProveedorDatosImpresionBorrador implements
		ProveeDat {
	/**
	 * Position of the next record to move to; getTotalReg resets it to 0.
	 */
	private int numRegistroSalto = 0;
	/**
	 * Record count of the current table, the upper bound for the cursor in getCampo and ordenar.
	 */
	private int totalRegistros;
	BigDecimal totalImporte = null;
	IFormateadorDesdeMotor formateador = null;

	/**
	 * IDs of the TIPO3 records that pass the filter, filled by getRecordCountFiltrado; ordenar
	 * skips any record whose ID is not here.
	 */
	private ArrayList listaIDs;
	/**
	 * Rows printed under a filter, kept apart from numRegistroSalto because filtered-out records
	 * move the cursor without printing.
	 */
	private int numRegistroSaltoContador = 0;

	/**
	 * Accumulator name to its running Acumulado; an entry is removed once its total is printed.
	 */
	private Map mapaAcumuladores = new HashMap();

	public ProveedorDatosImpresionBorrador(IVistaPlataformaInformativas vista) {
		super(vista);
		listaIDs = new ArrayList();
		bMirarSiHaySegundoRegistro = false;
		bHaySegundoRegistro = false;
		bEstoySegundoRegistro = false;
	}

	public int getTotalReg(IdenCampo id) {
		totalRegistros = super.getTotalReg(id);

		// For TIPO3, totalRegistros keeps the raw or filtered record count that bounds the cursor,
		// while the caller gets the validator's rectification count instead.
		if (id.getTabla().equals("TIPO3")) {
			Object[] filtro = null;
			String prefijo = "";
			String where = "";
			// Without a filter the validator gets a null filter and counts every record; with one,
			// it gets {"FILTRO", where} built from the T3 where clause.
			if (!vista.getControlador().getFiltro()) {
				totalRegistros = (int) vista.getControlador().getRecordCount(
						id.getTabla());
				filtro = null;
			} else {
				// Cleared first so that only the IDs from this count are in the list when
				// getRecordCountFiltrado fills it.
				listaIDs.clear();
				totalRegistros = (int) vista
						.getControlador()
						.getRecordCountFiltrado(
								vista.getControlador().getModeloActual(),
								id.getTabla(), listaIDs);
				numRegistroSaltoContador = 0;
				prefijo = "T3";
				where = vista.getControlador().getWhereFiltro(prefijo);

				filtro = new Object[2];
				filtro[0] = "FILTRO";
				filtro[1] = where;
			}

			Validador349 val = new Validador349();
			val
					.constructor((IPuenteOperacionesConDatos) this.vista
							.getControlador().getMotor().getPuenteDatos());
			numRegistroSalto = 0;
			return ((Integer) val
					.ejecutarFuncion("totalTipo2Rectificaciones", filtro))
					.intValue();

		}
		numRegistroSalto = 0;
		return totalRegistros;
	}

	/**
	 * Mirar: the current TIPO3 record still has to be checked for a second row. Hay: a second row
	 * is pending. Estoy: the fields being read belong to that second row.
	 */
	private boolean bMirarSiHaySegundoRegistro = false;
	private boolean bHaySegundoRegistro = false;
	private boolean bEstoySegundoRegistro = false;

	/**
	 * Only a null value from the superclass is resolved here; campSalto marks the field that
	 * advances to the next row.
	 */
	public Object getCampo(IdenCampo id, boolean campSalto) {
		Object valor = super.getCampo(id, campSalto);
		Object valorFormateado = valor;

		IFormateadorDesdeMotor formateadorVista = null;
		if (valorFormateado == null) {
			if (id.getTabla() != null) {
				boolean resul = true;
				if (campSalto) {
					if (numRegistroSalto < totalRegistros) {
						if (numRegistroSalto == 0)
							this.vista.getControlador().congelar(true);

						if (id.getTabla().equals("TIPO3")) {
							// The cursor moves only when no second row is pending; a pending
							// second row reprints the same record without moving.
							if (numRegistroSalto == 0
									|| bHaySegundoRegistro == false) {
								resul = this.vista.getControlador()
										.moverRegistro(id.getTabla(),
												this.numRegistroSalto++);
								bMirarSiHaySegundoRegistro = true;
							}

							if (bHaySegundoRegistro == true) {
								valorFormateado = this.vista.getControlador()
										.getValorPartida(id.getNombre());
								bEstoySegundoRegistro = true;
								return valorFormateado;

							} else if (bMirarSiHaySegundoRegistro == true) {
								// If any of the four pairs differ, for example T3_NIF against
								// T3_RECTI_NIF, a second row becomes pending, and the next
								// advancing field reprints this record instead of moving on.
								if (this.vista.getControlador()
										.getValorPartida("T3_NOMBRE").equals(
												this.vista.getControlador()
														.getValorPartida(
																"T3_RECTI_NOMBRE"))
										&& this.vista
												.getControlador()
												.getValorPartida("T3_PAIS")
												.equals(
														this.vista
																.getControlador()
																.getValorPartida(
																		"T3_RECTI_PAIS"))
										&& this.vista
												.getControlador()
												.getValorPartida("T3_NIF")
												.equals(
														this.vista
																.getControlador()
																.getValorPartida(
																		"T3_RECTI_NIF"))
										&& this.vista
												.getControlador()
												.getValorPartida("T3_CLAVE")
												.equals(
														this.vista
																.getControlador()
																.getValorPartida(
																		"T3_RECTI_CLAVE"))) {
									bHaySegundoRegistro = false;
								} else {
									bMirarSiHaySegundoRegistro = false;
									bHaySegundoRegistro = true;
								}
							} else {
								bHaySegundoRegistro = false;
							}

						} else {
							resul = this.vista.getControlador().moverRegistro(
									id.getTabla(), this.numRegistroSalto++);
						}

					} else {
						// When the cursor has just passed the last record but its second row is
						// pending, that row is emitted here; pushing numRegistroSalto past
						// totalRegistros makes the next advance end the rows.
						if (numRegistroSalto == totalRegistros
								&& bHaySegundoRegistro == true) {
							valorFormateado = this.vista.getControlador()
									.getValorPartida(id.getNombre());
							bEstoySegundoRegistro = true;
							numRegistroSalto++;
							return valorFormateado;
						}
						this.vista.getControlador().congelar(false);
						resul = false;
					}
				}
				if (resul == true) {
					if (id.getTabla().equals("TIPO3")) {
						// In a second row, the name, country, NIF and key fields read their RECTI
						// columns. T3_ANTERIOR_BASE prints blank and clears both flags, so it has
						// to come after those fields in the row.
						if (bEstoySegundoRegistro == true) {
							if (id.getNombre().equals("T3_NOMBRE"))
								id.setNombre("T3_RECTI_NOMBRE");
							else if (id.getNombre().equals("T3_PAIS"))
								id.setNombre("T3_RECTI_PAIS");
							else if (id.getNombre().equals("T3_NIF"))
								id.setNombre("T3_RECTI_NIF");
							else if (id.getNombre().equals("T3_CLAVE"))
								id.setNombre("T3_RECTI_CLAVE");
							else if (id.getNombre()
									.equals("T3_ANTERIOR_BASE")) {
								bEstoySegundoRegistro = false;
								bHaySegundoRegistro = false;
								return "";
							}
						} else if (bHaySegundoRegistro == true) {
							if (id.getNombre().equals("T3_RECTI_BASE")) {
								return "";
							}
						}
					}
					valorFormateado = this.vista.getControlador()
							.getValorPartida(id.getNombre());
					valor = valorFormateado;

					// The IdenCampo was renamed in place, so the original name is put back after
					// the read; otherwise later rows would keep reading the RECTI column.
					if (id.getTabla().equals("TIPO3")) {
						if (id.getNombre().equals("T3_RECTI_NOMBRE"))
							id.setNombre("T3_NOMBRE");
						else if (id.getNombre().equals("T3_RECTI_PAIS"))
							id.setNombre("T3_PAIS");
						else if (id.getNombre().equals("T3_RECTI_NIF"))
							id.setNombre("T3_NIF");
						else if (id.getNombre().equals("T3_RECTI_CLAVE"))
							id.setNombre("T3_CLAVE");
					}

					// With a filter on, four TIPO1 totals are recomputed by validator functions.
					// The operator and operation totals use the T2 where clause and the
					// rectification totals use the T3 one, while other TIPO1 fields keep the
					// record value.
					if (this.vista.getControlador().getFiltro()
							&& id.getTabla().equals("TIPO1")) {

						String prefijo = "T2";
						String where = this.vista.getControlador()
								.getWhereFiltro(prefijo);

						Object[] filtro = new Object[2];
						filtro[0] = "FILTRO";
						filtro[1] = where;

						Validador349 val = new Validador349();
						val
								.constructor((IPuenteOperacionesConDatos) this.vista
										.getControlador().getMotor()
										.getPuenteDatos());

						Object resultado = null;
						if (id.getNombre().equals("T1_TOTAL_OPERADORES"))
							resultado = (Integer) val.ejecutarFuncion(
									"totalTipo2Operadores", filtro);
						else if (id.getNombre().equals("T1_TOTAL_OPERACIONES"))
							resultado = (Double) val.ejecutarFuncion(
									"totalTipo2Operaciones", filtro);
						else if (id.getNombre().equals(
								"T1_TOTAL_OPERADORES_RECTIF")) {
							prefijo = "T3";
							where = this.vista.getControlador().getWhereFiltro(
									prefijo);

							filtro[1] = where;
							resultado = (Integer) val.ejecutarFuncion(
									"totalTipo2Rectificaciones", filtro);
						} else if (id.getNombre().equals(
								"T1_TOTAL_OPERACIONES_RECTIF")) {
							prefijo = "T3";
							where = this.vista.getControlador().getWhereFiltro(
									prefijo);

							filtro[1] = where;
							resultado = (Double) val.ejecutarFuncion(
									"totalTipo2OperacionRectificacion", filtro);
						}

						if (resultado != null) {
							valor = resultado.toString();
							valorFormateado = valor;
						}
					}

					// Only valorFormateado is formatted; valor stays raw, and that raw value is
					// what the accumulators parse.
					ConfiguracionVisual configuracion = ((IMotorVisual) this.vista
							.getControlador().getMotorVisual())
							.getConfiguracionVisual(id.getNombre());
					if (configuracion != null) {
						formateadorVista = (IFormateadorDesdeMotor) FactoriaFormateadores
								.crearFactoriaFormateadores(configuracion);
						if (formateadorVista != null)
							valorFormateado = formateadorVista
									.formatearDesdeMotor(valor.toString());
					}
					// Booleans print as X or a blank, and an empty value prints as a single space.
					if (valorFormateado.toString().equals("true"))
						valorFormateado = "X";
					else if (valorFormateado.toString().equals("false"))
						valorFormateado = " ";
					if (valorFormateado.toString().equals(""))
						valorFormateado = " ";

					// The three NIF fields are left out of compararConCeros and keep their
					// formatted text.
					if (!id.getNombre().equals("T2_NIF")
							&& !id.getNombre().equals("T3_NIF")
							&& !id.getNombre().equals("T3_RECTI_NIF"))
						valorFormateado = compararConCeros(valorFormateado);

					// Each printed value is added to every accumulator the field names. A value
					// that does not parse as a number throws here.
					if (id.getNombresDondeAcumula() != null
							&& mapaAcumuladores != null) {
						// Example: two fields of 10.50 and 4.50 naming the same accumulator leave
						// 15.00 in it; the entry keeps the formatter of the last field added.
						for (int i = 0; i < id.getNombresDondeAcumula().size(); i++) {
							Acumulado acumulado = (Acumulado) mapaAcumuladores
									.get(id.getNombresDondeAcumula().get(i));
							BigDecimal valorAcumulado;
							if (acumulado == null) {
								valorAcumulado = new BigDecimal(valor
										.toString());
							} else {
								valorAcumulado = acumulado.valorAcumulado.add(new BigDecimal(valor.toString()));
							}
							acumulado = new Acumulado(valorAcumulado, formateadorVista);
							mapaAcumuladores.put(id.getNombresDondeAcumula()
									.get(i), acumulado);
						}
						// Fields that name accumulators return here with the formatted value.
						return valorFormateado;

					}
				}
			} else {
				// A field with no table prints an accumulated total, formatted with the formatter
				// stored alongside it, if any. It is removed after reading, so the next group starts
				// from zero.
				if (mapaAcumuladores != null) {
					Acumulado acumulado = (Acumulado) mapaAcumuladores.get(id.getNombre());
					if (acumulado != null) {
						if (acumulado.formateadorAcumulado != null)
							valorFormateado = acumulado.formateadorAcumulado
									.formatearDesdeMotor(acumulado.valorAcumulado.toString());
						else
							valorFormateado = acumulado.valorAcumulado.toString();
						mapaAcumuladores.remove(id.getNombre());
					}
				}
			}
			
		}
		return valorFormateado;
	}

	private boolean campoCumpleFiltro = true;

	/**
	 * Acts only on a null value while a filter is active. Tables other than TIPO3 go to the
	 * superclass, and a field with no table, or TIPO3 with zero rows, comes back null.
	 */
	protected Object ordenar(Object valor, IdenCampo id, boolean campSalto) {
		if (valor == null && this.vista.getControlador().getFiltro()) {

			if (id.getTabla() != null
					&& !id.getTabla().equals("TIPO3")) {
				return super.ordenar(valor, id, campSalto);
			} else if (id.getTabla() != null && totalRegistros > 0) {

				if (campSalto) {
					if (numRegistroSaltoContador < totalRegistros) {
						if (numRegistroSaltoContador == 0)
							this.vista.getControlador().congelar(true);

						// A pending second row is returned before any move, and the counter counts
						// it as a printed row.
						if (bHaySegundoRegistro) {
							campoCumpleFiltro = true;
							valor = this.vista.getControlador()
									.getValorPartida(id.getNombre());
							bHaySegundoRegistro = false;
							numRegistroSaltoContador++;
							bEstoySegundoRegistro = true;
							return valor;
						}

						String ID = "";
						// Moves the cursor until it lands on a record whose ID is in listaIDs.
						// Example: with IDs 3 then 7 and only "7" listed, two moves land on 7 and
						// numRegistroSalto ends at 2.
						do {
							this.vista.getControlador().moverRegistro(
									id.getTabla(), numRegistroSalto++);
							HashMap datos = this.vista.getControlador()
									.getDatosTabla(id.getTabla());
							ID = (String) datos.get("ID");
						} while (listaIDs.contains(ID) == false);

						campoCumpleFiltro = true;
						valor = this.vista.getControlador().getValorPartida(
								id.getNombre());

						// A single-row record advances the counter now; a split record advances it
						// when its second row is returned.
						if (this.vista.getControlador()
								.getValorPartida("T3_NOMBRE").equals(
										this.vista.getControlador()
												.getValorPartida(
														"T3_RECTI_NOMBRE"))
								&& this.vista.getControlador().getValorPartida(
										"T3_PAIS").equals(
										this.vista.getControlador()
												.getValorPartida(
														"T3_RECTI_PAIS"))
								&& this.vista.getControlador().getValorPartida(
										"T3_NIF").equals(
										this.vista.getControlador()
												.getValorPartida("T3_RECTI_NIF"))
								&& this.vista.getControlador().getValorPartida(
										"T3_CLAVE").equals(
										this.vista.getControlador()
												.getValorPartida(
														"T3_RECTI_CLAVE"))) {
							bHaySegundoRegistro = false;
							numRegistroSaltoContador++;
						} else {
							bMirarSiHaySegundoRegistro = false;
							bHaySegundoRegistro = true;
						}
						return valor;
					} else {
						campoCumpleFiltro = false;
						this.vista.getControlador().congelar(false);
					}
				}
				// Once the filtered rows run out, non-advancing fields get "" instead of null.
				if (campoCumpleFiltro == false)
					return "";
				else
					return null;
			}
		}
		return valor;
	}

	/**
	 * Pairs a running sum with the formatter used to print it as a total.
	 */
	private class Acumulado {
		public BigDecimal valorAcumulado;
		public IFormateadorDesdeMotor formateadorAcumulado;

		public Acumulado(BigDecimal valorAcumulado, IFormateadorDesdeMotor formateadorAcumulado) {
			this.valorAcumulado = valorAcumulado;
			this.formateadorAcumulado = formateadorAcumulado;
		}
	}
}
