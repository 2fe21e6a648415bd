package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Muestra en pantalla la lista de errores tal como se guarda en fichero.
 */
public class PrevisualizarErrorAction extends UsuarioAction
{
	private static Logger logger = Logger.getLogger(PrevisualizarErrorAction.class.getName());

	/**
	 * Vuelca la lista de errores a un fichero temporal con el mismo formato que al guardarla y la
	 * devuelve en un área de texto. Devuelve null si no se puede leer.
	 */
	static JTextArea getTextoListaError(IVistaPlataformaInformativas vista)
	{
		try
		{
			File fichero = File.createTempFile("listaerrores", ".txt");
			// Backup removal: the explicit delete below is skipped when reading throws.
			fichero.deleteOnExit();
			((IFramePlataforma)vista.getFramePrincipal()).doGuardarListaError(fichero.getPath());
			JTextArea texto = new JTextArea();
			// Monospaced keeps the spacing of the saved text file as it was written.
			texto.setFont(new Font("Monospaced", Font.PLAIN, 12));
			// La lista se guarda en ISO-8859-1, la codificación que declara su XSLT
			Reader lector = new InputStreamReader(new FileInputStream(fichero), "ISO-8859-1");
			// Reading into a fresh area fills it with the whole file; a read error lands in the
			// catch and returns null.
			texto.read(lector, null);
			lector.close();
			fichero.delete();
			return texto;
		}
		catch (IOException ex)
		{
			logger.log(Level.SEVERE, "No se ha podido obtener la lista de errores", ex);
		}
		return null;
	}

	public PrevisualizarErrorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("PrevisualizarErrorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("PrevisualizarErrorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Shared with ImprimirErrorAction, so preview and print show the same text.
		JTextArea texto = getTextoListaError(vista);
		if (texto == null)
			return;
		texto.setEditable(false);
		JScrollPane panel = new JScrollPane(texto);
		// Fixed preferred size, 640 by 420, so a long list scrolls instead of enlarging the
		// dialog.
		panel.setPreferredSize(new Dimension(640, 420));
		JOptionPane.showMessageDialog((Component)vista.getFramePrincipal(), panel,
				EventMensajes.getString("PrevisualizarErrorAction.Dialogo.Titulo.Texto"), JOptionPane.PLAIN_MESSAGE);
	}
}
