package com.selbezo.informativas.gui.util;

import com.selbezo.informativas.gui.GuiMensajes;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Aviso opcional antes de generar un PDF: muestra la ruta del fichero, que el usuario puede
 * cambiar (a mano o con "Examinar"), y una casilla para no volver a mostrar el aviso.
 * <p>
 * Lo muestra AvisoOpcionalCommand. Después, getValue() es Integer(0) (YES_OPTION) si el usuario
 * acepta, getInputValue() es el Boolean de la casilla y getPathF() la ruta elegida.
 */
public class AvisoFicheroPDF extends JOptionPane {

	private JTextField jTextFieldPath = null;

	public AvisoFicheroPDF(String path) {
		super();
		jTextFieldPath = new JTextField(path, 40);

		JButton examinar = new JButton(GuiMensajes.getString("AvisoFicheroPDF.Boton.Examinar"));
		examinar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				examinar();
			}
		});
		JPanel panelPath = new JPanel(new BorderLayout(4, 0));
		panelPath.add(jTextFieldPath, BorderLayout.CENTER);
		panelPath.add(examinar, BorderLayout.EAST);

		JCheckBox noMostrar = new JCheckBox(GuiMensajes.getString("AvisoFicheroPDF.Checkbox.Texto"));
		noMostrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The input value follows the checkbox on every click, so it holds its last state
				// when the dialog closes.
				setInputValue(new Boolean(((JCheckBox) evt.getSource()).isSelected()));
			}
		});

		Object[] msg = { new JLabel(GuiMensajes.getString("AvisoFicheroPDF.Label.Ruta")), panelPath,
				new JLabel(GuiMensajes.getString("AvisoFicheroPDF.Label.Pregunta")), noMostrar };
		setMessageType(JOptionPane.QUESTION_MESSAGE);
		setMessage(msg);
		setOptionType(JOptionPane.YES_NO_OPTION);
		// La casilla empieza sin marcar, así el cast a Boolean del que llama funciona siempre
		setInputValue(new Boolean(false));
	}

	private void examinar() {
		JFileChooser chooser = new JFileChooser();
		// The chooser opens on the current path and proposes its folder and name.
		chooser.setSelectedFile(new File(jTextFieldPath.getText()));
		// Cancelling the chooser leaves the typed path unchanged.
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			jTextFieldPath.setText(chooser.getSelectedFile().getAbsolutePath());
	}

	/**
	 * @return ruta del fichero PDF que ha dejado el usuario.
	 */
	public String getPathF() {
		// Returns the field text as typed, without checking the path.
		return jTextFieldPath.getText();
	}
}
