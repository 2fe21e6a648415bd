package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *	Proveedor especifico para el modo de impresion OFICIAL
 */
public class ProveedorDatosImpresionOficial extends ProveedorDatosImpresion implements ProveeDat {

	private static Logger logger = Logger.getLogger(ProveedorDatosImpresionOficial.class.getName());

	protected IVistaPlataformaInformativas vista;
	/**
	 * Record IDs in print order, filled by getRecordCountOrdenado in getTotalReg and consumed one
	 * by one in ordenar.
	 */
	private ArrayList listaIDs;
	protected int numRegistroSalto = 0; // variable que indica como usar getCampo()
	protected int totalRegistros;  // variable usada en getCampo()
	private boolean bImprimirOrdenado = true;

    /**
     * Proveedor para el modo de impresion OFICIAL.
     * @param vista IVistaPlataformaInformativas
     */
	public ProveedorDatosImpresionOficial(IVistaPlataformaInformativas vista) {
		super();
		this.vista = vista;
		listaIDs = new ArrayList();

		// para manejar indistintamente los modelos que contemplan la impresion oficial con ordenacion en el PDF
		// como los que no SOLO voy a comprobar si la clase declara la variable totalRegistros
		// si la declara se imprime oficialmente SIN ordenacion y si no la declara oficialmente SI con ordenacion
		
		try {
			this.getClass().getDeclaredField("totalRegistros"); 
			bImprimirOrdenado = false;
			logger.log(Level.INFO,"Este Modelo NO contempla la impresi\u00f3n oficial con ordenaci\u00f3n.");
		} catch (Exception e) {
			logger.log(Level.INFO,"Este Modelo contempla la impresi\u00f3n oficial con ordenaci\u00f3n.");
			
		}
	}

    /**
     * Devuelve el numero de registros que el proveedor de datos puede suministrar
     * @param iden IdenCampo
     * @return int El numero de registros en el origen de datos.
     */
	public int getTotalReg(IdenCampo iden) {
		Long lTotal = new Long(-1);
		if ( iden.getTabla() != null ) {
			// The list is cleared first so that IDs from a previous table do not add to the ones
			// for this table.
			listaIDs.clear();
			lTotal = new Long(vista.getControlador().getRecordCountOrdenado(iden.getTabla(),listaIDs));
			// The cursor is reset only when a table exists; a field without a table leaves the
			// earlier state as it was.
			totalRegistros = lTotal.intValue();
			numRegistroSalto = 0;
		}
		return lTotal.intValue();
	}

	/**
	 * Devuelve el contenido del IdenCampo que se solicite.
	 * @param iden
	 *            IdenCampo Informacion sobre el campo.
	 * @param siguiente
	 *            boolean true si hay que avanzar al siguiente registro en la
	 *            impresion ordenada.
	 * @return Object valor del campo de cara a imprimir.
	 */
	public Object getCampo(IdenCampo iden, boolean siguiente) {
		Object valor;

		if (iden.getNombre().equals("T1_DELEGACION")) { // Delegacion
			Object valorP = vista.getControlador().getValorPartida(
					iden.getNombre());
			ArrayList codigosFA = vista.getControlador()
					.getTablaFicherosAuxiliares("Delegacion");
			for (int i = 0; i < codigosFA.size(); i += 2) { // saltamos de dos
															// en dos
				String sClaveAux = (String) codigosFA.get(i);
				if (sClaveAux.equals(valorP.toString())) { // comparamos con
															// el valor de la
															// partida
					valorP = codigosFA.get(i + 1);
					break;
				}
			}
			// comparamos con ceros
			valor = compararConCeros(valorP);
		} else if (iden.getNombre().equals("T1_ADMON")) { // Administracion
			String sValorDeleg = vista.getControlador().getValorPartida(
					"T1_DELEGACION");
			Object valorP = vista.getControlador().getValorPartida(
					iden.getNombre());
			ArrayList codigosFA = vista.getControlador()
					.getTablaFiltradaFicherosAuxiliares("Delegacion",
							"Administracion", sValorDeleg);
			for (int i = 0; i < codigosFA.size(); i += 2) { // saltamos de dos
															// en dos
				String sClaveAux = (String) codigosFA.get(i);
				if (sClaveAux.equals(sValorDeleg + valorP.toString())) { // comparamos
																			// con
																			// el
																			// valor
																			// de
																			// la
																			// partida
					valorP = codigosFA.get(i + 1);
					break;
				}
			}
			// comparamos con ceros
			valor = compararConCeros(valorP);

		} else if (iden.getNombre().equals("T1_DOM_CODPROVINCIA")) { // Domicilio-Provincia
			Object valorP = vista.getControlador().getValorPartida(
					iden.getNombre());
			ArrayList codigosFA = vista.getControlador()
					.getTablaFicherosAuxiliares("Provincias1");
			for (int i = 0; i < codigosFA.size(); i += 2) { // saltamos de dos
															// en dos
				String sClaveAux = (String) codigosFA.get(i);
				if (sClaveAux.equals(valorP.toString())) { // comparamos con
															// el valor de la
															// partida
					valorP = codigosFA.get(i + 1);
					break;
				}
			}
			// comparamos con ceros
			valor = compararConCeros(valorP);
		} else if (iden.getNombre().equals("T1_DECLARANTE_REPRESENTANTE")) {
			valor = "X";
		} else if (iden.getNombre().equals("T0_JUSTIFICANTE")) {
			valor = "";
		} else if (iden.getNombre().equals("T1_TIPO_SOPORTE")) {
			// The OFICIAL mode uses support type 0, where the Internet and individual modes use 1.
			valor = "0";
		} else {
			valor = null;
		}
		
		// Every result goes through ordenar, so the fixed values above are never overwritten by
		// ordered data.
		return ordenar(valor, iden, siguiente);
	}

	/**
	 * Metodo que mueve el heap del controlador en el caso de que la impresion de
	 * este modelo este ordenada, si la impresion no esta ordenada no entra pero si
	 * ha sido ordenada pero ya no hay ninguna mas que ordenar deja el heap en la
	 * situacion en la que estaba.
	 * @param objetoImpresion
	 *            Object valor ya calculado; si no es null se devuelve tal cual
	 * @param iden
	 *            IdenCampo del campo a pintar
	 * @param siguiente
	 *            boolean Si viene true se debe mover el heap
	 * @return Object
	 */
	protected Object ordenar(Object objetoImpresion, IdenCampo iden, boolean siguiente) {

		// Ordered data is fetched only for fields that have no fixed value, belong to a table and
		// have records counted by getTotalReg.
		if ( objetoImpresion == null // si no es valor por defecto
			&& isBImprimirOrdenado() // si se va a imprimir ordenado
			&& iden.getTabla() != null // si es un campo de una tabla
			&& totalRegistros > 0 // si tiene registros
			) { // construyendo listaIDs desde getTotalReg
			
			// si siguiente es true mover un elemento en el heap y retornar su valor sino retornar simplemente el actual
			if (siguiente) {
				if (numRegistroSalto < totalRegistros) {

					// The controller is frozen on the first advance and unfrozen only when a call
					// with siguiente arrives after the last record. If that call never comes, it
					// stays frozen.
					if (numRegistroSalto == 0) { // solo la primera vez
						vista.getControlador().congelar(true);
					}

					// Moves the controller to the next ID in print order, then reads the field
					// from that record.
					Long drId = new Long(getListaIDs().get(numRegistroSalto++).toString());
					vista.getControlador().localizaID(iden.getTabla(),drId,false);

					// cargar en objetoImpresion el valor que hay en el Controlador
					objetoImpresion = vista.getControlador().getValorPartida(iden.getNombre());
				} else {
					// Also runs on every later advance after the list is exhausted, and in that
					// case the result is null.
					vista.getControlador().congelar(false);
				}
			}
		}
		
		return objetoImpresion;
	}

	@Override
	protected String generarCabeceraPDF() {
		// The header is the model code, then the fiscal year, then the model's IMPRESO header
		// text.
		return vista.getControlador().getModeloActual().getCodigo()
				.concat(vista.getControlador().getModeloActual().getEjercicio())
				.concat(vista.getControlador().getModeloActual().getCabeceraPDF("IMPRESO"));
	}

	public boolean isBImprimirOrdenado() {
		return bImprimirOrdenado;
	}

	
	public ArrayList getListaIDs() {
		return listaIDs;
	}
	
}
