/*
 * Builds the first step of the import: a title and an explanation chosen by import type, a path
 * field, and a browse button that opens a file chooser set up for that type. The typed or chosen
 * path is read back through getRuta, and getCampoRuta exposes the field itself so a caller can
 * follow edits.
 */
package com.selbezo.informativas.gui.importacion;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Formulario del primer paso de la importación: el fichero (BOE o XML) o la base de datos (ODBC)
 * de la que se importa.
 */
public class PanelSolicitudFichero extends JPanel {

	private String tipoImportacion;
	private JTextField txtRuta = new JTextField(30);
	private JButton btnExaminar = new JButton(ImportacionMensajes.getString("PanelSolicitudFichero.Examinar"));

	/**
	 * @param tipoImportacion "BOE", "XML" u "ODBC"
	 */
	public PanelSolicitudFichero(String tipoImportacion) {
		// Upper-casing lets lower-case types still match the message keys and the "ODBC" and "XML"
		// comparisons in examinar; a null type throws here.
		this.tipoImportacion = tipoImportacion.toUpperCase();
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout(0, 15));

		JPanel cabecera = new JPanel(new BorderLayout(0, 8));
		JLabel titulo = new JLabel(ImportacionMensajes.getString("PanelSolicitudFichero.Titulo." + tipoImportacion));
		titulo.setFont(titulo.getFont().deriveFont(titulo.getFont().getStyle() | java.awt.Font.BOLD, titulo.getFont().getSize() + 2f));
		cabecera.add(titulo, BorderLayout.NORTH);
		cabecera.add(new JLabel(ImportacionMensajes.getString("PanelSolicitudFichero.Explicacion." + tipoImportacion)), BorderLayout.CENTER);
		add(cabecera, BorderLayout.NORTH);

		JPanel datos = new JPanel(new GridBagLayout());
		datos.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		// The label, path field and button share one row; only the field has horizontal weight, so
		// it takes all the extra width.
		datos.add(new JLabel(ImportacionMensajes.getString("PanelSolicitudFichero.Ruta." + tipoImportacion)), c);
		c.gridx = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		datos.add(txtRuta, c);
		c.gridx = 2;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		datos.add(btnExaminar, c);

		// Putting the row at NORTH of a nested BorderLayout keeps it at its preferred height
		// instead of stretching it down the panel.
		JPanel centro = new JPanel(new BorderLayout());
		centro.add(datos, BorderLayout.NORTH);
		add(centro, BorderLayout.CENTER);

		btnExaminar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				examinar();
			}
		});
	}

	/**
	 * Selector de fichero: ficheros para BOE, ficheros .xml para XML, ficheros o carpetas para
	 * ODBC (una base de datos puede ser una carpeta).
	 */
	private void examinar() {
		JFileChooser fc = new JFileChooser();
		File actual = new File(getRuta());
		// The chooser starts at the current path only when that path is non-blank and exists on
		// disk.
		if (getRuta().length() > 0 && actual.exists())
			fc.setSelectedFile(actual);
		if (tipoImportacion.equals("ODBC")) {
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		} else {
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		if (tipoImportacion.equals("XML")) {
			fc.addChoosableFileFilter(new FileFilter() {
				public boolean accept(File f) {
					// Directories pass the filter so the user can still move into folders.
					return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
				}

				public String getDescription() {
					return ImportacionMensajes.getString("PanelSolicitudFichero.FiltroXML");
				}
			});
		}
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// On cancel or error the previous text stays; an approved choice is stored as an
			// absolute path.
			txtRuta.setText(fc.getSelectedFile().getAbsolutePath());
		}
	}

	public String getRuta() {
		// Trimmed, so a path made only of spaces reads as empty.
		return txtRuta.getText().trim();
	}

	public void setRuta(String ruta) {
		txtRuta.setText(ruta);
	}

	/**
	 * @return el campo de la ruta, para seguir sus cambios
	 */
	public JTextField getCampoRuta() {
		return txtRuta;
	}
}
