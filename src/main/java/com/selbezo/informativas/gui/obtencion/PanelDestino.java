/*
 * Collects the destination folder and file name of an obtention in two text fields, plus a button
 * that opens a folder-only chooser starting at the folder currently typed. Owners read the trimmed
 * values, call isValido before moving on, and register one document listener on both fields so
 * validity is rechecked as the user types.
 */
package com.selbezo.informativas.gui.obtencion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Carpeta y nombre del fichero de destino de una obtención.
 */
class PanelDestino extends JPanel {

	private JTextField txtDirectorio = new JTextField(25);
	private JTextField txtNombre = new JTextField(25);

	PanelDestino(String directorio, String nombreFichero) {
		// A null or empty folder falls back to the user's home directory, so the folder field
		// never starts blank.
		txtDirectorio.setText((directorio == null || directorio.length() == 0) ? System.getProperty("user.home") : directorio);
		txtNombre.setText(nombreFichero == null ? "" : nombreFichero);

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		// Row 0 holds the label, the folder field and the browse button; row 1 holds the label and
		// the name field. Only the fields get weightx 1.0, so only they widen with the panel.
		c.gridx = 0;
		c.gridy = 0;
		add(new JLabel(ObtencionMensajes.getString("PanelDestino.Directorio")), c);
		c.gridx = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(txtDirectorio, c);
		c.gridx = 2;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		JButton btnExaminar = new JButton(ObtencionMensajes.getString("PanelDestino.Examinar"));
		add(btnExaminar, c);
		c.gridx = 0;
		c.gridy = 1;
		add(new JLabel(ObtencionMensajes.getString("PanelDestino.NombreFichero")), c);
		c.gridx = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(txtNombre, c);

		btnExaminar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser starts at the trimmed text of the folder field, and an approved
				// choice replaces that text with the absolute path.
				JFileChooser fc = new JFileChooser(getDirectorio());
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (fc.showOpenDialog(PanelDestino.this) == JFileChooser.APPROVE_OPTION)
					txtDirectorio.setText(fc.getSelectedFile().getAbsolutePath());
			}
		});
	}

	String getDirectorio() {
		return txtDirectorio.getText().trim();
	}

	String getNombreFichero() {
		return txtNombre.getText().trim();
	}

	/**
	 * @return true si la carpeta existe y hay nombre de fichero
	 */
	boolean isValido() {
		// Both values are trimmed, so a name made only of spaces counts as empty. A typed path
		// that names a file, or no folder at all, also gives false.
		return getNombreFichero().length() > 0 && new File(getDirectorio()).isDirectory();
	}

	/**
	 * The same listener goes on both documents, so an edit in either field notifies it.
	 */
	void addDocumentListener(DocumentListener oyente) {
		txtDirectorio.getDocument().addDocumentListener(oyente);
		txtNombre.getDocument().addDocumentListener(oyente);
	}
}
