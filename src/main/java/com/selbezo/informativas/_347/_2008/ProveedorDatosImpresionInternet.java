package com.selbezo.informativas._347._2008;

import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;

public class ProveedorDatosImpresionInternet extends
		com.selbezo.imprimir.pdf.ProveedorDatosImpresionInternet implements ProveeDat {
	private int numRegistroSalto = 0;
	private int totalRegistros;

	/**
	 * Constructor que recibe la vista de la plataforma como parametro.
	 * 
	 * @param vista
	 *            Vista de la plataforma.
	 */
	public ProveedorDatosImpresionInternet(IVistaPlataformaInformativas vista) {
		super(vista);
	}

	@Override
	public int getTotalReg(IdenCampo id) {
		// Each new total restarts the record walk at zero, as in the draft provider, so the
		// properties page does not start where the declared parties ended.
		totalRegistros = super.getTotalReg(id);
		numRegistroSalto = 0;

		return totalRegistros;
	}

	@Override
	public Object getCampo(IdenCampo id, boolean campSalto) {
		Object valor = super.getCampo(id, campSalto);
		ConfiguracionVisual configuracion;
		IFormateadorDesdeMotor formateadorVista;
		boolean resul;
		// El tipo de soporte se obtiene siempre de la partida.
		if (id.getNombre().equals("T1_TIPO_SOPORTE")) { //$NON-NLS-1$
			valor = null;
		}
		
		if (valor == null) {
			if (id.getTabla() != null) {
				resul = true;
				if (campSalto) // añadimos campo y saltamos
				{
					// The first jump freezes the controller. After the last record it is unfrozen
					// and no value is returned.
					if (numRegistroSalto < totalRegistros) {
						if(numRegistroSalto == 0){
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
																	// resto de
																	// registros
					} else {
						vista.getControlador().congelar(false);
						resul = false;
					}
				}

				if (resul) {

					valor = vista.getControlador().getValorPartida(
							id.getNombre());

					// Formateo
					formateadorVista = null;
					configuracion = (((IMotorVisual) vista.getControlador()
							.getMotorVisual()).getConfiguracionVisual(id
							.getNombre()));
					if (configuracion != null) {
						formateadorVista = (IFormateadorDesdeMotor) FactoriaFormateadores
								.crearFactoriaFormateadores(configuracion);
						if (formateadorVista != null) {
							valor = formateadorVista.formatearDesdeMotor(valor
									.toString());
						}
					}

					// Booleans print as "X" or a blank, and empty values as a single space.
					if (valor.toString().equals("true")) { //$NON-NLS-1$
						valor = "X"; //$NON-NLS-1$
					} else if (valor.toString().equals("false")) { //$NON-NLS-1$
						valor = " "; //$NON-NLS-1$
					}
					
					if (valor.toString().equals("")) //$NON-NLS-1$
					{
						valor = " "; //$NON-NLS-1$
					}

					// These property address fields are exempt from compararConCeros.
					if (!id.getNombre().equals("T3_INM_ESC") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_PISO") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_PUERTA") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_REFERENCIA_CATASTRAL") //$NON-NLS-1$
							&& !id.getNombre().equals("T3_INM_COD_MUNICIPIO")) //$NON-NLS-1$
					{
						valor = compararConCeros(valor);
					}

				}
			}
		}
		return valor;
	}

}
