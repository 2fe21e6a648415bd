/*
 * Adjusts the values of the query-print provider for three field names. The province code and the
 * property postcode go through compararConCeros. The property province prints as its code followed
 * by the name found in the Provincias1 auxiliary table. All other fields are returned as the base
 * provider gives them.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.wizardconsultas.PanelConsultas;

import java.util.ArrayList;

public class ProveedorDatosImpresionConsultas extends
		com.selbezo.imprimir.pdf.ProveedorDatosImpresionConsultas implements ProveeDat {

	/**
	 * Constructor que recibe la vista de la plataforma como parametro.
	 * 
	 * @param vista
	 *            Vista de la plataforma.
	 * @param dialogo
	 *            Dialogo de las Consultas
	 */
	public ProveedorDatosImpresionConsultas(IVistaPlataformaInformativas vista,
			PanelConsultas dialogo) {
		super(vista, dialogo);

	}

	@Override
	public Object getCampo(IdenCampo id, boolean campSalto) {
		Object valor = super.getCampo(id, campSalto);

		Object Dato = null;
		Object numeroProvincia = null;
		ArrayList<String> provincias;

		// String literals are interned, so intern() lets == compare the field name against these
		// constants.
		if (id.getNombre().intern() == "T2_CODPROVINCIA") { //$NON-NLS-1$
			valor = compararConCeros(valor);
		} else if (id.getNombre().intern() == "T3_INM_CODPOSTAL") { //$NON-NLS-1$
			valor = compararConCeros(valor);
		} else if (id.getNombre().intern() == "T3_INM_CODPROVINCIA") { //$NON-NLS-1$

			numeroProvincia = compararConCeros(valor);

			if (numeroProvincia != " ") { //$NON-NLS-1$

				provincias = vista.getControlador().getTablaFicherosAuxiliares(
						"Provincias1"); //$NON-NLS-1$

				Dato = numeroProvincia;
				if (Dato != "") {
					// The list alternates code and name, so the step is 2 and the name is at i +
					// 1.
					for (int i = 0; i < provincias.size(); i = i + 2) {

						if (provincias.get(i).equals(Dato.toString())) {

							Dato = provincias.get(i + 1);
							break;
						}
					}

				}
				// The output is the code, eight spaces, then the name, for example "28
				// <name>". If no code matches, the code appears twice.
				valor = numeroProvincia + "        " + Dato; //$NON-NLS-1$
			}
		}
		return valor;
	}

}
