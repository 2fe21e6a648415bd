package com.selbezo.informativas.gui.wizardconsultas;

import com.selbezo.Utilidades.NodoArbol;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.vo.ModeloVO;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lista de los registros de una multitabla (declarados) del declarante elegido en la consulta,
 * con la fila de totales al final si la consulta tiene campos a totalizar. El registro elegido se
 * abre como registro con el botón "Ver registro" o con doble clic. Por cada tabla hija de la
 * multitabla que tenga lista configurada hay un botón que enseña los registros hijos del
 * registro elegido (acción verConsultaRegistroHijo, con "TABLA" la tabla hija y "SELECTED" el ID
 * del registro). En ambos diálogos, "Corregir" lleva al registro en su formulario.
 */
public class VerListaResultadosDeclarados extends VerListaResultados {

	private static final long serialVersionUID = 1L;

	private String nombreTabla;
	private IVistaPlataformaInformativas vista;
	private List botonesHijos = new ArrayList();
	private JButton botonVerRegistro;

	/**
	 * @param nombreTabla multitabla de los registros (TIPO2...)
	 * @param datos resultado de la consulta de esa multitabla
	 * @param vista vista de la plataforma
	 * @param accionVerHijo acción que enseña los registros hijos (si es null se llama
	 *            directamente a la vista)
	 */
	public VerListaResultadosDeclarados(String nombreTabla, Collection datos, IVistaPlataformaInformativas vista,
			Action accionVerHijo) {
		super(datos);
		this.nombreTabla = nombreTabla;
		this.vista = vista;
		// Built after super(), which creates the table. The listeners below and activarBotones
		// need botonVerRegistro to exist.
		add(crearBarra(accionVerHijo), BorderLayout.NORTH);
		getTabla().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				activarBotones();
			}
		});
		getTabla().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					abrirRegistro();
			}
		});
		// No row is selected yet, so the buttons start disabled.
		activarBotones();
	}

	/**
	 * @return el nombre de la multitabla
	 */
	public String getNombre() {
		return nombreTabla;
	}

	private JToolBar crearBarra(Action accionVerHijo) {
		JToolBar barra = new JToolBar();
		barra.setFloatable(false);
		botonVerRegistro = new JButton(GuiMensajes.getString("VerListaResultadosDeclarados.VerRegistro.Texto"));
		botonVerRegistro.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				abrirRegistro();
			}
		});
		barra.add(botonVerRegistro);
		NodoArbol nodo = null;
		// Any runtime failure while finding the node counts as "no child tables", and only "Ver
		// registro" is shown.
		try {
			nodo = vista.getControlador().getMotor().getArbolDatos().buscaHijo(nombreTabla);
		} catch (RuntimeException e) {
			nodo = null;
		}
		if (nodo == null)
			return barra;
		ModeloVO modelo = vista.getControlador().getModeloActual();
		for (int i = 0; i < nodo.numeroHijos(); i++) {
			String hijo = nodo.getHijo(i).getNombreNodo();
			// Only child tables with a configured list get a button.
			if (modelo.getNombreTabla2Properties(hijo) == null)
				continue;
			String nombre = modelo.getNombreRegistroPlural(hijo);
			barra.add(crearBotonHijo(hijo, nombre == null ? hijo : nombre, accionVerHijo));
		}
		return barra;
	}

	private JButton crearBotonHijo(final String hijo, String nombre, final Action accionVerHijo) {
		final JButton boton = new JButton(nombre);
		boton.setToolTipText(GuiMensajes.getString("VerListaResultadosDeclarados.VerRegistrosHijos.Texto"));
		// Tells the shared action which child table to show.
		boton.putClientProperty("TABLA", hijo);
		if (accionVerHijo != null) {
			// Swing avisa a los listeners en orden inverso: éste va el último y lee en "DATOS" si
			// el usuario pidió corregir
			boton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (Boolean.TRUE.equals(boton.getClientProperty("DATOS")))
						corregir();
				}
			});
			// Registered between the two listeners, so it runs after "SELECTED" is set and before
			// "DATOS" is read.
			boton.addActionListener(accionVerHijo);
		}
		// Éste va el primero: "SELECTED" ya está puesto cuando la acción se ejecuta
		boton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String id = getModelo().getId(getFilaSeleccionada());
				boton.putClientProperty("SELECTED", id);
				// Cleared on every click, so an earlier "Corregir" answer is never reused.
				boton.putClientProperty("DATOS", null);
				// With no action, the view is called directly, and a true result means the user
				// asked to correct.
				if (accionVerHijo == null && vista.verConsultaRegistroHijo(hijo, id))
					corregir();
			}
		});
		botonesHijos.add(boton);
		return boton;
	}

	/**
	 * Abre como registro el elegido (no la fila de totales): un diálogo con su fila, con el nombre
	 * del registro de la tabla por título y el tamaño de la lista configurada para la tabla.
	 */
	public void abrirRegistro() {
		int fila = getFilaSeleccionada();
		// The totals row has an empty ID, so nothing opens for it.
		if (fila < 0 || getModelo().getId(fila).length() == 0)
			return;
		ModeloVO modelo = vista.getControlador().getModeloActual();
		ConfigListaRegistros config = null;
		try {
			config = new ConfigListaRegistros(modelo.getRecursoAsStream(modelo.getNombreTabla2Properties(nombreTabla)),
					vista.getControlador());
		} catch (Exception e) {
			config = null; // sin lista configurada, el diálogo toma su tamaño preferido
		}
		ListaRegistrosConsultaTabla registro = new ListaRegistrosConsultaTabla(vista, config, null);
		// The dialog gets this row only, with the same header vectors.
		registro.cargar(getModelo().getDatosFila(fila));
		String titulo = modelo.getNombreRegistro(nombreTabla);
		// Null when this list is not inside a PanelConsultas. The dialog then has no owner.
		PanelConsultas panel = (PanelConsultas) SwingUtilities.getAncestorOfClass(PanelConsultas.class, this);
		VerConsultaRegistroHijo dialogo = new VerConsultaRegistroHijo(panel, registro, titulo == null ? nombreTabla : titulo);
		dialogo.setVisible(true);
		if (dialogo.isCorregir())
			corregir();
	}

	/**
	 * El usuario pidió corregir lo consultado: se cierra la consulta y se abre el registro elegido
	 * en su formulario.
	 */
	private void corregir() {
		PanelConsultas panel = (PanelConsultas) SwingUtilities.getAncestorOfClass(PanelConsultas.class, this);
		// Outside a PanelConsultas, asking to correct does nothing.
		if (panel != null)
			panel.corregirRegistro(nombreTabla, getModelo().getId(getFilaSeleccionada()));
	}

	/**
	 * Ver registro y los botones de registros hijos sólo valen con un registro elegido (no la fila
	 * de totales).
	 */
	private void activarBotones() {
		int fila = getFilaSeleccionada();
		// An empty ID marks the totals row.
		boolean hayRegistro = fila >= 0 && getModelo().getId(fila).length() > 0;
		botonVerRegistro.setEnabled(hayRegistro);
		for (int i = 0; i < botonesHijos.size(); i++)
			((JButton) botonesHijos.get(i)).setEnabled(hayRegistro);
	}
}
