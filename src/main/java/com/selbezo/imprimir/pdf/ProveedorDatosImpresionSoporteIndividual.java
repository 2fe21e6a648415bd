package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.ArrayList;

/**
 Proveedor de DATOS para el modo de impresion SOPORTE INDIVIDUAL.
 */
public class ProveedorDatosImpresionSoporteIndividual extends ProveedorDatosImpresion implements ProveeDat {

	protected IVistaPlataformaInformativas vista;

    /**
     * Constructor de la clase.
	 * Este proveedor NO guarda INFORMACION alguna de la situacion del controlador
     * @param vista IVistaPlataformaInformativas
     */
	public ProveedorDatosImpresionSoporteIndividual(IVistaPlataformaInformativas vista) {
		super();
		this.vista = vista;
	}

    /**
     * Devuelve el numero de registros que el proveedor de datos puede suministrar
     * @param iden IdenCampo
     * @return int El numero de registros en el origen de datos.
     */
	public int getTotalReg(IdenCampo iden) {
		Long lTotal = new Long(-1);
		// The count covers the whole table in the controller; no selection or ordering is applied.
		if ( iden.getTabla() != null ) { // basta con preguntar por la tabla del campo
			lTotal = new Long(vista.getControlador().getRecordCount(iden.getTabla()));
		}
		return lTotal.intValue();
	}

    /**
     * Devuelve el contenido del IdenCampo que se solicite.
     * Se cambia el valor de los campos T1_DELEGACION y T1_ADMON al codigo del fichero auxiliar que sea igual
     * Para esto se comprueba el codigo de fichero auxiliar igual a T1_DELEGACION o T1_ADMON
     * @param iden IdenCampo
     * @return String valor del campo.
     */
	public Object getCampo(IdenCampo iden, boolean siguiente) {
		Object valor = null;

		
		if (iden.getNombre().equals("T1_DELEGACION")) { // Delegacion
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = vista.getControlador().getTablaFicherosAuxiliares("Delegacion");
			// Pairs are read as key at even positions and description at odd positions; with no
			// match the raw value is kept.
			for ( int i = 0; i < codigosFA.size(); i += 2 ) { // saltamos de dos en dos
				String sClaveAux = (String)codigosFA.get(i);
                if ( sClaveAux.equals(valorP.toString())) {
                	valorP = codigosFA.get(i+1);
                	break;
                }
			}
			// comparamos con ceros
			return compararConCeros(valorP);

		} else if (iden.getNombre().equals("T1_ADMON")) { // Administracion
			String sValorDeleg = vista.getControlador().getValorPartida("T1_DELEGACION");
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = vista.getControlador().getTablaFiltradaFicherosAuxiliares("Delegacion","Administracion",sValorDeleg);
			for ( int i = 0; i < codigosFA.size(); i += 2 ) { // saltamos de dos en dos
				String sClaveAux = (String)codigosFA.get(i);
                // The key is the delegation code followed by the administration code.
                if ( sClaveAux.equals(sValorDeleg+valorP.toString())) {
                	valorP = codigosFA.get(i+1);
                	break;
                }
			}
			// comparamos con ceros
			return compararConCeros(valorP);
		} else if (iden.getNombre().equals("T1_DOM_CODPROVINCIA")	) {
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = vista.getControlador().getTablaFicherosAuxiliares("Provincias1");
			for ( int i = 0; i < codigosFA.size(); i += 2 ) { // saltamos de dos en dos
				String sClaveAux = (String)codigosFA.get(i);
                if ( sClaveAux.equals(valorP.toString())) {
                	valorP = codigosFA.get(i+1);
                	break;
                }
			}
			// comparamos con ceros
			return compararConCeros(valorP);
		} else {

			if (iden.getNombre().equals("T1_DECLARANTE_REPRESENTANTE") ) {
				valor = "X"; // se pone x siempre ya hay un representante/pagador y un declarante
			} else if (iden.getNombre().equals("T1_TIPO_SOPORTE") ) {
				valor = "1"; // se pone el 1 referido a ficheros individuales
			} else if (iden.getNombre().equals("T0_JUSTIFICANTE") ) {
				valor = "";
			}
		}

	
		// Unlisted fields return null.
		return valor;
	}
	
	@Override
	protected String generarCabeceraPDF () {
		return vista.getControlador().getModeloActual().getCodigo().concat(vista.getControlador().getModeloActual().getEjercicio())
		.concat(vista.getControlador().getModeloActual().getCabeceraPDF("SOPORTE"));
	}
	
}
