package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.ArrayList;

/**
 * Esta clase es la encargada de suministrar datos desde Internet
 * Las particularidades en Internet se producen en:
 * <ul>
 * <li>- la obtencion del numero total de Registros
 * <li>- la obtencion de los valores de un campo de cara a imprimir
 * <li>- el codigo del TIPO_SOPORTE
 * <li>- T1_DELEGACION y T1_ADMON se tratan como ficheros auxiliares
 * </ul>
 */
public class ProveedorDatosImpresionInternet extends ProveedorDatosImpresion implements ProveeDat {

	protected IVistaPlataformaInformativas vista;

    /**
     * Constructor de la clase.
     * @param vista IVistaPlataformaInformativas
     */
	public ProveedorDatosImpresionInternet(IVistaPlataformaInformativas vista) {
		super();
		this.vista = vista;
	}

    /**
     * Devuelve el numero de registros que el proveedor de datos puede suministrar
     * Pregunta al controlador sobre la tabla especificada por iden getTabla()
     * @param iden IdenCampo
     * @return int El numero de registros en el origen de datos.
     */
	public int getTotalReg(IdenCampo iden) {
		// Stays at -1 when the field belongs to no table.
		Long lTotal = new Long(-1);
		if ( iden.getTabla() != null ) {
			lTotal = new Long(vista.getControlador().getRecordCount(iden.getTabla()));
		}
		return lTotal.intValue();
	}

    /**
     * Devuelve el contenido del IdenCampo que se solicite.
     * Se cambia el valor de los campos T1_DELEGACION y T1_ADMON al codigo del fichero auxiliar que sea igual
     * Para esto se comprueba el codigo de fichero auxiliar igual a T1_DELEGACION o T1_ADMON
     * Para el TIPO_SOPORTE se retorna el codigo 1
     * @param iden IdenCampo
     * siguiente es true si el valor a devolver hay que buscarlo en la siguiente linea seleccionada
     * @return String valor del campo de cara a imprimir.
     */
	public Object getCampo(IdenCampo iden, boolean siguiente) {
		Object valor = null;

		// The three lookups below scan a flat list of key and description pairs: even positions
		// hold keys and odd positions hold descriptions. The first matching key replaces the
		// value; with no match the raw value is kept.
		if (iden.getNombre().equals("T1_DELEGACION")) { // Delegacion
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = vista.getControlador().getTablaFicherosAuxiliares("Delegacion");
			for ( int i = 0; i < codigosFA.size(); i += 2 ) { // saltamos de dos en dos
				String sClaveAux = (String)codigosFA.get(i);
                if ( sClaveAux.equals(valorP.toString())) { // comparamos con el valor de la partida
                	valorP = codigosFA.get(i+1);
                	break;
                }
			}
			return compararConCeros(valorP);
		}

		if (iden.getNombre().equals("T1_ADMON")) { // Administracion
			String sValorDeleg = vista.getControlador().getValorPartida("T1_DELEGACION");
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = vista.getControlador().getTablaFiltradaFicherosAuxiliares("Delegacion","Administracion",sValorDeleg);
			for ( int i = 0; i < codigosFA.size(); i += 2 ) { // saltamos de dos en dos
				String sClaveAux = (String)codigosFA.get(i);
                // The administration key is the delegation code followed by the administration
                // code, so delegation 08 with administration 01 matches the key 0801.
                if ( sClaveAux.equals(sValorDeleg+valorP.toString())) { // comparamos con el valor de la partida
                	valorP = codigosFA.get(i+1);
                	break;
                }
			}
			return compararConCeros(valorP);
		}

		if (iden.getNombre().equals("T1_DOM_CODPROVINCIA")) { // Domicilio-Provincia
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = vista.getControlador().getTablaFicherosAuxiliares("Provincias1");
			for ( int i = 0; i < codigosFA.size(); i += 2 ) { // saltamos de dos en dos
				String sClaveAux = (String)codigosFA.get(i);
                if ( sClaveAux.equals(valorP.toString())) { // comparamos con el valor de la partida
                	valorP = codigosFA.get(i+1);
                	break;
                }
			}
			return compararConCeros(valorP);
		}

		// Any field not listed here returns null, which leaves the value to the caller.
		if (iden.getNombre().equals("T1_DECLARANTE_REPRESENTANTE") ) {
			valor = "X";
		} else if (iden.getNombre().equals("T1_TIPO_SOPORTE") ) { // en Internet el soporte es de tipo 1
			valor = "1";
		} else if (iden.getNombre().equals("T0_JUSTIFICANTE") ) { 
			valor = "";
		}
		
		return valor;
	}
	
}
