package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.ArrayList;

/**
 Proveedor de DATOS para el modo de impresion SOPORTE COLECTIVO. 
 */
public class ProveedorDatosImpresionSoporteColectivo extends ProveedorDatosImpresion implements ProveeDat {

	protected IVistaPlataformaInformativas vista;
	/**
	 * Stays null until getTotalReg runs; afterwards it holds whatever the controller returns,
	 * which may be null.
	 */
	protected ArrayList listaSeleccion = null; // array de Identificadores de registros presentes en el soporte

    /**
     * Constructor de la clase.
     * @param vista IVistaPlataformaInformativas
     */
	public ProveedorDatosImpresionSoporteColectivo(IVistaPlataformaInformativas vista) {
		super();
		this.vista = vista;
	}

    /**
     * Devuelve el numero de registros que el proveedor de datos puede suministrar
     * En esta implementacion se obtiene la lista de seleccion de obtencion del controlador
     * @param iden IdenCampo
     * @return int El numero de registros en el origen de datos.
     */
	public int getTotalReg(IdenCampo iden) {
		Long lTotal = new Long(-1);
		if ( iden.getTabla() != null ) {
			listaSeleccion = vista.getControlador().getListaSeleccionObtencion();
			// When the controller has no selection list, the total stays at -1.
			if (listaSeleccion != null) {
				lTotal = new Long(listaSeleccion.size());
			}
		}
		return lTotal.intValue();
	}

    /**
     * Devuelve el contenido del IdenCampo que se solicite.
     * Se cambia el valor de los campos T0-y-T1-DELEGACION y T0-Y-T1-ADMON al codigo del fichero auxiliar que sea igual
     * Para esto se comprueba el codigo de fichero auxiliar igual a T0-y-T1-DELEGACION o T0-Y-T1-ADMON
     * Para el TIPO_SOPORTE en colectivos se devuelve el valor que usaremos en PDF.
     * @param iden IdenCampo
     * @return String valor del campo.
     */
	public Object getCampo(IdenCampo iden, boolean siguiente) {
		Object valor = null;
		
		// Collective supports print both the TIPO0 and TIPO1 records, so T0 fields are translated
		// here as well as T1 fields.
		if (iden.getNombre().equals("T0_DELEGACION") || iden.getNombre().equals("T1_DELEGACION")) {
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = vista.getControlador().getTablaFicherosAuxiliares("Delegacion");
			for ( int i = 0; i < codigosFA.size(); i += 2 ) { // saltamos de dos en dos
				String sClaveAux = (String)codigosFA.get(i);
                if ( sClaveAux.equals(valorP.toString())) {
                	valorP = codigosFA.get(i+1);
                	break;
                }
			}
			// comparamos con ceros
			return compararConCeros(valorP);
		} else if (iden.getNombre().equals("T0_ADMON") || iden.getNombre().equals("T1_ADMON")) {
			String sValorDeleg = "";
			// la delegacion se toma de la tabla del campo (TIPO0 o TIPO1)
			if (iden.getTabla().equals("TIPO0"))
				sValorDeleg = vista.getControlador().getValorPartida("T0_DELEGACION");
			else
				sValorDeleg = vista.getControlador().getValorPartida("T1_DELEGACION");
				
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
		} else if (iden.getNombre().equals("T0_DOM_CODPROVINCIA") || iden.getNombre().equals("T1_DOM_CODPROVINCIA")	) {
			Object valorP = vista.getControlador().getValorPartida(iden.getNombre());
			ArrayList codigosFA = new ArrayList();
			// T0 and T1 provinces use separate auxiliary tables.
			if (iden.getNombre().equals("T0_DOM_CODPROVINCIA"))
				codigosFA = vista.getControlador().getTablaFicherosAuxiliares("Provincias0");
			else
				codigosFA = vista.getControlador().getTablaFicherosAuxiliares("Provincias1");
				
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
			
			if (iden.getNombre().equals("T0_MARCA_PRESENTADOR") ){
				valor = "X";
			} else if (iden.getNombre().equals("T1_DECLARANTE_REPRESENTANTE") ) {
				valor = "X";
			} else if (iden.getNombre().equals("T0_TIPO_SOPORTE") ) {
				// Collective supports print type 2 for TIPO0 and type 3 for TIPO1, unlike the 0
				// and 1 used by the other modes.
				valor = "2"; // ponemos a mano este valor para que muestre en el informe el valor 2 para colectivos T0
			} else if (iden.getNombre().equals("T1_TIPO_SOPORTE") ) {
				valor = "3"; // ponemos a mano este valor para que muestre en el informe el valor 3 para colectivos T1
			}
		}

		return valor;
	}

	@Override
	protected String generarCabeceraPDF () {
		// Collective mode uses the SOPORTE header rather than IMPRESO.
		return vista.getControlador().getModeloActual().getCodigo().concat(vista.getControlador().getModeloActual().getEjercicio())
		.concat(vista.getControlador().getModeloActual().getCabeceraPDF("SOPORTE"));
	}

}
