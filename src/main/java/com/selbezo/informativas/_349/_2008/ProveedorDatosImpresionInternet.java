/*
 * Supplies field values for the internet print by moving through each table's records via the
 * controller, then formatting them. getTotalReg sets the row bound and resets the cursor before
 * getCampo walks the rows.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;

public class ProveedorDatosImpresionInternet extends
		com.selbezo.imprimir.pdf.ProveedorDatosImpresionInternet implements
		ProveeDat {
	private int numRegistroSalto = 0;
	private int totalRegistros;

	public ProveedorDatosImpresionInternet(IVistaPlataformaInformativas vista) {
		super(vista);
	}

	public int getTotalReg(IdenCampo id) {
		totalRegistros = super.getTotalReg(id);
		// The rectifications page walks its own records from the first one.
		numRegistroSalto = 0;
		return totalRegistros;
	}

	public Object getCampo(IdenCampo id, boolean campSalto) {
		Object valor = super.getCampo(id, campSalto);
		
		// The superclass value for T1_TIPO_SOPORTE is dropped, so the field is read from the
		// current record like any other.
		if (id.getNombre().equals("T1_TIPO_SOPORTE"))
			valor = null;
		
		if (valor == null && id.getTabla() != null) {
			boolean resul = true;
			if (campSalto) {
				// Each advancing field moves to the next record until totalRegistros is reached;
				// after that, resul is false and the field stays null.
				if (numRegistroSalto < totalRegistros) {
					if (numRegistroSalto == 0)
						this.vista.getControlador().congelar(true);
					resul = this.vista.getControlador().moverRegistro(
							id.getTabla(), this.numRegistroSalto++);
				} else {
					this.vista.getControlador().congelar(false);
					resul = false;
				}
			}
			if (resul == true) {
				valor = this.vista.getControlador().getValorPartida(
						id.getNombre());
				ConfiguracionVisual configuracion = ((IMotorVisual) this.vista
						.getControlador().getMotorVisual())
						.getConfiguracionVisual(id.getNombre());
				if (configuracion != null) {
					IFormateadorDesdeMotor formateadorVista = (IFormateadorDesdeMotor) FactoriaFormateadores
							.crearFactoriaFormateadores(configuracion);
					if (formateadorVista != null)
						valor = formateadorVista.formatearDesdeMotor(valor
								.toString());
				}
				// Booleans print as X or a blank, and an empty value prints as a single space,
				// before compararConCeros runs on every read value.
				if (valor.toString().equals("true"))
					valor = "X";
				else if (valor.toString().equals("false"))
					valor = " ";
				if (valor.toString().equals(""))
					valor = " ";
				valor = compararConCeros(valor);
			}
		}
		return valor;
	}
}
