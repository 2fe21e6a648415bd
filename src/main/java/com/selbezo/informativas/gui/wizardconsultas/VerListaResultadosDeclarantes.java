package com.selbezo.informativas.gui.wizardconsultas;

import java.util.Collection;

import javax.swing.event.ListSelectionListener;

/**
 * Lista de los declarantes que cumplen los criterios de la consulta. Al elegir uno, el panel de
 * consultas enseña sus declarados; al imprimir se usa el declarante elegido.
 */
public class VerListaResultadosDeclarantes extends VerListaResultados {

	private static final long serialVersionUID = 1L;

	/**
	 * @param datos resultado de listaConsultaDeclaraciones del controlador
	 */
	public VerListaResultadosDeclarantes(Collection datos) {
		super(datos);
	}

	/**
	 * @return el ID del declarante elegido, o "" si no hay ninguno
	 */
	public String getIdSeleccionado() {
		int fila = getFilaSeleccionada();
		// The totals row also gives "".
		return (fila < 0 ? "" : getModelo().getId(fila));
	}

	/**
	 * Avisa de los cambios de declarante elegido.
	 */
	public void addListSelectionListener(ListSelectionListener l) {
		// Called for every selection change, including adjusting events. PanelConsultas ignores
		// the adjusting ones.
		getTabla().getSelectionModel().addListSelectionListener(l);
	}
}
