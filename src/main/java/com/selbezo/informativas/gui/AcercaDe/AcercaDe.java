package com.selbezo.informativas.gui.AcercaDe;

import com.selbezo.informativas.vo.ModeloVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/**
 * Diálogo modal "Acerca de": versión y copyright de la plataforma, el modelo abierto (si lo hay)
 * y la tabla de componentes instalados que lee TableModelComponentesAcercaDE de
 * lib/Componentes.properties.
 */
public class AcercaDe extends JDialog {

	/**
	 * Typed as Object: only a ModeloVO adds the model line, so null or any other object shows just
	 * the platform lines.
	 */
	private Object modeloVo;

	/**
	 * @param frame ventana principal.
	 * @param modeloVo modelo abierto (ModeloVO) o null si no hay ninguno.
	 */
	public AcercaDe(JFrame frame, Object modeloVo) {
		super(frame, AcercaMensajes.getString("AcercaDe.Titulo"), true);
		this.modeloVo = modeloVo;
		// initialize must run first, because setSize gives the 520x400 size that
		// setLocationRelativeTo uses to centre the dialog.
		initialize();
		setLocationRelativeTo(frame);
	}

	private void initialize() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel contenido = new JPanel(new BorderLayout(0, 10));
		contenido.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contenido.add(getJPanelDatos(), BorderLayout.NORTH);
		contenido.add(getJScrollComponentes(), BorderLayout.CENTER);
		contenido.add(getJPanelBotones(), BorderLayout.SOUTH);
		setContentPane(contenido);
		setSize(new Dimension(520, 400));
	}

	private JPanel getJPanelDatos() {
		// Zero rows means one column with as many rows as labels: two without a model, three with
		// one.
		JPanel datos = new JPanel(new GridLayout(0, 1));
		datos.add(new JLabel(AcercaMensajes.getString("AcercaDe.Plataforma") + " "
				+ TableModelComponentesAcercaDE.getVersionPlataforma()));
		datos.add(new JLabel("\u00a9 " + TableModelComponentesAcercaDE.getCopyrightPlataforma()));
		if (modeloVo instanceof ModeloVO) {
			ModeloVO vo = (ModeloVO) modeloVo;
			datos.add(new JLabel(AcercaMensajes.getString("AcercaDe.Modelo") + " " + vo.getCodigo() + " "
					+ AcercaMensajes.getString("AcercaDe.Ejercicio") + " " + vo.getEjercicio() + " "
					+ AcercaMensajes.getString("AcercaDe.Version") + " " + vo.getVersion()));
		}
		return datos;
	}

	private JScrollPane getJScrollComponentes() {
		JTable tabla = new JTable(new TableModelComponentesAcercaDE());
		// Disabled so rows cannot be selected or edited; the table is only for reading.
		tabla.setEnabled(false);
		JScrollPane scroll = new JScrollPane(tabla);
		scroll.setBorder(BorderFactory.createTitledBorder(AcercaMensajes.getString("AcercaDe.Componentes")));
		return scroll;
	}

	private JPanel getJPanelBotones() {
		JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton aceptar = new JButton(AcercaMensajes.getString("AcercaDe.Boton.Aceptar"));
		aceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		botones.add(aceptar);
		// Pressing Enter triggers Aceptar, which closes the dialog the same way as the window's
		// close box.
		getRootPane().setDefaultButton(aceptar);
		return botones;
	}
}
