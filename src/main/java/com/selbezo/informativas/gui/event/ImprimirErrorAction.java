/*
 * Prints the error list: PrevisualizarErrorAction.getTextoListaError writes it to a temporary file
 * and loads it into a text area, and that area is then printed.
 */
package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;

/**
 * Imprime la lista de errores tal como se guarda en fichero; antes se muestra el diálogo de
 * impresión.
 */
public class ImprimirErrorAction extends UsuarioAction
{
	private static Logger logger = Logger.getLogger(ImprimirErrorAction.class.getName());

	public ImprimirErrorAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ImprimirErrorAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ImprimirErrorAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		JTextArea texto = PrevisualizarErrorAction.getTextoListaError(vista);
		// Null means the helper has already logged why the list could not be read, so there is
		// nothing to print.
		if (texto == null)
			return;
		try
		{
			// Opens the print dialog first; the false result returned when the user cancels is
			// ignored.
			texto.print();
		}
		catch (PrinterException ex)
		{
			logger.log(Level.SEVERE, "No se ha podido imprimir la lista de errores", ex);
		}
	}
}
