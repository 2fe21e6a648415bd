package com.selbezo.informativas.gui.wizardconsultas;

import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.IGui;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/**
 * Diálogo modal que enseña los registros de una tabla hija de un registro (por ejemplo las
 * claves de un socio) sin abrirlos. Con "Corregir" se cierra indicando que el usuario quiere ir
 * a corregir esos registros (isCorregir); con "Cerrar" o cerrando la ventana, no.
 */
public class VerConsultaRegistroHijo extends JDialog {

	private static final long serialVersionUID = 1L;

	private ListaRegistrosConsultaTabla registros;
	private boolean corregir = false;

	/**
	 * @param gui interfaz sobre el que se abre (si es una ventana, es la dueña del diálogo)
	 * @param registros registros a mostrar
	 * @param titulo título del diálogo
	 */
	public VerConsultaRegistroHijo(IGui gui, ListaRegistrosConsultaTabla registros, String titulo) {
		// The dialog is modal. It gets an owner only when gui is a Frame, otherwise it has none.
		super(gui instanceof Frame ? (Frame) gui : null, titulo, true);
		this.registros = registros;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(crearTabla()), BorderLayout.CENTER);
		getContentPane().add(crearBotones(), BorderLayout.SOUTH);
		dimensionar();
		setLocationRelativeTo(gui instanceof Frame ? (Frame) gui : null);
	}

	private JTable crearTabla() {
		JTable tabla = new JTable(registros);
		// Keeps the table from recreating all columns, the ID column included, if the model later
		// reports a structure change.
		tabla.setAutoCreateColumnsFromModel(false);
		tabla.getTableHeader().setReorderingAllowed(false);
		// La columna del ID no se enseña
		if (registros.getColumna(ModeloConsulta.COLUMNA_ID) == 0 && tabla.getColumnCount() > 0)
			tabla.removeColumn(tabla.getColumnModel().getColumn(0));
		return tabla;
	}

	private JPanel crearBotones() {
		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton botonCorregir = new JButton(GuiMensajes.getString("VerConsultaRegistroHijo.Corregir.Texto"));
		botonCorregir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag is set before dispose, so isCorregir is already right when
				// setVisible(true) returns to the caller.
				corregir = true;
				dispose();
			}
		});
		JButton botonCerrar = new JButton(GuiMensajes.getString("VerConsultaRegistroHijo.Cerrar.Texto"));
		botonCerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				corregir = false;
				dispose();
			}
		});
		botones.add(botonCorregir);
		botones.add(botonCerrar);
		// Enter closes the dialog without asking to correct.
		getRootPane().setDefaultButton(botonCerrar);
		return botones;
	}

	/**
	 * Tamaño de la configuración de la lista (sizeX, sizeY) o, si no lo tiene, el preferido.
	 */
	private void dimensionar() {
		ConfigListaRegistros config = registros.getConfig();
		// A null config, a null size or a non-numeric size throws a RuntimeException, and the
		// dialog falls back to its preferred size.
		try {
			setSize(Integer.parseInt(config.getSizeX().trim()), Integer.parseInt(config.getSizeY().trim()));
		} catch (RuntimeException e) {
			pack();
		}
	}

	/**
	 * @return true si el diálogo se cerró con "Corregir"
	 */
	public boolean isCorregir() {
		return corregir;
	}
}
