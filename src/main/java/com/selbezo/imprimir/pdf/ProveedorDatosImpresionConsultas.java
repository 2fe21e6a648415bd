package com.selbezo.imprimir.pdf;

import com.selbezo.formateador.FormateadorEntero;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.MultiPanel;
import com.selbezo.informativas.gui.wizardconsultas.PanelConsultas;
import com.selbezo.informativas.gui.wizardconsultas.VerListaResultadosDeclarados;
import com.selbezo.informativas.gui.wizardconsultas.VerListaResultadosDeclarantes;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

/**
 Proveedor de DATOS para generar un PDF del panel de consultas (Lista de Declarantes y Declarados).
 Esta clase presupone que en la vista siempre hay un panel de consultas accediendo a Lista de Declarantes o a Lista de Declarados.
 Si esto no fuera cierto habria que hacer una pequenya factoria para obtener la vista y discriminar las diferentes situaciones de la vista.
 */
public class ProveedorDatosImpresionConsultas extends ProveedorDatosImpresion implements ProveeDat, ProveeDatEx {

	protected IVistaPlataformaInformativas vista;
	/**
	 * Holds only the panels found at construction time, each one a VerListaResultadosDeclarantes
	 * or a VerListaResultadosDeclarados; tabs opened later are not seen.
	 */
	protected ArrayList listaRegistros; // objetos Visores (Lista Declarantes o Declarados) presentes en el panel
	protected int numRegistroSalto = 0; // variable que indica como usar getCampo()
	protected int totalRegistros;  // variable usada en getCampo()
	protected PanelConsultas consultas;
	protected FormateadorEntero formateador = null;


    /**
     * Constructor de la clase
     * @param vista IVistaPlataformaInformativas
     */
	public ProveedorDatosImpresionConsultas (IVistaPlataformaInformativas vista, PanelConsultas consultas) {
		super();
		listaRegistros = new ArrayList();
		this.vista = vista;
		this.consultas = consultas;
		// inicializamos las variables de esta clase
		numRegistroSalto = 0;
		totalRegistros = 0;
		
		// se recogen los visores de declarantes o declarados de cada tab activa
		int[] tabsActivos = consultas.getIDTabsActivos();
		if (tabsActivos != null) { // hay alguna tab activa
			for (int i = 0; i < tabsActivos.length; i++) {
				MultiPanel multiPanel = consultas.getMultiPanel(tabsActivos[i]);
				Component pAux = multiPanel.getPanel(".VerListaResultadosDeclarantes");
				if (pAux == null)
					pAux = multiPanel.getPanel(".VerListaResultadosDeclarados");
				if (pAux != null)
					listaRegistros.add(pAux);
			}
		}

	}

	
    /**
     * Devuelve el numero de registros que el proveedor de datos puede suministrar
     * Se cuentan las filas de la lista de declarados cuyo nombre coincide con la tabla del campo
     * @param iden IdenCampo
     * @return int El numero de registros en el origen de datos.
     */
	public int getTotalReg(IdenCampo iden) {
		// Stays at -1 when no declarados list has a name matching the field's table, and that -1
		// is also stored in totalRegistros.
		Long lTotal = new Long(-1);
		for (int i=0; i<listaRegistros.size(); i++) {
			if (listaRegistros.get(i) instanceof VerListaResultadosDeclarados ) {
				VerListaResultadosDeclarados v = (VerListaResultadosDeclarados) listaRegistros.get(i);

				// When several lists share the table name, the last one in listaRegistros decides
				// the total.
				if (v.getNombre().equals(iden.getTabla())) {
					// el total necesita una fila mas que el resto porque la ultima es de resumen de totales
					lTotal = new Long(v.getModelo().getRowCount()-1);
				}
			}			
		}
		// Calling this resets the cursor, so getCampo counts again from the first record of this
		// table.
		totalRegistros = lTotal.intValue();
		numRegistroSalto = 0;
		return lTotal.intValue();
	}


    /**
     * Devuelve el contenido del IdenCampo que se solicite.
     * Esta version de getCampo analiza la lista de tablas en el panel y va recorriendo cada una al tiempo
     * Si en el diseno del modelo se nombra al campo con Totales nombre se genera la fila de Totales
     * @param iden IdenCampo
     * @param siguiente boolean true para avanzar al siguiente registro y devolver su numero de orden formateado
     * @return Object valor del campo.
     */
	public Object getCampo (IdenCampo iden, boolean siguiente) {
		String valor = null;
		
		// Once the cursor has passed the total, every request returns a blank until getTotalReg is
		// called again.
		if ( numRegistroSalto > totalRegistros ) {
			return " "; // hemos recorrido accidentalmente demasiados registros
		}

		// Advancing returns the 1-based record number formatted as an integer, not a field value;
		// with a total of 3, the calls return 1, 2 and 3, and the fourth returns a blank.
		if ( siguiente ) {
			numRegistroSalto++;

			if ( numRegistroSalto > totalRegistros ) {
				return " ";
		   }
		   
			// The formatter is built on first use and kept for later calls.
			if (formateador==null) {
				formateador = new FormateadorEntero();
				HashMap mapa=new HashMap();
				mapa.put("TIPO_CAMPO","Entero");
				mapa.put("NUMERO_DECIMALES",new Integer(0));
				mapa.put("APLICAR_FORMATEO","true");
				formateador.constructor(mapa);
			}
			return (String)formateador.formatearDesdeMotor(new Integer(numRegistroSalto).toString());
		} else {	
			for ( int i = 0; i < listaRegistros.size(); i++ ) {
	
				// ver si se trata de Consultas por Declaraciones
				if ( listaRegistros.get(i) instanceof VerListaResultadosDeclarantes ) {
					VerListaResultadosDeclarantes v = (VerListaResultadosDeclarantes) listaRegistros.get(i);
	
					// For declarantes only the selected row is read; with no selection (-1) the
					// next panel is tried.
					int filaSeleccionada = v.getFilaSeleccionada();
					if (filaSeleccionada!=-1) {
						valor = v.getValor(filaSeleccionada, iden.getNombre());
						if (valor!=null)
							return valor;
					}
					
				}
	
				if ( listaRegistros.get(i) instanceof VerListaResultadosDeclarados ) {
					VerListaResultadosDeclarados v = (VerListaResultadosDeclarados) listaRegistros.get(i);
					
					if ( v.getNombre().equals(iden.getTabla()) ) {
						// The cursor is 1-based and model rows are 0-based, hence the minus one.
						valor = v.getValor(numRegistroSalto - 1, iden.getNombre());
						if (valor != null) {
							return valor;
						} else {
							// A field named TOTAL_X is read as field X from the last model row;
							// for example TOTAL_MARCA_VIV_HABITUAL reads MARCA_VIV_HABITUAL.
							if ( iden.getNombre().startsWith("TOTAL_")) { // si empieza la etiqueta por TOTAL_ la tenemos que obtener de los datos de la ultima fila
								// TOTAL_MARCA_VIV_HABITUAL se debe llamar al campo de la fila ultima ... MARCA_VIV_HABITUAL determinada
								String nombreCampo = iden.getNombre().substring("TOTAL_".length()); // TOTAL_ tiene 6
								valor = v.getValor(v.getModelo().getRowCount() - 1, nombreCampo);
								if (valor != null) {
									return valor;
								}
							}
						}
					}
				}
	
			}
		}
		
		// When no panel supplies a value, the result is an empty string, never null.
		if (valor==null)
			return "";
		else
			return valor;
	}
	
	/* (non-Javadoc)
	 * @see com.selbezo.imprimir.pdf.ProveeDatEx#setNumRepes(com.selbezo.imprimir.pdf.datos.IdenCampo, int)
	 */
	public void setNumRepes(IdenCampo iden, int multiplicador) {

	}

	
}
