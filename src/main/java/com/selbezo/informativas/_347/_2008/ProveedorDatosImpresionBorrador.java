/*
 * Supplies field values for the draft PDF print. Any value the base provider already gives is
 * returned unchanged. Otherwise a field tied to a table reads the controller's current record, and
 * each "jump" field advances that table by one record, with the cursor frozen during the walk.
 * Under an active filter, the TIPO1 summary totals are recomputed with Validador347. Values are
 * formatted and booleans become "X" or blank. T2 amounts are added into a running total, which is
 * printed by the table-less T2_TOTAL_OPERACIONES field. A province code is turned into its name
 * through the Provincias1 auxiliary table.
 */
package com.selbezo.informativas._347._2008;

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

public class ProveedorDatosImpresionBorrador extends
		com.selbezo.imprimir.pdf.ProveedorDatosImpresionBorrador implements ProveeDat {
	/**
	 * Index of the next record a jump field moves to; getTotalReg resets it to zero.
	 */
	private int numRegistroSalto = 0;
	private int totalRegistros;

	/**
	 * Running sum of the non-negative amounts accumulated for T2_TOTAL_OPERACIONES, together with
	 * the formatter last used on them, which is reused to print the sum.
	 */
	BigDecimal totalImporte = null;
	IFormateadorDesdeMotor formateador = null;

	/**
	 * Constructor que recibe la vista de la plataforma como parametro.
	 * 
	 * @param vista
	 *            Vista de la plataforma.
	 */
	public ProveedorDatosImpresionBorrador(IVistaPlataformaInformativas vista) {
		super(vista);
	}

	@Override
	public int getTotalReg(IdenCampo id) {
		// Each new total restarts the record walk at zero, so getTotalReg must come before the
		// jump fields of a table.
		totalRegistros = super.getTotalReg(id);
		numRegistroSalto = 0;

		return totalRegistros;
	}

	@Override
	public Object getCampo(IdenCampo id, boolean campSalto) {
		// A non-null value from the base provider is returned as is.
		Object valor = super.getCampo(id, campSalto);
		Object valorFormateado = valor;

		boolean resul;
		IFormateadorDesdeMotor formateadorVista = null;
		if (valorFormateado == null) {
			if (id.getTabla() != null) {
				resul = true;
				// The first jump freezes the cursor, and each jump moves to record
				// numRegistroSalto and then increments it. With totalRegistros 3, jumps move to
				// records 0, 1 and 2. A fourth jump unfreezes the cursor, sets resul false, and
				// the method returns null.
				if (campSalto) // añadimos campo y saltamos
				{
					if (numRegistroSalto < totalRegistros) {
						if (numRegistroSalto == 0) {
							vista.getControlador().congelar(true);
						}
						resul = vista.getControlador().moverRegistro(
								id.getTabla(), numRegistroSalto++); // se
																	// incrementa
																	// el
																	// numRegistro
																	// que
																	// determina
																	// el
																	// resto
																	// de
																	// registros
					} else {
						vista.getControlador().congelar(false);
						resul = false;
					}
				}

				if (resul) {
					valor = valorFormateado = vista.getControlador()
							.getValorPartida(id.getNombre());

					// El total de operaciones relacionadas en HOJA 1 y HOJA3
					// hay que obtenerlo mediante validador.
					if (vista.getControlador().getFiltro()
							&& id.getTabla().equals("TIPO1")) { //$NON-NLS-1$

						String prefijo = "T2"; //$NON-NLS-1$
						String where = vista.getControlador().getWhereFiltro(
								prefijo);
						Object[] filtro = new Object[2];
						filtro[0] = "FILTRO"; //$NON-NLS-1$
						filtro[1] = where;
						Validador347 val = new Validador347();
						val.constructor((IPuenteOperacionesConDatos) vista
								.getControlador().getMotor().getPuenteDatos());
						Object resultado = null;

						if (id.getNombre().equals("T1_TOTAL_OPERACIONES")) { //$NON-NLS-1$

							resultado = (Double) val.ejecutarFuncion(
									"totalTipo2Operaciones", filtro); //$NON-NLS-1$
						} else if (id.getNombre().equals(
								"T1_TOTAL_PERSONAS_ENTIDADES")) { //$NON-NLS-1$

							resultado = (Integer) val.ejecutarFuncion(
									"totaltipo2personas", filtro); //$NON-NLS-1$
						} else if (id.getNombre().equals(
								"T1_TOTAL_OPERACIONES_ARRENDAMIENTO")) { //$NON-NLS-1$

							prefijo = "T3"; //$NON-NLS-1$
							where = vista.getControlador().getWhereFiltro(
									prefijo);
							// The same filter array is reused, and only the where clause is
							// swapped to T3.
							filtro[1] = where;
							resultado = (Double) val.ejecutarFuncion(
									"totaltipo2arrendamientos", filtro); //$NON-NLS-1$
						} else if (id.getNombre().equals(
								"T1_TOTAL_INMUEBLES")) { //$NON-NLS-1$

							prefijo = "T3"; //$NON-NLS-1$
							where = vista.getControlador().getWhereFiltro(
									prefijo);
							filtro[1] = where;
							resultado = (Integer) val.ejecutarFuncion(
									"totaltipo2inmuebles", filtro); //$NON-NLS-1$
						}
						// If the validator returns null, the record value read above is kept.
						if (resultado != null) {
							valor = valorFormateado = resultado.toString();
						}
					}
					// Formateo
					ConfiguracionVisual configuracion = (((IMotorVisual) vista
							.getControlador().getMotorVisual())
							.getConfiguracionVisual(id.getNombre()));
					if (configuracion != null) {
						formateadorVista = (IFormateadorDesdeMotor) FactoriaFormateadores
								.crearFactoriaFormateadores(configuracion);
						if (formateadorVista != null) {
							valorFormateado = formateadorVista
									.formatearDesdeMotor(valor.toString());
						}
					}

					// Booleans print as "X" or a blank, and an empty value prints as a single
					// space.
					if (valorFormateado.toString().equals("true")) { //$NON-NLS-1$
						valorFormateado = "X"; //$NON-NLS-1$
					} else if (valorFormateado.toString().equals("false")) { //$NON-NLS-1$
						valorFormateado = " "; //$NON-NLS-1$
					}

					if (valorFormateado.toString().equals("")) { //$NON-NLS-1$
						valorFormateado = " "; //$NON-NLS-1$
					}

					// These five property fields keep their formatted text; every other field goes
					// through compararConCeros.
					if (!id.getNombre().equals("T3_INM_ESC") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_PISO") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_PUERTA") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_REFERENCIA_CATASTRAL") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_COD_MUNICIPIO")) { //$NON-NLS-1$
						valorFormateado = compararConCeros(valorFormateado);
					}

					// An accumulating field parses the unformatted value as a BigDecimal, so
					// non-numeric text throws NumberFormatException. Negative amounts are left out
					// of the sum. The method returns here, which skips the rest.
					if (id.getNombresDondeAcumula() != null) {
						for (int i = 0; i < id.getNombresDondeAcumula().size(); i++) {

							BigDecimal valorAcumulado = new BigDecimal(valor
									.toString());
							if (id.getNombresDondeAcumula().get(i).equals(
									"T2_TOTAL_OPERACIONES")) { //$NON-NLS-1$

								if (valorAcumulado.doubleValue() >= 0) {

									if (totalImporte == null) {
										totalImporte = valorAcumulado;
									} else {
										totalImporte = totalImporte.add(valorAcumulado);
									}
								}
								formateador = formateadorVista;
							}
						}
						return valorFormateado;
					}
				}
			} else {
				// The table-less total field prints the accumulated sum with the saved formatter.
				// The sum is then reset, so the next group starts from zero.
				if (id.getNombre().equals("T2_TOTAL_OPERACIONES") //$NON-NLS-1$
						&& totalImporte != null) {
					valorFormateado = formateador
							.formatearDesdeMotor(totalImporte.toString());
					totalImporte = null;
				}
				if (id.getNombre().equals("T3_INM_CODPROVINCIA_AUX")) { //$NON-NLS-1$

					// The list holds pairs: a code at each even index and its name at the next
					// index. If the entry at index 2 matches the code, the name at index 3
					// replaces it; if no code matches, the code itself is printed.
					ArrayList<String> provincias = vista.getControlador()
							.getTablaFicherosAuxiliares("Provincias1"); //$NON-NLS-1$

					valor = compararConCeros(vista.getControlador()
							.getValorPartida("T3_INM_CODPROVINCIA")); //$NON-NLS-1$
					if (valor != "") {
						for (int i = 0; i < provincias.size(); i = i + 2) {
							if (provincias.get(i).equals(valor.toString())) {
								valor = provincias.get(i + 1);
								break;
							}
						}
					}
					valorFormateado = valor;
				}
			}
		}
		return valorFormateado;
	}

}
